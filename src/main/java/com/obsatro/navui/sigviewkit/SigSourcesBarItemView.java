/*
 * Renders one item of a sources bar as a ViewSwitcher holding an active and an inactive label,
 * with an underline view below them. Two listeners attached in setModel keep it in sync with an
 * ItemKey model. stateListener reacts to STATE by switching labels and setting the text and
 * underline colours. textListener copies TEXT into both labels' models, so either label shows the
 * current text when the switcher flips. The four colours are read once from the style in the
 * constructor and never change afterwards.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;

import app.screen.NavUtils;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.navview.ItemKey;
import app.navview.ButtonState;
import app.navview.ViewWrapper;
import app.navview.LayoutDirectionHelper;

public class SigSourcesBarItemView extends ModelBackedComponent<ItemKey> implements ViewWrapper<ItemKey> {
    public final NavLabel activeLabel;
    /**
     * Colours read from the styled attributes at construction; every attribute that is not set
     * falls back to the same default value.
     */
    public final int activeUnderlineColor;
    public final int activeTextColor;
    public final NavLabel inactiveLabel;
    public final ViewSwitcher labelSwitcher;
    public final Model.Listener stateListener;
    public final View underline;
    public final int inactiveTextColor;
    public final int inactiveUnderlineColor;
    public final Model.Listener textListener;

    public SigSourcesBarItemView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigSourcesBarItemView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewHost, context, ItemKey.class);
        // The listener reads STATE through this.model when it fires, so it relies on setModel
        // having attached it to a model that is not null.
        this.stateListener = new Model.Listener() {
            @Override
            public void onChanged() {
                ButtonState item_state = (ButtonState) SigSourcesBarItemView.this.model.getEnum(ItemKey.STATE);
                // state ordinals: 0 shows the inactive label, 2 the active one, 1 recolours the current label
                switch (item_state.ordinal()) {
                    case 0:
                        // The text colour is set before the child switches, so the inactive label
                        // already has its colour when it appears; the underline is hidden but
                        // keeps its space in the layout.
                        SigSourcesBarItemView.this.inactiveLabel.setTextColor(SigSourcesBarItemView.this.inactiveTextColor);
                        SigSourcesBarItemView.this.labelSwitcher.setDisplayedChild(SigSourcesBarItemView.this.labelSwitcher.indexOfChild(SigSourcesBarItemView.this.inactiveLabel.getView()));
                        SigSourcesBarItemView.this.underline.setVisibility(View.INVISIBLE);
                        return;
                    case 2:
                        SigSourcesBarItemView.this.activeLabel.setTextColor(SigSourcesBarItemView.this.activeTextColor);
                        SigSourcesBarItemView.this.underline.setBackgroundColor(SigSourcesBarItemView.this.activeUnderlineColor);
                        SigSourcesBarItemView.this.labelSwitcher.setDisplayedChild(SigSourcesBarItemView.this.labelSwitcher.indexOfChild(SigSourcesBarItemView.this.activeLabel.getView()));
                        SigSourcesBarItemView.this.underline.setVisibility(View.VISIBLE);
                        return;
                    case 1:
                        // In this case the switcher's current child, whichever label that is, gets
                        // recoloured, and the displayed child does not change.
                        NavLabel focussedLabel = (NavLabel) NavUtils.getInterface(SigSourcesBarItemView.this.labelSwitcher.getCurrentView());
                        focussedLabel.setTextColor(SigSourcesBarItemView.this.inactiveUnderlineColor);
                        SigSourcesBarItemView.this.underline.setBackgroundColor(SigSourcesBarItemView.this.inactiveUnderlineColor);
                        return;
                    default:
                        // Any ordinal other than 0, 1 or 2 fails loudly instead of leaving the
                        // item in a mixed state.
                        throw new IllegalArgumentException("Unknown ItemState: " + item_state);
                }
            }
        };
        this.textListener = new Model.Listener() {
            @Override
            public void onChanged() {
                CharSequence text = SigSourcesBarItemView.this.model.getCharSequence(ItemKey.TEXT);
                // Both labels get the same text, so a later STATE change only has to switch
                // children, not copy text.
                SigSourcesBarItemView.this.activeLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, text);
                SigSourcesBarItemView.this.inactiveLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, text);
            }
        };
        inflateView(SigRelativeLayout.class, attrs, defStyleAttr, R.attr.navui_sourcesBarItemViewStyle, R.layout.navui_sigsourcesbaritemview);
        this.activeLabel = (NavLabel) findViewTyped(R.id.navui_sourcesBarItemLabelActive);
        this.inactiveLabel = (NavLabel) findViewTyped(R.id.navui_sourcesBarItemLabelInactive);
        this.labelSwitcher = (ViewSwitcher) this.rootView.findViewById(R.id.navui_sourcesBarItemLabelContainer);
        // When the host has animation disabled, the switcher's in and out animations are cleared,
        // so setDisplayedChild changes the label instantly.
        if (!this.viewContext.isAnimationEnabled()) {
            this.labelSwitcher.setInAnimation(null);
            this.labelSwitcher.setOutAnimation(null);
        }
        this.underline = this.rootView.findViewById(R.id.navui_sourcesBarItemUnderline);
        // The defaults come from viewFlags rather than a fixed style attribute. Indices 0 to 3 of
        // attrIds075 map to active text, active underline, inactive text and inactive underline,
        // in the order read below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds075, this.viewFlags, 0);
        this.activeUnderlineColor = typedArray.getColor(1, -65536);
        this.activeTextColor = typedArray.getColor(0, -65536);
        this.inactiveTextColor = typedArray.getColor(2, -65536);
        this.inactiveUnderlineColor = typedArray.getColor(3, -65536);
        typedArray.recycle();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model itemModel) {
        // Only this view's two listeners are removed from the old model, so other listeners on
        // that model stay attached.
        if (this.model != null) {
            this.model.removeModelChangedListener(ItemKey.STATE, this.stateListener);
            this.model.removeModelChangedListener(ItemKey.TEXT, this.textListener);
        }
        this.model = itemModel;
        // Registering does not run either listener at once; the labels and underline update on the
        // model's next STATE or TEXT change.
        if (itemModel != null) {
            this.model.addModelChangedListener(ItemKey.STATE, this.stateListener);
            this.model.addModelChangedListener(ItemKey.TEXT, this.textListener);
        }
    }
}
