/*
 * Starts an avoid action along the current route, and a boolean setting chooses between two paths.
 * With the route comparison panel setting on, it needs a running current route task and an update
 * task that UpdateRouteMapper accepts. If either is missing it shows a cancelable failure message,
 * and in every case it then returns to the home screen. With the setting off, it opens
 * NorteFenScreen single-top with the ASR flag, the avoid value and any route element from
 * NorteFenSupplier. Tasks picked up on the way are tracked in alternativeRouteHelper, which is
 * executed at the end of both paths.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.navui.appkit.NorteFenScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.StartNorteFenAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.data.Result2;
import app.core.value.RouteElement;
import app.reporting.SuggestionController;
import app.support.Log2;

import java.util.List;

/**
 * Action to start Avoid along the route.
 */
public class NorteFenHandler extends ActionHandlerBase implements StartNorteFenAction {

    public final boolean useAsr;
    public String norteFen;
    public final CompositeReleasable alternativeRouteHelper = new CompositeReleasable();

    public NorteFenHandler(final AppContext context, final Uri uri) {
        super(context, uri);
        // True only when the first useAsr query value parses as the integer 1: useAsr=1 gives
        // true, while useAsr=2, useAsr=yes or no value at all gives false.
        boolean useAsr1 = false;
        List<String> useAsr = uri.getQueryParameters("useAsr");
        if (!useAsr.isEmpty()) {
            final String val = useAsr.get(0);
            try {
                useAsr1 = Integer.parseInt(val) == 1;
            } catch (NumberFormatException ignored) {

            }
        }

        this.useAsr = useAsr1;
        // The raw avoid query value, possibly null; it selects the failure text and is passed on
        // to the screen.
        this.norteFen = uri.getQueryParameter("avoid");
    }

    @Override
    public boolean execute() {
        boolean result = true;

        if (Log2.getBooleanSetting(appContext, "com.obsatro.navui.settings",
                "com.obsatro.navui.setting.feature.route_comparison_panel", false)) {

            result = result && Result2.fromSupplier(new CurrentRouteTaskSupplier(this))
                    .ifPresent(alternativeRouteHelper::track)
                    .map(CurrentRouteTask::isRunning).orElse(false);

            if (result) {
                // The update task is fetched only when a running route exists, so without a route
                // this step is skipped.
                result = result && Result2.fromSupplier(new UpdateRouteTaskSupplier(this))
                        .ifPresent(alternativeRouteHelper::track)
                        .map(new UpdateRouteMapper(this)).orElse(false);
            }

            // The failure is only reported here; the home screen is still launched below.
            if (!result) {
                final int resId = NavTextUtils.getAvoidFailureString(norteFen);
                appContext.getNavigationHost().getViewModel(SuggestionController.class)
                        .getSnapshot().setMessage(resId).setCancelable(true).build().show();
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.NO_ALTERNATIVE_POSSIBLE);
                }
            }

            final Intent intent = new Intent(HomeScreen.class.getSimpleName())
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            launchIntent(intent);
        } else {
            final Intent intent = new Intent(NorteFenScreen.class.getSimpleName());
            final Bundle bundle = new Bundle(2);
            bundle.putBoolean("navui-appscreen-use-asr", useAsr);
            bundle.putString("avoid", norteFen);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Any route element is written into the intent before the bundle's extras are added to
            // it.
            Result2.of(new NorteFenSupplier(this)).ofType(RouteElement.class).ifPresent(new RouteSegmentConsumer(intent));

            intent.putExtras(bundle);
            launchIntent(intent);
        }

        // Runs on both paths, so the tracked tasks are handed back whatever the outcome; on the
        // path with the setting off, result stays true.
        alternativeRouteHelper.execute();
        return result;
    }

}
