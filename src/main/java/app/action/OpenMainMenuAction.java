package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.MainMenuScreen;

import app.action2.ActionHost;
import app.screens.AppContext;

/**
 * Action to navigate to the MainMenuScreen.
 */
public class OpenMainMenuAction extends ActionHandlerBase implements ActionHost {

    /**
     * Creates the action that navigates to the MainMenuScreen.
     *
     * @param appContext the current application context
     * @param uri the action identifier
     */
    public OpenMainMenuAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        Intent intent = new Intent(MainMenuScreen.class.getSimpleName());
        // SINGLE_TOP reuses a main menu already on top instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchIntent(intent);
        return true;
    }

}
