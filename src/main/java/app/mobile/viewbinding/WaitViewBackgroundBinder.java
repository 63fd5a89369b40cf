/*
 * Switches the wait view layout between no background and the theme's content background drawable,
 * depending on TRANSPARENT_BACKGROUND, on each model change.
 */
package app.mobile.viewbinding;

import android.content.res.Resources;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileWaitView;
import com.obsatro.navui.viewkit.NavWaitView;

import d.a.a.r1.image.SampledDrawableLoader;

import app.screen.NavUtils;

public final class WaitViewBackgroundBinder implements Model.Listener
{
    public final MobileWaitView waitView;

    public WaitViewBackgroundBinder(final MobileWaitView waitView)
    {
        this.waitView = waitView;
    }

    @Override
    public final void onChanged()
    {
        final Boolean transparentBackground = this.waitView.model.getBoolean(NavWaitView.WaitProperty.TRANSPARENT_BACKGROUND);
        final View view = this.waitView.findViewById(R.id.mobile_waitViewLayout);
        // The Boolean is unboxed here, so a null flag throws NullPointerException.
        if (transparentBackground) {
            view.setBackgroundDrawable(null);
        } else {
            // When the flag is false, the theme attribute is resolved to a resource id, then
            // decoded through SampledDrawableLoader on every change.
            final int drawable = NavUtils.resolveAttrResourceId(this.waitView.getContext(), R.attr.mobile_contentBackgroundDrawable);
            final Resources resources = this.waitView.getResources();
            view.setBackgroundDrawable(new SampledDrawableLoader().loadSampledDrawable(resources, drawable));
        }
    }
}
