package com.velsato.openvpn.io.mapping

import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.io.response.BaseDataResponse
import com.velsato.openvpn.io.response.BaseResponse
import com.velsato.openvpn.io.response.CountryAttributesResponse
import com.velsato.openvpn.io.response.CountryRelationshipsResponse
import com.velsato.openvpn.utils.getValueOrThrow

/**
 * Throws JsonMalformedException when an item lacks a required field; map() turns that into a
 * failed Result. A missing free flag means the country is free, as in toCountry.
 */
fun BaseResponse<List<BaseDataResponse<CountryAttributesResponse, CountryRelationshipsResponse>>>.toCountriesList() =
    data.orEmpty().map { item ->
        Country(
            id = getValueOrThrow(item.id, "null country id"),
            flagUrl = getValueOrThrow(item.attributes?.flagUrl, "null country flag url"),
            name = getValueOrThrow(item.attributes?.name, "null country name"),
            code = getValueOrThrow(item.attributes?.code, "null country code"),
            availableForFree = item.attributes?.isAvailableForFree ?: true,
        )
    }
