/*
 * Fills in the about screen when the activity is created. It sets the toolbar title and picks the
 * logo by whether the premium theme is on. It shows the installed version name and code, and makes
 * links inside txtLink tappable. The Twitter and Facebook icons log the click through the injected
 * logger before opening their pages, while the terms and privacy labels only open theirs.
 */
package com.velsato.openvpn.ui.about

import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.core.content.pm.PackageInfoCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityAboutAppBinding
import com.velsato.openvpn.extensions.openUrl
import com.velsato.openvpn.utils.FirebaseLogger

import org.koin.android.ext.android.inject

class AboutAppActivity : BaseActivity(R.layout.activity_about_app) {
    private val firebaseLogger by inject<FirebaseLogger>()

    /**
     * Bound from the lRoot view of the layout given to BaseActivity; its first read comes after
     * super.onCreate.
     */
    private val binding by viewBinding(ActivityAboutAppBinding::bind, R.id.lRoot)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.about_velsaTo)
        setupToolbar(binding.lToolbar.toolbar)
        binding.apply {
            ivLogo.setImageResource(
                if (isPremiumThemeEnabled()) R.drawable.premium_candy
                else R.drawable.default_candy
            )
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // For example, version name 2.1 with code 45 shows as "2.1 (45)".
            tvVersion.text = "${packageInfo.versionName} (${PackageInfoCompat.getLongVersionCode(packageInfo)})"

            // Without this movement method, links in txtLink's text are drawn but do not respond
            // to taps.
            txtLink.movementMethod = LinkMovementMethod.getInstance()

            ivTwitter.setOnClickListener {
                firebaseLogger.logSocialMediaLinkClick(getString(R.string.twitter))
                openUrl(getString(R.string.twitter_page))
            }
            ivFacebook.setOnClickListener {
                firebaseLogger.logSocialMediaLinkClick(getString(R.string.facebook))
                openUrl(getString(R.string.facebook_page))
            }
            txtTermOfUse.setOnClickListener { openUrl(getString(R.string.terms_of_use_page)) }
            txtPrivacyPolicy.setOnClickListener { openUrl(getString(R.string.private_policy_page)) }
        }
    }
}
