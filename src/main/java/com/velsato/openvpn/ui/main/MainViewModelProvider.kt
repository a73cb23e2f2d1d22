/*
 * Resolves MainActivityViewModel through Koin when invoked. It uses the activity's ViewModelStore,
 * so later calls get the stored instance instead of a new one. Its constructor takes the same
 * qualifier, extras and parameter producers that a by-viewModel style lazy delegate would need.
 */
package com.velsato.openvpn.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
): () -> MainActivityViewModel {

    override fun invoke(): MainActivityViewModel {
        val viewModelStore = activity.viewModelStore
        // Extras from the caller are used first; without a producer, the activity's default
        // creation extras apply.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Koin scope tied to this activity, so scoped dependencies of the view model come from it.
        val scope = activity.getKoinScope()
        // Passing null as the key makes the store use its default key for this class.
        return resolveViewModel(MainActivityViewModel::class,
            viewModelStore, null, extras, qualifier, scope, parameters)
    }
}
