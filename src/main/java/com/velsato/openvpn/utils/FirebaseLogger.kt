/*
 * Sends app analytics to Firebase Analytics. Each public log method builds a Bundle of parameters
 * and passes it, with a fixed event name, to the private logEvent. Every event bundle carries the
 * device OS name from getDeviceOSName, and some add details such as server and user countries, a
 * country id, a premium flag or a chosen action. setSubscriptionStatus sets a user property
 * instead of sending an event. The FirebaseAnalytics instance is created lazily from the given
 * context, and every name sent comes from the companion constants.
 */
package com.velsato.openvpn.utils

import android.content.Context
import android.os.Bundle
import com.velsato.openvpn.domain.model.VPNConfig
import com.velsato.openvpn.extensions.getDeviceOSName
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseLogger(val context: Context) {
    /**
     * Created on first use, so constructing the logger does not touch Firebase.
     */
    private val firebase: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * Single path to Firebase for every event method below, so a change to how events are sent
     * belongs here.
     */
    private fun logEvent(eventName: String, bundle: Bundle) {
        firebase.logEvent(eventName, bundle)
    }

    fun setSubscriptionStatus(isPremium: Boolean) {
        // Unlike the events, this sets a user property, so each call overwrites the last: calling
        // it with true and then false leaves the property at free.
        firebase.setUserProperty(SUBSCRIPTION_STATUS, if (isPremium) STATUS_PREMIUM else STATUS_FREE)
    }

    /**
     * Sends seven string parameters taken from config and its country and connectionInfo parts.
     * Bundle.putString accepts null, so a null field is still stored under its key.
     */
    fun logConnectToServerEvent(config: VPNConfig) {
        val bundle = Bundle().apply {
            putString(EVENT_SERVER_ID, config.serverId)
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
            putString(EVENT_CLIENT, config.client)
            putString(EVENT_SERVER_COUNTRY_CODE, config.country.code)
            putString(EVENT_SERVER_COUNTRY_NAME, config.country.name)
            putString(EVENT_USER_COUNTRY_CODE, config.connectionInfo.userCountryCode)
            putString(EVENT_USER_COUNTRY_NAME, config.connectionInfo.userCountryName)
        }
        logEvent(EVENT_CONNECTION, bundle)
    }

    /**
     * Sends only the device OS. The banner, stealth-unavailable and animation methods and every
     * parameterless method after them have the same shape and differ only in event name.
     */
    fun logConnectToStealthModeEvent() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(EVENT_STEALTH_MODE_CONNECTION, bundle)
    }

    /**
     * countryId is passed through unchanged under country_id.
     */
    fun logManualCountrySelect(countryId: String) {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
            putString(EVENT_COUNTRY_ID, countryId)
        }
        logEvent(EVENT_MANUAL_COUNTRY_SELECT, bundle)
    }

    /**
     * isPremium is stored with putBoolean, the only non-string parameter in this class.
     */
    fun logTimeLimitNotificationClick(isPremium: Boolean) {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
            putBoolean(EVENT_IS_PREMIUM, isPremium)
        }
        logEvent(EVENT_TIME_LIMIT_NOTIFICATION_CLICK, bundle)
    }

    /**
     * Maps the flag to a label under the action key: true sends Rate, and false sends Later.
     */
    fun logRateUsClick(isRateClicked: Boolean) {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
            putString(EVENT_ACTION, if (isRateClicked) ACTION_RATE else ACTION_LATER)
        }
        logEvent(EVENT_RATE_US, bundle)
    }

    fun logBannerClick() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(EVENT_BANNER, bundle)
    }

    /**
     * socialMediaName is passed through unchanged under the social_media key.
     */
    fun logSocialMediaLinkClick(socialMediaName: String) {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
            putString(SOCIAL_MEDIA, socialMediaName)
        }
        logEvent(EVENT_SOCIAL_MEDIA_CLICKED, bundle)
    }

    fun logStealthModeUnavailable() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(EVENT_STEALTH_MODE_UNAVAILABLE, bundle)
    }

    fun logAnimationOff() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(EVENT_ANIMATION, bundle)
    }


    fun logFAQClick() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(FAQ_CLICK, bundle)
    }

    fun logLogClick() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(LOG_CLICK, bundle)
    }

    /**
     * Reported under the event name log_options, which differs from the constant's name
     * LOG_OPTION.
     */
    fun logOptionsClick() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(LOG_OPTION,bundle)
    }

    fun logSelectCountryClick() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(SELECT_COUNTRY_CLICK,bundle)
    }

    fun logStart14DayTrial() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(START_14_DAYS_TRIAL,bundle)
    }

    fun logGet24hLimit() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(GET_24H_LIMIT,bundle)
    }

    fun logEndedDailyFreeSession() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(ENDED_DAILY_FREE_SESSION,bundle)
    }

    /**
     * session2, session3 and app_use_3, 5 and 7 are separate fixed events; this class does not
     * decide which count triggers each one.
     */
    fun logSession2() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(SESSION_2,bundle)
    }

    fun logSession3() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(SESSION_3,bundle)
    }

    fun logAppUse3() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(APP_USE_3,bundle)
    }

    fun logAppUse5() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(APP_USE_5,bundle)
    }

    fun logAppUse7() {
        val bundle = Bundle().apply {
            putString(EVENT_DEVICE_OS, context.getDeviceOSName())
        }
        logEvent(APP_USE_7,bundle)
    }

    /**
     * These strings are the exact names Firebase receives. Changing a value changes the reported
     * event, parameter or property name, so earlier data stays under the old name.
     */
    companion object {

        private const val  APP_USE_3="app_use_3"
        private const val  APP_USE_5="app_use_5"
        private const val  APP_USE_7="app_use_7"
        private const val  SESSION_2="session2"
        private const val  SESSION_3="session3"
        private const val  START_14_DAYS_TRIAL="start_14_day_trial"
        private const val  GET_24H_LIMIT="get_24h_limit"
        private const val  ENDED_DAILY_FREE_SESSION="ended_daily_free_session"
        private const val  FAQ_CLICK="faq_click"
        private const val  LOG_CLICK="log_click"
        private const val  SELECT_COUNTRY_CLICK="select_country_click"
        private const val  LOG_OPTION="log_options"

        /**
         * Values and name of the subscription user property set by setSubscriptionStatus.
         */
        private const val STATUS_PREMIUM = "premium"
        private const val STATUS_FREE = "free"
        private const val SUBSCRIPTION_STATUS = "subscription_status"

        private const val EVENT_CONNECTION = "vpn_connection_event"
        private const val EVENT_STEALTH_MODE_CONNECTION = "stealth_mode_connection_event"
        private const val EVENT_MANUAL_COUNTRY_SELECT = "manual_country_select"
        private const val EVENT_TIME_LIMIT_NOTIFICATION_CLICK = "time_limit_notification_click"
        private const val EVENT_RATE_US = "rate_us_event"
        private const val EVENT_BANNER = "banner_click"
        private const val EVENT_SOCIAL_MEDIA_CLICKED = "social_media_link_clicked"
        private const val EVENT_STEALTH_MODE_UNAVAILABLE = "stealth_mode_unavailable_event"
        private const val EVENT_ANIMATION = "animation_off"

        /**
         * Parameter keys shared across events; device_os appears in every event bundle.
         */
        private const val EVENT_SERVER_ID = "server_id"
        private const val EVENT_DEVICE_OS = "device_os"
        private const val EVENT_CLIENT = "vpn_client"
        private const val EVENT_SERVER_COUNTRY_CODE = "server_country_code"
        private const val EVENT_SERVER_COUNTRY_NAME = "server_country_name"
        private const val EVENT_USER_COUNTRY_CODE = "user_country_code"
        private const val EVENT_USER_COUNTRY_NAME = "user_country_name"
        private const val EVENT_COUNTRY_ID = "country_id"
        private const val EVENT_IS_PREMIUM = "is_premium"
        private const val EVENT_ACTION = "action"

        /**
         * Values of the action parameter, sent with this exact capitalization.
         */
        private const val ACTION_LATER = "Later"
        private const val ACTION_RATE = "Rate"

        private const val SOCIAL_MEDIA = "social_media"
    }

}
