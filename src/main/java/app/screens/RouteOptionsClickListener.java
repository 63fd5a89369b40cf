/*
 * Click handler for the home screen's route options control. It always pushes a SuggestionState
 * fragment tagged with the owner's tag. Only when no junction view is shown does it also open the
 * route options sub-screen for the active route and pass HomeScreenOptionsFeeder to the
 * EventListener kit result.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.subscreen.RouteOptionsSubScreen;

import app.suggestion.SuggestionState;
import app.event.EventListener;
import app.text.ClickListener;

public final class RouteOptionsClickListener implements ClickListener {
    public final MainHomeScreen owner;

    public RouteOptionsClickListener(MainHomeScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MainHomeScreen owner = this.owner;
        // With a junction view showing, the fragment push is the only effect and the sub-screen
        // stays closed.
        if (owner.isJunctionViewShown()) {
            owner.getTaskContextBus().pushFragment(SuggestionState.class, owner.getTag());
            return;
        }
        owner.getTaskContextBus().pushFragment(SuggestionState.class, owner.getTag());
        // The intent action is the sub-screen's simple class name, and the extras choose the
        // active-route option and the home panel transition attributes.
        Intent action = new Intent(RouteOptionsSubScreen.class.getSimpleName())
                .putExtra("com.obsatro.navui.appkit.subscreen.RouteOptionsSubScreen.RouteOptionsType", RouteOptionsSubScreen.RouteOption.ACTIVE_ROUTE)
                .putExtra("navui-appscreen-custom-exit-transition", R.attr.navui_homeScreenPanelExitTransition)
                .putExtra("navui-appscreen-custom-enter-transition", R.attr.navui_homeScreenPanelFirstEnterTransition);
        owner.startForResult(action, owner.homeScreenView.getSuggestionsPanelViewId());
        owner.host.getKitComponent().getKitAsync(EventListener.class).ifPresent(HomeScreenOptionsFeeder.INSTANCE);
    }
}
