/*
 * Shows the FAQ in a WebView inside an activity with a toolbar. It wraps the FAQ body in a minimal
 * HTML page with white text and links, then loads it base64-encoded.
 */
package com.velsato.openvpn.ui.faq

import android.os.Bundle
import android.util.Base64
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velsato.openvpn.BaseActivity
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.ActityFaqBinding

class FAQActivity : BaseActivity(R.layout.actity_faq) {

    private val binding by viewBinding(ActityFaqBinding::bind, R.id.lRoot)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lToolbar.tvToolbarTitle.text = getString(R.string.faq)
        setupToolbar(binding.lToolbar.toolbar)
        with(binding.faqWebView) {
            settings.javaScriptEnabled = true
            // A fully transparent background lets the activity's own background show behind the
            // white text.
            setBackgroundColor(0x00000000)
            val htmlData = ("<HTML>" +
                "<head><style  type=\"text/css\">body,a{color: #ffffff;}</style></head>" +
                "<body>${getFaqText() ?: getString(R.string.faq_resource)}</body>" +
                "</HTML>").toByteArray()
            // Base64 data lets characters such as '#' in the CSS colour pass without URL escaping.
            loadData(Base64.encodeToString(htmlData, Base64.NO_PADDING), "text/html", "base64")
        }
    }
}
