/*
 * Builds an ASR list row from an inflated relative layout holding an icon, primary and secondary
 * labels, a sub-text quantity and an ASR label, all driven by one list item model. setModel links
 * each label's TEXT attribute to its own model key through filtered readers. It also registers
 * listeners that hide empty labels, show or hide the icon, and switch the row's vertical padding
 * between a tight single-line value and a medium value depending on whether secondary text exists.
 * The constructor must run before setModel, since the listeners use the controls and margins it
 * loads.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;

import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.AsrListItemSubTextVisibility;
import app.navview.ViewHost;
import app.navview.ListItemModelKey;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewWrapper;

/**
 * A ListItem for an asr dialog, which optionally shows a sub-text.<br>
 *
 */
public class SigAsrListItem extends ModelBackedComponent<ListItemModelKey> implements ViewWrapper<ListItemModelKey> {

    public static final int DEFAULT_ROW;
    /**
     * Vertical padding for a row with a secondary line, read from the theme's navui_mediumMargin
     * and 12 px when absent.
     */
    public final int mediumMargin;
    /**
     * Tighter vertical padding for a single-line row; 4 px when the theme lacks the attribute.
     */
    public final int asrSingleLineMargin;

    // controls
    public NavLabel asrLabel = null;
    public NavQuantity subTextQuantity = null;
    public NavLabel primaryText = null;
    public NavLabel secondaryText = null;
    public NavImage primaryIcon = null;

    static {
        DEFAULT_ROW = 0;
    }

    public SigAsrListItem(final ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewContext, context, ListItemModelKey.class);

        // Inflate layout.
        inflateView(android.widget.RelativeLayout.class, attrs, defStyle, 0, R.layout.navui_sigasrlistitem);

        // Get controls.
        this.primaryIcon = (NavImage) findViewTyped(R.id.navui_asrListItemPrimaryIcon);
        this.primaryText = (NavLabel) findViewTyped(R.id.navui_asrListItemPrimaryText);
        this.secondaryText = (NavLabel) findViewTyped(R.id.navui_asrListItemSecondaryText);
        this.subTextQuantity = (NavQuantity) findViewTyped(R.id.navui_asrListItemSubText);
        this.asrLabel = (NavLabel) findViewTyped(R.id.navui_asrListItemAsrLabel);

        // Load dimensions.
        final TypedArray dimensionAttrs = this.context.getTheme().obtainStyledAttributes(new int[] { R.attr.navui_mediumMargin,R.attr.navui_listItemAsrSingleLineVerticalMargin});
        // Indexes 0 and 1 follow the order of the attribute array just above.
        this.mediumMargin = dimensionAttrs.getDimensionPixelSize(0, 12);
        this.asrSingleLineMargin = dimensionAttrs.getDimensionPixelSize(1, 4);
        // The row starts with single-line padding until the model reports secondary text.
        applyVerticalPadding(true);
        dimensionAttrs.recycle();
    }

    /**
     * Replaces only the root's top and bottom padding and keeps its horizontal padding.
     */
    public final void applyVerticalPadding(boolean singleLine) {
        if (singleLine) {
            rootView.setPadding(rootView.getPaddingLeft(), asrSingleLineMargin, rootView.getPaddingRight(), asrSingleLineMargin);
        } else {
            rootView.setPadding(rootView.getPaddingLeft(), mediumMargin, rootView.getPaddingRight(), mediumMargin);
        }
    }

    public final Model.Listener secondaryTextListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // When secondary text exists, the primary label's baseline rule is cleared (anchor 0)
            // so it can sit above the secondary line, and the row gets medium padding.
            if (NavUtils.hasText(model.getCharSequence(ListItemModelKey.SECONDARY_TEXT))) {
                ((RelativeLayout.LayoutParams) primaryText.getView().getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_BASELINE, 0);
                applyVerticalPadding(false);
            } else {
                applyVerticalPadding(true);
            }
        }
    };

    /**
     * Sub-text quantity changes are handled by AsrListItemSubTextVisibility, which is built around
     * this item.
     */
    public final Model.Listener subTextListener = new AsrListItemSubTextVisibility(this);

    public final Model.Listener primaryIconListener =  new Model.Listener() {
        @Override
        public void onChanged() {
            final Drawable drawable = (Drawable) model.getObject(ListItemModelKey.PRIMARY_ICON_DRAWABLE);
            primaryIcon.setImageDrawable(drawable);
            // A null drawable hides the icon with GONE so it takes no space; when the icon is
            // shown, the primary label is placed to its right.
            final int visibility = (drawable != null ? View.VISIBLE : View.GONE);
            primaryIcon.getView().setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                ((RelativeLayout.LayoutParams) primaryText.getView().getLayoutParams())
                        .addRule(RelativeLayout.RIGHT_OF, R.id.navui_asrListItemPrimaryIcon);
            }
        }
    };

    @Override
    public void setModel(final Model newModel) {
        this.model = newModel;

        // A null model is stored and nothing is bound.
        if (newModel == null) {
            return;
        }

        // SECONDARY_TEXT gets two listeners: this padding listener and the VisibilityBinder
        // registered below.
        newModel.addModelChangedListener(ListItemModelKey.SECONDARY_TEXT, secondaryTextListener);

        // Each reader maps one label attribute onto a list item key, so every label reads its text
        // from this shared model.
        asrLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, ListItemModelKey.ASR_LABEL));
        model.addModelChangedListener(ListItemModelKey.ASR_LABEL, new VisibilityBinder(ListItemModelKey.ASR_LABEL, asrLabel.getView()));

        primaryText.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, ListItemModelKey.PRIMARY_TEXT));
        model.addModelChangedListener(ListItemModelKey.PRIMARY_TEXT, new VisibilityBinder(ListItemModelKey.PRIMARY_TEXT, primaryText.getView()));

        secondaryText.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, ListItemModelKey.SECONDARY_TEXT));
        model.addModelChangedListener(ListItemModelKey.SECONDARY_TEXT, new VisibilityBinder(ListItemModelKey.SECONDARY_TEXT, secondaryText.getView()));

        subTextQuantity.setModel(ModelReaders.createReader(model, NavQuantity.Attribute.class)
                .addFilter(NavQuantity.Attribute.QUANTITY, ListItemModelKey.SUB_TEXT_QUANTITY));
        model.addModelChangedListener(ListItemModelKey.SUB_TEXT_QUANTITY, subTextListener);

        model.addModelChangedListener(ListItemModelKey.PRIMARY_ICON_DRAWABLE, primaryIconListener);
    }

    public class VisibilityBinder implements Model.Listener {

        public final View view;
        public final ListItemModelKey key;

        public VisibilityBinder(ListItemModelKey key, View view) {
            this.view = view;
            this.key = key;
        }

        @Override
        public void onChanged() {

            // Shows the view only when the model holds text for its key, otherwise GONE;
            // visibility is written only when it changes.
            final int newVisibility = (NavUtils.hasText(model.getCharSequence(key)) ? View.VISIBLE : View.GONE);
            if (view.getVisibility() != newVisibility) {
                view.setVisibility(newVisibility);
            }
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
