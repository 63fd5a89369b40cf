package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavSpeedBubbleLinearContainer;

import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;

/**
 * A speed bubble container that switches its focus drawable between an expanded and a normal one.
 */
public class SigSpeedBubbleLinearContainer extends SigLinearContainer implements NavSpeedBubbleLinearContainer {

    /**
     * expandedDrawable comes from the style attribute. normalDrawable is the focus drawable in
     * place when initialize ran.
     */
    public Drawable expandedDrawable;
    public Drawable normalDrawable;

    /**
     * Instantiates a new sig speed bubble component with the extended button style.
     *
     * @param root the root view host
     * @param context the context
     * @param attrs the attrs
     */
    public SigSpeedBubbleLinearContainer(ViewHost root, Context context, AttributeSet attrs) {
        // Without an explicit style, the extended-button style attribute is used as the default.
        this(root, context, attrs, R.attr.navui_speedBubbleExtendedButtonStyle);
    }

    /**
     * Instantiates a new sig speed bubble component.
     *
     * @param root the root view host
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the default style attribute to be applied to this view
     */
    public SigSpeedBubbleLinearContainer(ViewHost root, Context context, AttributeSet attrs, int defStyleAttr) {
        super(root, context, attrs, defStyleAttr);
    }

    @Override
    public void initialize(ViewHost root, Context context, AttributeSet attrs, int defStyleAttr) {
        super.initialize(root, context, attrs, defStyleAttr);
        // Index 0 of speedBubbleLinearContainerAttrs is read as the expanded drawable. If it is
        // not set, getDrawable returns null.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.speedBubbleLinearContainerAttrs, defStyleAttr, 0);

        // store a reference to the drawables that will be needed
        expandedDrawable = a.getDrawable(0);
        // This must run after super.initialize so it captures the focus drawable the base class
        // set up.
        normalDrawable = getFocusUiDrawable();

        // The TypedArray is recycled only after both drawables are captured.
        a.recycle();
    }

    public void updateFocusDrawable(boolean isExpanded) {
        // Swaps the focus drawable between the two captured in initialize. The expanded one may be
        // null if the style did not supply it.
        setFocusUiDrawable(isExpanded ? expandedDrawable : normalDrawable);
    }
}
