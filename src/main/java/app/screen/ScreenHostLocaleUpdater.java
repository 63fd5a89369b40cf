/*
 * On each model change, applies the application context's current locale to the host activity's
 * resources; it does nothing while no activity is attached.
 */
package app.screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.obsatro.navui.core.Model;

public final class ScreenHostLocaleUpdater implements Model.Listener {
    public final NavActivityHost screenHost;

    public ScreenHostLocaleUpdater(NavActivityHost navActivityHost) {
        this.screenHost = navActivityHost;
    }

    @Override
    public final void onChanged() {
        NavActivityHost navActivityHost = this.screenHost;
        Activity activity = navActivityHost.activity;
        if (activity != null) {
            Resources resources = activity.getResources();
            // A copy is edited so the activity's live configuration changes only through
            // updateConfiguration, together with the display metrics.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(navActivityHost.appContext.getResources().getConfiguration().locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
