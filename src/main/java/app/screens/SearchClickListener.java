/*
 * Click handler on the arrival screen that forwards to the search screen, optionally in
 * hierarchical address mode, with custom animations and a home screen intent attached as the next
 * destination.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.SearchScreen;

import app.screen.NavUtils;
import app.text.ClickListener;

public final class SearchClickListener implements ClickListener {

    public final ArrivalScreen screen;


    public SearchClickListener(ArrivalScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        ArrivalScreen screen = this.screen;
        Intent intent = new Intent(SearchScreen.class.getSimpleName());
        // The hierarchical search flag is false when unset; when on, search opens in address mode
        // and mode switching is disabled, both passed as string extras.
        if (screen.settings4.getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false)) {
            intent.putExtra("navui-search-screen-hierarchical-mode", SearchScreen
                    .SearchInputType.ADDRESS.toString());
            intent.putExtra("navui-search-screen-disable-screen-mode-changing", (Boolean.TRUE)
                    .toString());
        }

        int enterAnim = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_searchBarScreenEnterAnimation);
        int exitAnim = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_searchBarScreenExitAnimation);
        int popEnterAnim = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_screenPopEnterHomeAnim);
        int popExitAnim = NavUtils.resolveAttrResourceId(screen.context, R.attr.navui_screenPopExitAnim);
        // The order is enter, exit, pop-enter, pop-exit; the pop-enter slot uses the home-screen
        // animation rather than the search bar one.
        int[] animList = new int[]{enterAnim, exitAnim, popEnterAnim, popExitAnim};
        intent.putExtra("navui-appscreen-custom-animation", animList);
        // Both intents carry FLAG_ACTIVITY_NO_HISTORY.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Intent homeIntent = new Intent(HomeScreen.class.getSimpleName());
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The home intent is nested as the "forwardsTo" extra for the search screen to use, rather
        // than being started here.
        intent.putExtra("forwardsTo", homeIntent);
        screen.forward(intent);
    }
}
