package com.velsato.openvpn.newStructure.presentation.tools

import android.view.View
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

inline fun View.clickWithDebounce(
    debounceTime: Long = 500L,
    crossinline action: () -> Unit,
) {
    this.setOnClickListener(
        object : View.OnClickListener {

            // Starts at 0, so the first click always passes. The state is per listener, not per
            // view class.
            private var lastClickTime: Long = 0L

            override fun onClick(v: View) {
                if (System.currentTimeMillis() - lastClickTime < debounceTime) return
                else action()
                // This is set only after the action returns, so the window starts when the action
                // ends. With the default 500 ms, a click 300 ms later is dropped.
                lastClickTime = System.currentTimeMillis()
            }
        }
    )
}

fun Fragment.applyTopInset(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { currentView: View, insets: WindowInsetsCompat ->
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Clears left, right and bottom padding and keeps only the status-bar top inset.
        currentView.setPadding(0, statusBarInsets.top, 0, 0)
        // Returns the insets unconsumed so child views still receive them.
        insets
    }
}

/**
 * The tablet's panes sit at the top of the screen as the phone's screens do, so they get the same
 * inset.
 */
fun Fragment.applyTopInset(view: View, isTablet: Boolean) = applyTopInset(view)

/**
 * Navigates only when the current destination has the action, so a second quick tap that arrives
 * after the first navigation does nothing instead of throwing.
 */
fun NavController.navigateSafe(@IdRes actionId: Int) {
    if (currentDestination?.getAction(actionId) != null) navigate(actionId)
}
