/*
 * Abstract base giving subclasses a "links" field; the private setter blocks writes from outside
 * this class.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

abstract class BaseRelationshipsResponse {

    @SerializedName("links")
    var link: RelationshipsLinkResponse? = null
        private set
}
