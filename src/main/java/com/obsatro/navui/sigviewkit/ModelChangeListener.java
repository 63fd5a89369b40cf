/*
 * Turns model change notifications into view updates for two screens, with one listener registered
 * per property and its integer index choosing what onChanged does. For a SigPassengerHomeView
 * target, the index picks between the gray overlay and the animated panel. For any other target,
 * the index names the search property it was registered for. It then recomputes the grid, results
 * panel, header background, notification, on-street parking or button bar state. All state is the
 * three final fields set at construction, so a listener always acts on the same target and reader.
 */
package com.obsatro.navui.sigviewkit;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavPassengerHomeView.PassengerHomeAttribute;

import app.model.ModelReader;
import app.navui.binding.FullTextButtonBarRunnable;
import app.navui.binding.ViewHelpers;
import app.navview.ListMode;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves several properties and selects its action by index. target must be a
 * SigFullTextSearchView and modelReader a ModelReader, or the casts in onChanged throw
 * ClassCastException.
 * Built with a mode and a target alone, it dispatches model changes back to a SigPassengerHomeView
 * according to mode. 0 updates the gray overlay and 1 updates the animated panel.
 */
public final class ModelChangeListener implements Model.Listener {
    /**
     * Picks the action. SigFullTextSearchView registers 0 to 6 for POI_CATEGORIES_VISIBLE,
     * SEARCH_IS_STARTED, SEARCH_INPUT_FILTER_STRING, INPUT_METHOD_ACTIVE, ITEM_SCREEN_MODE,
     * CURRENT_LOCATION_MODIFIER and ON_STREET_PARKING_PROBABILITY, in that order.
     */
    public final int index;
    public final Object target;
    public final Object modelReader;

    public ModelChangeListener(int index, Object target, Object modelReader) {
        this.index = index;
        this.target = target;
        this.modelReader = modelReader;
    }

    /**
     * Used where no reader is passed in; the passenger home path reads modelReader2 from the
     * target instead.
     */
    public ModelChangeListener(int index, Object target) {
        this(index, target, null);
    }

    @Override
    public final void onChanged() {
        // The target type is checked before the index, so the same index means different things
        // for the two view types.
        if (target instanceof SigPassengerHomeView) {
            onPassengerHomeChanged();
            return;
        }
        switch (index) {
            // Category, started-search and filter-string changes all feed the single grid rule, so
            // cases 0 to 2 share one call.
            case 0:
                SigFullTextSearchView.updatePoiGridVisibility((SigFullTextSearchView) target, (ModelReader) modelReader);
                break;
            case 1:
                SigFullTextSearchView.updatePoiGridVisibility((SigFullTextSearchView) target, (ModelReader) modelReader);
                break;
            case 2:
                SigFullTextSearchView.updatePoiGridVisibility((SigFullTextSearchView) target, (ModelReader) modelReader);
                break;
            case 3: {
                SigFullTextSearchView searchView = (SigFullTextSearchView) target;
                ModelReader reader = (ModelReader) modelReader;
                int defaultFlags = SigFullTextSearchView.DEFAULT_FLAGS;
                // A missing INPUT_METHOD_ACTIVE reads as false.
                boolean inputMethodActive = reader.getBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, false);
                ListMode itemScreenMode = (ListMode) reader.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE);
                if (itemScreenMode == ListMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP || itemScreenMode == ListMode.ITEMS_AS_LIST) {
                    // Posting defers the button bar work to the view's message queue instead of
                    // running it inside the change callback; other screen modes leave the bar
                    // alone.
                    searchView.buttonBarView.getView().post(new FullTextButtonBarRunnable(searchView, inputMethodActive));
                }
                break;
            }
            case 4:
                SigFullTextSearchView searchView = (SigFullTextSearchView) this.target;
                ModelReader reader = (ModelReader) modelReader;
                // INVISIBLE rather than GONE keeps the panel's space in the layout when items are
                // not shown as a list.
                searchView.resultsPanelView.getView().setVisibility(ViewHelpers.isItemsAsList(reader) ? View.VISIBLE : View.INVISIBLE);
                // In list mode the header loses its themed background; otherwise it gets back the
                // drawable loaded in the constructor.
                searchView.headerView.getView().setBackground(ViewHelpers.isItemsAsList(reader) ? null : searchView.headerBackground);
                // Each of the three visibility rules depends on whether items are shown as a list,
                // so a screen mode change re-evaluates them all.
                SigFullTextSearchView.updatePoiGridVisibility((SigFullTextSearchView) target, (ModelReader) modelReader);
                SigFullTextSearchView.updateNotificationVisibility((SigFullTextSearchView) target, (ModelReader) modelReader);
                SigFullTextSearchView.updateOnStreetParkingVisibility((SigFullTextSearchView) target, (ModelReader) modelReader);
                break;
            case 5:
                // Both the location modifier and the parking probability feed the on-street
                // parking rule, so cases 5 and 6 share one call.
                SigFullTextSearchView.updateOnStreetParkingVisibility((SigFullTextSearchView) target, (ModelReader) modelReader);
                break;
            case 6:
                SigFullTextSearchView.updateOnStreetParkingVisibility((SigFullTextSearchView) target, (ModelReader) modelReader);
                break;
            default:
                throw null;
        }
    }

    public final void onPassengerHomeChanged() {
        Boolean grayOverlayVisible;
        boolean shouldBeVisible;
        int i = this.index;
        if (i == 0) {
            ModelReader<PassengerHomeAttribute> modelReader = ((SigPassengerHomeView) this.target).modelReader2;
            if (modelReader != null) {
                // A missing reader yields null, and areEqual(null, true) is false, so the overlay
                // becomes GONE; only an explicit true shows it.
                grayOverlayVisible = modelReader.getBoolean(PassengerHomeAttribute.SHOW_GRAY_OVERLAY);
            } else {
                grayOverlayVisible = null;
            }
            ((SigPassengerHomeView) this.target).grayOverlay.setVisibility(Intrinsics.areEqual(grayOverlayVisible, true) ? View.VISIBLE : View.GONE);
        } else if (i == 1) {
            shouldBeVisible = SigPassengerHomeView.shouldAnimatedPanelBeVisible((SigPassengerHomeView) this.target);
            View panelView = ((SigPassengerHomeView) this.target).animatedPanel.getView();
            Intrinsics.checkNotNullExpressionValue(panelView, "animatedPanel.view");
            // Transitions run only when the current visibility disagrees with the computed one, so
            // repeated notifications with no change do nothing.
            if ((panelView.getVisibility() == View.VISIBLE) != shouldBeVisible) {
                ((SigPassengerHomeView) this.target).animatedPanelController.runTransitions();
                // Also set the visibility directly instead of relying on the transition alone
                View panelView2 = ((SigPassengerHomeView) this.target).animatedPanel.getView();
                Intrinsics.checkNotNullExpressionValue(panelView2, "animatedPanel.view");
                // Visibility is recomputed after runTransitions rather than reusing
                // shouldBeVisible, so the final state reflects the target as it stands after the
                // transitions ran.
                panelView2.setVisibility(SigPassengerHomeView.shouldAnimatedPanelBeVisible((SigPassengerHomeView) this.target) ? View.VISIBLE : View.GONE);
            }
        } else {
            throw null;
        }
    }
}
