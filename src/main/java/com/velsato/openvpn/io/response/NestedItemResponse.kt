/*
 * A generic item made of an id, a type and attributes, where the type argument A sets the class
 * that "attributes" is read into.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class NestedItemResponse<A>(

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("attributes")
    val attributes: A? = null

)
