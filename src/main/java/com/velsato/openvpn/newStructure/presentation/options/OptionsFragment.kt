/*
 * Shows the options screen: a toolbar, an app-animation switch row and an unsubscribe row. The
 * view binding is created in onCreateView and used by every later step. onViewCreated then sets up
 * the toolbar and the switch, and shows the unsubscribe row only for premium users. Switch changes
 * go to OptionsViewModel to be saved and logged, and the row's icon and background are repainted
 * to match.
 */
package com.velsato.openvpn.newStructure.presentation.options

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.velsato.core.extensions.visible
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.FragmentOptionsBinding
import com.velsato.openvpn.extensions.changeCheckWithoutListenerTrigger
import com.velsato.openvpn.extensions.isInstalledFromAmazon
import com.velsato.openvpn.newStructure.presentation.tools.applyTopInset
import com.velsato.openvpn.ui.fragments.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class OptionsFragment: BaseFragment() {

    /**
     * Assigned in onCreateView, and every later method reads it, so none of them may run before
     * the view is inflated.
     */
    private lateinit var binding: FragmentOptionsBinding
    private val viewModel by viewModel<OptionsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment machinery attaches the
        // returned root itself.
        return FragmentOptionsBinding
            .inflate(inflater, container, false)
            .apply {
                binding = this
            }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTopInset(view)
        initUI()
        handleSubscription()
    }

    //<editor-fold desc="Private methods">
    private fun initUI() {
        binding.apply {
            lToolbar.tvToolbarTitle.text = getString(R.string.options)
            // The back arrow is made visible only on phones; on tablets it keeps whatever
            // visibility the layout gives it.
            if (!resources.getBoolean(R.bool.is_tablet)) {
                lToolbar.ivNavigationBack.apply {
                    visible()
                    setOnClickListener {
                        findNavController().navigateUp()
                    }
                }
            }

            clAnimation.apply {
                // Tapping anywhere on the row flips the switch, so the row acts the same as
                // tapping the switch.
                itemRoot.setOnClickListener { scAnimation.toggle() }
                // Seeds the switch with the stored animation setting and hands onAnimationChanged
                // to the extension as the change callback.
                scAnimation.changeCheckWithoutListenerTrigger(
                    isAppAnimationEnabled(),
                    ::onAnimationChanged
                )
            }
        }

        // Paints the icon and background for the starting state, since onAnimationChanged repaints
        // only on later changes.
        updateAnimation(isAppAnimationEnabled())
    }

    private fun handleSubscription() {
        // Visibility is set once from the stored premium flag when the view is created, and it is
        // not refreshed while the screen stays open.
        if (viewModel.isUserHasSubscribe()) binding.unsubscribeButton.itemRoot.visibility =
            View.VISIBLE
        else binding.unsubscribeButton.itemRoot.visibility = View.GONE

        binding.unsubscribeButton.itemRoot.setOnClickListener {
            // Amazon installs first try the Amazon store app through the amzn scheme; if no
            // activity handles that, the same package is opened on the Amazon web store instead.
            // Other installs open the Play subscriptions page.
            if (requireContext().isInstalledFromAmazon())
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("amzn://apps/android?p=" + requireContext().packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + requireContext().packageName)
                        )
                    )
                }
            else {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                )
            }
        }
    }

    /**
     * Saves the new value, repaints the row, and logs an event only when animation is switched
     * off, not when it is switched on.
     */
    private fun onAnimationChanged(isChecked: Boolean) {
        viewModel.saveAnimation(isChecked)
        updateAnimation(isChecked)

        if (!isChecked) viewModel.logAnimationOff()
    }

    private fun updateAnimation(isChecked: Boolean) {
        // Starts from the off look (off icon, white background) and swaps both only when checked,
        // so every path sets both views.
        var icAnimation = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_animation_off)
        var backColor = ContextCompat.getColor(requireContext(), android.R.color.white)

        if (isChecked) {
            icAnimation = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_animation_on)
            backColor = ContextCompat.getColor(requireContext(), R.color.stealth_mode_activated)
        }

        binding.clAnimation.animationBackground.setBackgroundColor(backColor)
        binding.clAnimation.ivAnimation.setImageDrawable(icAnimation)
    }
    //</editor-fold>
}
