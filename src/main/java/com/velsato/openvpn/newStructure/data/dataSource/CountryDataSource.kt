/*
 * Fetches the country list through ApiService and maps the response to Country models. It posts a
 * loading flag and, on success, the list to LiveData observers, and it also returns the Result to
 * the caller.
 */
package com.velsato.openvpn.newStructure.data.dataSource

import androidx.lifecycle.MutableLiveData
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.io.mapping.map
import com.velsato.openvpn.io.mapping.toCountriesList
import com.velsato.openvpn.io.service.ApiService
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.awaitResult

class CountryDataSource(private val service: ApiService) {

    var countriesLiveData: MutableLiveData<List<Country>> = MutableLiveData()

    var isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    suspend fun loadCountries(): Result<List<Country>> {
        val countriesCall = service.getCountriesList()
        // Uses postValue so it can run off the main thread. Observers may see only the last of
        // quickly posted values.
        isLoadingLiveData.postValue(true)
        val result = countriesCall.awaitResult().map { response ->
            response.toCountriesList()
        }
        // Cleared after the await whatever the Result is, so error results also end the loading
        // state.
        isLoadingLiveData.postValue(false)
        // On a failed Result the previously posted list stays in place.
        if (result is Result.Ok) {
            countriesLiveData.postValue(result.value)
        }
        return result
    }
}
