/*
 * Keeps the layout background of a content download progress view in step with its
 * TRANSPARENT_BACKGROUND attribute whenever the model changes. A transparent setting clears the
 * background. Otherwise the theme's content background drawable is resolved and loaded as a
 * sampled drawable.
 */
package app.mobile.viewbinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileContentDownloadProgressView;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView;

import app.screen.NavUtils;

import d.a.a.r1.image.SampledDrawableLoader;

public final class ContentDownloadBackgroundBinder implements Model.Listener {
    public final MobileContentDownloadProgressView view;

    public ContentDownloadBackgroundBinder(MobileContentDownloadProgressView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileContentDownloadProgressView v = this.view;
        // The if below unboxes this Boolean and no default is given, so the model must hold a
        // value for this attribute when the listener runs.
        Boolean isTransparent = v.model.getBoolean(
                NavContentDownloadProgressView.ContentDownloadProgressAttribute.TRANSPARENT_BACKGROUND);
        View background = v.getLayout();

        if (isTransparent) {
            background.setBackground((Drawable) null);
        } else {
            // The drawable's resource id is resolved from the current theme attribute on each
            // change rather than fixed once.
            int backgroundId = NavUtils.resolveAttrResourceId(v.getContext()
                    , R.attr.mobile_contentBackgroundDrawable);
            Resources r = v.getResources();

            background.setBackground(new SampledDrawableLoader().loadSampledDrawable(r
                    , backgroundId));
        }
    }
}
