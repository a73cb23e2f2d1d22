/*
 * Resolves HomeViewModel through Koin on each invoke: it takes the store owner from ownerProducer,
 * the creation extras and the Koin scope from the fragment, then passes them to resolveViewModel
 * with a null key.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

private class HomeFragmentViewModelProvider(
    private val owningFragment: Fragment,
    private val qualifier: Qualifier? = null,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)? = null,
    private val parameters: ParametersDefinition? = null,
) : () -> HomeViewModel {
    override operator fun invoke(): HomeViewModel {
        // The owner is fetched on every call, so its store decides which instance is returned.
        val owner = ownerProducer()
        // Falls back to the fragment's default extras when no producer was given or the producer
        // returned null.
        val extras = extrasProducer?.invoke() ?: owningFragment.defaultViewModelCreationExtras
        // The qualifier and parameters pass through unchanged and may be null.
        val scope = owningFragment.getKoinScope()

        val viewModel = resolveViewModel(
            HomeViewModel::class,
            owner.viewModelStore,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )

        return viewModel
    }
}
