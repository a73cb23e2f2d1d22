package com.velsato.openvpn.billing

sealed class BillingResult<out T> {
    data class Success<out T>(val data: T) : BillingResult<T>()

    /** code is a Play billing response code; 6 is ERROR. */
    data class Failure(val code: Int) : BillingResult<Nothing>()

    object FeatureNotSupported : BillingResult<Nothing>()

    object NotConnected : BillingResult<Nothing>()
}
