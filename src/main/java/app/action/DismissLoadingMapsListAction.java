/*
 * Holds a task handle given through dismiss and cancels it on execute. execute returns true only
 * when a handle was stored. It then clears the handle, so a second execute returns false until
 * dismiss is called again.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.DismissLoadingMapsListUiAction;

import app.screens.AppContext;
import app.task2.TaskHandle;
import app.util.DebugFlags;

public class DismissLoadingMapsListAction extends ActionHandlerBase implements DismissLoadingMapsListUiAction
{
    public TaskHandle task;

    public DismissLoadingMapsListAction(final AppContext appContext, final Uri uri)
    {
        super(appContext, uri);
    }

    @Override
    public void dismiss(final Object obj)
    {
        try
        {
            // A non-TaskHandle argument throws ClassCastException, which is caught and leaves the
            // previous handle in place; a null argument clears the handle.
            task = (TaskHandle) obj;
        }
        catch (final Exception e)
        {
            if (DebugFlags.DEBUG_ERROR)
            {
            }
        }
    }

    @Override
    public boolean execute()
    {
        if (task != null)
        {
            task.cancel();
            task = null;
            return true;
        }
        return false;
    }
}
