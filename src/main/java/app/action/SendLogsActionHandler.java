/*
 * Asks the theme for a ScheduledTask component and calls update on it when one is present. The
 * return value says whether it was found, so false means no update ran.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.SendLogsAction;

import app.data.Result2;
import app.data.ValueConsumer;
import app.screens.AppContext;
import app.tasks2.ScheduledTask;

public class SendLogsActionHandler extends ActionHandlerBase implements SendLogsAction {
    public final app.context.AppContext appContext5;

    public SendLogsActionHandler(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.appContext5 = appContext;
    }

    @Override
    public boolean execute() {
        Result2 findComponent = this.appContext5.getTheme().getKitAsync(ScheduledTask.class);
        findComponent.ifPresent((ValueConsumer<ScheduledTask>) ScheduledTask::update);
        return findComponent.isPresent();
    }
}
