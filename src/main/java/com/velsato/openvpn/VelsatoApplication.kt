/*
 * Starts app-wide services when the process starts: Firebase first, then Koin with the application
 * context and modules.
 */
package com.velsato.openvpn

import android.app.Application
import com.google.firebase.FirebaseApp
import com.velsato.openvpn.di.applicationModules
import com.velsato.openvpn.utils.SubscriptionStatusTracker
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class VelsatoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Firebase reads its settings from the resources, as its init provider would.
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@VelsatoApplication)
            modules(applicationModules)
        }
        // Resolved through Koin, so this must come after startKoin.
        get<SubscriptionStatusTracker>().start()
    }
}
