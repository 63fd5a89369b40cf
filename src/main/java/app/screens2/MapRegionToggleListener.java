package app.screens2;

import android.view.View;
import android.widget.AbsListView;

import com.obsatro.navui.controlport.NavListItem;

import app.context.MapRegionSelection;
import app.screens.NavListItemType;
import app.text.ListViewBinder;
import app.text.ScrollListener;

/**
 * List callback of the map migration screen: a click on a region row flips the selection object
 * held in the row's tag, updates the row's checkbox and re-evaluates the download button. Rows
 * without a selection tag (the ferry connections row) are ignored.
 */
public final class MapRegionToggleListener implements ScrollListener {

    public final MapMigrationController screen;

    public MapRegionToggleListener(final MapMigrationController screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClicked(final View view, final Object item, final int position) {
        final NavListItemType row = (NavListItemType) item;
        if (!(row.tag instanceof MapRegionSelection)) {
            return;
        }
        final MapRegionSelection selection = (MapRegionSelection) row.tag;
        selection.selected = !selection.selected;
        row.getModel().putBoolean(NavListItem.Attribute.CHECKED, selection.selected);
        MapMigrationController.updateDownloadButtonState(screen);
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final ListScrollState listScrollState) {
        ListViewBinder.bind(this, absListView, listScrollState);
    }
}
