/*
 * Holds a fixed table of countries for checkout forms, plus three helpers that read it. Each
 * constant bundles a display name, a two-letter code, an international dial code, an optional
 * string resource for the region field label, postal-code and GDPR flags, and a flag drawable. All
 * values are set once at declaration and never change. Callers read the fields straight from a
 * constant. The helpers add an identity check for the United States, a formatter that joins dial
 * code and name, and a reverse lookup that scans values() in declaration order by exact display
 * name.
 */
package com.mirivo.checkout.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mirivo.checkout.R

/**
 * Every constant passes its values by name, so argument order inside an entry doesn't matter.
 * requiresPostalCode, isGDPRApplicable and flag have no defaults, so each entry must supply them.
 * stateLabel defaults to null, and in this table only UNITED_STATES, AUSTRALIA, BRAZIL, CANADA,
 * CHINA, INDIA, NEW_ZEALAND, SOUTH_AFRICA and TAIWAN set it, to R.string.state or
 * R.string.province. dialCode is a plain Int, so it carries no plus sign and several constants
 * share one value. The suppression silences detekt's LongParameterList rule, which fires on these
 * seven constructor parameters.
 */
@Suppress("LongParameterList")
enum class Country(
    val countryName: String,
    val code: String,
    val dialCode: Int,
    @StringRes val stateLabel: Int? = null,
    /**
     * Determines whether country needs zip.
     */
    val requiresPostalCode: Boolean,
    /**
     * Determines whether GDPR applies to the country.
     */
    val isGDPRApplicable: Boolean,
    @DrawableRes val flag: Int
) {
    /**
     * Declared first, so it has ordinal 0 and is the first element of values(). isUS() matches
     * only this constant, not the other dial-code-1 entries CANADA, DOMINICAN_REPUBLIC and
     * PUERTO_RICO. formatDialCodeAndName gives "(+1) United States".
     */
    UNITED_STATES(
        countryName = "United States",
        code = "US",
        dialCode = 1,
        stateLabel = R.string.state,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.united_states
    ),
    /**
     * stateLabel is omitted here and so is null, and both boolean fields are false; most entries
     * below follow this shape.
     */
    AFGHANISTAN(
        countryName = "Afghanistan",
        code = "AF",
        dialCode = 93,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.afghanistan
    ),
    /**
     * Shares dial code 358 with FINLAND, so dialCode can't tell the two apart; only code (AX vs
     * FI) or countryName does. isGDPRApplicable is false here but true on FINLAND.
     */
    ALAND_ISLANDS(
        countryName = "Aland Islands",
        code = "AX",
        dialCode = 358,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.aland_islands
    ),
    ALBANIA(
        countryName = "Albania",
        code = "AL",
        dialCode = 355,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.albania
    ),
    ALGERIA(
        countryName = "Algeria",
        code = "DZ",
        dialCode = 213,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.algeria
    ),
    /**
     * The dial code is stored as the single number 1684, so formatDialCodeAndName prints "(+1684)
     * American Samoa" with no gap between the leading 1 and the following digits.
     */
    AMERICAN_SAMOA(
        countryName = "American Samoa",
        code = "AS",
        dialCode = 1684,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.american_samoa
    ),
    ANDORRA(
        countryName = "Andorra",
        code = "AD",
        dialCode = 376,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.andorra
    ),
    ANGOLA(
        countryName = "Angola",
        code = "AO",
        dialCode = 244,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.angola
    ),
    /**
     * Same four-digit pattern as AMERICAN_SAMOA: 1264 is one Int, so the formatted label reads
     * "(+1264) Anguilla".
     */
    ANGUILLA(
        countryName = "Anguilla",
        code = "AI",
        dialCode = 1264,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.anguilla
    ),
    ANTIGUA_AND_BARBUDA(
        countryName = "Antigua and Barbuda",
        code = "AG",
        dialCode = 1268,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.antigua_and_barbuda
    ),
    /**
     * requiresPostalCode is true while stateLabel stays null, so a postal requirement doesn't
     * imply a region label; the two fields are set independently.
     */
    ARGENTINA(
        countryName = "Argentina",
        code = "AR",
        dialCode = 54,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.argentina
    ),
    ARMENIA(
        countryName = "Armenia",
        code = "AM",
        dialCode = 374,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.armenia
    ),
    ARUBA(
        countryName = "Aruba",
        code = "AW",
        dialCode = 297,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.aruba
    ),
    /**
     * Uses R.string.state like UNITED_STATES and requires a postal code. It shares dial code 61
     * with CHRISTMAS_ISLAND and COCOS_ISLANDS, which have neither a stateLabel nor a postal
     * requirement.
     */
    AUSTRALIA(
        countryName = "Australia",
        code = "AU",
        dialCode = 61,
        stateLabel = R.string.state,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.australia
    ),
    /**
     * Both booleans are true here. Compare BELGIUM, where GDPR applies but no postal code is
     * required, and SWITZERLAND, where the reverse holds.
     */
    AUSTRIA(
        countryName = "Austria",
        code = "AT",
        dialCode = 43,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.austria
    ),
    AZERBAIJAN(
        countryName = "Azerbaijan",
        code = "AZ",
        dialCode = 994,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.azerbaijan
    ),
    /**
     * 1242 is held as one number, giving "(+1242) Bahamas" when formatted.
     */
    BAHAMAS(
        countryName = "Bahamas",
        code = "BS",
        dialCode = 1242,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.bahamas
    ),
    BAHRAIN(
        countryName = "Bahrain",
        code = "BH",
        dialCode = 973,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.bahrain
    ),
    BANGLADESH(
        countryName = "Bangladesh",
        code = "BD",
        dialCode = 880,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.bangladesh
    ),
    BARBADOS(
        countryName = "Barbados",
        code = "BB",
        dialCode = 1246,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.barbados
    ),
    BELARUS(
        countryName = "Belarus",
        code = "BY",
        dialCode = 375,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.belarus
    ),
    /**
     * isGDPRApplicable is true but requiresPostalCode is false, showing that neither flag depends
     * on the other.
     */
    BELGIUM(
        countryName = "Belgium",
        code = "BE",
        dialCode = 32,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.belgium
    ),
    BELIZE(
        countryName = "Belize",
        code = "BZ",
        dialCode = 501,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.belize
    ),
    BENIN(
        countryName = "Benin",
        code = "BJ",
        dialCode = 229,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.benin
    ),
    BERMUDA(
        countryName = "Bermuda",
        code = "BM",
        dialCode = 1441,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.bermuda
    ),
    /**
     * Points at the shared R.drawable.default_flag rather than a dedicated drawable, as do CUBA,
     * IRAN, NORTH_KOREA, KOSOVO, SYRIA, ZAMBIA and others, so a flag resource doesn't identify a
     * single constant.
     */
    BHUTAN(
        countryName = "Bhutan",
        code = "BT",
        dialCode = 975,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    BOLIVIA(
        countryName = "Bolivia",
        code = "BO",
        dialCode = 591,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.bolivia
    ),
    BOSNIA_AND_HERZEGOVINA(
        countryName = "Bosnia and Herzegovina",
        code = "BA",
        dialCode = 387,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.bosnia_and_herzegovina
    ),
    BOTSWANA(
        countryName = "Botswana",
        code = "BW",
        dialCode = 267,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.botswana
    ),
    /**
     * One of the few entries with a region label: R.string.state, together with a required postal
     * code.
     */
    BRAZIL(
        countryName = "Brazil",
        code = "BR",
        dialCode = 55,
        stateLabel = R.string.state,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.brazil
    ),
    /**
     * The flag resource name doesn't follow the enum name, and nothing derives one from the other,
     * so renaming either side needs no change to the other.
     */
    BRITISH_INDIAN_OCEAN_TERRITORY(
        countryName = "British Indian Ocean Territory",
        code = "IO",
        dialCode = 246,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.diego_garcia
    ),
    BRUNEI(
        countryName = "Brunei",
        code = "BN",
        dialCode = 673,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.brunei_darussalam
    ),
    BULGARIA(
        countryName = "Bulgaria",
        code = "BG",
        dialCode = 359,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.bulgaria
    ),
    BURKINA_FASO(
        countryName = "Burkina Faso",
        code = "BF",
        dialCode = 226,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.burkina_faso
    ),
    BURUNDI(
        countryName = "Burundi",
        code = "BI",
        dialCode = 257,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.burundi
    ),
    CAMBODIA(
        countryName = "Cambodia",
        code = "KH",
        dialCode = 855,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.cambodia
    ),
    CAMEROON(
        countryName = "Cameroon",
        code = "CM",
        dialCode = 237,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.cameroon
    ),
    /**
     * Dial code 1 is shared with UNITED_STATES, yet isUS() returns false here because it compares
     * constants, not dial codes. The region label uses R.string.province rather than state.
     */
    CANADA(
        countryName = "Canada",
        code = "CA",
        dialCode = 1,
        stateLabel = R.string.province,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.canada
    ),
    CAPE_VERDE(
        countryName = "Cape Verde",
        code = "CV",
        dialCode = 238,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.cabo_verde
    ),
    /**
     * Reuses R.drawable.netherlands, the same drawable as NETHERLANDS, and shares dial code 599
     * with CURACAO. Unlike NETHERLANDS, both booleans are false.
     */
    CARIBBEAN_NETHERLANDS(
        countryName = "Caribbean Netherlands",
        code = "BQ",
        dialCode = 599,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.netherlands
    ),
    /**
     * 1345 is stored whole, so the formatted label is "(+1345) Cayman Islands".
     */
    CAYMAN_ISLANDS(
        countryName = "Cayman Islands",
        code = "KY",
        dialCode = 1345,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.cayman_islands
    ),
    CENTRAL_AFRICAN_REPUBLIC(
        countryName = "Central African Republic",
        code = "CF",
        dialCode = 236,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.central_african_republic
    ),
    CHAD(
        countryName = "Chad",
        code = "TD",
        dialCode = 235,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.chad
    ),
    CHILE(
        countryName = "Chile",
        code = "CL",
        dialCode = 56,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.chile
    ),
    /**
     * The region label is R.string.province and a postal code is required; formatDialCodeAndName
     * yields "(+86) China".
     */
    CHINA(
        countryName = "China",
        code = "CN",
        dialCode = 86,
        stateLabel = R.string.province,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.china
    ),
    /**
     * Declared before CHRISTMAS_ISLAND, so declaration order is not strictly alphabetical, and
     * values() and ordinals keep this order. countryName contains a non-ASCII ç, so
     * countryNameToCountry("Curacao") returns null; only the exact string with the cedilla
     * matches.
     */
    CURACAO(
        countryName = "Curaçao",
        code = "CW",
        dialCode = 599,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.cura_ao
    ),
    /**
     * Dial code 61 is the same as AUSTRALIA's, so "(+61) Christmas Island" and "(+61) Australia"
     * share a prefix while code CX keeps them apart.
     */
    CHRISTMAS_ISLAND(
        countryName = "Christmas Island",
        code = "CX",
        dialCode = 61,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.christmas_island
    ),
    /**
     * Third entry on dial code 61; its code CC and countryName are the only fields that separate
     * it from AUSTRALIA and CHRISTMAS_ISLAND.
     */
    COCOS_ISLANDS(
        countryName = "Cocos Islands",
        code = "CC",
        dialCode = 61,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.cocos_keelings_islands
    ),
    COLOMBIA(
        countryName = "Colombia",
        code = "CO",
        dialCode = 57,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.colombia
    ),
    COMOROS(
        countryName = "Comoros",
        code = "KM",
        dialCode = 269,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.comoros
    ),
    /**
     * The display name includes parentheses, and countryNameToCountry compares whole strings, so
     * "Congo" alone matches neither this entry nor CONGO_DRC; "Congo (Republic)" must be given
     * exactly.
     */
    CONGO_REPUBLIC(
        countryName = "Congo (Republic)",
        code = "CG",
        dialCode = 242,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.congo_brazzaville
    ),
    /**
     * Matched by name only through the full text "Congo (DRC)"; code CD separates it from
     * CONGO_REPUBLIC's CG.
     */
    CONGO_DRC(
        countryName = "Congo (DRC)",
        code = "CD",
        dialCode = 243,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.congo_kinshasa
    ),
    COOK_ISLANDS(
        countryName = "Cook Islands",
        code = "CK",
        dialCode = 682,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.cook_islands
    ),
    COSTA_RICA(
        countryName = "Costa Rica",
        code = "CR",
        dialCode = 506,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.costa_rica
    ),
    /**
     * The name uses a plain ASCII apostrophe, so input with a typographic apostrophe won't match
     * in countryNameToCountry.
     */
    COTE_D_IVOIRE(
        countryName = "Cote d'Ivoire",
        code = "CI",
        dialCode = 225,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.co_te_d_ivoire
    ),
    CROATIA(
        countryName = "Croatia",
        code = "HR",
        dialCode = 385,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.croatia
    ),
    CUBA(
        countryName = "Cuba",
        code = "CU",
        dialCode = 53,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    CYPRUS(
        countryName = "Cyprus",
        code = "CY",
        dialCode = 357,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.cyprus
    ),
    CZECH_REPUBLIC(
        countryName = "Czech Republic",
        code = "CZ",
        dialCode = 420,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.czech_republic
    ),
    DENMARK(
        countryName = "Denmark",
        code = "DK",
        dialCode = 45,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.denmark
    ),
    DJIBOUTI(
        countryName = "Djibouti",
        code = "DJ",
        dialCode = 253,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.djibouti
    ),
    DOMINICA(
        countryName = "Dominica",
        code = "DM",
        dialCode = 1767,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.dominica
    ),
    /**
     * Stored with dial code 1, so it prints as "(+1) Dominican Republic", the same prefix as
     * UNITED_STATES and CANADA, while isUS() stays false.
     */
    DOMINICAN_REPUBLIC(
        countryName = "Dominican Republic",
        code = "DO",
        dialCode = 1,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.dominican_republic
    ),
    ECUADOR(
        countryName = "Ecuador",
        code = "EC",
        dialCode = 593,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.ecuador
    ),
    EGYPT(
        countryName = "Egypt",
        code = "EG",
        dialCode = 20,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.egypt
    ),
    /**
     * Declared between EGYPT and EL_SALVADOR even though its code is EH. It shares dial code 212
     * with MOROCCO and uses the default flag drawable.
     */
    WESTERN_SAHARA(
        countryName = "Western Sahara",
        code = "EH",
        dialCode = 212,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    EL_SALVADOR(
        countryName = "El Salvador",
        code = "SV",
        dialCode = 503,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.el_salvador
    ),
    EQUATORIAL_GUINEA(
        countryName = "Equatorial Guinea",
        code = "GQ",
        dialCode = 240,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.equatorial_guinea
    ),
    ERITREA(
        countryName = "Eritrea",
        code = "ER",
        dialCode = 291,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.eritrea
    ),
    ESTONIA(
        countryName = "Estonia",
        code = "EE",
        dialCode = 372,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.estonia
    ),
    ETHIOPIA(
        countryName = "Ethiopia",
        code = "ET",
        dialCode = 251,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.ethiopia
    ),
    /**
     * requiresPostalCode is true with no stateLabel; the formatted label is "(+500) Falkland
     * Islands".
     */
    FALKLAND_ISLANDS(
        countryName = "Falkland Islands",
        code = "FK",
        dialCode = 500,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.falkland_islands
    ),
    FAROE_ISLANDS(
        countryName = "Faroe Islands",
        code = "FO",
        dialCode = 298,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.faroe_islands
    ),
    FIJI(
        countryName = "Fiji",
        code = "FJ",
        dialCode = 679,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.fiji
    ),
    /**
     * GDPR applies here, while ALAND_ISLANDS, on the same dial code 358, has it false; code FI
     * versus AX is what separates them.
     */
    FINLAND(
        countryName = "Finland",
        code = "FI",
        dialCode = 358,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.finland
    ),
    /**
     * R.drawable.france is also used by GUADELOUPE and MAYOTTE, so the same flag image appears for
     * three constants.
     */
    FRANCE(
        countryName = "France",
        code = "FR",
        dialCode = 33,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.france
    ),
    FRENCH_GUIANA(
        countryName = "French Guiana",
        code = "GF",
        dialCode = 594,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.french_guiana
    ),
    FRENCH_POLYNESIA(
        countryName = "French Polynesia",
        code = "PF",
        dialCode = 689,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.french_polynesia
    ),
    GABON(
        countryName = "Gabon",
        code = "GA",
        dialCode = 241,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.gabon
    ),
    GAMBIA(
        countryName = "Gambia",
        code = "GM",
        dialCode = 220,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.gambia
    ),
    GEORGIA(
        countryName = "Georgia",
        code = "GE",
        dialCode = 995,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.georgia
    ),
    /**
     * The code is DE, which can't be derived from the enum name, so any lookup by code must use
     * these stored strings.
     */
    GERMANY(
        countryName = "Germany",
        code = "DE",
        dialCode = 49,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.germany
    ),
    GHANA(
        countryName = "Ghana",
        code = "GH",
        dialCode = 233,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.ghana
    ),
    GIBRALTAR(
        countryName = "Gibraltar",
        code = "GI",
        dialCode = 350,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.gibraltar
    ),
    GREECE(
        countryName = "Greece",
        code = "GR",
        dialCode = 30,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.greece
    ),
    GREENLAND(
        countryName = "Greenland",
        code = "GL",
        dialCode = 299,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.greenland
    ),
    GRENADA(
        countryName = "Grenada",
        code = "GD",
        dialCode = 1473,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.grenada
    ),
    /**
     * Shares dial code 590 with SAINT_BARTHELEMY and SAINT_MARTIN and reuses the FRANCE flag.
     * isGDPRApplicable is false here, unlike FRANCE.
     */
    GUADELOUPE(
        countryName = "Guadeloupe",
        code = "GP",
        dialCode = 590,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.france
    ),
    GUAM(
        countryName = "Guam",
        code = "GU",
        dialCode = 1671,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.guam
    ),
    GUATEMALA(
        countryName = "Guatemala",
        code = "GT",
        dialCode = 502,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.guatemala
    ),
    /**
     * Dial code 44 is also held by ISLE_OF_MAN, JERSEY and UNITED_KINGDOM. Of these four, only
     * UNITED_KINGDOM has requiresPostalCode or isGDPRApplicable set to true.
     */
    GUERNSEY(
        countryName = "Guernsey",
        code = "GG",
        dialCode = 44,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.guernsey
    ),
    GUINEA(
        countryName = "Guinea",
        code = "GN",
        dialCode = 224,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.guinea
    ),
    /**
     * The hyphen is part of countryName, so "Guinea Bissau" with a space returns null from
     * countryNameToCountry.
     */
    GUINEA_BISSAU(
        countryName = "Guinea-Bissau",
        code = "GW",
        dialCode = 245,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.guinea_bissau
    ),
    GUYANA(
        countryName = "Guyana",
        code = "GY",
        dialCode = 592,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.guyana
    ),
    HAITI(
        countryName = "Haiti",
        code = "HT",
        dialCode = 509,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.haiti
    ),
    /**
     * Placed after HAITI rather than where its enum name would sort, so moving it would shift the
     * ordinals of the entries around it.
     */
    VATICAN(
        countryName = "Vatican",
        code = "VA",
        dialCode = 379,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.vatican_city_state
    ),
    HONDURAS(
        countryName = "Honduras",
        code = "HN",
        dialCode = 504,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.honduras
    ),
    HONG_KONG(
        countryName = "Hong Kong",
        code = "HK",
        dialCode = 852,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.hong_kong
    ),
    HUNGARY(
        countryName = "Hungary",
        code = "HU",
        dialCode = 36,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.hungary
    ),
    /**
     * isGDPRApplicable is true here even though requiresPostalCode is false, the same pairing as
     * BELGIUM.
     */
    ICELAND(
        countryName = "Iceland",
        code = "IS",
        dialCode = 354,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.iceland
    ),
    /**
     * Has a region label, R.string.state, but requiresPostalCode is false, the reverse of
     * ARGENTINA.
     */
    INDIA(
        countryName = "India",
        code = "IN",
        dialCode = 91,
        stateLabel = R.string.state,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.india
    ),
    INDONESIA(
        countryName = "Indonesia",
        code = "ID",
        dialCode = 62,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.indonesia
    ),
    IRAN(
        countryName = "Iran",
        code = "IR",
        dialCode = 98,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    IRAQ(
        countryName = "Iraq",
        code = "IQ",
        dialCode = 964,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.iraq
    ),
    IRELAND(
        countryName = "Ireland",
        code = "IE",
        dialCode = 353,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.ireland
    ),
    /**
     * A second dial-code-44 entry with both booleans false; it prints "(+44) Isle of Man".
     */
    ISLE_OF_MAN(
        countryName = "Isle of Man",
        code = "IM",
        dialCode = 44,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.isle_of_man
    ),
    ISRAEL(
        countryName = "Israel",
        code = "IL",
        dialCode = 972,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.isreal
    ),
    ITALY(
        countryName = "Italy",
        code = "IT",
        dialCode = 39,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.italy
    ),
    JAMAICA(
        countryName = "Jamaica",
        code = "JM",
        dialCode = 1876,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.jamaica
    ),
    /**
     * requiresPostalCode is true but stateLabel is null, so a required postal code comes with no
     * region label here.
     */
    JAPAN(
        countryName = "Japan",
        code = "JP",
        dialCode = 81,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.japan
    ),
    /**
     * Another dial-code-44 entry; code JE is the only short field that separates it from GUERNSEY
     * and ISLE_OF_MAN.
     */
    JERSEY(
        countryName = "Jersey",
        code = "JE",
        dialCode = 44,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.jersey
    ),
    JORDAN(
        countryName = "Jordan",
        code = "JO",
        dialCode = 962,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.jordan
    ),
    /**
     * Shares dial code 7 with RUSSIA, so formatDialCodeAndName prints "(+7) Kazakhstan" and "(+7)
     * Russia" with the same prefix. Unlike RUSSIA, no postal code is required.
     */
    KAZAKHSTAN(
        countryName = "Kazakhstan",
        code = "KZ",
        dialCode = 7,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.kazakhstan
    ),
    KENYA(
        countryName = "Kenya",
        code = "KE",
        dialCode = 254,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.kenya
    ),
    KIRIBATI(
        countryName = "Kiribati",
        code = "KI",
        dialCode = 686,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.kiribati
    ),
    /**
     * Uses the default flag drawable. countryName is "North Korea", so "Korea" alone matches
     * neither this entry nor SOUTH_KOREA.
     */
    NORTH_KOREA(
        countryName = "North Korea",
        code = "KP",
        dialCode = 850,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    /**
     * Found by name only through the exact text "South Korea"; code KR separates it from
     * NORTH_KOREA's KP.
     */
    SOUTH_KOREA(
        countryName = "South Korea",
        code = "KR",
        dialCode = 82,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.south_korea
    ),
    /**
     * The code XK and the default flag drawable are set like any other entry; nothing else treats
     * this constant specially.
     */
    KOSOVO(
        countryName = "Kosovo",
        code = "XK",
        dialCode = 383,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    KUWAIT(
        countryName = "Kuwait",
        code = "KW",
        dialCode = 965,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.kuwait
    ),
    KYRGYZSTAN(
        countryName = "Kyrgyzstan",
        code = "KG",
        dialCode = 996,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.kyrgyzstan
    ),
    LAOS(
        countryName = "Laos",
        code = "LA",
        dialCode = 856,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.laos
    ),
    LATVIA(
        countryName = "Latvia",
        code = "LV",
        dialCode = 371,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.latvia
    ),
    LEBANON(
        countryName = "Lebanon",
        code = "LB",
        dialCode = 961,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.lebanon
    ),
    LESOTHO(
        countryName = "Lesotho",
        code = "LS",
        dialCode = 266,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.lesotho
    ),
    LIBERIA(
        countryName = "Liberia",
        code = "LR",
        dialCode = 231,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.liberia
    ),
    LIBYA(
        countryName = "Libya",
        code = "LY",
        dialCode = 218,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.libya
    ),
    LIECHTENSTEIN(
        countryName = "Liechtenstein",
        code = "LI",
        dialCode = 423,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.liechtenstein
    ),
    LITHUANIA(
        countryName = "Lithuania",
        code = "LT",
        dialCode = 370,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.lithuania
    ),
    LUXEMBOURG(
        countryName = "Luxembourg",
        code = "LU",
        dialCode = 352,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.luxembourg
    ),
    MACAO(
        countryName = "Macao",
        code = "MO",
        dialCode = 853,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.macao
    ),
    /**
     * countryName is "Macedonia" while the drawable is north_macedonia; lookups by name must use
     * the countryName text.
     */
    MACEDONIA(
        countryName = "Macedonia",
        code = "MK",
        dialCode = 389,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.north_macedonia
    ),
    MADAGASCAR(
        countryName = "Madagascar",
        code = "MG",
        dialCode = 261,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.madagascar
    ),
    MALAWI(
        countryName = "Malawi",
        code = "MW",
        dialCode = 265,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.malawi
    ),
    MALAYSIA(
        countryName = "Malaysia",
        code = "MY",
        dialCode = 60,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.malaysia
    ),
    MALDIVES(
        countryName = "Maldives",
        code = "MV",
        dialCode = 960,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.maldives
    ),
    MALI(
        countryName = "Mali",
        code = "ML",
        dialCode = 223,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.mali
    ),
    MALTA(
        countryName = "Malta",
        code = "MT",
        dialCode = 356,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.malta
    ),
    MARSHALL_ISLANDS(
        countryName = "Marshall Islands",
        code = "MH",
        dialCode = 692,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.marshall_islands
    ),
    MARTINIQUE(
        countryName = "Martinique",
        code = "MQ",
        dialCode = 596,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.martinique
    ),
    MAURITANIA(
        countryName = "Mauritania",
        code = "MR",
        dialCode = 222,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.mauritania
    ),
    MAURITIUS(
        countryName = "Mauritius",
        code = "MU",
        dialCode = 230,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.mauritius
    ),
    /**
     * Shares dial code 262 with REUNION, yet requiresPostalCode is true here and false there, so
     * the two differ in more than code and name.
     */
    MAYOTTE(
        countryName = "Mayotte",
        code = "YT",
        dialCode = 262,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.france
    ),
    /**
     * A postal code is required with no region label; the formatted label is "(+52) Mexico".
     */
    MEXICO(
        countryName = "Mexico",
        code = "MX",
        dialCode = 52,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.mexico
    ),
    MICRONESIA(
        countryName = "Micronesia",
        code = "FM",
        dialCode = 691,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.miscronesia
    ),
    MOLDOVA(
        countryName = "Moldova",
        code = "MD",
        dialCode = 373,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.moldova
    ),
    MONACO(
        countryName = "Monaco",
        code = "MC",
        dialCode = 377,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.monaco
    ),
    MONGOLIA(
        countryName = "Mongolia",
        code = "MN",
        dialCode = 976,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.mongolia
    ),
    MONTENEGRO(
        countryName = "Montenegro",
        code = "ME",
        dialCode = 382,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.montenegro
    ),
    MONTSERRAT(
        countryName = "Montserrat",
        code = "MS",
        dialCode = 1664,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.montserrat
    ),
    /**
     * The same dial code, 212, as WESTERN_SAHARA, so dial code alone can't identify this country.
     */
    MOROCCO(
        countryName = "Morocco",
        code = "MA",
        dialCode = 212,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.morocco
    ),
    MOZAMBIQUE(
        countryName = "Mozambique",
        code = "MZ",
        dialCode = 258,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.mozambique
    ),
    MYANMAR(
        countryName = "Myanmar",
        code = "MM",
        dialCode = 95,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.myanmar
    ),
    NAMIBIA(
        countryName = "Namibia",
        code = "NA",
        dialCode = 264,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.namibia
    ),
    NAURU(
        countryName = "Nauru",
        code = "NR",
        dialCode = 674,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.nauru
    ),
    NEPAL(
        countryName = "Nepal",
        code = "NP",
        dialCode = 977,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.nepal
    ),
    /**
     * Both booleans are true, and its drawable is also used by CARIBBEAN_NETHERLANDS, where both
     * are false.
     */
    NETHERLANDS(
        countryName = "Netherlands",
        code = "NL",
        dialCode = 31,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.netherlands
    ),
    NEW_CALEDONIA(
        countryName = "New Caledonia",
        code = "NC",
        dialCode = 687,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.new_caledonia
    ),
    /**
     * Uses R.string.state for the region label but doesn't require a postal code.
     */
    NEW_ZEALAND(
        countryName = "New Zealand",
        code = "NZ",
        dialCode = 64,
        stateLabel = R.string.state,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.new_zealand
    ),
    NICARAGUA(
        countryName = "Nicaragua",
        code = "NI",
        dialCode = 505,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.nicaragua
    ),
    NIGER(
        countryName = "Niger",
        code = "NE",
        dialCode = 227,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.niger
    ),
    NIGERIA(
        countryName = "Nigeria",
        code = "NG",
        dialCode = 234,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.nigeria
    ),
    NIUE(
        countryName = "Niue",
        code = "NU",
        dialCode = 683,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.niue
    ),
    NORFOLK_ISLAND(
        countryName = "Norfolk Island",
        code = "NF",
        dialCode = 672,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.norfolk_island
    ),
    NORTHERN_MARIANA_ISLANDS(
        countryName = "Northern Mariana Islands",
        code = "MP",
        dialCode = 1670,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.northern_mariana_islands
    ),
    /**
     * requiresPostalCode is true and isGDPRApplicable is false. SVALBARD_AND_JAN_MAYEN shares dial
     * code 47 and the same pair of flag values.
     */
    NORWAY(
        countryName = "Norway",
        code = "NO",
        dialCode = 47,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.norway
    ),
    OMAN(
        countryName = "Oman",
        code = "OM",
        dialCode = 968,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.oman
    ),
    PAKISTAN(
        countryName = "Pakistan",
        code = "PK",
        dialCode = 92,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.pakistan
    ),
    PALAU(
        countryName = "Palau",
        code = "PW",
        dialCode = 680,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.palau
    ),
    PALESTINE(
        countryName = "Palestine",
        code = "PS",
        dialCode = 970,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.palestinian_territory
    ),
    PANAMA(
        countryName = "Panama",
        code = "PA",
        dialCode = 507,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.panama
    ),
    PAPUA_NEW_GUINEA(
        countryName = "Papua New Guinea",
        code = "PG",
        dialCode = 675,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.papua_new_guinea
    ),
    PARAGUAY(
        countryName = "Paraguay",
        code = "PY",
        dialCode = 595,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.paraguay
    ),
    PERU(
        countryName = "Peru",
        code = "PE",
        dialCode = 51,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.peru
    ),
    PHILIPPINES(
        countryName = "Philippines",
        code = "PH",
        dialCode = 63,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.philippines
    ),
    /**
     * Both booleans are true; the formatted label is "(+48) Poland".
     */
    POLAND(
        countryName = "Poland",
        code = "PL",
        dialCode = 48,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.poland
    ),
    PORTUGAL(
        countryName = "Portugal",
        code = "PT",
        dialCode = 351,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.portugal
    ),
    /**
     * Dial code 1, like UNITED_STATES, but isUS() still returns false because only the
     * UNITED_STATES constant matches.
     */
    PUERTO_RICO(
        countryName = "Puerto Rico",
        code = "PR",
        dialCode = 1,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.puerto_rico
    ),
    QATAR(
        countryName = "Qatar",
        code = "QA",
        dialCode = 974,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.qatar
    ),
    ROMANIA(
        countryName = "Romania",
        code = "RO",
        dialCode = 40,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.romania
    ),
    /**
     * Requires a postal code, while KAZAKHSTAN, on the same dial code 7, does not.
     */
    RUSSIA(
        countryName = "Russia",
        code = "RU",
        dialCode = 7,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.russia
    ),
    RWANDA(
        countryName = "Rwanda",
        code = "RW",
        dialCode = 250,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.rwanda
    ),
    /**
     * Declared after RWANDA rather than before it, so values() lists it after RWANDA.
     */
    REUNION(
        countryName = "Reunion",
        code = "RE",
        dialCode = 262,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.reunion
    ),
    /**
     * Third constant on dial code 590, with GUADELOUPE and SAINT_MARTIN; only code BL and
     * countryName single it out.
     */
    SAINT_BARTHELEMY(
        countryName = "Saint Barthelemy",
        code = "BL",
        dialCode = 590,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.saint_barthe_lemy
    ),
    SAINT_HELENA(
        countryName = "Saint Helena",
        code = "SH",
        dialCode = 290,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.saint_helena
    ),
    SAINT_KITTS_AND_NEVIS(
        countryName = "Saint Kitts and Nevis",
        code = "KN",
        dialCode = 1869,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.saint_kitts_and_nevis
    ),
    SAINT_LUCIA(
        countryName = "Saint Lucia",
        code = "LC",
        dialCode = 1758,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.saint_lucia
    ),
    /**
     * Code MF, with dial code 590 shared by GUADELOUPE and SAINT_BARTHELEMY.
     */
    SAINT_MARTIN(
        countryName = "Saint Martin",
        code = "MF",
        dialCode = 590,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.saint_martin
    ),
    SAINT_PIERRE_AND_MIQUELON(
        countryName = "Saint Pierre and Miquelon",
        code = "PM",
        dialCode = 508,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    SAINT_VINCENT_AND_THE_GRENADINES(
        countryName = "Saint Vincent and the Grenadines",
        code = "VC",
        dialCode = 1784,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.saint_vincent_and_the_grenadines
    ),
    /**
     * Falls back to the shared default flag drawable; its formatted label is "(+685) Samoa".
     */
    SAMOA(
        countryName = "Samoa",
        code = "WS",
        dialCode = 685,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    SAN_MARINO(
        countryName = "San Marino",
        code = "SM",
        dialCode = 378,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.san_marino
    ),
    SAO_TOME_AND_PRINCIPE(
        countryName = "Sao Tome and Principe",
        code = "ST",
        dialCode = 239,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.sao_tome_and_principe
    ),
    SAUDI_ARABIA(
        countryName = "Saudi Arabia",
        code = "SA",
        dialCode = 966,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.saudi_arabia
    ),
    SENEGAL(
        countryName = "Senegal",
        code = "SN",
        dialCode = 221,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.senegal
    ),
    SERBIA(
        countryName = "Serbia",
        code = "RS",
        dialCode = 381,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.serbia
    ),
    SEYCHELLES(
        countryName = "Seychelles",
        code = "SC",
        dialCode = 248,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.seychelles
    ),
    SIERRA_LEONE(
        countryName = "Sierra Leone",
        code = "SL",
        dialCode = 232,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.sierra_leone
    ),
    /**
     * Requires a postal code but has no region label; the formatted label is "(+65) Singapore".
     */
    SINGAPORE(
        countryName = "Singapore",
        code = "SG",
        dialCode = 65,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.singapore
    ),
    SINT_MAARTEN(
        countryName = "Sint Maarten",
        code = "SX",
        dialCode = 1721,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.sint_maarten
    ),
    SLOVAKIA(
        countryName = "Slovakia",
        code = "SK",
        dialCode = 421,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.slovakia
    ),
    SLOVENIA(
        countryName = "Slovenia",
        code = "SI",
        dialCode = 386,
        requiresPostalCode = false,
        isGDPRApplicable = true,
        flag = R.drawable.slovenia
    ),
    SOLOMON_ISLANDS(
        countryName = "Solomon Islands",
        code = "SB",
        dialCode = 677,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.solomon_islands
    ),
    SOMALIA(
        countryName = "Somalia",
        code = "SO",
        dialCode = 252,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.somalia
    ),
    /**
     * The region label is R.string.province, with requiresPostalCode false.
     */
    SOUTH_AFRICA(
        countryName = "South Africa",
        code = "ZA",
        dialCode = 27,
        stateLabel = R.string.province,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.south_africa
    ),
    SOUTH_SUDAN(
        countryName = "South Sudan",
        code = "SS",
        dialCode = 211,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.south_sudan
    ),
    /**
     * Both booleans are true; the code is ES, not derived from the enum name.
     */
    SPAIN(
        countryName = "Spain",
        code = "ES",
        dialCode = 34,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.spain
    ),
    SRI_LANKA(
        countryName = "Sri Lanka",
        code = "LK",
        dialCode = 94,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.sri_lanka
    ),
    SUDAN(
        countryName = "Sudan",
        code = "SD",
        dialCode = 249,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.south_sudan
    ),
    SURINAME(
        countryName = "Suriname",
        code = "SR",
        dialCode = 597,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.suriname
    ),
    /**
     * Dial code 47 and both boolean values match NORWAY; code SJ separates them.
     */
    SVALBARD_AND_JAN_MAYEN(
        countryName = "Svalbard and Jan Mayen",
        code = "SJ",
        dialCode = 47,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.svalbard_and_jan_mayen
    ),
    /**
     * Uses the default flag drawable, and only the exact string "Swaziland" finds it by name.
     */
    SWAZILAND(
        countryName = "Swaziland",
        code = "SZ",
        dialCode = 268,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    SWEDEN(
        countryName = "Sweden",
        code = "SE",
        dialCode = 46,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.sweden
    ),
    /**
     * requiresPostalCode is true and isGDPRApplicable is false, the reverse of BELGIUM.
     */
    SWITZERLAND(
        countryName = "Switzerland",
        code = "CH",
        dialCode = 41,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.switzerland
    ),
    SYRIA(
        countryName = "Syria",
        code = "SY",
        dialCode = 963,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    /**
     * The region label is R.string.province, but no postal code is required; compare CHINA, which
     * requires one.
     */
    TAIWAN(
        countryName = "Taiwan",
        code = "TW",
        dialCode = 886,
        stateLabel = R.string.province,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.taiwan
    ),
    TAJIKISTAN(
        countryName = "Tajikistan",
        code = "TJ",
        dialCode = 992,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.tajikistan
    ),
    TANZANIA(
        countryName = "Tanzania",
        code = "TZ",
        dialCode = 255,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.tanzania
    ),
    THAILAND(
        countryName = "Thailand",
        code = "TH",
        dialCode = 66,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.thailand
    ),
    /**
     * The hyphen belongs to countryName, so "Timor Leste" with a space gets null from
     * countryNameToCountry.
     */
    TIMOR_LESTE(
        countryName = "Timor-Leste",
        code = "TL",
        dialCode = 670,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.timor_leste
    ),
    TOGO(
        countryName = "Togo",
        code = "TG",
        dialCode = 228,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.togo
    ),
    TOKELAU(
        countryName = "Tokelau",
        code = "TK",
        dialCode = 690,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.tokelau
    ),
    TONGA(
        countryName = "Tonga",
        code = "TO",
        dialCode = 676,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.tonga
    ),
    /**
     * 1868 is stored whole and formats as "(+1868) Trinidad and Tobago".
     */
    TRINIDAD_AND_TOBAGO(
        countryName = "Trinidad and Tobago",
        code = "TT",
        dialCode = 1868,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.trinidad_and_tobago
    ),
    TUNISIA(
        countryName = "Tunisia",
        code = "TN",
        dialCode = 216,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.tunisia
    ),
    TURKEY(
        countryName = "Turkey",
        code = "TR",
        dialCode = 90,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.turkey
    ),
    TURKMENISTAN(
        countryName = "Turkmenistan",
        code = "TM",
        dialCode = 993,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.turkmenistan
    ),
    TURKS_AND_CAICOS_ISLANDS(
        countryName = "Turks and Caicos Islands",
        code = "TC",
        dialCode = 1649,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.turks_and_caicos_islands
    ),
    TUVALU(
        countryName = "Tuvalu",
        code = "TV",
        dialCode = 688,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.tuvalu
    ),
    UGANDA(
        countryName = "Uganda",
        code = "UG",
        dialCode = 256,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.uganda
    ),
    UKRAINE(
        countryName = "Ukraine",
        code = "UA",
        dialCode = 380,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.ukraine
    ),
    UNITED_ARAB_EMIRATES(
        countryName = "United Arab Emirates",
        code = "AE",
        dialCode = 971,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.united_arab_emirates
    ),
    /**
     * The code is GB, so a lookup for "UK" by code would not find this entry. It shares dial code
     * 44 with three other entries and is the only one of them with both booleans true.
     */
    UNITED_KINGDOM(
        countryName = "United Kingdom",
        code = "GB",
        dialCode = 44,
        requiresPostalCode = true,
        isGDPRApplicable = true,
        flag = R.drawable.united_kingdom
    ),
    URUGUAY(
        countryName = "Uruguay",
        code = "UY",
        dialCode = 598,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.uruguay
    ),
    UZBEKISTAN(
        countryName = "Uzbekistan",
        code = "UZ",
        dialCode = 998,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.uzbekistan
    ),
    VANUATU(
        countryName = "Vanuatu",
        code = "VU",
        dialCode = 678,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.vanuatu
    ),
    VENEZUELA(
        countryName = "Venezuela",
        code = "VE",
        dialCode = 58,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.venezuela
    ),
    VIETNAM(
        countryName = "Vietnam",
        code = "VN",
        dialCode = 84,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.vietnam
    ),
    BRITISH_VIRGIN_ISLANDS(
        countryName = "British Virgin Islands",
        code = "VG",
        dialCode = 1284,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.british_virgin_island
    ),
    /**
     * countryName "U.S. Virgin Islands" includes periods that must match exactly. isUS() is false
     * here, and the label formats as "(+1340) U.S. Virgin Islands".
     */
    US_VIRGIN_ISLANDS(
        countryName = "U.S. Virgin Islands",
        code = "VI",
        dialCode = 1340,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.united_states_virgin_islands
    ),
    WALLIS_AND_FUTUNA(
        countryName = "Wallis and Futuna",
        code = "WF",
        dialCode = 681,
        requiresPostalCode = true,
        isGDPRApplicable = false,
        flag = R.drawable.wallis_and_futuna
    ),
    YEMEN(
        countryName = "Yemen",
        code = "YE",
        dialCode = 967,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.yemen
    ),
    /**
     * Uses the shared default flag drawable, like BHUTAN and SYRIA.
     */
    ZAMBIA(
        countryName = "Zambia",
        code = "ZM",
        dialCode = 260,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.default_flag
    ),
    /**
     * The last constant, so values().last() returns it and countryNameToCountry compares it last
     * when no earlier name matches.
     */
    ZIMBABWE(
        countryName = "Zimbabwe",
        code = "ZW",
        dialCode = 263,
        requiresPostalCode = false,
        isGDPRApplicable = false,
        flag = R.drawable.zimbabwe
    );
}

/**
 * Compares enum identity, so only UNITED_STATES returns true; CANADA or PUERTO_RICO, with the same
 * dial code 1, return false.
 */
fun Country.isUS() = Country.UNITED_STATES == this

/**
 * The plus sign is added here because dialCode stores only the number. String.format uses the
 * default locale, so %d follows that locale's digit rules. For ANGUILLA the result is "(+1264)
 * Anguilla"; for UNITED_KINGDOM it is "(+44) United Kingdom".
 */
fun Country.formatDialCodeAndName() =
    String.format("(+%d) %s", dialCode, countryName)

/**
 * Walks values() in declaration order and returns the first constant whose countryName equals the
 * receiver exactly, case and accents included, or null when none matches. "United Kingdom" gives
 * UNITED_KINGDOM, while "united kingdom", "UK" or " United Kingdom" give null. values() builds a
 * new array on each call.
 */
fun String.countryNameToCountry() =
    Country.values().firstOrNull { it.countryName == this }
