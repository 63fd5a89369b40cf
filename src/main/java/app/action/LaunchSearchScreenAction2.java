/*
 * Opens the search screen in either add-stop or drive-to mode. execute builds the intent with
 * SearchScreenIntentBuilder. It checks for a running route and for a proposed route under this
 * context's identifier, releases both task handles and picks the verb. It then adds the current
 * route handle and the initial-opening extra, applies the action URI's parameters, launches the
 * intent and notifies observers. The Kotlin null checks fail fast when the context or a task
 * lookup is null.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.LaunchSearchScreenAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;

import app.core.MscContext;
import app.navigation.guidance.CurrentRouteLookup;
import app.navigation.guidance.SearchScreenIntentBuilder;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchSearchScreenAction2 extends ObservableRouteAction implements LaunchSearchScreenAction {
    public LaunchSearchScreenAction2(AppContext appContext, Uri uri) {
        super(appContext, uri);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(uri, "uri");
    }

    @Override
    public boolean execute() {
        SearchScreenIntentBuilder searchScreenIntentBuilder = new SearchScreenIntentBuilder();
        AppContext appContext = this.appContext;
        Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
        searchScreenIntentBuilder.withSearchAnimations(appContext);
        app.context.AppContext appContext2 = this.appContext;
        Intrinsics.checkNotNullExpressionValue(appContext2, "appContext");
        MscContext newTaskLookup = appContext2.getStorage().getTask(CurrentRouteTask.class);
        Intrinsics.checkNotNullExpressionValue(newTaskLookup, "appContext.taskKit.newTa\u2026entRouteTask::class.java)");
        CurrentRouteTask currentRouteTask = (CurrentRouteTask) newTaskLookup;
        app.context.AppContext appContext3 = this.appContext;
        Intrinsics.checkNotNullExpressionValue(appContext3, "appContext");
        MscContext newTaskLookup2 = appContext3.getStorage().getTask(ProposedRoutePlanningTask.class);
        Intrinsics.checkNotNullExpressionValue(newTaskLookup2, "appContext.taskKit.newTa\u2026PlanningTask::class.java)");
        ProposedRoutePlanningTask proposedRoutePlanningTask = (ProposedRoutePlanningTask) newTaskLookup2;
        // A running or proposed route makes the search add a stop instead of starting a new drive
        boolean isRunning = currentRouteTask.isRunning();
        if (!isRunning) {
            app.context.AppContext appContext4 = this.appContext;
            Intrinsics.checkNotNullExpressionValue(appContext4, "appContext");
            // The proposed route is looked up by the identifier's name; a non-null result counts
            // the same as a running route.
            if (proposedRoutePlanningTask.getProposedRoute(appContext4.getIdentifier().name) != null) {
                isRunning = true;
            }
        }
        // Both handles are released before the verb is chosen, since only the boolean is needed
        // after this point.
        currentRouteTask.release();
        proposedRoutePlanningTask.release();
        // Example: no running route but a proposed one gives ADD_STOP; neither gives DRIVE_TO.
        searchScreenIntentBuilder.verb(isRunning ? SearchScreen.SearchAction.ADD_STOP : SearchScreen.SearchAction.DRIVE_TO);
        AppContext appContext5 = this.appContext;
        Intrinsics.checkNotNullExpressionValue(appContext5, "appContext");
        searchScreenIntentBuilder.routeHandle(CurrentRouteLookup.getCurrentRouteValue(appContext5));
        searchScreenIntentBuilder.intent.putExtra("navui-initial-search-opening", true);
        Intent intent = searchScreenIntentBuilder.intent;
        // Parameters from the action URI are written into the intent after the builder's own
        // values and extras.
        NavTextUtils.parseScreenUri2(this.uri2, intent);
        launchIntent(intent);
        notifyObservers();
        return true;
    }
}
