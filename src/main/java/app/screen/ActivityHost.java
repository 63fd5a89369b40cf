/*
 * Declares what a screen host adds to NavigationHost: the current Activity, its view host, a
 * destroy notification, and get and set access to the map renderer holder.
 */
package app.screen;

import android.app.Activity;

import app.mapview.MapViewComponent.MapViewHolder;
import app.navview.ViewHost;
import app.settings.NavigationHost;

public interface ActivityHost extends NavigationHost {

	Activity getActivity();

	ViewHost getViewContext();

	void onActivityDestroyed(Activity activity);

	void setActivity(Activity activity);

	MapViewHolder getMapRenderer();

	void setMapRenderer(MapViewHolder mapViewHolder);

}
