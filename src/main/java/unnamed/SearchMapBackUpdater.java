/*
 * Model listener that copies one property of a split-screen search map-back model onto a
 * SigSplitScreenSearchMapBackView, with caseIndex choosing the property. Case 0 resolves the ICON
 * URI into the icon view. Case 1 tints or hides the icon background from ICON_BACKGROUND_COLOR.
 * Case 2 shows the text label only when TEXT has content. Case 3 switches between the full and
 * condensed back buttons from MODE. target must be the ModelReader that is read and view the view
 * that is written. A null view throws in every case.
 */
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

public final class SearchMapBackUpdater implements Model.Listener {
    /**
     * Selects which model key this listener mirrors: 0 is the icon, 1 the icon background colour,
     * 2 the text and 3 the mode.
     */
    public final int caseIndex;
    public final Object target;
    public final Object view;

    @Override
    public final void onChanged() {
        int i = this.caseIndex;
        if (i != 0) {
            // textEmpty starts as 1 and is cleared in case 2 when there is text; it is unused in
            // the other cases.
            int textEmpty = 1;
            if (i != 1) {
                if (i == 2) {
                    SigSplitScreenSearchMapBackView sigSplitScreenSearchMapBackView = (SigSplitScreenSearchMapBackView) this.view;
                    ModelReader model = (ModelReader) this.target;
                    int unusedIndex = SigSplitScreenSearchMapBackView.UNUSED_INDEX;
                    if (sigSplitScreenSearchMapBackView != null) {
                        String text = model.getString(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.TEXT);
                        // Null and empty text are treated alike: "" keeps textEmpty at 1 and hides
                        // the label, while "A" clears it to 0 and shows the label.
                        if (!(text == null || text.length() == 0)) {
                            textEmpty = 0;
                        }
                        if (textEmpty != 0) {
                            View textView = sigSplitScreenSearchMapBackView.mapBackTextLabel.getView();
                            Intrinsics.checkNotNullExpressionValue(textView, "textView.view");
                            // GONE removes the label from layout as well as from view, so it takes
                            // no space.
                            textView.setVisibility(View.GONE);
                        } else {
                            View textView = sigSplitScreenSearchMapBackView.mapBackTextLabel.getView();
                            Intrinsics.checkNotNullExpressionValue(textView, "textView.view");
                            textView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null view throws here and nothing is updated.
                        throw null;
                    }
                } else if (i == 3) {
                    SigSplitScreenSearchMapBackView sigSplitScreenSearchMapBackView = (SigSplitScreenSearchMapBackView) this.view;
                    ModelReader model = (ModelReader) this.target;
                    int unusedIndex = SigSplitScreenSearchMapBackView.UNUSED_INDEX;
                    if (sigSplitScreenSearchMapBackView != null) {
                        NavSplitScreenSearchMapBackView.MapBackMode mapBackMode = (NavSplitScreenSearchMapBackView.MapBackMode) model.getEnum(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.MODE);
                        // When MODE is unset, neither button's visibility is touched.
                        if (mapBackMode != null) {
                            int ordinal = mapBackMode.ordinal();
                            Pair<Integer, Integer> visibilities;
                            // The pair holds the full button's visibility first and the condensed
                            // button's second. Ordinal 0 shows only the condensed button and
                            // ordinal 1 shows only the full one.
                            if (ordinal == 0) {
                                visibilities = new Pair<>(View.GONE, View.VISIBLE);
                            } else if (ordinal == 1) {
                                visibilities = new Pair<>(View.VISIBLE, View.GONE);
                            } else {
                                // A MapBackMode whose ordinal is neither 0 nor 1 would throw
                                // NoWhenBranchMatchedException here.
                                throw new NoWhenBranchMatchedException();
                            }
                            int buttonVisibility = ((Number) visibilities.getFirst()).intValue();
                            int condensedButtonVisibility = ((Number) visibilities.getSecond()).intValue();
                            View buttonView = sigSplitScreenSearchMapBackView.mapBackButton.getView();
                            Intrinsics.checkNotNullExpressionValue(buttonView, "buttonView.view");
                            buttonView.setVisibility(buttonVisibility);
                            View condensedButtonView = sigSplitScreenSearchMapBackView.mapBackButtonCondensed.getView();
                            Intrinsics.checkNotNullExpressionValue(condensedButtonView, "buttonCondensedView.view");
                            condensedButtonView.setVisibility(condensedButtonVisibility);
                        }
                    } else {
                        throw null;
                    }
                } else {
                    throw null;
                }
            } else {
                SigSplitScreenSearchMapBackView sigSplitScreenSearchMapBackView = (SigSplitScreenSearchMapBackView) this.view;
                ModelReader model = (ModelReader) this.target;
                int unusedIndex = SigSplitScreenSearchMapBackView.UNUSED_INDEX;
                if (sigSplitScreenSearchMapBackView != null) {
                    Integer color = model.getInt(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.ICON_BACKGROUND_COLOR);
                    // A colour of -1 is handled the same as a missing colour: the background view
                    // is hidden.
                    if (color == null || color.intValue() == -1) {
                        View backgroundView = sigSplitScreenSearchMapBackView.mapBackIconBackground.getView();
                        Intrinsics.checkNotNullExpressionValue(backgroundView, "iconBackgroundView.view");
                        backgroundView.setVisibility(View.GONE);
                    } else {
                        // MULTIPLY blends the model colour into the background drawable, and the
                        // filter is set before the view is made visible.
                        sigSplitScreenSearchMapBackView.mapBackIconBackground.setColorFilter(color.intValue(), PorterDuff.Mode.MULTIPLY);
                        View backgroundView = sigSplitScreenSearchMapBackView.mapBackIconBackground.getView();
                        Intrinsics.checkNotNullExpressionValue(backgroundView, "iconBackgroundView.view");
                        backgroundView.setVisibility(View.VISIBLE);
                    }
                } else {
                    throw null;
                }
            }
        } else {
            SigSplitScreenSearchMapBackView sigSplitScreenSearchMapBackView = (SigSplitScreenSearchMapBackView) this.view;
            ModelReader model = (ModelReader) this.target;
            int unusedIndex = SigSplitScreenSearchMapBackView.UNUSED_INDEX;
            if (sigSplitScreenSearchMapBackView != null) {
                URI uri = (URI) model.getObject(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.ICON);
                NavSplitScreenSearchMapBackView.Defaults defaults = NavSplitScreenSearchMapBackView.DEFAULTS;
                // Null and the defaults' NO_ICON_URI both mean no icon. The drawable is cleared
                // first so no earlier image stays attached to the hidden view.
                if (uri == null || Intrinsics.areEqual(uri, NavSplitScreenSearchMapBackView.Defaults.NO_ICON_URI)) {
                    sigSplitScreenSearchMapBackView.mapBackIcon.setImageDrawable((Drawable) null);
                    View iconView = sigSplitScreenSearchMapBackView.mapBackIcon.getView();
                    Intrinsics.checkNotNullExpressionValue(iconView, "iconView.view");
                    iconView.setVisibility(View.GONE);
                    return;
                }
                // The icon is requested with accent tint, the standard icon size, the UI render
                // target and a transparent placeholder.
                MarkerStyles.ColorTint colorTint = MarkerStyles.ColorTint.ACCENT_COLOR;
                MarkerStyles.IconSize iconSize = MarkerStyles.IconSize.STANDARD_ICON_SIZE;
                MarkerStyles.RenderTarget renderTarget = MarkerStyles.RenderTarget.UI;
                MarkerStyles.PlaceholderType placeholderType = MarkerStyles.PlaceholderType.TRANSPARENT_DRAWABLE;
                MarkerStyles markerStyles = sigSplitScreenSearchMapBackView.viewContext.getMarkerStyles();
                Context context = sigSplitScreenSearchMapBackView.getContext();
                ((IconResolver) markerStyles).resolveDrawableUri2(context, uri, colorTint, iconSize, renderTarget, placeholderType, new BackViewIconUpdater(sigSplitScreenSearchMapBackView));
                return;
            }
            throw null;
        }
    }

    /**
     * The arguments arrive in the order caseIndex, model and view, and both objects are cast only
     * when onChanged runs.
     */
    public SearchMapBackUpdater(int caseIndex, Object target, Object view) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.view = view;
    }
}
