/*
 * Shows a warning dialog about cameras in Germany, driven by two triggers that run the same
 * country check. refreshRunnable starts the dialog when the traffic data mode is STATIC and the
 * last position lies in Germany. gpsListener starts it when the position source switches to GPS
 * and the position lies in Germany. Both then run updateTrigger, whether or not the dialog was
 * started. createWarningIntent builds the dialog intent and hands it to the ScreenHost view model.
 */
package app.flow;

import android.content.Intent;
import android.os.Handler;

import com.obsatro.navui.appkit.GermanyCamerasWarningDialog;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RouteStatus;
import app.core.value.TrafficDataMode;
import app.core.value.TripStatus;
import app.reporting.ScreenHost;
import app.settings.NavigationHost;
import app.util.CompositeReleasable;
import app.util.CountryCodes;

public final class CameraWarningLauncher {
   public final Runnable refreshRunnable;
   public final CurrentPositionTask.PositionSourceHandler gpsListener;
   public final CompositeReleasable updateTrigger;
   public final NavigationHost systemContext;
   public final CurrentPositionTask guidanceTask;
   public final Handler handler;

   public CameraWarningLauncher(NavigationHost systemContext, CurrentPositionTask guidanceTask, Handler handler) {
      this.systemContext = systemContext;
      this.guidanceTask = guidanceTask;
      this.handler = handler;
      this.updateTrigger = new CompositeReleasable();
      this.refreshRunnable = new Runnable() {
         @Override
         public final void run() {
            RouteStatus currentPosition = CameraWarningLauncher.this.guidanceTask.getPositionData();
            // Both conditions must hold; a non-STATIC traffic mode skips the country lookup
            // entirely.
            if(currentPosition.getTrafficMode() == TrafficDataMode.STATIC && isInGermany(CameraWarningLauncher.this, CameraWarningLauncher.this.guidanceTask)) {
               createWarningIntent(CameraWarningLauncher.this, CameraWarningLauncher.this.systemContext);
            }

            CameraWarningLauncher.this.updateTrigger.execute();
         }
      };
      this.gpsListener = new CurrentPositionTask.PositionSourceHandler() {
         @Override
         public final void setSource(CurrentPositionTask.PositionSourceHandler.PositionSource it) {
            // Any other position source is ignored completely, including the updateTrigger call
            // below.
            if(it == CurrentPositionTask.PositionSourceHandler.PositionSource.GPS) {
               if(isInGermany(CameraWarningLauncher.this, CameraWarningLauncher.this.guidanceTask)) {
                  createWarningIntent(CameraWarningLauncher.this, CameraWarningLauncher.this.systemContext);
               }

               CameraWarningLauncher.this.updateTrigger.execute();
            }
         }
      };
   }

   public static final boolean isInGermany(CameraWarningLauncher launcher, CurrentPositionTask task) {
      // The country is taken from the last position's source kind, and only COUNTRY_DEU counts as
      // Germany.
      TripStatus currentCountry = task.getLastPosition();
      return currentCountry.getSourceKind() == CountryCodes.CountryCode.COUNTRY_DEU;
   }

   public static final Intent createWarningIntent(CameraWarningLauncher launcher, NavigationHost systemContext) {
      // The action is the dialog class's simple name plus the dialog-screen category. The intent
      // is already started by the time it is returned, and both callers ignore the return value.
      Intent intent = new Intent(GermanyCamerasWarningDialog.class.getSimpleName());
      intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
      systemContext.getViewModel(ScreenHost.class).startIntent(intent);
      return intent;
   }
}
