package app.nav.ui;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;
import app.nav.ui.screens.routebar.RouteBarController;

/**
 * The state of the route bar.
 * 
 */
public interface RouteBarState {
	
	/**
	 * Returns the visualization mode this state uses.
	 */
	ViewMode getMode();

    /**
     * Available route bar visualization modes.
     * 
     */
    public enum ViewMode {

        NORMAL,

        ZOOMED_IN,

    }

    /**
     * Lifecycle callbacks are forwarded from the hosting screen.
     */
    void onStart();

    void onResume();

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);

    void onPause();

    void onStop();

    /**
     * Supplies the context, navigation task and home model until detach() is called.
     */
    void attach(Context context, RouteBarController.ScreenHost navigationState,
            Model<NavHomeView.HomeViewAttribute> homeModel);

    /**
     * Releases everything that attach() supplied.
     */
    void detach();

    /**
     * Gets the route bar section that describes this {@link RouteBarState}.
     * 
     * @return the route bar section that describes this {@link RouteBarState}.
     */
    NavRouteBarView.RouteBarSection getState();

    void addListener(RouteBarStateListener listener);

    void removeListener(RouteBarStateListener listener);

    /**
     * Notified when a state becomes active or inactive.
     */
    public interface RouteBarStateListener {

        void onStateStarted(RouteBarState state);

        void onStateFinished(RouteBarState state);
    }
}
