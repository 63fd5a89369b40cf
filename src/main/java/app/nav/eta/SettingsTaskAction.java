/*
 * On execute, looks up the setting task, registers itself as the task's listener and asks it to
 * load settings. When the task reports a change, the task is released and observers are notified.
 * If no task is found, execute still returns true and nothing further happens.
 */
package app.nav.eta;

import android.net.Uri;

import com.obsatro.navui.taskkit.setting.SettingTask;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.action.ObservableRouteAction;
import app.util.DebugFlags;

public class SettingsTaskAction extends ObservableRouteAction implements ActionHost, SettingTask.SettingListener
{

    public SettingTask settingTask;

    public SettingsTaskAction( AppContext appContext, Uri uri )
    {
        super( appContext, uri );
    }

    @Override
    public void onSettingChanged()
    {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        settingTask.release();
        notifyObservers();
    }

    @Override
    public boolean execute()
    {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        settingTask = appContext.getStorage().getService( SettingTask.class );

        if ( settingTask != null )
        {
            settingTask.addListener( this );
            settingTask.loadSettings();
        }
        else
        {
            final boolean debugUi = DebugFlags.DEBUG_UI;
        }

        return true;
    }

}
