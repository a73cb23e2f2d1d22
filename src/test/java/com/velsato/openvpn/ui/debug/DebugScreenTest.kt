/*
 * Checks the hidden way into the debug screen: four taps on the main toolbar title start nothing,
 * and the fifth starts DebugActivity. That screen shows the app version and copies its token text
 * to the clipboard when that text is tapped.
 */
package com.velsato.openvpn.ui.debug

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import com.velsato.AppTest
import com.velsato.launchMainActivity
import com.velsato.openvpn.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DebugScreenTest : AppTest() {

    @Test
    fun fiveTapsOnTheTitleOpenTheDebugScreen() {
        // Notifications allowed: the first start then starts no permission request.
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = launchMainActivity().get()
        val title = main.findViewById<TextView>(R.id.tvToolbarTitle)
        repeat(4) { title.performClick() }
        // peekNextStartedActivity leaves the queue as it is, so the fifth tap's intent is the next
        // one read.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
        title.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DebugActivity::class.java.name, intent.component?.className)

        // Firebase's token and id may never come here: the screen still shows the version.
        val debug = Robolectric.buildActivity(DebugActivity::class.java, intent).setup().get()
        // A fixed version string, so a version change must change this assert too.
        assertEquals("4.5.0", debug.findViewById<TextView>(R.id.tvVersion).text)
        val token = debug.findViewById<TextView>(R.id.tvFirebaseToken)
        token.performClick()
        val clipboard = debug.getSystemService(ClipboardManager::class.java)
        // Compares with the view's own text, not with a fixed token.
        assertEquals(token.text, clipboard.primaryClip?.getItemAt(0)?.text)
    }
}
