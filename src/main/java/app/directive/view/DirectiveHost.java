package app.directive.view;

import android.content.Context;

import app.context.AppContext;
import app.kit2.KitTree;
import app.settings.PreferenceStore;

/**
 * Hosts a directive set; inherits the KitTree contract and adds lifecycle, context, settings and
 * listener wiring.
 */
public interface DirectiveHost extends KitTree {
    void onDestroy();

    /**
     * Attach the context to be used
     * @param appContext In App context
     */
    void attachContext(Context appContext);

    /**
     * Set system settings.
     * @param preferenceStore system settings
     */
    void setSystemSettings(PreferenceStore preferenceStore);

    /**
     * Set directive listener
     * @param appContext appContext
     */
    void setDirectiveListener(final AppContext appContext);
}
