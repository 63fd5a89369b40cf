package app.search.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.nav.core.ui.navigation.ScreenAction;
import app.nav.core.view.ClickListener;
import app.screen.util.ScreenUtilKt;

/**
 * Click listener of a search screen; the id selects the action.
 */
public final class SearchClickListener implements ClickListener {
    public final int id;
    public final Object screen;

    @Override
    public final void onClick(View view) {
        int action = id;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            ScreenUtilKt.onMapActivationRequested(((SearchScreenBase) screen).getScreenModel(), false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("navui-search-screen-poi-filter-mode",
                    ((SearchScreenBase) screen).getSearchModel().model.getBoolean(NavBaseSearchView.BaseSearchProperty.COMMUNITY_POI_SEARCH_MODE, false));
            BaseRouteOptionsScreen target = (SearchScreenBase) screen;
            ScreenAction screenAction = ScreenAction.LOCATION_MODIFIER;
            Intent intent = new Intent(screenAction.intentAction);
            intent.putExtras(bundle);
            // Raw intent flag bits are passed through unchanged to forwardIntent.
            intent.addFlags(570425344);
            target.forwardIntent(intent);
            return;
        }
        ((SearchScreenBase) screen).navigateBack();
        ((SearchScreenBase) screen).getController().isSearchActive();
    }

    public SearchClickListener(int id, Object screen) {
        this.id = id;
        this.screen = screen;
    }
}
