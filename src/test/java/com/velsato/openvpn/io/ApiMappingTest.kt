/*
 * Checks the mapping functions on bodies that Gson parses into the generic types ApiService
 * declares, with no network or Robolectric. The cases cover the countries list with its free-flag
 * default, and a malformed country turning Result.Ok into Result.Exception. They also cover remote
 * config fields with a missing time refused, and a VPN config's client, user country and
 * auto-select flag.
 */
package com.velsato.openvpn.io

import com.google.gson.Gson
import com.velsato.database.model.StealthModeConfigItem
import com.velsato.openvpn.io.mapping.map
import com.velsato.openvpn.io.mapping.toCountriesList
import com.velsato.openvpn.io.mapping.toRemoteConfig
import com.velsato.openvpn.io.mapping.toVpnConfig
import com.velsato.openvpn.io.response.BaseDataResponse
import com.velsato.openvpn.io.response.BaseResponse
import com.velsato.openvpn.io.response.CountryAttributesResponse
import com.velsato.openvpn.io.response.CountryRelationshipsResponse
import com.velsato.openvpn.io.response.RemoteConfigAttributesResponse
import com.velsato.openvpn.io.response.VPNConfigAttributesResponse
import com.velsato.openvpn.io.response.VPNConfigRelationshipsResponse
import com.velsato.openvpn.io.service.ApiService
import java.lang.reflect.ParameterizedType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.gildor.coroutines.retrofit.Result

/**
 * parse takes the first ApiService method with the given name and uses the first type argument of
 * its generic return type. The return type must therefore be parameterized, and the name should
 * not be overloaded. T is whatever the caller declares, so a wrong declaration fails only when a
 * value is used.
 */
class ApiMappingTest {

    /** Parses a body as Retrofit does: with the type that the ApiService method declares. */
    private fun <T> parse(json: String, method: String): T = Gson().fromJson(
        json, (ApiService::class.java.methods.first { it.name == method }.genericReturnType as ParameterizedType).actualTypeArguments[0]
    )

    /**
     * Fixes the nested response type so each test need not spell it out.
     */
    private fun countries(json: String): BaseResponse<List<BaseDataResponse<CountryAttributesResponse, CountryRelationshipsResponse>>> =
        parse(json, "getCountriesList")

    @Test
    fun countriesKeepTheirFreeFlagAndDefaultToFree() {
        // The first country sets is_available_for_free to false; the second omits the field.
        val list = countries(
            """{"data":[{"id":"1","attributes":{"Flag":"f/de.png","Name":"Germany","Code":"DE","is_available_for_free":false}},
               {"id":"2","attributes":{"Flag":"f/nl.png","Name":"Netherlands","Code":"NL"}}]}"""
        ).toCountriesList()

        // An explicit false is kept, and a missing flag maps to true.
        assertEquals(listOf("Germany" to false, "Netherlands" to true), list.map { it.name to it.availableForFree })
    }

    @Test
    fun aMalformedCountryFailsTheMappedResult() {
        // Result.Ok needs an OkHttp Response, and the builder requires a request, protocol, code
        // and message.
        val response = Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").build()
        // The country carries only a Name.
        val ok = Result.Ok(countries("""{"data":[{"id":"1","attributes":{"Name":"Germany"}}]}"""), response)

        // map turns a throw inside the mapper into Result.Exception instead of letting it escape.
        assertTrue(ok.map { it.toCountriesList() } is Result.Exception)
    }

    @Test
    fun remoteConfigParsesTimesAndConfigsAndRefusesMissingTimes() {
        // Times arrive as strings inside "Time" objects, and the assertions expect them as Long,
        // for example "1800" becomes 1800L.
        val body = """{"data":{"attributes":{"config":{"banner":{"image":"i","link":"l"},"faq":{"faq":"<p>q</p>"},
            "free_session_time":{"Time":"1800"},"vpn_connection_timeout":{"Time":"30"},
            "stealth_mode_config":{"configs":[{"FileName":"s1.ovpn","File":"QQ=="}]}}}}}"""
        // The !! is used because toRemoteConfig returns null for an incomplete body, as the
        // assertion below shows.
        val config = parse<BaseResponse<BaseDataResponse<RemoteConfigAttributesResponse, Any>>>(body, "getRemoteConfig").toRemoteConfig()!!

        assertEquals(1800L, config.freeSessionTime)
        assertEquals(30L, config.vpnConnectionTimeout)
        assertEquals(listOf(StealthModeConfigItem("s1.ovpn", "QQ==")), config.stealthModeConfigs)
        assertEquals("<p>q</p>", config.faq)
        // Replacing "1800" with JSON null removes the free session time, so the mapping returns
        // null instead of a config.
        assertNull(
            parse<BaseResponse<BaseDataResponse<RemoteConfigAttributesResponse, Any>>>(body.replace("\"1800\"", "null"), "getRemoteConfig")
                .toRemoteConfig()
        )
    }

    @Test
    fun vpnConfigReadsClientAndUserCountry() {
        // The user's country comes from ConnectionInfo, separately from the server Country.
        val body = """{"data":{"id":"c1","attributes":{"VPNClient":"openvpn","Subscription":"free","DeviceOS":"Android 15",
            "FileName":"de.ovpn","File":"QQ==","CreatedAt":"now","ExpiredAt":"later",
            "Country":{"data":{"id":"1","attributes":{"Flag":"f","Name":"Germany","Code":"DE"}}},
            "ConnectionInfo":{"data":{"attributes":{"Name":"Local","Code":"ZZ"}}}},
            "relationships":{"Server":{"data":{"id":"s1"}}}}}"""
        // getOrThrow turns a mapping failure into the test's exception.
        val config = parse<BaseResponse<BaseDataResponse<VPNConfigAttributesResponse, VPNConfigRelationshipsResponse>>>(body, "getConfigForConnection")
            .toVpnConfig(isAutoSelect = true).getOrThrow()

        assertEquals("openvpn", config.client)
        assertEquals("Local" to "ZZ", config.connectionInfo.userCountryName to config.connectionInfo.userCountryCode)
        assertEquals("Germany", config.country.name)
        // The flag comes from the isAutoSelect argument, since the body has no such field.
        assertTrue(config.isAutoSelect)
    }
}
