/*
 * Supplies the location-permission explanation: top and bottom texts resolved from theme
 * attributes through resolveString, and the image's attribute id returned unresolved.
 */
package app.ui.messages;

import com.obsatro.gplay.navapp.nds.R;

public class LocationPermissionMessages extends ContainerExplanation {

    @Override
    public String getTopMessage() {
        return resolveString(R.attr.mobile_permission_location_anim_top_message);
    }

    @Override
    public String getBottomMessage() {
        return resolveString(R.attr.mobile_permission_location_anim_bottom_message);
    }

    @Override
    public int getImageAttr() {
        return R.attr.mobile_permissionLocationDrawable;
    }
}
