/*
 * Puts RECREATE_AFTER_THEME_CHANGE into the activity's intent, then recreates the activity. The
 * new instance receives the same intent and so sees that extra.
 */
package com.velsato.openvpn.extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import com.velsato.openvpn.newStructure.presentation.main.MainActivity

fun Activity.recreateForThemeChange() {
    intent.putExtra(MainActivity.RECREATE_AFTER_THEME_CHANGE, true)
    recreate()
}

fun Fragment.recreateForThemeChange() = requireActivity().recreateForThemeChange()
