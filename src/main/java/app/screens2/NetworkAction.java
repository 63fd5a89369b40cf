/*
 * Deferred action on a NoInternetScreen chosen by index: 0 refreshes the screen's network
 * observable, and 1 removes the screen's listener for NETWORK_ACTIVE changes. NoInternetScreen
 * creates one of each and tracks them in its pendingActions.
 */
package app.screens2;

import com.obsatro.navui.systemport.SystemMobileNetworkObservable;

import app.settings.NetworkSetting;
import app.util.Action;

public final class NetworkAction implements Action {

   /**
    * Typed as Object and cast to NoInternetScreen on each execute, so another type fails at that
    * point with ClassCastException, not at construction.
    */
   public final Object screen;

   public final int index;

   @Override
   public final void execute() {
      int index = this.index;
      // Any index other than 0 or 1 reaches throw null, which raises NullPointerException.
      if (index != 0) {
         if (index != 1) {
            throw null;
         }

         SystemMobileNetworkObservable observable = ((NoInternetScreen)(screen)).networkObservable;
         observable.getModel().removeModelChangedListener(NetworkSetting.NETWORK_ACTIVE, ((NoInternetScreen)(screen)).networkListener);
      } else {
         SystemMobileNetworkObservable observable = ((NoInternetScreen)(screen)).networkObservable;
         observable.refresh();
      }
   }

   public NetworkAction(int index, Object screen) {
      this.index = index;
      this.screen = screen;
   }
}
