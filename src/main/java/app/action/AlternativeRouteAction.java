/*
 * Opens an alternative route search, with a useAsr flag read once from the URI. If the route
 * comparison panel setting is on, execute fetches the UpdateRouteTask, tracks it in
 * routeComparisonHelper and shows the home screen. Otherwise it launches
 * FindAlternativeRouteScreen with the ASR flag and any action_source. Both branches then run the
 * helper and notify observers.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.navui.appkit.FindAlternativeRouteScreen;
import com.obsatro.navui.appkit.action.StartFindAlternativeRouteAction;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.core.TaskContext;
import app.data.Result2;
import app.support.Log2;
import app.screens.AppContext;
import app.util.CompositeReleasable;

import java.util.List;

public class AlternativeRouteAction extends ObservableRouteAction implements StartFindAlternativeRouteAction {
    public final TaskContext taskProvider;
    public final boolean useAsr;
    public final CompositeReleasable routeComparisonHelper;

    public AlternativeRouteAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        boolean asrEnabled = false;
        this.routeComparisonHelper = new CompositeReleasable();
        // Only the first useAsr value counts, and only the integer 1 enables ASR: useAsr=1 gives
        // true, while useAsr=2, useAsr=true or no parameter at all give false.
        List<String> asrValues = uri.getQueryParameters("useAsr");
        if(!asrValues.isEmpty()) {
            String asrValue = asrValues.get(0);
            try {
                if(Integer.parseInt(asrValue) == 1) {
                    asrEnabled = true;
                }
            }
            catch(NumberFormatException e) {
                // a non-numeric value leaves ASR off
            }
        }

        this.useAsr = asrEnabled;
        this.taskProvider = appContext.getStorage();
    }

    @Override
    public boolean execute() {
        // The feature setting defaults to false, so the screen-launch branch runs when the setting
        // was never written.
        if(Log2.getBooleanSetting(this.appContext, "com.obsatro.navui.settings", "com.obsatro.navui.setting.feature.route_comparison_panel", false)) {
            UpdateRouteTask updateRouteTask = this.taskProvider.getService(UpdateRouteTask.class);
            this.routeComparisonHelper.track(updateRouteTask);
            updateRouteTask.isUpdating();
            this.startHomeScreen();
        }
        else {
            Intent intent = new Intent(FindAlternativeRouteScreen.class.getSimpleName());
            Bundle extras = new Bundle(1);
            extras.putBoolean("navui-appscreen-use-asr", this.useAsr);
            Result2.ofNullable(this.uri2.getQueryParameter("action_source")).ifPresent(new ActionSourceSetter(extras));
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.launchIntent(intent);
        }

        // This is reached from both branches, so the helper's execute runs even when nothing was
        // tracked.
        this.routeComparisonHelper.execute();
        this.notifyObservers();
        return true;
    }
}
