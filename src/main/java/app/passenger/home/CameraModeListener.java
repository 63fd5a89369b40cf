/*
 * Reacts to changes in a passenger-home model by updating the map mode button, with kind picking
 * the behaviour and target holding the PassengerHomeController whose model, button, context and
 * rotation duration it reads. Kind 0 is registered for CAMERA_MODE: it picks the button icon from
 * the camera mode's ordinal, then turns the button to the current COMPASS_ROTATION. Kind 1 is
 * registered for COMPASS_ROTATION and only turns the button. Both do nothing while the controller
 * has no model.
 */
package app.passenger.home;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPassengerHomeView;

import app.mapview.MapController;
import app.screen.NavUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CameraModeListener implements Model.Listener {
    // 0 updates the map mode icon for the camera mode, 1 follows the compass rotation
    public final int kind;
    /**
     * Cast to PassengerHomeController on every use, so any other object fails with a
     * ClassCastException when onChanged runs.
     */
    public final Object target;

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                Model model = ((PassengerHomeController) this.target).model;
                // A controller that was never bound, or was unbound with null, has no model, so
                // the change is ignored.
                if (model != null) {
                    MapController.MapMode mode = (MapController.MapMode) model.getEnum(NavPassengerHomeView.PassengerHomeAttribute.CAMERA_MODE);

                    if (mode != null) {
                        // Ordinals 0, 1, 2 and 4 share the 2D direction-up icon, and ordinal 3
                        // takes the 2D north-up icon. Both then turn the button to the compass
                        // rotation, or leave it as it is when the model holds no rotation.
                        switch (mode.ordinal()) {
                            case 0:
                            case 1:
                            case 2:
                            case 4:
                                ((PassengerHomeController) this.target).mapModeButton.setImage(NavUtils.resolveAttrResourceId(((PassengerHomeController) this.target).context, R.attr.navui_mapMode2dDirectionUp));
                                Model<NavPassengerHomeView.PassengerHomeAttribute> model2 = ((PassengerHomeController) this.target).model;
                                Intrinsics.checkNotNull(model2);
                                Integer directionUpRotation = model2.getInt(NavPassengerHomeView.PassengerHomeAttribute.COMPASS_ROTATION);
                                if (directionUpRotation != null) {
                                    int intValue = directionUpRotation.intValue();
                                    ((PassengerHomeController) this.target).mapModeButton.animate(intValue, ((PassengerHomeController) this.target).compassRotationDuration);
                                    return;
                                }
                                return;
                            case 3:
                                ((PassengerHomeController) this.target).mapModeButton.setImage(NavUtils.resolveAttrResourceId(((PassengerHomeController) this.target).context, R.attr.navui_mapMode2dNorthUp));
                                Model<NavPassengerHomeView.PassengerHomeAttribute> model3 = ((PassengerHomeController) this.target).model;
                                Intrinsics.checkNotNull(model3);
                                Integer northUpRotation = model3.getInt(NavPassengerHomeView.PassengerHomeAttribute.COMPASS_ROTATION);
                                if (northUpRotation != null) {
                                    int intValue = northUpRotation.intValue();
                                    ((PassengerHomeController) this.target).mapModeButton.animate(intValue, ((PassengerHomeController) this.target).compassRotationDuration);
                                    return;
                                }
                                return;
                            // Ordinal 5 takes the 3D direction-up icon and turns the button back
                            // to 0 instead of following the compass.
                            case 5:
                                ((PassengerHomeController) this.target).mapModeButton.setImage(NavUtils.resolveAttrResourceId(((PassengerHomeController) this.target).context, R.attr.navui_mapMode3dDirectionUp));
                                PassengerHomeController passengerHomeController = (PassengerHomeController) this.target;
                                passengerHomeController.mapModeButton.animate(0, passengerHomeController.compassRotationDuration);
                                return;
                            default:
                                break;
                        }
                    }
                    // Reached when the mode is null or its ordinal has no case above.
                    throw new IllegalArgumentException("Camera mode " + mode + " not recognized. If you added new camera mode, please set appropriate icon and desired rotation");
                }
                return;
            case 1:
                Model model4 = ((PassengerHomeController) this.target).model;
                // Rotation changes are skipped in the 3D direction-up mode, which keeps whatever
                // angle the camera-mode handling last set. A null CAMERA_MODE does not match that
                // constant, so the rotation is still followed.
                if (model4 == null || ((MapController.MapMode) model4.getEnum(NavPassengerHomeView.PassengerHomeAttribute.CAMERA_MODE)) == MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D) {
                    return;
                }
                Model<NavPassengerHomeView.PassengerHomeAttribute> model5 = ((PassengerHomeController) this.target).model;
                Intrinsics.checkNotNull(model5);
                // Example: a stored rotation of 90 passes 90 and compassRotationDuration to the
                // button's animate. A null rotation leaves the button unchanged.
                Integer rotation = model5.getInt(NavPassengerHomeView.PassengerHomeAttribute.COMPASS_ROTATION);
                if (rotation != null) {
                    PassengerHomeController passengerHomeController = (PassengerHomeController) this.target;
                    passengerHomeController.mapModeButton.animate(rotation.intValue(), passengerHomeController.compassRotationDuration);
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    /**
     * A kind other than 0 or 1 reaches the default branch of onChanged, which throws.
     */
    public CameraModeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
