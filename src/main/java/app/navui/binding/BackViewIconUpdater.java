package app.navui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.navui.sigviewkit.SigSplitScreenSearchMapBackView;

import app.support.Log2;
import app.navview.MarkerStyles;

/**
 * Shows the map back icon once its drawable is ready.
 */
public final class BackViewIconUpdater implements MarkerStyles.DrawableCallback {
    public final SigSplitScreenSearchMapBackView backView;

    public BackViewIconUpdater(SigSplitScreenSearchMapBackView backView) {
        this.backView = backView;
    }

    @Override
    public final void onDrawableReady(Drawable drawable) {
        backView.mapBackIcon.setImageDrawable(drawable);
        // The icon becomes visible only after the drawable is set, so it never shows empty.
        Log2.setViewVisibility(backView.mapBackIcon.getView(), "iconView.view", View.VISIBLE);
    }
}
