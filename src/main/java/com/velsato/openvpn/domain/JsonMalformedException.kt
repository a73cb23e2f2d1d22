/*
 * An Exception subclass that carries only a message and no cause.
 */
package com.velsato.openvpn.domain

class JsonMalformedException(message: String) : Exception(message)
