/*
 * Wraps one SharedPreferences instance with typed getters and setters, one key constant per
 * setting. Every write goes through edit().apply(), so readers in the same process see the new
 * value at once while the disk write finishes in the background. The observe methods hand
 * PreferencesLiveData a key and a lambda that rereads the value through the matching getter, so
 * each LiveData reports the same defaults as its getter. The selected country is stored as Gson
 * JSON, and the rate-us and follow-us counters share one read-then-write increment helper.
 */
package com.velsato.core.provider;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.velsato.core.extensions.ContextExtensionsKt;
import com.velsato.core.livedata.PreferencesLiveData;
import com.velsato.core.model.SelectedCountry;

/**
 * The app's settings and session counters, kept in the velsato_preferences file. A Java class, so
 * Kotlin callers may use both the property and the getter form. Times are in seconds.
 */
public class PreferenceProvider {

    /**
     * These strings are the keys as stored in the file; renaming one leaves the value saved under
     * the old key behind and makes its getter return the default.
     */
    private static final String STEALTH_MODE_ENABLED = "stealth_mode_enabled";
    private static final String STEALTH_MODE_CONFIG_CONNECTION = "stealth_mode_config_connection";
    private static final String PURCHASE = "purchase";
    private static final String PREMIUM_THEME_ENABLED = "premium_theme_enabled";
    private static final String USER_FIRST_CONNECTION = "user_first_connection";
    private static final String CONFIRM_SHOWING_REWARDED = "confirm_showing_rewarded";
    private static final String FREE_SESSION_TIME_LIMIT = "free_session_time_limit";
    private static final String VPN_CONNECTION_TIMEOUT = "vpn_connection_timeout";
    private static final String BANNER_IMAGE_URL = "banner_image_url";
    private static final String BANNER_IMAGE_CLICK_LINK = "banner_image_click_link";
    private static final String FAQ = "faq";
    private static final String COUNTRY = "country";
    private static final String AUTO_CONNECT = "auto_connect";
    private static final String VPN_CONNECTION_STATUS = "vpn_connection_status";
    private static final String VPN_USED_TIME = "vpn_used_time";
    private static final String LOG_ENDED_DAILY_FREE_SESSION = "log_ended_daily_free_session";
    private static final String STATISTICS_TRACKING_ENABLED = "statistics_tracking_enabled";
    private static final String ANIMATION = "animation";
    private static final String RATE_US_SCHEDULE_DATE = "rate_us_schedule_date";
    private static final String RATE_US_CONNECTIONS_COUNT = "rate_us_connections_count";
    private static final String FOLLOW_US_CONNECTIONS_COUNT = "follow_us_connections_count";
    private static final String SESSION_DAY = "session_day";
    private static final String SESSION_DAY_COUNT = "session_day_count";
    /**
     * A prefix, not a whole key: getStartVpnDay and saveStartVpnDay append the day number, giving
     * start_vpn_day_1 through start_vpn_day_7.
     */
    private static final String START_VPN_DAY = "start_vpn_day_";
    private static final String WIDGET_ENABLED = "widget_enabled";
    private static final String FIREBASE_PUSH_TOKEN = "firebase_push_token";

    /**
     * 2 * 60 * 60 = 7200 seconds, two hours; getFreeSessionTimeLimit returns it until
     * saveFreeSessionTimeLimit stores another value.
     */
    private static final long DEFAULT_FREE_SESSION_TIME_LIMIT = 2 * 60 * 60;
    /**
     * 24 * 60 * 60 = 86400 seconds; the int product is well inside int range before it widens to
     * long.
     */
    private static final long PREMIUM_SESSION_TIME_LIMIT = 24 * 60 * 60;
    /**
     * Thirty seconds, returned while no timeout has been saved.
     */
    private static final long DEFAULT_VPN_CONNECTION_TIMEOUT = 30;

    /**
     * Obtained once in the constructor; every accessor reads and writes this one instance.
     */
    private final SharedPreferences preferences;
    /**
     * Used only by getCountry and saveCountry, which keep the country as a JSON string.
     */
    private final Gson gson = new Gson();

