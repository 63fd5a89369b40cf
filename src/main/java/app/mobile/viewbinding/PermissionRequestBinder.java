/*
 * On every model change, makes the additional info label visible; it reads no model value and
 * never hides the label again.
 */
package app.mobile.viewbinding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobilePermissionRequestView;

public final class PermissionRequestBinder implements Model.Listener
{
    public final MobilePermissionRequestView permissionRequestView;

    public PermissionRequestBinder(final MobilePermissionRequestView permissionRequestView)
    {
        this.permissionRequestView = permissionRequestView;
    }

    @Override
    public final void onChanged()
    {
        this.permissionRequestView.additionalInfoLabel.getView().setVisibility(View.VISIBLE);
    }
}
