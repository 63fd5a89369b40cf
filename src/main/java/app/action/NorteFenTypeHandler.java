/*
 * Opens the screen whose intent action is the simple name of NorteFenTypeScreen, and always
 * reports success. If the action parameters resolve a value for avoidsScreenToBeShownKey, that
 * value is passed on as the POP_SCREEN_ON_FINISH extra.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.navui.appkit.NorteFenTypeScreen;
import com.obsatro.navui.appkit.action.StartShowNorteFenTypeScreenAction;

import app.screens.AppContext;

/**
 * The Class NorteFenTypeHandler.
 *
 */
public class NorteFenTypeHandler extends ActionHandlerBase implements
        StartShowNorteFenTypeScreenAction {

    /**
     * Instantiates a new show avoid road type handler.
     *
     * @param appContext the app context
     * @param uri the uri
     */
    public NorteFenTypeHandler(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        final Intent intent = new Intent(NorteFenTypeScreen.class.getSimpleName());

        // With a null or empty parameter map, the screen opens without extras.
        if (parameters == null || parameters.isEmpty()) {
            launchIntent(intent);
            return true;
        }

        final Boolean showAvoids = StartShowNorteFenTypeScreenAction.avoidsScreenToBeShownKey
                .resolve(parameters).get();
        // The extra is added only for a non-null value; both reads use the same key, so
        // popUpBackstack equals showAvoids.
        if (showAvoids != null) {
            final Boolean popUpBackstack = StartShowNorteFenTypeScreenAction.avoidsScreenToBeShownKey
                    .resolve(parameters).get();
            Bundle extras = new Bundle(1);
            extras.putBoolean("POP_SCREEN_ON_FINISH", popUpBackstack);
            intent.putExtras(extras);
        }

        launchIntent(intent);

        return true;
    }

}
