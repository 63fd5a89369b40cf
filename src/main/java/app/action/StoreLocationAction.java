/*
 * Opens the store-location screen for a stored location. execute needs exactly two parameters, the
 * persist id and the name. It loads the location by id and builds an intent carrying the
 * location's persistent string and the name as the default. Whether the view is active is fetched
 * asynchronously and passed, with the intent, to a ConfirmLocationListener. The location is
 * released straight after that request is made.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.StoreLocationScreen;
import com.obsatro.navui.appkit.action.AddMyPlaceAction;

import app.screens.AppContext;
import app.data.Result2;
import app.ui.callbacks.ViewStateListener;
import app.action2.ActionHost;
import app.core.Location2;

import app.support.Log2;

public class StoreLocationAction extends ActionHandlerBase implements ActionHost
{
    public StoreLocationAction(AppContext context, Uri uri)
    {
        super(context, uri);
    }

    @Override
    public boolean execute()
    {
        final int size = parameters.size();
        if (size != 2)
        {
            // Any count other than two throws rather than returning false.
            throw new IllegalStateException(Log2.concat("Expecting 2 arguments got ", size));
        }
        final String id = AddMyPlaceAction.locationPersistKey.resolve(parameters).get();
        location = appContext.getStorage().getTask(id);
        name = AddMyPlaceAction.locationNameKey.resolve(parameters).get();
        final Intent intent = new Intent(StoreLocationScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The location is turned into its persistent string while it is still held; the release
        // below happens afterwards.
        intent.putExtra("navui-appscreen-location", location.toPersistentString());
        intent.putExtra("DEFAULT_NAME", name);
        // Without a view-state kit the view counts as not active, so the callback always gets a value.
        appContext.getTheme().getKitAsync(ViewStateListener.class)
                .map(ViewStateListener::isActive)
                .recover(error -> Boolean.FALSE)
                .ifPresent(new ConfirmLocationListener(this, intent));
        location.release();
        location = null;

        return true;
    }

    /**
     * name stays set after execute; location is non-null only while execute runs.
     */
    public String name;
    public Location2 location;
}
