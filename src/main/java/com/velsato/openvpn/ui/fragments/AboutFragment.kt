/*
 * Builds the about screen. The binding is inflated in onCreateView and wired in onViewCreated. The
 * setup applies the top inset and title, and adds a back arrow on non-tablet layouts. It picks the
 * logo by theme and shows the installed version. Social, terms and privacy taps open their page
 * strings, and only the two social taps are logged to Firebase before the page opens.
 */
package com.velsato.openvpn.ui.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.pm.PackageInfoCompat
import androidx.navigation.fragment.findNavController
import com.velsato.core.extensions.visible
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActivityAboutAppBinding
import com.velsato.openvpn.extensions.openUrl
import com.velsato.openvpn.newStructure.presentation.tools.applyTopInset
import com.velsato.openvpn.utils.FirebaseLogger
import org.koin.android.ext.android.inject

class AboutFragment : BaseFragment() {

    /**
     * Set only in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAboutAppBinding
    /**
     * Resolved lazily from Koin on first use inside a click handler.
     */
    private val firebaseLogger: FirebaseLogger by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityAboutAppBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTopInset(view)
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.about_velsaTo)
        // Phones reach this screen through the navigation graph, so it gets the back arrow too.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            binding.lToolbar.ivNavigationBack.visible()
            binding.lToolbar.ivNavigationBack.setOnClickListener { findNavController().navigateUp() }
        }
        // The premium theme swaps the logo drawable; otherwise the default one is shown.
        binding.ivLogo.setImageResource(if (isPremiumThemeEnabled()) R.drawable.premium_candy else R.drawable.default_candy)
        // The installed build's version name and code.
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        // For example, versionName "2.1" with version code 45 shows as "2.1 (45)"; the long code
        // also covers the major part on newer platforms.
        binding.tvVersion.text = "${packageInfo.versionName} (${PackageInfoCompat.getLongVersionCode(packageInfo)})"

        // Without this movement method, links embedded in txtLink's text would not respond to
        // taps.
        binding.txtLink.movementMethod = LinkMovementMethod.getInstance()

        // The platform name string goes to the logger, then the matching page string is opened.
        binding.ivTwitter.setOnClickListener {
            firebaseLogger.logSocialMediaLinkClick(getString(R.string.twitter))
            requireActivity().openUrl(getString(R.string.twitter_page))
        }

        binding.ivFacebook.setOnClickListener {
            firebaseLogger.logSocialMediaLinkClick(getString(R.string.facebook))
            requireActivity().openUrl(getString(R.string.facebook_page))
        }

        // Unlike the social links, the legal pages open without a log event.
        binding.txtTermOfUse.setOnClickListener {
            requireActivity().openUrl(getString(R.string.terms_of_use_page))
        }

        binding.txtPrivacyPolicy.setOnClickListener {
            requireActivity().openUrl(getString(R.string.private_policy_page))
        }

    }
}
