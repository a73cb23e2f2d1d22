package com.velsato

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velsato.vpn.api.ExternalOpenVPNService
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds; work on other threads (Room, OkHttp) gets time.
 */
fun idleUntil(timeoutMillis: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}

/**
 * Robolectric binds no service by itself: hand the engine stand-in's binder to bindService, as the
 * system would.
 */
fun bindEngineStandIn() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val service = Robolectric.buildService(ExternalOpenVPNService::class.java).create().get()
    val intent = Intent(app, ExternalOpenVPNService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, ComponentName(app, ExternalOpenVPNService::class.java), service.onBind(intent)
    )
}

/**
 * Robolectric makes a new Application, which starts Koin, for every test: stop it after each.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun stopApp() {
        stopKoin()
    }
}
