/*
 * Shows a debug screen with the app version, the Firebase Cloud Messaging token and the Firebase
 * installation ID, and copies either ID to the clipboard when it is tapped. onCreate fills in the
 * static parts and starts two asynchronous Firebase lookups. Their completion listeners write the
 * results into the text views later. The messaging token is also saved through preferenceProvider,
 * which is inherited from BaseActivity. Copying reads the view's current text, so a tap before a
 * lookup finishes copies whatever the layout shows.
 */
package com.velsato.openvpn.ui.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityDebugBinding
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

class DebugActivity : BaseActivity(R.layout.activity_debug) {
    /**
     * Binds against the view with id lRoot inside the layout passed to BaseActivity.
     */
    private val binding: ActivityDebugBinding by viewBinding(ActivityDebugBinding::bind, R.id.lRoot)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lToolbar.tvToolbarTitle.text = getString(R.string.debug_activity)
        // The logo follows the theme: the premium drawable when isPremiumThemeEnabled() is true,
        // otherwise the default one.
        binding.ivLogo.setImageResource(
            if (isPremiumThemeEnabled()) R.drawable.premium_candy else R.drawable.default_candy
        )
        // The version shown is a fixed literal and is not read from the package info.
        binding.tvVersion.text = "4.5.0"
        updateNotificationToken()
        updateInstallationID()

        binding.tvFirebaseToken.setOnClickListener {
            tabToCopy(binding.tvFirebaseToken.text.toString())
        }
        binding.tvInstallationID.setOnClickListener {
            tabToCopy(binding.tvInstallationID.text.toString())
        }
    }

    private fun updateInstallationID() {
        try {
            FirebaseInstallations.getInstance().id.addOnCompleteListener {
                // On failure the listener returns early, so the view keeps its layout text.
                if (!it.isSuccessful) return@addOnCompleteListener
                binding.tvInstallationID.text = it.result
            }
        } catch (ex: Exception) {
        }
    }

    private fun updateNotificationToken() {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) return@addOnCompleteListener

                // The token is saved before it is displayed, so each visit to this screen
                // overwrites the stored token with the current one.
                preferenceProvider.setFirebasePushToken(it.result)
                binding.tvFirebaseToken.text = it.result
            }
        } catch (e: Exception) {
        }
    }

    private fun tabToCopy(textForCopy: String) {
        try {
            val clipboard: ClipboardManager = getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager
            // "Debug data" is only the clip's label; the clipboard receives textForCopy as plain
            // text.
            val clip = ClipData.newPlainText("Debug data", textForCopy)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, getString(R.string.text_Copied), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
        }
    }
}
