/*
 * Shows a lock screen built from a NavLockscreenView widget and closes itself when the view
 * callback reports a dismissal. onCreate takes a reference on the shared AppContext from the
 * application's ProfileStore and themes the activity. It then builds the widget through the
 * traffic port's layout factory and hands the launch intent to the LaunchHost service. onDestroy
 * gives that same AppContext back through setDefaultProfile, and intents delivered later to the
 * running activity also go to LaunchHost.
 */
package com.obsatro.navui.mobileremotesystemport.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavLockscreenView;

import app.context.AppContext;
import app.map.listener.MapViewListener;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.settings.LayoutMetrics;
import app.settings.ProfileStore;
import app.launch.LaunchHost;

public class LockScreenActivity extends FragmentActivity
{

    /**
     * A single listener instance is kept so that the same object is passed to both messageBus
     * view-callback calls; its onDismissed finishes this activity.
     */
    public final LockScreenListener listener = new LockScreenListener();
    public ProfileStore              systemApp;
    public AppContext                appKit;
    public MapViewListener           messageBus;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.systemApp = (ProfileStore) this.getApplication();
        // getDefaultProfile takes a reference that onDestroy hands back with setDefaultProfile, so
        // the two calls have to stay paired one-for-one.
        this.appKit = this.systemApp.getDefaultProfile();
        this.messageBus = (MapViewListener) this.appKit.getSystemPort();

        NavUtils.applyThemeStyle(this, ((LayoutMetrics) this.systemApp).getEnd());

        // LayoutInflater accepts a factory only once, and it has to be set before the widget is
        // created so that the widget's views are inflated through it.
        getLayoutInflater()
                .setFactory(this.appKit.getTrafficPort().getLayoutInflaterFactory());
        ViewWrapper wrapper = this.appKit.getTrafficPort().createWidget(NavLockscreenView.class,
                this,
                null);

        // Fills the widget model's message text from a string resource before the view is
        // attached.
        wrapper.getModel().putString(NavLockscreenView.LockscreenAttribute.MESSAGE_TEXT,
                getResources().getString(R.string.mobile_sdl_lock_screen_description));

        this.setContentView(wrapper.getView());

        Intent intent = this.getIntent();
        LaunchHost launchHost = this.messageBus
                .getService(LaunchHost.class);
        launchHost.onNewIntent(intent);
        this.messageBus.removeViewCallback(listener);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Hands back exactly the AppContext object taken in onCreate; a different object would not
        // match the one the store holds.
        this.systemApp.setDefaultProfile(this.appKit);
        this.messageBus.addViewCallback(listener);
    }

    @Override
    public void onNewIntent(final Intent intent)
    {
        // setIntent is not called, so getIntent keeps returning the first intent and only
        // LaunchHost sees the new one.
        super.onNewIntent(intent);
        LaunchHost launchHost = this.messageBus
                .getService(LaunchHost.class);
        launchHost.onNewIntent(intent);
    }

    public class LockScreenListener implements MapViewListener.ViewCallback
    {

        @Override
        public void onHidden()
        { /* unused */
        }

        @Override
        public void onShown()
        { /* unused */
        }

        @Override
        public void onDismissed()
        {
            // Finishing leads to onDestroy, which releases the AppContext reference.
            LockScreenActivity.this.finish();
        }
    }
}
