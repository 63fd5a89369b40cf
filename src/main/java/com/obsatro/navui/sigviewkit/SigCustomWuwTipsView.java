/*
 * Builds a scrollable tips panel from a fixed layout, binding a title, three text lines and three
 * icon-and-text items to one model. The constructor inflates the layout, looks up each child once
 * and fills the three icons from a drawable array named by a theme style attribute. setModel then
 * gives each label a reader that maps its text to one field of the shared model. It ends by
 * recomputing the up/down button visibility, which depends on both the scroll state and the
 * condensed-mode flag read at construction.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavCustomWuwTipsView;

import app.model.ModelReaders;
import app.navui.binding.ScrollableUpDownView;
import app.navui.binding.StyleAttrIds;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.ui.binding.StockViewFactory;
import app.util.DebugFlags;

public class SigCustomWuwTipsView extends ScrollableUpDownView<NavCustomWuwTipsView.CustomWuwTipsAttribute> implements NavCustomWuwTipsView
{

    public final NavImage itemIcon1;

    public final NavImage itemIcon2;

    public final NavImage itemIcon3;

    public final NavLabel titleLabel;

    public final NavLabel text1Label;

    public final NavLabel text2Label;

    public final NavLabel text3Label;

    public final NavLabel itemText1Label;

    public final NavLabel itemText2Label;

    public final NavLabel itemText3Label;

    /**
     * Set once from the control context's condensed-mode check; when true, the up/down buttons
     * stay hidden even while scrolling.
     */
    public final boolean wuwEnabled;

    public SigCustomWuwTipsView(final ViewHost viewHost, final Context context, final AttributeSet attrs)
    {
        this(viewHost, context, attrs, 0);
    }

    public SigCustomWuwTipsView(final ViewHost viewHost, final Context context, final AttributeSet attrs,
            final int defStyle)
    {
        super(viewHost, context, CustomWuwTipsAttribute.class);
        inflateView(SigRelativeLayout.class, attrs, defStyle, 0, R.layout.navui_customwuwtipsview);
        // Gives the root a fixed id only when inflation left it without one, so an id already set
        // is kept.
        if (rootView.getId() == View.NO_ID)
        {
            rootView.setId(R.id.navui_customwuwtipsview);
        }

        // Requires the control context to be a StockViewFactory; any other type throws
        // ClassCastException here.
        wuwEnabled = ((StockViewFactory) viewContext.getControlContext()).isCondensedMode(this.context);

        // Each lookup casts to the widget type the layout must provide at that id, so a mismatch
        // fails in the constructor.
        titleLabel = (NavLabel) findViewTyped(R.id.navui_wuwTipsTitle);

        text1Label = (NavLabel) findViewTyped(R.id.navui_wuwTipsText1);

        text2Label = (NavLabel) findViewTyped(R.id.navui_wuwTipsText2);

        text3Label = (NavLabel) findViewTyped(R.id.navui_wuwTipsText3);

        itemIcon1 = (NavImage) findViewTyped(R.id.navui_wuwTipsItemIcon1);

        itemIcon2 = (NavImage) findViewTyped(R.id.navui_wuwTipsItemIcon2);

        itemIcon3 = (NavImage) findViewTyped(R.id.navui_wuwTipsItemIcon3);

        itemText1Label = (NavLabel) findViewTyped(R.id.navui_wuwTipsItemText1);

        itemText2Label = (NavLabel) findViewTyped(R.id.navui_wuwTipsItemText2);

        itemText3Label = (NavLabel) findViewTyped(R.id.navui_wuwTipsItemText3);

        // Falls back to the theme's default style attribute; index 0 must name a typed-array
        // resource holding at least three drawables.
        TypedArray a = this.context.obtainStyledAttributes(attrs, StyleAttrIds.wuwQualityIndicator,
                R.attr.navui_imageWuwQualityIndicator, 0);

        // If the attribute is absent this returns 0, and obtainTypedArray then throws
        // Resources.NotFoundException.
        final int resource = a.getResourceId(0, 0);

        final boolean debugUi = DebugFlags.DEBUG_UI;

        TypedArray ta = this.context.getResources().obtainTypedArray(resource);

        // Icons are filled in reverse order: the first icon takes array index 2 and the third
        // takes index 0.
        itemIcon1.setImageDrawable(ta.getDrawable(2));
        itemIcon2.setImageDrawable(ta.getDrawable(1));
        itemIcon3.setImageDrawable(ta.getDrawable(0));

        // Both arrays are recycled only after all drawables are read, since a recycled TypedArray
        // must not be read again.
        ta.recycle();
        a.recycle();
    }

    @Override
    public void updateButtonsVisibility()
    {
        // Example: scrolling with wuwEnabled false shows the buttons; not scrolling, or wuwEnabled
        // true, hides them with GONE so they take no layout space.
        if (scrollControl.isScrolling() && !wuwEnabled)
        {
            upDownButtons.getView().setVisibility(View.VISIBLE);
        }
        else
        {
            upDownButtons.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(final Model<CustomWuwTipsAttribute> componentModel)
    {
        // Detaches the previous model's listeners first, so the old model stops driving the labels
        // after a swap.
        if (this.model != null)
        {
            this.model.removeModelChangedListeners();
        }
        this.model = componentModel;
        // A null model only clears the old binding; the labels keep their previous readers and the
        // buttons are not recomputed.
        if (this.model == null)
        {
            return;
        }
        // Each reader exposes the shared model as a label model, filtered so the label's text
        // descriptor comes from one tips field.
        titleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, CustomWuwTipsAttribute.TITLE));
        text1Label.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, CustomWuwTipsAttribute.TEXT1));
        text2Label.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, CustomWuwTipsAttribute.TEXT2));
        text3Label.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, CustomWuwTipsAttribute.TEXT3));
        itemText1Label.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, CustomWuwTipsAttribute.ITEM_TEXT1));
        itemText2Label.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, CustomWuwTipsAttribute.ITEM_TEXT2));
        itemText3Label.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, CustomWuwTipsAttribute.ITEM_TEXT3));
        // Called last so the buttons match the current scroll state once the new content is bound.
        updateButtonsVisibility();
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
