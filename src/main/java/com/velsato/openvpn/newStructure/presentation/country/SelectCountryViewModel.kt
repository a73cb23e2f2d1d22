package com.velsato.openvpn.newStructure.presentation.country

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.velsato.core.model.AlertData
import com.velsato.core.model.SelectedCountry
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.provider.StringAware
import com.velsato.core.provider.StringProvider
import com.velsato.core.viewmodel.ErrorViewModel
import com.velsato.core.viewmodel.postErrorAlert
import com.velsato.openvpn.R
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.domain.model.toSelectedCountry
import com.velsato.openvpn.newStructure.data.dataSource.CountryDataSource
import com.velsato.openvpn.newStructure.domain.interactor.ApplicationInteractor
import com.velsato.openvpn.newStructure.domain.model.SelectCountryAction
import com.velsato.openvpn.utils.getErrorMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.gildor.coroutines.retrofit.ErrorResult

/**
 * ViewModel for the Select Country screen. It manages the UI state, handles user interactions,
 * and communicates with the data layer to fetch and provide country information.
 *
 * @param stringProvider Provides access to application resources, such as string resources for localization.
 * @param dataSource A data source for fetching country information and loading status.
 * @param preferenceProvider Manages user-specific preferences, such as their premium subscription status.
 * @param applicationInteractor Interacts with the core application layer, for example, to set country selection actions.
 */
class SelectCountryViewModel(
    override val stringProvider: StringProvider,
    private val dataSource: CountryDataSource,
    private val preferenceProvider: PreferenceProvider,
    private val applicationInteractor: ApplicationInteractor
) : ViewModel(), ErrorViewModel, StringAware {

    override val errors = MutableLiveData<AlertData>()

    // Internal MutableStateFlow to manage navigation events.
    // Initialized with null, meaning no navigation event is pending.
    private val _navigationEvent = MutableStateFlow<SelectCountryNavigation?>(null)

    // Publicly exposes the list of countries directly from the dataSource.
    val countriesLiveData: LiveData<List<Country>> = dataSource.countriesLiveData

    // Internal MutableStateFlow to hold and manage the loading state from various operations.
    private val internalIsLoadingFlow = MutableStateFlow(false)

    // A StateFlow that combines loading states from the dataSource and internal operations.
    // This provides a single source of truth for the UI to observe for loading status.
    val isLoadingStateFlow: StateFlow<Boolean> = combine(
        dataSource.isLoadingLiveData.asFlow(),
        internalIsLoadingFlow
    ) { sourceLoading, internalLoading ->
        sourceLoading || internalLoading
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Internal MutableSharedFlow to emit a one-time event when there is no internet connection.
    private val _noInternetEvent = MutableSharedFlow<Unit>()

    /**
     * This runs after the flows above it are initialized. navigationEvent and noInternetEvent
     * below are getters without backing fields, so declaring them after init is fine.
     */
    init {
        fetchCountriesList()
    }

    // Exposes the navigation event flow to the UI for observing navigation-related actions.
    val navigationEvent: StateFlow<SelectCountryNavigation?>
        get() = _navigationEvent.asStateFlow()

    // Exposes the shared flow for no-internet events to the UI.
    val noInternetEvent: SharedFlow<Unit>
        get() = _noInternetEvent.asSharedFlow()

    /**
     * Initiates a refresh of the country list.
     */
    fun refresh() {
        fetchCountriesList()
    }

    /**
     * Handles the event when a country is selected by the user.
     * It checks if the country is available for free or if the user has a premium subscription.
     * If the country is free or the user is premium, it navigates to a 'Finish' event with the selected country.
     * Otherwise, it navigates to the 'NavigateToPremium' event.
     *
     * @param country The [Country] object that was selected.
     */
    fun onCountrySelected(country: Country) {
        // The screen is gated only when both checks fail, so a premium user finishes with any
        // country.
        val isNotFreeCountry =
            !country.availableForFree && !preferenceProvider.isPremiumPurchased()

        // A StateFlow drops a value equal to the current one. After a tap on a paid country,
        // another tap re-emits NavigateToPremium only once clearNavigationEvent has reset the flow
        // to null.
        _navigationEvent.update {
            if (isNotFreeCountry) {
                NavigateToPremium  // If the country is not for free use and user is not premium,
                // navigate to the premium screen.
            } else {
                Finish(country.toSelectedCountry()) // Otherwise, finish the flow with the selected country.
            }
        }
    }

    /**
     * Handles the event when the "Auto Select" option is chosen.
     * This navigates to a 'Finish' event with a null country, indicating auto selection.
     */
    fun onAutoSelected() {
        // A null country stands for auto-select; sendCountryChangedEvent turns it back into
        // AutoSelectAction.
        _navigationEvent.update {
            Finish(null)
        }
    }

    /**
     * Updates the internal loading state of the ViewModel.
     * This function is used to show or hide a loading indicator in the UI.
     *
     * @param isLoading `true` to indicate that a loading operation is in progress, `false` otherwise.
     */
    fun updateInternalLoadingState(isLoading: Boolean) {
        // The UI sees this value ORed with the data source's flag, so passing false keeps the
        // indicator up while the data source is still loading.
        internalIsLoadingFlow.update { isLoading }
    }

    /**
     * Sends an event to indicate that no internet connection is available.
     * This is used to notify the UI so it can display an appropriate message to the user.
     */
    fun sendNoInternetEvent() {
        // The shared flow has no replay or buffer, so an event sent while nothing collects is
        // lost. Launching keeps callers from suspending while emit waits for collectors.
        viewModelScope.launch { _noInternetEvent.emit(Unit) }
    }

    /**
     * Clears the current navigation event by setting it to null.
     * This is typically called after the UI has successfully handled the navigation event, preventing it from being processed again.
     */
    fun clearNavigationEvent() {
        _navigationEvent.update {
            null
        }
    }

    /**
     * Notifies the application layer of the selected country or the 'Auto Select' action.
     *
     * @param selectedCountry The [SelectedCountry] object, or null if 'Auto Select' was chosen.
     */
    fun sendCountryChangedEvent(selectedCountry: SelectedCountry?) {
        // Null maps to AutoSelectAction, matching Finish(null) from onAutoSelected.
        applicationInteractor.setSelectCountryAction(
            if(selectedCountry == null) SelectCountryAction.AutoSelectAction else SelectCountryAction.SelectedCountryAction(
                selectedCountry
            )
        )
    }

    private fun fetchCountriesList() {
        // Every call starts a new coroutine without cancelling an earlier one, so refresh during a
        // load runs two loads at once. Only ErrorResult is acted on, and the response value is
        // otherwise unused.
        viewModelScope.launch {
            when (val response = dataSource.loadCountries()) {
                is ErrorResult -> {
                    postErrorAlert(message = response.getErrorMessage(
                        getString(R.string.cant_fetch_countries_list)
                    ))
                }
                else -> {}
            }
        }
    }
}
