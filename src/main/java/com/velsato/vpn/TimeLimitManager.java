/*
 * Runs one countdown per VPN session, storing the elapsed seconds through PreferenceProvider on
 * every tick and notifying a callback when the limit is reached. A single shared instance owns a
 * daemon HandlerThread. startTimerIfNeed posts the timer's creation to that thread; clear removes
 * any pending post, cancels the running timer and erases the stored time, so the next start begins
 * from zero.
 */
package com.velsato.vpn;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;

import com.velsato.core.provider.PreferenceProvider;

import java.util.concurrent.TimeUnit;

public class TimeLimitManager {
    private static final long TIMER_UPDATE_STEP_IN_SECONDS = TimeUnit.SECONDS.toSeconds(1);
    private static TimeLimitManager instance;
    private CountDownTimer mTimer;
    private PreferenceProvider preferenceProvider;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    /**
     * Only the provider given on the first call is kept; providers passed on later calls are
     * ignored.
     */
    public static TimeLimitManager getInstance(PreferenceProvider preferenceProvider) {
        if (instance == null) {
            instance = new TimeLimitManager(preferenceProvider);
        }
        return instance;
    }

    private TimeLimitManager(PreferenceProvider preferenceProvider) {
        this.preferenceProvider = preferenceProvider;
        this.mBackgroundThread = new HandlerThread("MyHandlerThread");
        mBackgroundThread.setDaemon(true);
    }

    public void startTimerIfNeed(OnEndOfSessionCallback callback) {
        if (mTimer == null) {
            if (preferenceProvider == null || preferenceProvider.isStealthModeConfigConnection()) {
                return;
            }
            // Holds milliseconds: a free limit of 1800 seconds becomes 1,800,000 ms, and a premium
            // purchase replaces it with the premium limit.
            long scheduleTimeLimitInSeconds = TimeUnit.SECONDS.toMillis(preferenceProvider.getFreeSessionTimeLimit());
            if (preferenceProvider.isPremiumPurchased()) {
                scheduleTimeLimitInSeconds = TimeUnit.SECONDS.toMillis(preferenceProvider.getPremiumSessionTimeLimit());
            }
            long finalScheduleTimeLimitInSeconds = scheduleTimeLimitInSeconds;
            // The thread is started once, on first use, and its handler is kept for later posts.
            if (!mBackgroundThread.isAlive()){
                mBackgroundThread.start();
                mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
            }
            // A start still waiting to run is replaced, so one timer is made.
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundHandler.post(() -> {
                mTimer = new CountDownTimer(finalScheduleTimeLimitInSeconds, TimeUnit.SECONDS.toMillis(TIMER_UPDATE_STEP_IN_SECONDS)) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Elapsed whole seconds: with 1,800,000 ms in total and 1,795,400 ms left,
                        // 4,600 / 1000 gives 4.
                        long timeInUseInSeconds = (finalScheduleTimeLimitInSeconds - millisUntilFinished) / 1000L;
                        preferenceProvider.saveVpnUsedTime(timeInUseInSeconds);
                    }

                    @Override
                    public void onFinish() {
                        // Stores the full limit in seconds, then reports the premium state as read
                        // at the moment the timer ends.
                        preferenceProvider.saveVpnUsedTime(TimeUnit.MILLISECONDS.toSeconds(finalScheduleTimeLimitInSeconds));
                        callback.onTimerFinished(preferenceProvider.isPremiumPurchased());
                    }
                }.start();
            });
        }
    }

    public void clear() {
        // A start still waiting on the background thread makes no timer.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.removeCallbacksAndMessages(null);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Clearing the field lets the next startTimerIfNeed call create a new timer.
        mTimer = null;
        if(preferenceProvider!=null){
            preferenceProvider.clearVpnUsedTime();
        }
    }
}
