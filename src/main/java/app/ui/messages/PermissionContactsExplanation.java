/*
 * A container explanation whose label texts come from the theme's contacts-permission attributes
 * and whose left image comes from the contacts drawable attribute.
 */
package app.ui.messages;

import com.obsatro.gplay.navapp.nds.R;

public class PermissionContactsExplanation extends ContainerExplanation {

    @Override
    public String getTopMessage() {
        return resolveString(R.attr.mobile_permission_contacts_anim_top_message);
    }

    @Override
    public String getBottomMessage() {
        return resolveString(R.attr.mobile_permission_contacts_anim_bottom_message);
    }

    @Override
    public int getImageAttr() {
        return R.attr.mobile_permissionContactsDrawable;
    }

}
