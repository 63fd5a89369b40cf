package app.screens.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.StoreLocationScreen;
import com.obsatro.navui.appkit.action.AddMyPlaceAction;

import app.action.ActionHandlerBase;
import app.core.Location2;
import app.screens.AppContext;

/**
 * Starts adding a location to favorites: opens the store-location screen for the location given
 * under AddMyPlaceAction.locationPersistKey, with the name under locationNameKey as its default.
 * (app.action.StoreLocationAction does the same but waits for the view state first; it does not
 * compile at present.)
 */
public class StartAddFavoriteLocationAction extends ActionHandlerBase
        implements com.obsatro.navui.appkit.action.StartAddFavoriteLocationAction {

    public StartAddFavoriteLocationAction(final AppContext context, final Uri uri) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        final String id = AddMyPlaceAction.locationPersistKey.resolve(parameters).orNull();
        if (id == null) {
            return false;
        }
        final Location2 location = appContext.getStorage().getTask(id);
        if (location == null) {
            return false;
        }
        final Intent intent = new Intent(StoreLocationScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("navui-appscreen-location", location.toPersistentString());
        intent.putExtra("DEFAULT_NAME", AddMyPlaceAction.locationNameKey.resolve(parameters).orNull());
        location.release();
        launchIntent(intent);
        return true;
    }
}
