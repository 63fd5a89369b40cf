/*
 * Base activity that finds the app's ProfileStore and decides whether saved state may be restored.
 * getStockApplication tries getApplication, then getApplicationContext, and throws a
 * ClassCastException naming both classes when neither implements ProfileStore. onCreate passes the
 * saved Bundle to the superclass only when a retained AppContextHolder with a non-null appContext
 * survived; otherwise the activity starts fresh with null.
 */
package com.obsatro.navui.mobilesystemport;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.obsatro.navui.stocksystemport.StockActivity;

import app.screen.AppContextHolder;
import app.settings.ProfileStore;
import app.util.DebugFlags;

/**
 * Interface wrapper for Android Activities.
 */
public abstract class MobileSystemActivity extends StockActivity {

    @Override
    public void onPauseInternal() {
        if (DebugFlags.TRACE_ENABLED) { }
        super.onPauseInternal();
    }

    @Override
    public void onResumeInternal() {
        super.onResumeInternal();
    }

    @Override
    public ProfileStore getStockApplication() {
        final Application app = this.getApplication();
        final ProfileStore result;
        if (app instanceof ProfileStore) {
            result = (ProfileStore) app;
        } else {
            // Used when the Application object is not a ProfileStore but the application context
            // is.
            final Context other = this.getApplicationContext();
            if (other instanceof ProfileStore) {
                result = (ProfileStore) other;
            } else {
                throw new ClassCastException(
                        "getApplication() returns " + app.getClass().toString() //
                                + " and getApplicationContext() returns " + other.getClass() //
                                + ", but a SystemApplication is needed");
            }
        }

        return result;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        AppContextHolder appContextHolder = (AppContextHolder) this.getLastCustomNonConfigurationInstance();
        // For example, after a rotation with a retained holder the Bundle is passed on. When the
        // process is recreated, no retained instance exists, getLastCustomNonConfigurationInstance
        // returns null and super.onCreate gets null.
        super.onCreate(appContextHolder != null && appContextHolder.appContext != null ? savedInstanceState : null);
    }
}
