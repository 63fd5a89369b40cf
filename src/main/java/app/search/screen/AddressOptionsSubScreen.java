package app.search.screen;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.subscreen.AddressOptionsSearchSubScreen;
import com.obsatro.navui.viewkit.NavAddressOptionsSearchView;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.screens.AppContext;
import app.search.analytics.SearchEvent;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.ModelSearchController;
import app.search.controller.SearchMasterController;
import app.text.IntValueListener;

/**
 * Search sub-screen with the options offered once an address is selected or searched for
 * (full address entry). Created by ScreenFactory for the "AddressOptionsSearchSubScreen" key.
 */
public final class AddressOptionsSubScreen extends SearchScreenBase<NavAddressOptionsSearchView>
        implements AddressOptionsSearchSubScreen {
    public final ModelSearchController searchInputAdapter;
    public final IntValueListener buttonBarListener;

    public AddressOptionsSubScreen(AppContext appContext) {
        super(appContext, NavAddressOptionsSearchView.class);
        this.searchInputAdapter = new ModelSearchController(this.screenModel);
        this.buttonBarListener = new KeyboardDirectiveListener();
        this.screenModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER, this.buttonBarListener);
    }

    @Override
    public SearchEvent.SearchSubScreen getScreenTypeForAnalytics() {
        return SearchEvent.SearchSubScreen.ADDRESS_OPTIONS;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        return this.searchInputAdapter;
    }

    @Override
    public SearchMasterController.SearchType getSearchType() {
        return SearchMasterController.SearchType.FULL_ADDRESS_ENTRY;
    }

    /** The options open with an empty header input; the clear is posted after the view's layout. */
    @Override
    public void onViewCreated(Context context, NavAddressOptionsSearchView view) {
        super.onViewCreated(context, view);
        getViewOrError().ifPresent(AddressViewPoster.INSTANCE);
    }

    /** Hides the keyboard for the keyboard directive id; any other id is ignored. */
    final class KeyboardDirectiveListener implements IntValueListener {
        @Override
        public final void onIntValue(int i) {
            if (i == R.id.navui_directive_keyboard_id) {
                getViewOrError().ifPresent(AddressOptionsPoster.INSTANCE);
            }
        }
    }
}
