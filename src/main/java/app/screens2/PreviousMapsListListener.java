package app.screens2;

import android.view.View;
import android.widget.AbsListView;

import app.screens.NavListItemType;
import app.text.ScrollListener;

/**
 * A tap on a row of the previous maps list flips that region's selection and refreshes the
 * directives, whose download button depends on the selection.
 */
public final class PreviousMapsListListener implements ScrollListener {
    public final PreviousMapsController screen;

    public PreviousMapsListListener(PreviousMapsController screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClicked(View view, Object item, int position) {
        screen.toggleRegionSelection(screen.regionsAdapter, (NavListItemType) item, selection -> !selection.selected);
        screen.scheduleUpdate();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, ListScrollState listScrollState) {
    }
}
