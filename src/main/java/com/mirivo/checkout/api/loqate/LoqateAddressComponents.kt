/*
 * Holds one address record decoded with kotlinx.serialization from JSON with capitalised keys, and
 * turns it into two address lines. Every field is optional and is null when its key is absent.
 */
package com.mirivo.checkout.api.loqate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoqateAddressComponents(
  @SerialName("Id") val id: String? = null,
  @SerialName("Line1") val line1: String? = null,
  @SerialName("Line2") val line2: String? = null,
  @SerialName("Line3") val line3: String? = null,
  @SerialName("City") val city: String? = null,
  @SerialName("PostalCode") val postalCode: String? = null,
  @SerialName("CountryIso2") val countryIso2: String? = null,
  @SerialName("CountryIso3") val countryIso3: String? = null,
  @SerialName("CountryName") val countryName: String? = null,
  @SerialName("AdminAreaName") val adminAreaName: String? = null,
  @SerialName("AdminAreaCode") val adminAreaCode: String? = null,
  @SerialName("Province") val province: String? = null,
  @SerialName("ProvinceName") val provinceName: String? = null,
  @SerialName("ProvinceCode") val provinceCode: String? = null,
  @SerialName("SubBuilding") val subBuilding: String? = null,
  @SerialName("BuildingNumber") val buildingNumber: String? = null,
  @SerialName("BuildingName") val buildingName: String? = null,
  @SerialName("Street") val street: String? = null,
  @SerialName("Company") val company: String? = null,
  @SerialName("Department") val department: String? = null,
  @SerialName("District") val district: String? = null,
  @SerialName("Neighbourhood") val neighbourhood: String? = null,
  @SerialName("POBoxNumber") val poBoxNumber: String? = null,
  @SerialName("Label") val label: String? = null,
) {
  /**
   * Computes address line 1 and 2 for a Loqate address.
   *
   * For US addresses, extracts SubBuilding from Line1 to line 2.
   * For international addresses, uses Line1 and Line2 as-is.
   */
  fun computeAddressLines(): Pair<String, String> {
    // The match is exact and case-sensitive, so "us" or a null country goes to the as-is path
    // below.
    if (countryIso2 == "US") {
      val subBuilding = subBuilding
      if (!subBuilding.isNullOrBlank()) {
        val line1 = line1
        if (line1 != null && line1.contains(subBuilding)) {
          // replace removes every occurrence and trim only strips the ends. For example, "123 Main
          // St Apt 4" with "Apt 4" gives "123 Main St", but "123 Apt 4 Main St" keeps a double
          // space. Line2 is dropped on this path.
          val addressLine1 = line1.replace(subBuilding, "").trim()
          return Pair(addressLine1, subBuilding)  // Move SubBuilding to line 2
        }
      }
    }
    // Also reached for US addresses whose Line1 lacks the SubBuilding text. Nulls become empty
    // strings, so callers always get non-null values.
    return Pair(line1 ?: "", line2 ?: "")
  }
}
