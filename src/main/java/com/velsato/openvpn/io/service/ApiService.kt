/*
 * Declares the Retrofit endpoints for the VPN backend: getting a connection config, listing
 * countries, validating a subscription, reading remote config and reading the current API version.
 * Each method only builds a Call, and nothing is sent until the caller executes or awaits it.
 * Request bodies wrap their attributes in BaseRequest and BaseRequestData. Responses come wrapped
 * in BaseResponse around BaseDataResponse, which carries attributes plus relationships, typed Any
 * where the method declares no relationships type.
 */
package com.velsato.openvpn.io.service

import com.velsato.openvpn.io.apiAddress
import com.velsato.openvpn.io.request.BaseRequest
import com.velsato.openvpn.io.request.BaseRequestData
import com.velsato.openvpn.io.request.ConnectAttributes
import com.velsato.openvpn.io.request.ValidateSubscriptionAttributes
import com.velsato.openvpn.io.response.BaseDataResponse
import com.velsato.openvpn.io.response.BaseResponse
import com.velsato.openvpn.io.response.CountryAttributesResponse
import com.velsato.openvpn.io.response.CountryRelationshipsResponse
import com.velsato.openvpn.io.response.RemoteConfigAttributesResponse
import com.velsato.openvpn.io.response.VPNConfigAttributesResponse
import com.velsato.openvpn.io.response.VPNConfigRelationshipsResponse
import com.velsato.openvpn.io.response.ValidateSubscriptionAttributesResponse
import com.velsato.openvpn.io.response.VersionAttributesResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Built once from a fixed absolute address through apiAddress, and used as the default argument of
 * getCurrentApiVersion.
 */
val CURRENT_API_VERSION_URL = apiAddress("https://api4.vpnservice.example/prod/version")

interface ApiService {

    @POST("connect")
    fun getConfigForConnection(@Body body: BaseRequest<BaseRequestData<ConnectAttributes>>):
            Call<BaseResponse<BaseDataResponse<VPNConfigAttributesResponse, VPNConfigRelationshipsResponse>>>

    // Unlike the other endpoints, the data here is a list of entries, one BaseDataResponse per
    // country.
    @GET("connect/country")
    fun getCountriesList():
            Call<BaseResponse<List<BaseDataResponse<CountryAttributesResponse, CountryRelationshipsResponse>>>>

    @POST("validate")
    fun validateSubscription(@Body body: BaseRequest<BaseRequestData<ValidateSubscriptionAttributes>>):
            Call<BaseResponse<BaseDataResponse<ValidateSubscriptionAttributesResponse, Any>>>

    // Callers that pass no argument send type=mobile_config as the query string.
    @GET("remote_config")
    fun getRemoteConfig(@Query("type") type: String = "mobile_config"):
            Call<BaseResponse<BaseDataResponse<RemoteConfigAttributesResponse, Any>>>

    // A bare @GET needs the @Url parameter. Retrofit resolves that URL against the base URL, and
    // an absolute one like the default bypasses the base host.
    @GET
    fun getCurrentApiVersion(@Url url: String = CURRENT_API_VERSION_URL):
            Call<BaseResponse<BaseDataResponse<VersionAttributesResponse, Any>>>
}
