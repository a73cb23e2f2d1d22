/*
 * Names a NestedItemResponse whose "attributes" are read as CountryAttributesResponse.
 */
package com.velsato.openvpn.io.response

typealias CountryResponse = NestedItemResponse<CountryAttributesResponse>
