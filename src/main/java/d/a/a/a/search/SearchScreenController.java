package d.a.a.a.search;

import android.os.Bundle;

import app.context.ObservableComponent;
import app.context.ObservableHelper;
import app.context.menuitem.MenuAction;
import app.kit.NavAppContext;
import app.mapview.MapController;
import app.mapview.MapViewComponent.MapViewHolder;
import app.navigation.guidance.SearchResultsController;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Map task that shows search results on the default map while the map is ready: each activation
 * creates a fresh results controller bound to the map view (see ActivationListener).
 */
public final class SearchScreenController implements ObservableComponent, MapController.ModeChangeListener, MenuAction {
    public final NavAppContext appContext;
    public final MapViewHolder mapView;
    public final Disposable activation;
    public SearchResultsController resultsController;
    public boolean searchActive;

    public SearchScreenController(NavAppContext appContext, MapViewHolder mapView, Observable<Boolean> active) {
        this.appContext = appContext;
        this.mapView = mapView;
        this.activation = active.subscribe(new ActivationListener(this));
    }

    /**
     * Drops the current results controller together with its markers.
     */
    public void clearResults() {
        if (resultsController != null) {
            resultsController.clearResults();
            resultsController.destroy();
            resultsController = null;
        }
    }

    /**
     * Redraws the results on the map after a change of camera mode or of the menu state.
     */
    public void updateLayout() {
        if (resultsController != null && resultsController.mapViewHolder != null) {
            resultsController.updateMapView();
        }
    }

    @Override
    public void onModeChanged(MapController.MapMode mode) {
        updateLayout();
    }

    @Override
    public void execute2() {
        updateLayout();
    }

    @Override
    public void execute() {
        activation.dispose();
        if (searchActive) {
            mapView.getMapController().removeOverlayListener(this);
            appContext.getMapState().removeListener(this);
        }
        clearResults();
        searchActive = false;
    }

    @Override
    public void onStart() {
        ObservableHelper.onStart(this);
    }

    @Override
    public void onStop() {
        ObservableHelper.onDestroy(this);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        ObservableHelper.restoreState(this, savedInstanceState);
    }

    @Override
    public void saveState(Bundle outState) {
        ObservableHelper.saveState(this, outState);
    }
}
