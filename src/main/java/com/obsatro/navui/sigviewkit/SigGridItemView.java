/*
 * Shows one grid menu entry, made of an icon on a touchable background and a label below it,
 * driven by a Model keyed by GridItemAttribute. The constructor inflates the layout, gives the
 * root a generated id, creates the style helper, resolves style attributes and binds the child
 * views. setModel detaches the previous model's listeners and registers one listener per attribute
 * on the new model. The apply methods copy icon, background and color values from the model onto
 * the views. Icon and background drawables are wrapped so that they dim while pressed. onStart and
 * onStop attach and detach a draw position tracker and must be called in that order.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavGridItemView;

import app.ui.binding.StockViewFactory;
import app.text.ScriptLocale;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.GridItemFocusListener;
import app.navui.binding.GridItemRefreshListener;
import app.navui.binding.GridItemRefresher;
import app.navui.binding.GridItemInvalidator;
import app.navui.binding.GridItemTouchHighlighter;
import app.navui.binding.GridItemUpdater;
import app.navui.binding.GridItemClickListener;
import app.navui.binding.GridItemBinder;
import app.navui.binding.GridItemLayoutUpdater;
import app.util.StateAlphaLayerDrawable;
import app.util.DrawPositionTracker;
import app.util.TouchDrawableHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.navview.LayoutDirectionHelper;
import app.ui.search.AppUtilsKt;

import java.util.Collections;
import java.util.List;

/**
 * View for an item inside a grid menu. It has an icon and a label.
 */
