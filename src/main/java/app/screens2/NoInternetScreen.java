/*
 * Shows a no-internet dialog screen and watches the mobile network state. restoreState fetches the
 * network observable, registers networkListener for NETWORK_ACTIVE changes, and tracks two
 * NetworkAction objects in pendingActions: one refreshes the observable and one removes the
 * listener. onDestroy calls pendingActions.execute() before the superclass teardown.
 * createDialogBuilder fills an ErrorScreenModel with the no-Wi-Fi icon, title, message, OK button,
 * retry listener and theme background. isActive closes the dialog each time it is called and
 * reports true.
 */
package app.screens2;

import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NoInternetAutoDismissScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;
import com.obsatro.navui.viewkit.NavDialogView;

import app.context.ScreenHost;
import app.screens.AppContext;
import app.settings.NetworkSetting;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.CompositeReleasable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoInternetScreen extends AppScreen implements NoInternetAutoDismissScreen {

   /**
    * Null until restoreState runs; NetworkAction reads it when executed.
    */
   public SystemMobileNetworkObservable networkObservable;

   public final CompositeReleasable pendingActions = new CompositeReleasable();

   /**
    * The same instance is registered in restoreState and removed by NetworkAction index 1, so
    * replacing it in between would leave the registered one attached.
    */
   public Model.Listener networkListener = new NetworkStateListener(this);

   public NoInternetScreen(AppContext appContext) {
      super(appContext, new BaseModel<>(NavDialogView.DialogAttribute.class));
   }

   @Override
   public void restoreState(Bundle bundle) {
      super.restoreState(bundle);
      AppContext context = host;
      SystemMobileNetworkObservable networkObservable = context.getSystemPort().getService(SystemMobileNetworkObservable.class);
      this.networkObservable = networkObservable;
      networkObservable.getModel().addModelChangedListener(NetworkSetting.NETWORK_ACTIVE, networkListener);
      CompositeReleasable actions = pendingActions;
      // Both actions are only tracked here, not run; onDestroy hands them over by calling
      // pendingActions.execute().
      actions.track(new NetworkAction(0, this));
      actions.track(new NetworkAction(1, this));
   }

   @Override
   public ErrorScreenModel createDialogBuilder() {

      final class Builder implements Function1<ErrorScreenModel, Unit> {
         Builder() {
         }
         @Override
         public Unit invoke(ErrorScreenModel dialog) {
            dialog.icon = new ThemeDrawableDescriptor(R.attr.mobile_icNoWifi);
            dialog.title = new ResourceStringDescriptor(R.string.mobile_subscription_no_internet_title);
            dialog.message = new ResourceStringDescriptor(R.string.mobile_no_connection_message);
            dialog.buttonText = new ResourceStringDescriptor(R.string.mobile_button_ok);
            dialog.onRetry = new DialogClickListener(NoInternetScreen.this);
            dialog.backgroundColor = NoInternetScreen.this.resolveAttribute(R.attr.mobile_backgroundColor);
            dialog.visible = true;
            return Unit.INSTANCE;
         }
      }
      Function1<ErrorScreenModel, Unit> block = new Builder();
      // Builder sets every shown field on this model in place before it is returned.
      ErrorScreenModel errorScreenModel = new ErrorScreenModel(null);
      block.invoke(errorScreenModel);
      return errorScreenModel;
   }

   @Override
   public boolean isActive() {
      // Calling isActive has the side effect of closing the dialog.
      closeDialog();
      return true;
   }

   @Override
   public void onDestroy() {
      // Runs before super.onDestroy, while this screen's observable and listener are still in
      // place.
      pendingActions.execute();
      super.onDestroy();
   }
}
