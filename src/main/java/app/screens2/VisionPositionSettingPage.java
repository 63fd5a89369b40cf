/*
 * Backs the vision-position setting screen. The constructor fills the view model with header,
 * explanation, link and switch texts and registers listeners for the switch and the link. When the
 * view is created, a ConsentPermissionListener is registered with the ReportController service and
 * tracked in the shared CompositeReleasable through a DeferredActionRunner. The switch state is
 * then refreshed from the stored setting and the camera permission. execute runs the composite's
 * execute before the base class's.
 */
package app.screens2;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.VisionPositionSettingScreen;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.viewkit.NavVisionPositionSettingView;

import app.navview.ViewWrapper;
import app.screens.ScreenBase;
import app.screens.AppContext;
import app.settings.PreferenceStore;
import app.reporting.ReportController;
import app.reporting.ScreenHost;
import app.util.CompositeReleasable;

public class VisionPositionSettingPage extends ScreenBase implements VisionPositionSettingScreen {

    public final ScreenHost visionStore;
    public final ReportController permissionChecker;
    /**
     * Holds the DeferredActionRunner added in onViewCreated; it is executed from execute.
     */
    public final CompositeReleasable visionHelper = new CompositeReleasable();

   public VisionPositionSettingPage(AppContext appContext) {
      super(appContext, NavVisionPositionSettingView.class, NavVisionPositionSettingView.VisionPositionSettingProperty.class);
       visionStore = appContext.getSystemPort().getService(ScreenHost.class);
       permissionChecker = appContext.getSystemPort().getService(ReportController.class);
       model3.putStringResource(NavVisionPositionSettingView.VisionPositionSettingProperty.HEADER_LABEL_TEXT, R.string.mobile_vision_position_feature);
       model3.putStringResource(NavVisionPositionSettingView.VisionPositionSettingProperty.EXPLANATION_TEXT, R.string.mobile_vision_position_feature_explanation);
       model3.putStringResource(NavVisionPositionSettingView.VisionPositionSettingProperty.EXPLANATION_LINK_TEXT, R.string.mobile_vision_position_feature_read_more);
       // The switch reuses the header's feature string as its label.
       model3.putStringResource(NavVisionPositionSettingView.VisionPositionSettingProperty.SWITCH_TEXT, R.string.mobile_vision_position_feature);
       model3.addModelCallback(NavVisionPositionSettingView.VisionPositionSettingProperty.SWITCH_LISTENER, new MobileVisionSwitchListener(this));
       model3.addModelCallback(NavVisionPositionSettingView.VisionPositionSettingProperty.EXPLANATION_LINK_LISTENER, new CameraPolicyClickListener(this));
   }

   @Override public void onViewCreated(final Context context, final ViewWrapper viewWrapper) {
       NavVisionPositionSettingView view = (NavVisionPositionSettingView) viewWrapper;
       ConsentPermissionListener listener = new ConsentPermissionListener(this);
       // The same listener instance is given to updateReport and to the DeferredActionRunner, so
       // both refer to one object.
       permissionChecker.updateReport(listener);
       visionHelper.track(new DeferredActionRunner(this, listener));
       // The switch is refreshed after the listener is registered, so the first state shown
       // reflects the current setting and permission.
       refreshSwitchState();
   }

   // The switch shows "on" only when the setting is enabled and the camera permission is granted.
   public final void refreshSwitchState() {
      PreferenceStore settings = host.getSystemPort().getSettings("com.obsatro.navui.settings");
      // Defaults to false when the setting has never been stored.
      boolean featureEnabled = settings.getBoolean("com.obsatro.mobile.setting.MOBILE_VISION_POSITION_FEATURE", false);
      boolean cameraGranted = permissionChecker.hasEntry("android.permission.CAMERA");
      // Example: setting enabled but camera not granted gives LEFT; only true and true gives
      // RIGHT.
      model3.putEnum(NavVisionPositionSettingView.VisionPositionSettingProperty.SWITCH_STATE,
              featureEnabled && cameraGranted ? NavSwitchButton.Side.RIGHT : NavSwitchButton.Side.LEFT);
   }

   @Override
   public void execute() {
       // The composite runs first, then the base class.
       visionHelper.execute();
       super.execute();
   }
}