public class SigGridItemView extends ModelBackedComponent<NavGridItemView.GridItemAttribute>
    implements NavGridItemView {

    /** The view for the grid image. */
    public NavImage iconView;

    /** The background for the icon. */
    public ViewGroup iconBackground;

    /** The view for the grid label. */
    public NavLabel labelView;

    /** Visibility that selects the regular or the condensed style. */
    public Visibility2 itemVisibility;

    /** Background color */
    public int backgroundColor;

    /** Icon color */
    public int iconColor;

    /** Icon drawable */
    public Drawable iconDrawable;

    /** Background drawable */
    public Drawable backgroundDrawable;

    /**
     * Not read or written by the code shown.
     */
    public int unusedColor;

    /** The attributes that were used to generate this view. */
    public final AttributeSet attributes;

    /**
     * Created on each onStart and detached in onStop; null until the first onStart.
     */
    public DrawPositionTracker modelBinder;

    /**
     * Last nonzero bottom margin of the label, restored when a label that is not Japanese follows
     * a Japanese one.
     */
    public int savedBottomMargin = 0;

    /** The item layout currently inflated into the root view; the constructor inflates the full one. */
    public int layoutResId = R.layout.navui_siggridviewitem;

    /**
     * Scripts whose labels get a zero bottom margin in applyLabelMargin.
     */
    public final static List<ScriptLocale> japaneseScripts = Collections.singletonList(ScriptLocale.JAPANESE);

    @Override
    public void onStart() {
        super.onStart();
        // A new tracker is built for every start, so each start/stop pair uses its own instance.
        modelBinder = new DrawPositionTracker(rootView, styleHelper);
        modelBinder.attach();
    }

    @Override
    public void onStop() {
        // Needs a preceding onStart; without it modelBinder is still null.
        modelBinder.detach();
        super.onStop();
    }

    public SigGridItemView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_gridItemViewStyle);
    }

    public SigGridItemView(final ViewHost viewContext, final Context context, final AttributeSet attrs,
            final int defStyle) {
        // write all the params
        super(viewContext, context, GridItemAttribute.class);
        this.attributes = attrs;

        final int navuiStyle = R.attr.navui_gridItemViewStyle;
        final int defStyleRes = R.layout.navui_siggridviewitem;
        // inflate view
        inflateView(SigLinearLayout.class, attrs, defStyle, navuiStyle, defStyleRes);

        ((SigLinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);

        // The generated id is unique in the process and keys the style helper created next.
        rootView.setId(View.generateViewId());
        styleHelper = new TouchDrawableHelper(rootView.getId(),
                ((StockViewFactory) this.viewContext.getControlContext()).fontSource);

        // Field initializers such as clickListener and touchListener have already run after
        // super(), so they exist before bindViews uses them.
        rootView.setOnFocusChangeListener(new GridItemFocusListener(this));
        // resolve style params
        applyStyle();
        // find sub views
        bindViews();
    }

    /**
     * Click listener of the root view.
     */
    public final View.OnClickListener clickListener = new GridItemClickListener(this);

    /**
     * Applies the styled attributes of this view.
     */
    public final TouchDrawableHelper styleHelper;

    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener touchListener = new GridItemTouchHighlighter(this);

    /**
     * Wraps the drawable in a layer that applies alpha 127 (about half opacity) in the pressed
     * state and 255 in every other state.
     */
    public static Drawable wrapWithStateDrawable(Drawable drawable) {
        int stateAlpha = 255;
        int tappedAlpha = 127;

        StateAlphaLayerDrawable stateAlphaDrawable = new StateAlphaLayerDrawable(new Drawable[] {drawable });
        stateAlphaDrawable.alphaByState.put(new int[] { android.R.attr.state_pressed }, tappedAlpha);
        stateAlphaDrawable.alphaByState.put(StateSet.WILD_CARD, stateAlpha);

        drawable = stateAlphaDrawable;
        return drawable;
    }

    public final void applyIconDrawable() {
        if (iconView != null) {
            // With no ICON_DRAWABLE key the method returns early, leaving the current image and
            // iconDrawable as they were.
            if (model.keySet().contains(GridItemAttribute.ICON_DRAWABLE)) {
                iconDrawable = (Drawable) model.getObject(GridItemAttribute.ICON_DRAWABLE);
            } else {
                return;
            }

            // add pressed state
            iconView.setImageDrawable(wrapWithStateDrawable(iconDrawable));
        }
    }

    public final void applyBackgroundDrawable() {
        if (iconBackground != null) {
            if (model.keySet().contains(GridItemAttribute.BACKGROUND_DRAWABLE)) {
                // The unwrapped drawable is kept in the field so that applyBackgroundColor can
                // tint it inside the wrapper.
                backgroundDrawable = (Drawable) model.getObject(GridItemAttribute.BACKGROUND_DRAWABLE);
            } else {
                return;
            }

            iconBackground.setBackground(wrapWithStateDrawable(backgroundDrawable));
        }
    }

    public final void applyIconColor() {
        if (iconView != null) {
            // Multiply tinting keeps dark pixels dark and scales light ones toward the color, so a
            // white icon takes on the color exactly.
            if (model.keySet().contains(GridItemAttribute.ICON_COLOR)) {
                iconColor = model.getInt(GridItemAttribute.ICON_COLOR);
            } else {
                return;
            }

            iconView.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    public final void applyBackgroundColor() {
        // Depends on applyBackgroundDrawable having stored a drawable first; before that, the
        // color is not applied even if it is in the model.
        if (backgroundDrawable != null) {
            if (model.keySet().contains(GridItemAttribute.BACKGROUND_COLOR)) {
                backgroundColor = model.getInt(GridItemAttribute.BACKGROUND_COLOR);
            } else {
                return;
            }

            backgroundDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Resolve attributes into Nav attributes.
     */
    public final void applyStyle() {
        // Only itemVisibility equal to VISIBLE selects the regular style; any other value,
        // including the null it has at construction, selects the condensed style.
        TypedArray typedArray = context.obtainStyledAttributes(
                attributes,
                StyleAttrIds.attrIds003,
                itemVisibility == Visibility2.VISIBLE ? R.attr.navui_gridItemViewStyle
                        : R.attr.navui_gridItemViewStyleCondensed, 0);
        // Must run after styleHelper is created; the array is recycled right after, so it is not
        // used past this call.
        styleHelper.loadAttributes(typedArray, AppUtilsKt.getPrefIconOrder());
        typedArray.recycle();
    }

    /**
     * Bind the custom views.
     */
    public final void bindViews() {
        iconView = (NavImage) findViewTyped(R.id.navui_gridItemImage);
        labelView = (NavLabel) findViewTyped(R.id.navui_gridItemLabel);

        iconBackground = (ViewGroup)rootView.findViewById(R.id.navui_gridItemIconBackground);
        // Touch feedback is taken on the icon background rather than the root, which receives the
        // click listener.
        iconBackground.setOnTouchListener(touchListener);
    }

    public final void bindSpecialButtonModel() {
        // Only a NavSpecialButton background is bound; its CLICK_LISTENER attribute is read from
        // the item model's CLICK_LISTENER.
        if (iconBackground instanceof NavSpecialButton) {
            ((NavSpecialButton) iconBackground).setModel(ModelReaders.createReader(model,
                    NavSpecialButton.Attribute.class).addFilter(
                    NavSpecialButton.Attribute.CLICK_LISTENER, GridItemAttribute.CLICK_LISTENER));
        }

    }

    public final void bindLabelModel() {
        if (labelView != null) {
            // The label's TEXT attribute is read from the item model's LABEL, so label changes
            // reach the label view through the model.
            labelView.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(
                    NavLabel.Attribute.TEXT, GridItemAttribute.LABEL));
        }
    }

    public final void applyLabelMargin() {
        if (labelView != null) {
            LinearLayout.LayoutParams labelLP = (LinearLayout.LayoutParams) labelView.getView().getLayoutParams();
            // With a margin of 8, a Japanese label saves 8 and sets 0; a later label in another
            // script restores 8. A margin that is already 0 is not saved, so the stored 8 is not
            // lost.
            if (japaneseScripts.contains(ScriptLocale.detectScript(model.getString(GridItemAttribute.LABEL)))) {
                // Japanese labels get no bottom margin; the saved margin is restored for other labels
                if (labelLP.bottomMargin != 0) {
                    savedBottomMargin = labelLP.bottomMargin;
                }
                labelLP.bottomMargin = 0;
            } else if (savedBottomMargin != 0) {
                labelLP.bottomMargin = savedBottomMargin;
            }
        }
    }

    @Override
    public void setModel(final Model<GridItemAttribute> model) {
        if (this.model != null) {
            // Detaches this view from the old model so its changes no longer update this view.
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        // A null model leaves the view with no model listeners.
        if (this.model == null) {
            return;
        }

        rootView.setOnClickListener(clickListener);

        bindLabelModel();

        // Registers one listener per attribute; they are added again on every setModel, which
        // relies on the old model's listeners being removed above.
        this.model.addModelChangedListener(GridItemAttribute.LABEL_VISIBILITY, new GridItemLayoutUpdater(this));
        this.model.addModelChangedListener(GridItemAttribute.ICON_DRAWABLE, new GridItemUpdater(this));
        this.model.addModelChangedListener(GridItemAttribute.ICON_COLOR, new GridItemRefresher(this));
        this.model.addModelChangedListener(GridItemAttribute.BACKGROUND_DRAWABLE, new GridItemRefreshListener(this));
        this.model.addModelChangedListener(GridItemAttribute.BACKGROUND_COLOR, new GridItemInvalidator(this));
        this.model.addModelChangedListener(GridItemAttribute.LABEL, new GridItemBinder(this));
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
