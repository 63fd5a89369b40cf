/*
 * Row click handler for a region list held by NorneLixPresenter. It uses the clicked view's own
 * tag and ignores the tag and position parameters. Only an UpdateNode tag whose isAvailable is
 * true opens the update regions screen, through the controller of the presenter's listener, with
 * the single-top flag. Scroll state changes are ignored.
 */
package app.maps.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.navui.mapappkit.UpdateRegionsScreen;

import app.map.update.UpdateNode;
import app.text.ScrollListener;

/**
 * Opens the update regions screen for an available region that was clicked.
 */
public final class RegionItemClickListener2 implements ScrollListener {

    public final NorneLixPresenter adapterHost;

    public RegionItemClickListener2(NorneLixPresenter adapterHost) {
        this.adapterHost = adapterHost;
    }

    @Override
    public final void onItemClicked(View view, Object tag, int position) {
        final NorneLixPresenter presenter = this.adapterHost;
        final Object viewTag = view.getTag();
        if (viewTag instanceof UpdateNode) {
            final UpdateNode region = (UpdateNode) viewTag;
            if (region.isAvailable()) {
                // Assumes the presenter's listener is a MapUpdateScreen.RegionListener; any other
                // type throws ClassCastException.
                final MapUpdateScreen controller =
                        ((MapUpdateScreen.RegionListener) presenter.listener).getController();
                // Carries FORCE_ON_BACK_PRESSED over from the controller's arguments; a missing
                // key or missing arguments give false.
                final boolean forceOnBackPressed = controller.getArguments() != null
                        && controller.getArguments().getBoolean("FORCE_ON_BACK_PRESSED");
                final Intent intent = new Intent(UpdateRegionsScreen.class.getSimpleName());
                intent.putExtra("REGION_TO_SHOW_SCREEN_FOR_ARGUMENT", region);
                intent.putExtra("FORCE_ON_BACK_PRESSED", forceOnBackPressed);
                controller.launchAndMaybeFinish(intent, Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState state) {
        // Nothing to do
    }

}
