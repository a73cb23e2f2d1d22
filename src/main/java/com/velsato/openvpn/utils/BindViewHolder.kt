/*
 * Contract for holders that fill their views from one item of type T.
 */
package com.velsato.openvpn.utils

interface BindViewHolder<T> {
    fun bind(data: T)
}
