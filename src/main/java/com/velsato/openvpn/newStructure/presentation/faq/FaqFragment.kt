/*
 * Shows the FAQ screen: sets the toolbar title, adds a back arrow on non-tablet layouts, and
 * renders the FAQ as white-text HTML in a transparent WebView, loaded as base64 data.
 */
package com.velsato.openvpn.newStructure.presentation.faq

import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.velsato.core.extensions.visible
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.FragmentFaqBinding
import com.velsato.openvpn.newStructure.presentation.tools.applyTopInset
import com.velsato.openvpn.ui.fragments.BaseFragment

class FaqFragment : BaseFragment() {
    private lateinit var binding: FragmentFaqBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in a lateinit field for onViewCreated, so it must run first.
        this.binding = FragmentFaqBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTopInset(view)
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.faq)

        // On tablet layouts the back arrow is neither made visible nor given a click handler.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            binding.lToolbar.ivNavigationBack.apply {
                 visible()
                 setOnClickListener {
                    findNavController().navigateUp()
                }
            }
        }

        val webview = binding.faqWebView
        webview.settings.javaScriptEnabled = true
        // A transparent background lets the fragment's own background show behind the white page
        // text.
        webview.setBackgroundColor(Color.TRANSPARENT)

        // When getFaqText returns null, the bundled string resource is used instead.
        var faqText = getFaqText()
        if (faqText == null) {
            faqText = getString(R.string.faq_resource)
        }
        val htmlHeader =
            "<HTML><head><style  type=\"text/css\">body,a{color: #ffffff;}</style></head><body>"
        val htmlFooter = "</body></HTML>"
        // Base64 keeps characters such as # and % in the markup from being read as URL syntax by
        // loadData.
        val base64FaqText = Base64.encodeToString((htmlHeader + faqText + htmlFooter).toByteArray(), Base64.NO_PADDING)
        webview.loadData(base64FaqText, "text/html", "base64")
    }
}
