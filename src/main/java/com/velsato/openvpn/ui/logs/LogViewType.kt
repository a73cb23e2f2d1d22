package com.velsato.openvpn.ui.logs

/**
 * Ordinals follow declaration order, so reordering changes them.
 */
enum class LogViewType {
    Item,
    Header;
}
