/*
 * A vertical grid tile that shows an icon above a text label and draws its content from a Model of
 * PanelGridItemAttribute values. The constructor inflates the layout and finds the image and label
 * views. It also builds a three-layer icon stack, tints the background from style attributes and
 * reads an icon color. setModel binds the label text and registers listeners on the three icon
 * attributes and ENABLED. Touch events toggle the pressed flag, and applyLayer dims the whole icon
 * stack to half opacity while that flag is set.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavPanelGridItemView;

import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.PanelGridIconUpdater;
import app.navui.binding.PanelGridItemBinder;
import app.navui.binding.PanelGridItemClickListener;
import app.navui.binding.PanelGridItemIconBinder;
import app.navui.binding.PanelGridItemUpdater;
import app.navui.binding.StyleAttrIds;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

import androidx.core.graphics.drawable.DrawableCompat;

public class SigPanelGridItemView extends ModelBackedComponent<NavPanelGridItemView.PanelGridItemAttribute> implements NavPanelGridItemView {

    public static final int defaultValue = 0;

    public final NavImage iconImage;
    public final NavLabel label;

    public LayerDrawable iconLayers;
    public int iconColor;

    public boolean pressed = false;

    public SigPanelGridItemView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigPanelGridItemView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
        super(viewHost, context, NavPanelGridItemView.PanelGridItemAttribute.class);
        inflateView(SigLinearLayout.class, attrs, defStyle, R.attr.navui_panelGridItemStyle,
                R.layout.navui_sigpanelgriditem);
        final LinearLayout root = (LinearLayout) rootView;
        root.setOrientation(LinearLayout.VERTICAL);
        iconImage = (NavImage) findViewTyped(R.id.navui_panelGridItemImage);
        label = (NavLabel) findViewTyped(R.id.navui_panelGridItemLabel);

        final Resources resources = context.getResources();
        final BitmapDrawable defaultIconImage = new BitmapDrawable(resources);
        final BitmapDrawable defaultIconColor = new BitmapDrawable(resources);
        final BitmapDrawable defaultIconMarker = new BitmapDrawable(resources);

        // The three layers start as empty bitmaps. Ids 100, 101 and 102 are assigned to layers 0,
        // 1 and 2 so later setDrawableByLayerId calls can replace a layer by id instead of by
        // position.
        iconLayers = new LayerDrawable(new BitmapDrawable[] { defaultIconImage, defaultIconColor, defaultIconMarker });
        iconLayers.setId(0, 100);
        iconLayers.setId(1, 101);
        iconLayers.setId(2, 102);

        // Indexes 1 and 11 read below are positions within StyleAttrIds.attrIds054, resolved
        // against the navui_panelGridItemStyle theme attribute.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds054,
                R.attr.navui_panelGridItemStyle, defaultValue);

        // tint the background with the configured selector colors
        if (attributes.hasValue(1)) {
            // The background is wrapped so it can take a tint list. SRC_IN keeps the drawable's
            // shape but paints it with the selector color for the current state.
            Drawable panelGridItemSelector = DrawableCompat.wrap(rootView.getBackground());
            int panelGridItemSelectorId = attributes.getResourceId(1, -1);
            panelGridItemSelector.setTintList(androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, panelGridItemSelectorId));
            panelGridItemSelector.setTintMode(android.graphics.PorterDuff.Mode.SRC_IN);
            rootView.setBackground(panelGridItemSelector);
        }
        // iconColor is 0 when the attribute is absent. The TypedArray is recycled only after this
        // last read.
        iconColor = attributes.getColor(11, 0);
        attributes.recycle();
        rootView.setOnClickListener(new PanelGridItemClickListener(SigPanelGridItemView.this));
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(final Model<PanelGridItemAttribute> model) {
        // Listeners are removed from the previous model first so it stops updating this view. A
        // null model ends binding at that point, which leaves the label on whatever model it had
        // before.
        Model<PanelGridItemAttribute> oldModel = this.model;
        if (oldModel != null) {
            oldModel.removeModelChangedListeners();
        }
        this.model = model;
        if (model == null) {
            return;
        }

        // The label gets a reader that maps its TEXT_DESCRIPTOR onto this item's LABEL attribute,
        // so label text follows the item model.
        label.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PanelGridItemAttribute.LABEL));

        // Listeners for the icon layers and the enabled state
        this.model.addModelChangedListener(PanelGridItemAttribute.ICON_DRAWABLE, iconDrawableListener);
        this.model.addModelChangedListener(PanelGridItemAttribute.ICON_COLOR_DRAWABLE, iconColorListener);
        this.model.addModelChangedListener(PanelGridItemAttribute.ICON_MARKER_DRAWABLE, iconMarkerListener);
        // A new PanelGridItemUpdater is created on each setModel call, while the three icon
        // listeners are shared fields.
        this.model.addModelChangedListener(PanelGridItemAttribute.ENABLED, new PanelGridItemUpdater(this, model));
    }

    /**
     * These field initializers run before the constructor body, so the listeners exist before
     * setModel can be called.
     */
    public final Model.Listener iconDrawableListener = new PanelGridItemIconBinder(this);

    public final Model.Listener iconColorListener = new PanelGridItemBinder(this);

    public final Model.Listener iconMarkerListener = new PanelGridIconUpdater(this);

    /**
     * Requires a non-null model. ENABLED defaults to true when unset.
     */
    public final void updateIcon(Drawable icon) {
        iconImage.setImageDrawable(icon);
        boolean newEnabledState = model.getBoolean(PanelGridItemAttribute.ENABLED, true);
        // toggle to force the enabled state to refresh
        iconImage.setEnabled(!newEnabledState);
        // Setting the model's value last leaves the image matching ENABLED.
        iconImage.setEnabled(newEnabledState);
    }

    /**
     * The index is a layer id. A null drawable skips replacement, which lets the touch handler
     * pass -1 just to refresh the alpha.
     */
    public final void applyLayer(LayerDrawable ld, int index, Drawable drawable) {
        if (drawable != null) {
            // The drawable is mutated, sized to the stack's bounds and given the stack as callback
            // so its invalidations redraw the layer stack.
            drawable.mutate();
            ld.setDrawableByLayerId(index, drawable);
            drawable.setBounds(ld.getBounds());
            drawable.setCallback(ld);
        }

        if (pressed) {
            float mOpacity = 0.5f;
            // With 0.5 the clamp changes nothing, and the alpha becomes (int)(0.5 * 255) = 127.
            mOpacity = Math.max(0.0f, Math.min(1.0f, mOpacity));
            ld.setAlpha((int) (mOpacity * 255));
        } else {
            ld.setAlpha(0xFF);
        }
    }

    @Override
    public boolean onTouchEvent2(MotionEvent event) {
        final Model<PanelGridItemAttribute> model = this.model;
        // Touches are ignored when there is no model or ENABLED is false. Returning false then
        // leaves the event unconsumed.
        if (model != null && model.getBoolean(PanelGridItemAttribute.ENABLED, true)) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                applyLayer(iconLayers, -1, null);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                applyLayer(iconLayers, -1, null);
                return true;
            // Other actions, such as moves, fall through and return false without changing the
            // pressed state.
            default:
            }
        }
        return false;
    }

}
