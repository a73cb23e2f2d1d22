/*
 * A listed country, identified by a string id through IdEntity. It converts to SelectedCountry,
 * with isAutoSelect defaulting to false.
 */
package com.velsato.openvpn.domain.model

import com.velsato.core.IdEntity
import com.velsato.core.model.SelectedCountry

data class Country(
    override val id: String,
    val flagUrl: String,
    val name: String,
    val code: String,
    val availableForFree: Boolean
) : IdEntity<String>

fun Country.toSelectedCountry(isAutoSelect: Boolean = false) = SelectedCountry(id, name, flagUrl, isAutoSelect)
