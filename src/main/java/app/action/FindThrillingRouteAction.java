/*
 * Opens the thrilling-route screen with a flag saying whether slope data is present. The flag
 * comes from the visibility of the current map selection item, when the map selection service and
 * a selection both exist. Whenever the service is found, the selection task is executed whatever
 * the selection. A GeoCoderException anywhere in the try block makes execute return false.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.navui.appkit.FindThrillingRouteScreen;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.screens.AppContext;
import app.action2.ActionHost;
import app.core.GeoCoderException;
import app.map.selection.MapSelectionItem;
import app.util.DebugFlags;

public class FindThrillingRouteAction extends ActionHandlerBase implements ActionHost
{
    public FindThrillingRouteAction(final AppContext appContext, final Uri uri)
    {
        super(appContext, uri);
    }

    @Override
    public boolean execute()
    {
        boolean executed = false;
        boolean slopeDataPresent = false;
        if (DebugFlags.DEBUG_UI)
        {
        }

        try
        {
            final MapSelectionTask maskSelectionTask = appContext.getStorage().getService(
                    MapSelectionTask.class);
            if (maskSelectionTask != null)
            {
                final MapSelectionItem item = maskSelectionTask.getSelection();
                if (item != null)
                {
                    // The selection's visibility is what gets reported as slope data being
                    // present; without a selection the flag stays false.
                    slopeDataPresent = item.isVisible();
                }
                maskSelectionTask.execute();
            }

            final Intent intent = new Intent(FindThrillingRouteScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            final Bundle bundle = new Bundle(1);
            // The flag travels as the string "true" or "false", not as a boolean extra, so the
            // receiving screen reads a string.
            bundle.putString("slope.data.present", Boolean.valueOf(
                    slopeDataPresent).toString());
            intent.putExtras(bundle);

            launchIntent(intent);
            // Set only after the launch, so a GeoCoderException before this point leaves the
            // result false.
            executed = true;
        }
        catch (final GeoCoderException e)
        {
            // reported as not executed
        }

        return executed;
    }
}
