package com.velsato.openvpn.io.response

/**
 * Remote Config API responses
 */
