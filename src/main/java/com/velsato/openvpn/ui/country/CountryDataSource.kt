/*
 * Fetches the country list from ApiService and maps the response to domain Country objects. While
 * the request runs, a loading flag goes out through LiveData. Only a successful list is posted,
 * and the full Result is returned to the caller.
 */
package com.velsato.openvpn.ui.country

import androidx.lifecycle.MutableLiveData
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.io.mapping.map
import com.velsato.openvpn.io.mapping.toCountriesList
import com.velsato.openvpn.io.service.ApiService
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.awaitResult

class CountryDataSource(
    private val service: ApiService,
    private val preferenceProvider: PreferenceProvider,
) {

    var countriesLiveData = MutableLiveData<List<Country>>()
    var isLoadingLiveData = MutableLiveData<Boolean>()

    suspend fun loadCountries(): Result<List<Country>> {
        val countriesCall = service.getCountriesList()
        // postValue is used so these updates can be made from a background thread.
        isLoadingLiveData.postValue(true)
        val result = map(
            result = countriesCall.awaitResult(),
            map = { it.toCountriesList() }
        )
        isLoadingLiveData.postValue(false)
        // Any result other than Ok leaves countriesLiveData holding its previous list.
        val countriesList = (result as? Result.Ok)?.value
        if (countriesList != null) countriesLiveData.postValue(countriesList)
        return result
    }

}
