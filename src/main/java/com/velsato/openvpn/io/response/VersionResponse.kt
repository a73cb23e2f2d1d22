/*
 * Version reply envelope wrapping VersionAttributesResponse, relationships left untyped as Any.
 */
package com.velsato.openvpn.io.response

typealias VersionResponse = BaseResponse<BaseDataResponse<VersionAttributesResponse, Any>>
