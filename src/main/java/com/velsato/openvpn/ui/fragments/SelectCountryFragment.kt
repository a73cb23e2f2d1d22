/*
 * Shows the country list from SelectCountryViewModel, with an AUTO row added in front, and turns a
 * row tap into a VPN connection. Tapping a country clears auto-connect and saves that country only
 * when it is free or premium is bought and the device is online; it then calls connectToVpn. The
 * AUTO callback sets auto-connect and connects. connectToVpn either reuses the tagged MainFragment
 * or puts a new one in the home container.
 */
package com.velsato.openvpn.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velsato.openvpn.R
import com.velsato.openvpn.databinding.FragmentSelectCountryBinding
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.domain.model.toSelectedCountry
import com.velsato.openvpn.extensions.showNoInternetDialog
import com.velsato.openvpn.ui.country.CountryAdapter
import com.velsato.openvpn.ui.country.SelectCountryViewModel
import com.velsato.openvpn.ui.main.MainActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCountryFragment : BaseFragment() {

    private val viewModel by viewModel<SelectCountryViewModel>()
    private lateinit var binding: FragmentSelectCountryBinding

    /**
     * Built lazily on first use in onViewCreated, so the Koin scope lookup needs the fragment to
     * be attached by then.
     */
    private val countriesAdapter by lazy {
        CountryAdapter(getKoinScope().get(), { country ->
            preferenceProvider.saveAutoConnect(false)
            // The premium check runs only for countries that are not free.
            var ableToConnect = country.availableForFree

            if (!ableToConnect) {
                ableToConnect = preferenceProvider.isPremiumPurchased()
            }

            if (isInternetConnected()) {
                // When the country is locked, nothing is saved and no message is shown.
                if (ableToConnect) {
                    preferenceProvider.saveCountry(country.toSelectedCountry())
                    connectToVpn()
                }
            } else {
                requireContext().showNoInternetDialog()
            }
        }, {
            preferenceProvider.saveAutoConnect(true)
            connectToVpn()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSelectCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lToolbar.tvToolbarTitle.text = getString(R.string.choose_country)
        binding.rvAvailableCountries.adapter = countriesAdapter
        binding.srlRefreshCountries.setOnRefreshListener {
            viewModel.refresh()
            // Clears the spinner as soon as refresh() returns, not when new data arrives.
            binding.srlRefreshCountries.isRefreshing = false
        }

        // The adapter shows its first row as the AUTO header.
        viewModel.countriesLiveData.observe(viewLifecycleOwner) { countries ->
            countriesAdapter.submitList(listOf(Country("AUTO", "", "", "", true)) + countries.orEmpty())
        }

        observeAsOkAlert(viewModel.errors)

        observeNotNull(viewModel.navigationEvent) {
        }
    }

    private fun connectToVpn() {

        // If the fragment is detached, fragmentManager is null and the tap does nothing.
        fragmentManager?.let {
            if (it.findFragmentByTag(MainActivity.MAIN_FRAGMENT) is MainFragment) {
                (it.findFragmentByTag(MainActivity.MAIN_FRAGMENT) as MainFragment).connectToVpn()
            } else {
                it.beginTransaction().replace(R.id.home_fragment, MainFragment(), MainActivity.MAIN_FRAGMENT).commit()
            }
        }
    }

    fun updateCountryList() {
        // Rebinds every row without submitting a new list.
        countriesAdapter.notifyDataSetChanged()
    }

}
