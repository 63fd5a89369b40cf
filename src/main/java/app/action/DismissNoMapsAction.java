/*
 * Stores the task handle passed to dismiss and cancels it when executed. Execution reports true
 * only if a handle was waiting. Clearing the field afterwards makes repeated executes return
 * false.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.DismissNoMapsUiAction;

import app.screens.AppContext;
import app.task2.TaskHandle;
import app.util.DebugFlags;

public class DismissNoMapsAction extends ActionHandlerBase implements DismissNoMapsUiAction
{
    public TaskHandle task;

    public DismissNoMapsAction(final AppContext appContext, final Uri uri)
    {
        super(appContext, uri);
    }

    @Override
    public void dismiss(final Object obj)
    {
        try
        {
            // A wrong argument type is swallowed by the catch and keeps any earlier handle; null
            // resets it.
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