    public PreferenceProvider(Context context) {
        preferences = ContextExtensionsKt.getCandyPreferences(context);
    }

    public boolean isStealthModeEnabled() {
        return preferences.getBoolean(STEALTH_MODE_ENABLED, false);
    }

    /**
     * The lambda ignores the key it is given and calls the getter, so the LiveData shares its
     * default of false.
     */
    public LiveData<Boolean> observeIsStealthModeEnabled() {
        return new PreferencesLiveData<>(STEALTH_MODE_ENABLED, preferences, key -> isStealthModeEnabled());
    }

    public void saveStealthModeEnabled(boolean enabled) {
        preferences.edit().putBoolean(STEALTH_MODE_ENABLED, enabled).apply();
    }

    public boolean isStealthModeConfigConnection() {
        return preferences.getBoolean(STEALTH_MODE_CONFIG_CONNECTION, false);
    }

    public void saveIsStealthModeConfigConnection(boolean isStealthModeConfigConnection) {
        preferences.edit().putBoolean(STEALTH_MODE_CONFIG_CONNECTION, isStealthModeConfigConnection).apply();
    }

    /**
     * Null when no token has been saved or clearPurchase has removed it.
     */
    public String getSavedPurchase() {
        return preferences.getString(PURCHASE, null);
    }

    /**
     * Premium is just the presence of a stored token: any non-null value counts, and its content
     * is not checked.
     */
    public boolean isPremiumPurchased() {
        return getSavedPurchase() != null;
    }

    /**
     * Tied to the purchase key, so savePurchase and clearPurchase both change what this reports.
     */
    public LiveData<Boolean> observePremiumPurchased() {
        return new PreferencesLiveData<>(PURCHASE, preferences, key -> isPremiumPurchased());
    }

    /**
     * Under the SharedPreferences contract, saving null removes the key, the same as
     * clearPurchase.
     */
    public void savePurchase(String token) {
        preferences.edit().putString(PURCHASE, token).apply();
    }

    public void clearPurchase() {
        preferences.edit().remove(PURCHASE).apply();
    }

    public boolean isPremiumThemeEnabled() {
        return preferences.getBoolean(PREMIUM_THEME_ENABLED, false);
    }

    public void savePremiumThemeEnabled(boolean isPremiumThemeEnabled) {
        preferences.edit().putBoolean(PREMIUM_THEME_ENABLED, isPremiumThemeEnabled).apply();
    }

    /**
     * Defaults to true, so a fresh install counts as a first connection until false is saved.
     */
    public boolean isUserFirstConnection() {
        return preferences.getBoolean(USER_FIRST_CONNECTION, true);
    }

    public LiveData<Boolean> observeIsUserFirstConnection() {
        return new PreferencesLiveData<>(USER_FIRST_CONNECTION, preferences, key -> isUserFirstConnection());
    }

    public void saveUserFirstConnection(boolean firstConnection) {
        preferences.edit().putBoolean(USER_FIRST_CONNECTION, firstConnection).apply();
    }

    public boolean isUserConfirmShowRewarded() {
        return preferences.getBoolean(CONFIRM_SHOWING_REWARDED, false);
    }

    public void saveConfirmShowingRewarded(boolean confirmed) {
        preferences.edit().putBoolean(CONFIRM_SHOWING_REWARDED, confirmed).apply();
    }

    /**
     * Seconds; falls back to the two-hour default while nothing is saved.
     */
    public long getFreeSessionTimeLimit() {
        return preferences.getLong(FREE_SESSION_TIME_LIMIT, DEFAULT_FREE_SESSION_TIME_LIMIT);
    }

    public void saveFreeSessionTimeLimit(long seconds) {
        preferences.edit().putLong(FREE_SESSION_TIME_LIMIT, seconds).apply();
    }

    /** Nothing writes the premium limit: it is always a day. */
    public long getPremiumSessionTimeLimit() {
        return PREMIUM_SESSION_TIME_LIMIT;
    }

    /**
     * Seconds; 30 unless another value was saved.
     */
    public long getVPNConnectionTimeout() {
        return preferences.getLong(VPN_CONNECTION_TIMEOUT, DEFAULT_VPN_CONNECTION_TIMEOUT);
    }

