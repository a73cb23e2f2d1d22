/*
 * Tells log entry rows apart from date header rows.
 */
package com.velsato.openvpn.newStructure.presentation.log

enum class LogViewType {
    Item, Header
}
