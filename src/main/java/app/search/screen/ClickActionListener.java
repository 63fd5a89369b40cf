/*
 * Single click handler whose behavior is chosen by kind, with the owner cast to
 * AbstractSearchScreen on each click. Kind 0 switches the presenter to list mode and forwards an
 * intent to the location-modifier sub-screen carrying the owner's supported search modes and the
 * POI input type. Kind 1 opens the full-text POI candidate list for the category in the owner's
 * screen arguments.
 */
package app.search.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsatro.navui.appkit.SearchScreen;

import app.navigation.guidance.SearchSubScreenType;
import app.text.ClickListener;

import java.util.Objects;

/**
 * Opens the location modifier screen (kind 0) or the full text POI candidate list (kind 1).
 */
public final class ClickActionListener implements ClickListener {
    /**
     * 0 or 1; any other value makes onClick throw NullPointerException.
     */
    public final int kind;
    /**
     * Must be an AbstractSearchScreen; any other object fails with ClassCastException on click.
     */
    public final Object owner;

    public ClickActionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                ((AbstractSearchScreen<?>)owner).getSearchPresenter().setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
                AbstractSearchScreen<?> screen = (AbstractSearchScreen<?>) this.owner;
                Objects.requireNonNull(screen);

                Bundle bundle = new Bundle();
                // An EnumSet is serializable, so the set goes into the bundle as is.
                bundle.putSerializable(
                        "navui-search-screen-supported-search-location",
                        screen.supportedSearchModes);
                bundle.putString("navui-search-screen-hierarchical-mode",
                        SearchScreen.SearchInputType.POI.name());
                final SearchSubScreenType subScreenType = SearchSubScreenType.LOCATION_MODIFIER;
                final Intent intent = new Intent(subScreenType.simpleName);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                screen.forwardIntent(intent);
                return;
            }
            case 1: {
                AbstractSearchScreen<?> abs = (AbstractSearchScreen<?>) owner;
                abs.openPoiCandidateListFts(abs.getScreenArgs().poiCategory);
                return;
            }
            default:
                // throw null raises a NullPointerException for any unknown kind.
                throw null;
        }
    }
}
