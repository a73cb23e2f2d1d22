/*
 * Typed envelope for a VPN config reply, pairing attributes with relationships.
 */
package com.velsato.openvpn.io.response

typealias VPNConfigResponse = BaseResponse<BaseDataResponse<VPNConfigAttributesResponse, VPNConfigRelationshipsResponse>>
