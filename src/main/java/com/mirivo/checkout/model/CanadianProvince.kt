/*
 * Lists Canada's thirteen provinces and territories as Province values, each pairing its
 * two-letter code with a display name. Entries are in alphabetical order of name, so values()
 * returns them in that order.
 */
package com.mirivo.checkout.model

/**
 * The 10 provinces and 3 territories of Canada, with their two-letter postal codes.
 */
enum class CanadianProvince(override val code: String, override val provinceName: String) : Province {
    ALBERTA("AB", "Alberta"),
    BRITISH_COLUMBIA("BC", "British Columbia"),
    MANITOBA("MB", "Manitoba"),
    NEW_BRUNSWICK("NB", "New Brunswick"),
    NEWFOUNDLAND_AND_LABRADOR("NL", "Newfoundland and Labrador"),
    NORTHWEST_TERRITORIES("NT", "Northwest Territories"),
    NOVA_SCOTIA("NS", "Nova Scotia"),
    NUNAVUT("NU", "Nunavut"),
    ONTARIO("ON", "Ontario"),
    PRINCE_EDWARD_ISLAND("PE", "Prince Edward Island"),
    QUEBEC("QC", "Quebec"),
    SASKATCHEWAN("SK", "Saskatchewan"),
    YUKON("YT", "Yukon")
}