    public void saveVPNConnectionTimeout(long seconds) {
        preferences.edit().putLong(VPN_CONNECTION_TIMEOUT, seconds).apply();
    }

    public void saveBannerImageUrl(String url) {
        preferences.edit().putString(BANNER_IMAGE_URL, url).apply();
    }

    /**
     * Unlike getFaq, a missing link gives the default string rather than null, so callers need no
     * null check.
     */
    public String getBannerImageClickLink() {
        return preferences.getString(BANNER_IMAGE_CLICK_LINK, "");
    }

    public void saveBannerImageClickLink(String link) {
        preferences.edit().putString(BANNER_IMAGE_CLICK_LINK, link).apply();
    }

    /**
     * Null until saveFaq stores a text.
     */
    public String getFaq() {
        return preferences.getString(FAQ, null);
    }

    public void saveFaq(String faq) {
        preferences.edit().putString(FAQ, faq).apply();
    }

    /**
     * Null when no country is saved or after removeCountry; otherwise the JSON written by
     * saveCountry is parsed back into a SelectedCountry.
     */
    public SelectedCountry getCountry() {
        String json = preferences.getString(COUNTRY, null);
        return json == null ? null : gson.fromJson(json, SelectedCountry.class);
    }

    /**
     * Emits whatever getCountry returns, including null once the key is removed.
     */
    public LiveData<SelectedCountry> observeCountry() {
        return new PreferencesLiveData<>(COUNTRY, preferences, key -> getCountry());
    }

    public void saveCountry(SelectedCountry country) {
        preferences.edit().putString(COUNTRY, gson.toJson(country)).apply();
    }

    public void removeCountry() {
        preferences.edit().remove(COUNTRY).apply();
    }

    public boolean isAutoConnect() {
        return preferences.getBoolean(AUTO_CONNECT, false);
    }

    public void saveAutoConnect(boolean autoConnect) {
        preferences.edit().putBoolean(AUTO_CONNECT, autoConnect).apply();
    }

    /**
     * Reports the last saved flag, not a live check of the connection.
     */
    public boolean getVpnConnectionStatus() {
        return preferences.getBoolean(VPN_CONNECTION_STATUS, false);
    }

    public void saveVpnConnectionStatus(boolean connected) {
        preferences.edit().putBoolean(VPN_CONNECTION_STATUS, connected).apply();
    }

    /**
     * Seconds of use; 0 when nothing is saved or after clearVpnUsedTime.
     */
    public long getVPNUsedTime() {
        return preferences.getLong(VPN_USED_TIME, 0L);
    }

    public LiveData<Long> observeVPNUsedTime() {
        return new PreferencesLiveData<>(VPN_USED_TIME, preferences, key -> getVPNUsedTime());
    }

    public void saveVpnUsedTime(long seconds) {
        preferences.edit().putLong(VPN_USED_TIME, seconds).apply();
    }

    /**
     * With the key gone, getVPNUsedTime and the LiveData from observeVPNUsedTime fall back to 0.
     */
    public void clearVpnUsedTime() {
        preferences.edit().remove(VPN_USED_TIME).apply();
    }

    public boolean logEndedDailyFreeSession() {
        return preferences.getBoolean(LOG_ENDED_DAILY_FREE_SESSION, false);
    }

    public void setLogEndedDailyFreeSession(boolean log) {
        preferences.edit().putBoolean(LOG_ENDED_DAILY_FREE_SESSION, log).apply();
    }

    /**
     * Defaults to true: tracking counts as on until false is saved.
     */
    public boolean isStatisticsTrackingEnabled() {
        return preferences.getBoolean(STATISTICS_TRACKING_ENABLED, true);
    }

    public void saveStatisticsTrackingEnabled(boolean enabled) {
        preferences.edit().putBoolean(STATISTICS_TRACKING_ENABLED, enabled).apply();
    }

    /**
     * Also defaults to true until saveAnimation(false).
     */
    public boolean isAnimationEnabled() {
        return preferences.getBoolean(ANIMATION, true);
    }

    public void saveAnimation(boolean enabled) {
        preferences.edit().putBoolean(ANIMATION, enabled).apply();
    }

