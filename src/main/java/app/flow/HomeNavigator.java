/*
 * Reacts to the home map view being hidden. During application start-up it ends the start-up
 * phase; otherwise it destroys and refreshes the map and returns the screen host to the home
 * screen. The shown and dismissed callbacks do nothing.
 */
package app.flow;

import com.obsatro.navui.appkit.HomeScreen;

import app.context.AppContext;
import app.kit.MapPresenter;
import app.lifecycle.AppLifecycleManager;
import app.map.listener.MapViewListener;
import app.reporting.ScreenHost;
import d.a.a.task.state.AppLifecycleEvent;
import app.util.BundleHolder;

public class HomeNavigator implements MapViewListener.ViewCallback {
   public final MapViewListener navigator;
   public final AppLifecycleManager startup;
   public final AppContext appContext;

   public HomeNavigator(MapViewListener navigator, AppLifecycleManager startup, AppContext context) {
      this.navigator = navigator;
      this.startup = startup;
      this.appContext = context;
   }

   @Override
   public void onShown() {
   }

   @Override
   public void onDismissed() {
   }

   @Override
   public void onHidden() {
      // During start-up, hiding the home view only marks start-up as done and cancels the running start-up phase.
      if(this.startup.currentPhase == AppLifecycleEvent.APPLICATION_START_UP) {
         this.startup.startupDone.set(true);
         this.startup.currentLifecycle.cancel();
      } else {
         ((MapPresenter)this.appContext.getRouteState()).destroyMap();
         ((MapPresenter)this.appContext.getRouteState()).refresh();
         // At this point the map has been destroyed and then refreshed through the route state,
         // which must be a MapPresenter for the casts to hold. The screen host is then pointed at
         // the home screen by its simple class name, with the holder's other slots null, before
         // reset is called.
         ScreenHost screenHost = this.navigator.getViewModel(ScreenHost.class);
         String simpleName = HomeScreen.class.getSimpleName();
         screenHost.attachNavigator(new BundleHolder(simpleName, null, null, null, null));
         screenHost.reset();
      }
   }
}
