/*
 * LiveData that mirrors one preference key. While it has an active observer, it listens for
 * changes and re-reads that key with queryValue. It stops listening once no observer is active.
 */
package com.velsato.core.livedata

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

class PreferencesLiveData<T>(
    private val key: String,
    private val preferences: SharedPreferences,
    private val queryValue: (key: String) -> T
) : LiveData<T>(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, changedKey: String?) {
        if(key == changedKey) {
            updateValue()
        }
    }

    /**
     * Reads the current value before registering, so a newly active observer gets a value without
     * waiting for a change. postValue delivers it later on the main thread.
     */
    override fun onActive() {
        super.onActive()
        updateValue()
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onInactive() {
        super.onInactive()
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun updateValue() {
        postValue(queryValue(key))
    }
}
