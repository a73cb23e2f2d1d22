package com.velsato.core

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that shows its drawable resource in the ImageView the provider returns.
 */
fun bindToImageResource(view: () -> ImageView): ReadWriteProperty<Any, Int> =
    object : ReadWriteProperty<Any, Int> {
        private var resource = 0

        override fun getValue(thisRef: Any, property: KProperty<*>): Int = resource

        override fun setValue(thisRef: Any, property: KProperty<*>, @DrawableRes value: Int) {
            resource = value
            view().setImageResource(value)
        }
    }

/**
 * A property that reads and writes the text of the TextView the provider returns.
 */
fun bindToText(view: () -> TextView): ReadWriteProperty<Any, String> =
    object : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String = view().text.toString()

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            view().text = value
        }
    }
