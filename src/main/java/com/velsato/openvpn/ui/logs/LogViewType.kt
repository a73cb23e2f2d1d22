package com.velsato.openvpn.ui.logs

/**
 * File-private; ordinals follow declaration order, so reordering changes them.
 */
private enum class LogViewType {
    Item,
    Header;
}
