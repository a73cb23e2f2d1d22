/*
 * Backs a country-picker screen by loading the country list through the data source when created
 * and again on refresh. It exposes the source's loading flag and list, plus the stored selection
 * observed from preferences. A failed load becomes an error alert. Picking a country either sends
 * the user to premium or finishes with that country, and the auto option finishes with null.
 */
package com.velsato.openvpn.ui.country

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velsato.core.livedata.NavigationLiveData
import com.velsato.core.model.AlertData
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.provider.StringAware
import com.velsato.core.provider.StringProvider
import com.velsato.core.viewmodel.CoroutineScopeViewModel
import com.velsato.core.viewmodel.ErrorViewModel
import com.velsato.core.viewmodel.NavigationViewModel
import com.velsato.core.viewmodel.postErrorAlert
import com.velsato.core.viewmodel.postNavigation
import com.velsato.openvpn.R
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.domain.model.toSelectedCountry
import com.velsato.openvpn.utils.getErrorMessage
import kotlinx.coroutines.launch
import ru.gildor.coroutines.retrofit.ErrorResult

class SelectCountryViewModel(private val dataSource: CountryDataSource,
                             override val stringProvider: StringProvider,
                             private val preferenceProvider: PreferenceProvider) : CoroutineScopeViewModel(),
    ErrorViewModel,
    StringAware,
    NavigationViewModel<SelectCountryNavigation> {

    override val navigationEvent = NavigationLiveData<SelectCountryNavigation>()
    override val errors = MutableLiveData<AlertData>()

    /**
     * A getter rather than a stored field, so every access reads the data source's loading flag
     * again.
     */
    val isLoadingLiveData: MutableLiveData<Boolean>
        get() = dataSource.isLoadingLiveData

    /**
     * Taken from the data source once, when the view model is built.
     */
    val countriesLiveData: LiveData<List<Country>> = dataSource.countriesLiveData
    val selectedCountryLiveData: LiveData<out SelectedCountry> = preferenceProvider.observeCountry()

    /**
     * The first load starts as soon as the view model exists, so the screen needs no explicit
     * call.
     */
    init {
        fetchCountriesList()
    }

    fun refresh() {
        fetchCountriesList()
    }

    fun onCountrySelected(country: Country) {
        // Premium is required only when the country is not free and no purchase is recorded; a
        // free country always finishes, whatever the purchase state.
        if (!country.availableForFree && !preferenceProvider.isPremiumPurchased()) {
            postNavigation(NavigateToPremium)
        } else {
            postNavigation(Finish(country.toSelectedCountry()))
        }
    }

    fun onAutoSelected() {
        // Finish carries no country here, unlike the Finish(country) path above.
        postNavigation(Finish(null))
    }

    private fun fetchCountriesList() {
        // Runs in the view model's coroutine scope; only an ErrorResult posts anything from here.
        launch {
            val result = dataSource.loadCountries()
            if (result is ErrorResult) {
                // getErrorMessage receives both the failed result and a fallback text for the
                // alert.
                postErrorAlert(message = getErrorMessage(result, getString(R.string.cant_fetch_countries_list)))
            }
        }
    }
}
