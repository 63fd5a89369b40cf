/*
 * Opens the search screen to add a stop anywhere on the map. A chosen result is routed back
 * through an AddWayPoint action URI, and the current route handle is attached. The source
 * parameter of this action's own URI is forwarded as an analytics extra before the builder is set
 * to forward home.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.SearchScreen;

import app.action2.ActionHost;
import app.navigation.guidance.CurrentRouteLookup;
import app.navigation.guidance.SearchScreenIntentBuilder;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import kotlin.jvm.internal.Intrinsics;

public class ShowSearchScreenAction extends ActionHandlerBase implements ActionHost {
    public ShowSearchScreenAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // String.valueOf turns a missing source into the text "null", so the extra is always a
        // non-null string and the null check below passes.
        String valueOf = String.valueOf(NavTextUtils.parseUriParams(this.uri2).get("navui-appscreen-action-source"));
        SearchScreenIntentBuilder searchScreenIntentBuilder = new SearchScreenIntentBuilder();
        searchScreenIntentBuilder.withSearchAnimations(this.appContext);
        searchScreenIntentBuilder.verb(SearchScreen.SearchAction.ADD_STOP);
        searchScreenIntentBuilder.withAppScreenAction(Uri.parse("action://AddWayPoint?location_id="));
        searchScreenIntentBuilder.searchLocation(SearchScreen.SearchArea.WHOLE_MAP);
        searchScreenIntentBuilder.routeHandle(CurrentRouteLookup.getCurrentRouteValue(this.appContext));
        Intrinsics.checkNotNullParameter(valueOf, "sourceForAnalytics");
        searchScreenIntentBuilder.intent.putExtra("navui-appscreen-action-source", valueOf);
        searchScreenIntentBuilder.forwardToHome();
        launchIntent(searchScreenIntentBuilder.intent);
        return true;
    }
}
