/*
 * A linear container for stacked road candidates that reads a tint color and an alternate
 * background from its style and switches between two background looks. setBackgroundType selects
 * level 0 or 1 on the view's background drawable, tints that level's current drawable with
 * MULTIPLY, and swaps the focus drawable between the one captured at construction and the
 * alternate.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.stackedroad.NavStackedRoadCandidateLinearContainer;

import app.navui.binding.StyleAttrIds;
import app.util.DebugFlags;
import app.navview.ViewHost;

public class SigStackedRoadCandidateLinearContainer extends SigLinearContainer implements NavStackedRoadCandidateLinearContainer {
    public Drawable alternateBackground;
    public final int backgroundColor;
    public final Context context;
    public Drawable defaultBackground;

    public SigStackedRoadCandidateLinearContainer(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, R.attr.navui_stackedRoadCandidateContainerStyle);
    }

    /**
     * Style defaults come from the attribute passed as i; a missing color reads as 0.
     */
    public SigStackedRoadCandidateLinearContainer(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(viewHost, context, attributeSet, i);
        this.context = context;
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrIds.stackedRoadCandidateAttrs, i, 0);
        this.backgroundColor = styledAttributes.getColor(0, 0);
        this.alternateBackground = styledAttributes.getDrawable(1);
        // Read after super so it holds whatever focus drawable the superclass set up.
        this.defaultBackground = getFocusUiDrawable();
        styledAttributes.recycle();
    }

    public void setBackgroundType(NavStackedRoadCandidateLinearContainer.Shape shape) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        if (debugLogging) {
            String message = "Sets stacked road background shape to " + shape;
        }
        // Only ordinals 0 and 1 are accepted; any other shape throws before the background is
        // touched.
        int ordinal = shape.ordinal();
        Drawable focusUiDrawable = null;
        if (ordinal == 0) {
            getBackground().setLevel(0);
            focusUiDrawable = this.defaultBackground;
        } else if (ordinal == 1) {
            getBackground().setLevel(1);
            focusUiDrawable = this.alternateBackground;
        } else {
            throw new IllegalArgumentException("Stacked road should be assigned specific background type");
        }
        // The level is set first so getCurrent returns the newly selected drawable, which then
        // receives the filter.
        getBackground().getCurrent().setColorFilter(this.backgroundColor, PorterDuff.Mode.MULTIPLY);
        setFocusUiDrawable(focusUiDrawable);
    }
}
