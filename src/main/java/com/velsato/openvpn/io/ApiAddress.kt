package com.velsato.openvpn.io

/**
 * The setting `velsato.api.origin` (a JVM system property, e.g. http://127.0.0.1:8089) replaces
 * the scheme and host of the API's and the flag and shield images' addresses; without it they
 * stay as given.
 */
fun apiAddress(address: String): String =
    System.getProperty("velsato.api.origin")?.let { address.replace(Regex("^https?://[^/]+"), it) } ?: address
