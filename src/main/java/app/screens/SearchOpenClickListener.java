/*
 * Opens the search screen when the home screen's search bar is clicked. It first records a
 * search-bar-selected event, then builds the intent one of two ways, chosen by system settings:
 * hierarchical address search with screen mode changes disabled, or plain search with custom
 * transition animations and forwarding to home. Both paths then mark the opening as initial, apply
 * the extras and start the intent on the screen's task context bus.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HierarchicalSearchSelectionScreen;
import com.obsatro.navui.appkit.SearchScreen;

import app.navigation.guidance.SearchScreenIntentBuilder;
import app.screen.NavUtils;
import app.search.analytics.SearchEvent;
import app.search.analytics.SearchTracker;
import app.text.ClickListener;

public final class SearchOpenClickListener implements ClickListener {
    public final MainHomeScreen screen;

    public SearchOpenClickListener(MainHomeScreen screen) {
        this.screen = screen;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        MainHomeScreen screen = this.screen;
        screen.host.getKitComponent().getKit(SearchTracker.class).track(SearchEvent.SearchBarSelected.instance);
        SearchScreenIntentBuilder searchScreenIntentBuilder = new SearchScreenIntentBuilder();
        // Both feature flags default to false when unset, so the plain search path is taken unless
        // a setting turns it off.
        if (screen.systemSettings.getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false)) {
            searchScreenIntentBuilder.action(HierarchicalSearchSelectionScreen.class.getSimpleName());
            searchScreenIntentBuilder.hierarchicalMode(SearchScreen.SearchInputType.ADDRESS);
            // The extra is written straight onto the builder's intent, as the string "true" rather
            // than a boolean.
            Intent intent = searchScreenIntentBuilder.intent;
            intent.putExtra("navui-search-screen-disable-screen-mode-changing", String.valueOf(true));
        } else {
            // The four slots hold enter, exit, pop-enter and pop-exit animations, each resolved
            // from a theme attribute; only the pop-enter slot is the same in both layouts.
            int[] iArr = new int[4];
            if (screen.systemSettings.getBoolean("com.obsatro.navui.setting.feature.SplitScreenSearch", false)) {
                iArr[0] = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_splitScreenSearchEnterAnim);
                iArr[1] = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_screenExitHomeAnim);
                iArr[2] = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_screenPopEnterHomeAnim);
                iArr[3] = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_splitScreenSearchExitAnim);
            } else {
                iArr[0] = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_searchBarScreenEnterAnimation);
                iArr[1] = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_searchBarScreenExitAnimation);
                iArr[2] = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_screenPopEnterHomeAnim);
                iArr[3] = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_screenPopExitAnim);
            }
            searchScreenIntentBuilder.intent.putExtra("navui-appscreen-custom-animation", iArr);
            // The chosen place goes on to the home screen, as the search selection forwards it.
            searchScreenIntentBuilder.forwardToHome();
        }
        searchScreenIntentBuilder.intent.putExtra("navui-initial-search-opening", true);
        searchScreenIntentBuilder.applyExtras();
        screen.getTaskContextBus().startIntent(searchScreenIntentBuilder.intent);
    }
}
