package com.velsato

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.View
import com.appodeal.ads.Appodeal
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import com.velsato.openvpn.R
import com.velsato.openvpn.newStructure.presentation.main.MainActivity
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velsato.vpn.TimeLimitManager
import com.velsato.vpn.api.ExternalOpenVPNService
import com.velsato.vpn.api.IOpenVPNAPIService
import com.velsato.vpn.api.IOpenVPNStatusCallback
import java.lang.reflect.Modifier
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
fun bindEngineStandIn(engine: IOpenVPNAPIService.Stub? = null) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val intent = Intent(app, ExternalOpenVPNService::class.java)
    val binder = engine ?: Robolectric.buildService(ExternalOpenVPNService::class.java).create().get().onBind(intent)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, ComponentName(app, ExternalOpenVPNService::class.java), binder
    )
}

/** An engine that never connects, so timeouts can run. */
class SilentEngine : IOpenVPNAPIService.Stub() {
    val started = mutableListOf<String>()
    override fun prepareVPNService(): Intent? = null
    override fun startVPN(inlineConfig: String) { started += inlineConfig }
    override fun disconnect() {}
    override fun registerStatusCallback(cb: IOpenVPNStatusCallback) {}
}

/**
 * Robolectric makes a new Application, which starts Koin, for every test: stop it after each.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun stopApp() {
        stopKoin()
        // The session timer is a process-wide singleton holding the last app's settings.
        TimeLimitManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The ads SDK's state lives as long as the process: each test starts with none.
        Appodeal::class.java.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(null, mapOf(Int::class.javaPrimitiveType to 0, Boolean::class.javaPrimitiveType to false)[it.type]) }
    }
}

/**
 * The API stand-in (stubs/api), started once for the test JVM; the setting points the app at it.
 */
val apiOrigin: String by lazy {
    val server = Class.forName("ApiStandIn").getMethod("start", Int::class.javaPrimitiveType).invoke(null, 0) as HttpServer
    "http://127.0.0.1:${server.address.port}".also { System.setProperty("velsato.api.origin", it) }
}

/**
 * Starts the app as a user does, against the API and engine stand-ins, and waits for the splash
 * to end. The installer is the Play Store, as the system would report it.
 */
fun launchMainActivity(
    intent: Intent? = null,
    awaitSplash: Boolean = true,
    engine: IOpenVPNAPIService.Stub? = null
): ActivityController<MainActivity> {
    val controller = launchActivity(MainActivity::class.java, intent, engine)
    if (awaitSplash) idleUntil(15000) { controller.get().findViewById<View>(R.id.splashLayout).visibility == View.GONE }
    return controller
}

/**
 * Starts an activity of the app as the system would: API and engine stand-ins, online, the given
 * installer.
 */
fun <T : Activity> launchActivity(
    cls: Class<T>,
    intent: Intent? = null,
    engine: IOpenVPNAPIService.Stub? = null,
    installer: String = "com.android.vending"
): ActivityController<T> {
    apiOrigin
    bindEngineStandIn(engine)
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, installer, installer)
    setOnline()
    // The system creates manifest providers at start; Robolectric only on first use.
    Robolectric.setupContentProvider(PicassoProvider::class.java, "com.velsato.openvpn.com.squareup.picasso")
    return Robolectric.buildActivity(cls, intent).setup()
}

/** The device is online: its active network has internet. */
fun setOnline() {
    val connectivity = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** What the view shows, drawn into a bitmap of its size. */
fun View.drawn(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
