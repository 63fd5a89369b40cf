/*
 * Static lookup from a safety camera type to the resources used to show it: a label string, a
 * large image and a small image. The map is filled once in the instance initializer of an
 * anonymous HashMap subclass. Each value is an IconResources that exposes the label and
 * small-image ids to callers.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import d.a.a.k.safety.SafetyCamera;

import java.util.HashMap;
import java.util.Map;

public class SpeedCameraIcons {

    /**
     * Public and mutable, so any caller can put or remove entries and change what every other
     * reader sees. A type not listed here makes get return null, so callers must handle a missing
     * entry.
     */
    public static final Map<SafetyCamera.CameraType, IconResources> speedCameraIcons = new HashMap<SafetyCamera.CameraType, IconResources>() {
        {
            // Each IconResources takes a label string resource, then the large-image and
            // small-image theme attributes. The images are R.attr ids, so they must be resolved
            // through the current theme rather than loaded directly as drawables.
            put(
                    SafetyCamera.CameraType.FIXED_SPEED_CAM,
                    new IconResources(
                            R.string.navui_safety_location_fixed_speed_camera,
                            R.attr.navui_speedCameraTypeImageMobile,
                            R.attr.navui_speedCameraTypeSmallImageFixed
                    )
            );

            put(
                    SafetyCamera.CameraType.MOBILE_SPEED_CAM,
                    new IconResources(
                            R.string.navui_safety_location_mobile_speed_camera,
                            R.attr.navui_speedCameraTypeImageMobile,
                            R.attr.navui_speedCameraTypeSmallImageMobile
                    )
            );

            // Each type is put once, so the order of these calls has no effect, and HashMap
            // iteration will not follow this listing order.
            put(
                    SafetyCamera.CameraType.LIKELY_MOBILE_ZONE,
                    new IconResources(
                            R.string.navui_safety_location_likely_mobile_zone,
                            R.attr.navui_speedCameraTypeImageLikelyMobile,
                            R.attr.navui_speedCameraTypeSmallImageLikelyMobile
                    )
            );

            put(
                    SafetyCamera.CameraType.AVERAGE_SPEED_ZONE,
                    new IconResources(
                            R.string.navui_safety_location_average_speed_zone,
                            R.attr.navui_speedCameraTypeImageAverageSpeed,
                            R.attr.navui_speedCameraTypeSmallImageAverageSpeed
                    )
            );

            put(
                    SafetyCamera.CameraType.SPEED_ENFORCEMENT_ZONE,
                    new IconResources(
                            R.string.navui_safety_location_speed_enforcement_zone,
                            R.attr.navui_speedCameraTypeImageSpeedZone,
                            R.attr.navui_speedCameraTypeSmallImageSpeedZone
                    )
            );

            // The red-light camera and the combined red-light-and-speed camera are separate keys
            // with their own label and images.
            put(
                    SafetyCamera.CameraType.RED_LIGHT_CAM,
                    new IconResources(
                            R.string.navui_safety_location_red_light_camera,
                            R.attr.navui_speedCameraTypeImageRedLight,
                            R.attr.navui_speedCameraTypeSmallImageRedLight
                    )
            );

            put(
                    SafetyCamera.CameraType.RED_LIGHT_AND_SPEED_CAM,
                    new IconResources(
                            R.string.navui_safety_location_red_light_and_speed_camera,
                            R.attr.navui_speedCameraTypeImageRedLightAndSpeed,
                            R.attr.navui_speedCameraTypeSmallImageRedLightAndSpeed
                    )
            );

            put(
                    SafetyCamera.CameraType.TRAFFIC_RESTRICTION_CAM,
                    new IconResources(
                            R.string.navui_safety_location_traffic_restriction_camera,
                            R.attr.navui_speedCameraTypeImageRestrictedArea,
                            R.attr.navui_speedCameraTypeSmallImageRestrictedArea
                    )
            );

            // FIXED_DANGER_ZONE and FIXED_CERTIFIED_ZONE share the danger-zone label and differ
            // only in their images, so both show the same text.
            put(
                    SafetyCamera.CameraType.FIXED_DANGER_ZONE,
                    new IconResources(
                            R.string.navui_safety_location_danger_zone,
                            R.attr.navui_speedCameraTypeImageFixedDangerZone,
                            R.attr.navui_speedCameraTypeSmallImageFixedDangerZone
                    )
            );

            put(
                    SafetyCamera.CameraType.FIXED_CERTIFIED_ZONE,
                    new IconResources(
                            R.string.navui_safety_location_danger_zone,
                            R.attr.navui_speedCameraTypeImageFixedCertifiedZone,
                            R.attr.navui_speedCameraTypeSmallImageFixedCertifiedZone
                    )
            );

            put(
                    SafetyCamera.CameraType.MOBILE_RISK_ZONE,
                    new IconResources(
                            R.string.navui_safety_location_mobile_risk_zone,
                            R.attr.navui_speedCameraTypeImageMobileRiskZone,
                            R.attr.navui_speedCameraTypeSmallImageMobileRiskZone
                    )
            );

            put(
                    SafetyCamera.CameraType.BLACKSPOT,
                    new IconResources(
                            R.string.navui_safety_location_blackspot,
                            R.attr.navui_speedCameraTypeImageBlackspot,
                            R.attr.navui_speedCameraTypeSmallImageBlackspot
                    )
            );

            put(
                    SafetyCamera.CameraType.RAILWAY,
                    new IconResources(
                            R.string.navui_safety_location_railway,
                            R.attr.navui_speedCameraTypeImageRailway,
                            R.attr.navui_speedCameraTypeSmallImageRailway
                    )
            );

            // MISCELLANEOUS is an ordinary key, not a fallback: a type missing from the map still
            // gets null.
            put(
                    SafetyCamera.CameraType.MISCELLANEOUS,
                    new IconResources(
                            R.string.navui_safety_location_miscellaneous,
                            R.attr.navui_speedCameraTypeImageMiscellaneous,
                            R.attr.navui_speedCameraTypeSmallImageMiscellaneous
                    )
            );
        }
    };

    /**
     * Pair of ids kept for a camera type: labelResId is a string resource, and smallIconResId is a
     * theme attribute id that must be resolved through the theme.
     */
    public static class IconResources {
        public final int smallIconResId;

        public final int labelResId;

        /**
         * The argument order is label, large image, small image, and all three are ints, so
         * swapped arguments compile without any error.
         */
        public IconResources(int labelResId, int largeIconResId, int smallIconResId) {
            this.labelResId = labelResId;
            this.smallIconResId = smallIconResId;
        }
    }
}