    /**
     * 0 while nothing has been saved; the value is returned exactly as the caller stored it.
     */
    public long getRateUsScheduleDate() {
        return preferences.getLong(RATE_US_SCHEDULE_DATE, 0L);
    }

    public void saveRateUsScheduleDate(long date) {
        preferences.edit().putLong(RATE_US_SCHEDULE_DATE, date).apply();
    }

    /**
     * Returns the count after this increment, so the first call after a clear gives 1.
     */
    public int incrementRateUsConnectionsCount() {
        return increment(RATE_US_CONNECTIONS_COUNT);
    }

    /**
     * Removing the key restarts the count: the next incrementRateUsConnectionsCount returns 1.
     */
    public void clearRateUsConnectionCount() {
        preferences.edit().remove(RATE_US_CONNECTIONS_COUNT).apply();
    }

    public int incrementFollowUsConnectionsCount() {
        return increment(FOLLOW_US_CONNECTIONS_COUNT);
    }

    /**
     * Same reset as the rate-us counter, for the follow-us key only.
     */
    public void clearFollowUsConnectionCount() {
        preferences.edit().remove(FOLLOW_US_CONNECTIONS_COUNT).apply();
    }

    /**
     * Null until saveSessionDay has stored a day.
     */
    public String getSessionDay() {
        return preferences.getString(SESSION_DAY, null);
    }

    public void saveSessionDay(String day) {
        preferences.edit().putString(SESSION_DAY, day).apply();
    }

    /**
     * 0 when no count has been saved.
     */
    public int getSessionDayCount() {
        return preferences.getInt(SESSION_DAY_COUNT, 0);
    }

    public void saveSessionDayCount(int count) {
        preferences.edit().putInt(SESSION_DAY_COUNT, count).apply();
    }

    /**
     * Fixed wrappers over getStartVpnDay for days 1 to 7; each reads only its own key.
     */
    public String getStartVpnDay1() { return getStartVpnDay(1); }
    public String getStartVpnDay2() { return getStartVpnDay(2); }
    public String getStartVpnDay3() { return getStartVpnDay(3); }
    public String getStartVpnDay4() { return getStartVpnDay(4); }
    public String getStartVpnDay5() { return getStartVpnDay(5); }
    public String getStartVpnDay6() { return getStartVpnDay(6); }
    public String getStartVpnDay7() { return getStartVpnDay(7); }

    /**
     * Each writes only its own day's key; the other six are left as they are.
     */
    public void saveStartVpnDay1(String day) { saveStartVpnDay(1, day); }
    public void saveStartVpnDay2(String day) { saveStartVpnDay(2, day); }
    public void saveStartVpnDay3(String day) { saveStartVpnDay(3, day); }
    public void saveStartVpnDay4(String day) { saveStartVpnDay(4, day); }
    public void saveStartVpnDay5(String day) { saveStartVpnDay(5, day); }
    public void saveStartVpnDay6(String day) { saveStartVpnDay(6, day); }
    public void saveStartVpnDay7(String day) { saveStartVpnDay(7, day); }

    public void saveIsWidgetEnabled(boolean enabled) {
        preferences.edit().putBoolean(WIDGET_ENABLED, enabled).apply();
    }

    public void setFirebasePushToken(String token) {
        preferences.edit().putString(FIREBASE_PUSH_TOKEN, token).apply();
    }

    /**
     * For example, day 3 reads the key start_vpn_day_3 and gives null if that day was never saved.
     */
    private String getStartVpnDay(int day) {
        return preferences.getString(START_VPN_DAY + day, null);
    }

    private void saveStartVpnDay(int day, String value) {
        preferences.edit().putString(START_VPN_DAY + day, value).apply();
    }

    /**
     * A missing key counts as 0, so the first call stores and returns 1, the second 2; the
     * returned value is always the newly stored count.
     */
    private int increment(String key) {
        int count = preferences.getInt(key, 0) + 1;
        // apply updates the in-memory values at once, so the next increment reads this count even
        // before the disk write ends.
        preferences.edit().putInt(key, count).apply();
        return count;
    }
}
