/*
 * Fragment version of the FAQ screen. It inflates the shared FAQ layout, sets the title and loads
 * a small white-on-transparent HTML page into the WebView. The page body comes from getFaqText(),
 * or from the faq_resource string when that returns null.
 */
package com.velsato.openvpn.ui.fragments

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActityFaqBinding

class FaqFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and used in onViewCreated, so it is ready before any use here.
     */
    private lateinit var binding: ActityFaqBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActityFaqBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.faq)

        with(binding.faqWebView) {
            settings.javaScriptEnabled = true
            // Transparency lets the fragment's background show behind the white text.
            setBackgroundColor(0x00000000)
            val htmlData = ("<HTML>" +
                "<head><style  type=\"text/css\">body,a{color: #ffffff;}</style></head>" +
                "<body>${getFaqText() ?: getString(R.string.faq_resource)}</body>" +
                "</HTML>").toByteArray()
            // Base64 keeps '#' and similar characters in the markup from needing URL escaping.
            loadData(Base64.encodeToString(htmlData, Base64.NO_PADDING), "text/html", "base64")
        }
    }
}
