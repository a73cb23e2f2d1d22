/*
 * Subscription check reply envelope, with relationships left untyped as Any.
 */
package com.velsato.openvpn.io.response

typealias ValidateSubscriptionResponse = BaseResponse<BaseDataResponse<ValidateSubscriptionAttributesResponse, Any>>
