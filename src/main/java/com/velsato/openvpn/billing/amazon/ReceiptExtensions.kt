package com.velsato.openvpn.billing.amazon

import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserData
import org.json.JSONObject

/**
 * The receipt as the server checks it: receipt id, sku, and the user's id and marketplace.
 */
fun Receipt.includeUserAndToString(userData: UserData?): String =
    JSONObject()
        .put("receiptId", receiptId)
        .put("sku", sku)
        .put("userId", userData?.userId)
        .put("marketplace", userData?.marketplace)
        .toString()
