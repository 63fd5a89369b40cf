/*
 * Acts as a trampoline: it picks the activity the launch intent should open, forwards the intent
 * there and finishes. In projection mode, detected by a non-null presentation display, the target
 * is always presentation.activityClass. Otherwise a persisted debug counter decides between
 * activityClass and fallbackActivityClass. The AppContext reference taken here is given back by a
 * ReleaseAppKitTask posted to the main looper after LOCK_TIMEOUT_MILLIS, so the shared context
 * stays held for a while after this activity is gone.
 */
package com.obsatro.navui.mobileremotesystemport.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.context.AppContext;
import app.remote.view.RemoteViewPresentation;
import app.settings.PreferenceStore;
import app.settings.ProfileStore;

public class StartupDelegateActivity extends Activity
{
    /**
     * Delay of 3000 ms (3 s) between starting the target activity and releasing the AppContext
     * reference.
     */
    private static final int LOCK_TIMEOUT_MILLIS = 3000;


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final ProfileStore app = (ProfileStore) this.getApplication();
        final AppContext appKit = app.getDefaultProfile();
        final RemoteViewPresentation presentation = (RemoteViewPresentation) appKit.getSystemPort();

        final boolean projectionMode = presentation.display != null;

        final Class<?> targetClass;
        if (!projectionMode)
        {
            final PreferenceStore preferenceStorage = presentation.getSettings("com.obsatro.navui.settings");
            // Number of upcoming non-projection startups that should open activityClass. Each such
            // startup stores the count one lower, so a value of 2 gives two such startups and then
            // the fallback; a missing or zero value picks the fallback at once.
            final int count = preferenceStorage.getIntOrDefault("com.obsatro.mobile.setting.MOBILE_DEBUG_LOCK_SCREEN_AT_STARTUP_COUNT", 0);
            final boolean debugLocking;
            if (count > 0)
            {
                debugLocking = true;
                preferenceStorage.putInt("com.obsatro.mobile.setting.MOBILE_DEBUG_LOCK_SCREEN_AT_STARTUP_COUNT", count - 1);
            }
            else
            {
                debugLocking = false;
            }
            if (debugLocking)
            {
                targetClass = presentation.activityClass;
            }
            else
            {
                targetClass = presentation.fallbackActivityClass;
            }
        }
        else
        {
            targetClass = presentation.activityClass;
        }
        final Intent intent = getIntent();
        // The original intent is reused with its action and extras, and only its target class is
        // changed.
        intent.setClass(getApplicationContext(), targetClass);
        this.startActivity(intent);
        // Because the release is delayed, the context reference outlives this activity by 3 s and
        // covers the start of the target activity.
        new Handler(Looper.getMainLooper()).postDelayed(new ReleaseAppKitTask(app, appKit), LOCK_TIMEOUT_MILLIS);
        this.finish();
    }

    /**
     * The class is static, so it holds no reference to the finished activity, only the store and
     * the one context reference it must give back.
     */
    public static class ReleaseAppKitTask implements Runnable
    {
        public ProfileStore app;
        public AppContext   appKit;

        public ReleaseAppKitTask(final ProfileStore app, final AppContext appkit)
        {
            this.app = app;
            this.appKit = appkit;
        }

        @Override
        public void run()
        {
            this.app.setDefaultProfile(this.appKit);
        }
    }
}
