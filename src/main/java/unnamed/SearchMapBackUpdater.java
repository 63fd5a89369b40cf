package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSplitScreenSearchMapBackView;
import com.obsatro.navui.viewkit.NavSplitScreenSearchMapBackView;

import app.icon.cache.IconResolver;
import app.model.ModelReader;
import app.navview.MarkerStyles;
import app.navui.binding.BackViewIconUpdater;

import java.net.URI;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener per model key of a split screen back view; target is the model, view the view to
 * update, and caseIndex picks the key.
 */
public final class SearchMapBackUpdater implements Model.Listener {
    public final int caseIndex;
    public final Object target;
    public final Object view;

    @Override
    public final void onChanged() {
        int i = this.caseIndex;
        if (i != 0) {
            // i2 starts as 1 and serves as an "empty text" flag in case 2; it is unused in the
            // other cases.
            int i2 = 1;
            if (i != 1) {
                if (i == 2) {
                    SigSplitScreenSearchMapBackView sigSplitScreenSearchMapBackView = (SigSplitScreenSearchMapBackView) this.view;
                    ModelReader model = (ModelReader) this.target;
                    int i3 = SigSplitScreenSearchMapBackView.UNUSED_INDEX;
                    if (sigSplitScreenSearchMapBackView != null) {
                        String text = model.getString(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.TEXT);
                        // A null or empty TEXT hides the text view; any other text shows it.
                        if (!(text == null || text.length() == 0)) {
                            i2 = 0;
                        }
                        if (i2 != 0) {
                            View view2 = sigSplitScreenSearchMapBackView.mapBackTextLabel.getView();
                            Intrinsics.checkNotNullExpressionValue(view2, "textView.view");
                            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
                            view2.setVisibility(View.GONE);
                        } else {
                            View view3 = sigSplitScreenSearchMapBackView.mapBackTextLabel.getView();
                            Intrinsics.checkNotNullExpressionValue(view3, "textView.view");
                            view3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Each case throws on a null view.
                        throw null;
                    }
                } else if (i == 3) {
                    SigSplitScreenSearchMapBackView sigSplitScreenSearchMapBackView2 = (SigSplitScreenSearchMapBackView) this.view;
                    ModelReader model2 = (ModelReader) this.target;
                    int i4 = SigSplitScreenSearchMapBackView.UNUSED_INDEX;
                    if (sigSplitScreenSearchMapBackView2 != null) {
                        NavSplitScreenSearchMapBackView.MapBackMode mapBackMode = (NavSplitScreenSearchMapBackView.MapBackMode) model2.getEnum(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.MODE);
                        // If MODE is unset, both button views keep their current visibility.
                        if (mapBackMode != null) {
                            int ordinal = mapBackMode.ordinal();
                            Pair<Integer, Integer> gVar;
                            // Ordinal 0 shows only the condensed button, ordinal 1 only the full
                            // button; exactly one of the two is visible.
                            if (ordinal == 0) {
                                gVar = new Pair<>(8, 0);
                            } else if (ordinal == 1) {
                                gVar = new Pair<>(0, 8);
                            } else {
                                // Any further enum constant ends up here and throws until it is
                                // mapped.
                                throw new NoWhenBranchMatchedException();
                            }
                            int intValue = ((Number) gVar.getFirst()).intValue();
                            int intValue2 = ((Number) gVar.getSecond()).intValue();
                            View view4 = sigSplitScreenSearchMapBackView2.mapBackButton.getView();
                            Intrinsics.checkNotNullExpressionValue(view4, "buttonView.view");
                            view4.setVisibility(intValue);
                            View view22 = sigSplitScreenSearchMapBackView2.mapBackButtonCondensed.getView();
                            Intrinsics.checkNotNullExpressionValue(view22, "buttonCondensedView.view");
                            view22.setVisibility(intValue2);
                        }
                    } else {
                        throw null;
                    }
                } else {
                    throw null;
                }
            } else {
                SigSplitScreenSearchMapBackView sigSplitScreenSearchMapBackView3 = (SigSplitScreenSearchMapBackView) this.view;
                ModelReader model3 = (ModelReader) this.target;
                int i5 = SigSplitScreenSearchMapBackView.UNUSED_INDEX;
                if (sigSplitScreenSearchMapBackView3 != null) {
                    Integer num = model3.getInt(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.ICON_BACKGROUND_COLOR);
                    // A null color or -1 means no background: the background view is hidden and
                    // not tinted.
                    if (num == null || num.intValue() == -1) {
                        View view5 = sigSplitScreenSearchMapBackView3.mapBackIconBackground.getView();
                        Intrinsics.checkNotNullExpressionValue(view5, "iconBackgroundView.view");
                        view5.setVisibility(View.GONE);
                    } else {
                        // The tint is applied before the view is shown so it never appears
                        // untinted.
                        sigSplitScreenSearchMapBackView3.mapBackIconBackground.setColorFilter(num.intValue(), PorterDuff.Mode.MULTIPLY);
                        View view6 = sigSplitScreenSearchMapBackView3.mapBackIconBackground.getView();
                        Intrinsics.checkNotNullExpressionValue(view6, "iconBackgroundView.view");
                        view6.setVisibility(View.VISIBLE);
                    }
                } else {
                    throw null;
                }
            }
        } else {
            SigSplitScreenSearchMapBackView sigSplitScreenSearchMapBackView4 = (SigSplitScreenSearchMapBackView) this.view;
            ModelReader model4 = (ModelReader) this.target;
            int i6 = SigSplitScreenSearchMapBackView.UNUSED_INDEX;
            if (sigSplitScreenSearchMapBackView4 != null) {
                URI uri = (URI) model4.getObject(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.ICON);
                NavSplitScreenSearchMapBackView.Defaults defaults = NavSplitScreenSearchMapBackView.DEFAULTS;
                // A null URI and the NO_ICON_URI default are treated the same: the drawable is
                // cleared and the icon hidden.
                if (uri == null || Intrinsics.areEqual(uri, NavSplitScreenSearchMapBackView.Defaults.NO_ICON_URI)) {
                    // Clearing the drawable stops a previous icon from reappearing if the view is
                    // shown again.
                    sigSplitScreenSearchMapBackView4.mapBackIcon.setImageDrawable((Drawable) null);
                    View view7 = sigSplitScreenSearchMapBackView4.mapBackIcon.getView();
                    Intrinsics.checkNotNullExpressionValue(view7, "iconView.view");
                    view7.setVisibility(View.GONE);
                    return;
                }
                MarkerStyles.ColorTint colorTint = MarkerStyles.ColorTint.ACCENT_COLOR;
                MarkerStyles.IconSize iconSize = MarkerStyles.IconSize.STANDARD_ICON_SIZE;
                MarkerStyles.RenderTarget renderTarget = MarkerStyles.RenderTarget.UI;
                MarkerStyles.PlaceholderType placeholderType = MarkerStyles.PlaceholderType.TRANSPARENT_DRAWABLE;
                MarkerStyles markerStyles = sigSplitScreenSearchMapBackView4.viewContext.getMarkerStyles();
                Context context = sigSplitScreenSearchMapBackView4.getContext();
                ((IconResolver) markerStyles).resolveDrawableUri2(context, uri, colorTint, iconSize, renderTarget, placeholderType, new BackViewIconUpdater(sigSplitScreenSearchMapBackView4));
                return;
            }
            throw null;
        }
    }

    public SearchMapBackUpdater(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.target = obj;
        this.view = obj2;
    }
}
