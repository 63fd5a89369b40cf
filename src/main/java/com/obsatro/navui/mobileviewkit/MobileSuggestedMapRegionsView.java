/*
 * Shows a list of suggested map regions from which several can be picked, with a title and
 * download and more-maps buttons. As in the single-region view, the constructor sets up its layout
 * and finds its controls. setModel then binds each control through FilterModel mappings onto this
 * view's attributes. The list runs in multiple selection mode, and getSelectedPositions and
 * selectPosition read and change that selection directly on the list control.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.RelativeLayout;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigBaseView;
import com.obsatro.navui.viewkit.NavSuggestedMapRegionsView;
import com.obsatro.navui.viewkit.ViewContext;

public class MobileSuggestedMapRegionsView extends SigBaseView<NavSuggestedMapRegionsView.Attributes>
        implements NavSuggestedMapRegionsView {

    private final NavLabel title;
    private final NavButton downloadButton;
    private final NavButton moreMapsButton;
    private final NavList regionList;

    public MobileSuggestedMapRegionsView(ViewContext viewKit, Context ctx, AttributeSet as) {
        this(viewKit, ctx, as, 0);
    }

    public MobileSuggestedMapRegionsView(ViewContext viewKit, Context ctx, AttributeSet as, int defStyle) {
        super(viewKit, ctx, NavSuggestedMapRegionsView.Attributes.class);
        // RelativeLayout is the container class for this layout, whose ids are looked up below.
        setupView(RelativeLayout.class, as, defStyle, 0, R.layout.mobile_suggestedmapregionsview);

        title = (NavLabel) findControl(R.id.mobile_title);
        downloadButton = (NavButton) findControl(R.id.mobile_downloadButton);
        moreMapsButton = (NavButton) findControl(R.id.mobile_moreMapsButton);
        regionList = (NavList) findControl(R.id.mobile_regionList);
    }

    @Override
    public void setModel(Model<NavSuggestedMapRegionsView.Attributes> model) {
        // Stored even when null; a null model skips all binding below.
        this.model = model;
        if (this.model == null) {
            return;
        }

        title.setModel(FilterModel.create(this.model, NavLabel.Attributes.class).addFilter(
                NavLabel.Attributes.TEXT, NavSuggestedMapRegionsView.Attributes.TITLE));

        downloadButton.setModel(FilterModel.create(this.model, NavButton.Attributes.class)
                .addFilter(NavButton.Attributes.TEXT, NavSuggestedMapRegionsView.Attributes.DOWNLOAD_BUTTON_LABEL)
                .addFilter(NavButton.Attributes.CLICK_LISTENER,
                        NavSuggestedMapRegionsView.Attributes.DOWNLOAD_BUTTON_LISTENER)
                .addFilter(NavButton.Attributes.ENABLED,
                        NavSuggestedMapRegionsView.Attributes.DOWNLOAD_BUTTON_ENABLED));

        moreMapsButton.setModel(FilterModel.create(this.model, NavButton.Attributes.class)
                .addFilter(NavButton.Attributes.TEXT, NavSuggestedMapRegionsView.Attributes.MORE_MAPS_BUTTON_LABEL)
                .addFilter(NavButton.Attributes.CLICK_LISTENER,
                        NavSuggestedMapRegionsView.Attributes.MORE_MAPS_BUTTON_LISTENER));

        // The selection mode is set before the list receives its adapter and callback from the
        // model.
        regionList.setSelectionMode(NavList.SelectionMode.MULTIPLE);
        // The list's adapter and callback come straight from this view's LIST_ADAPTER and
        // LIST_CALLBACK attributes.
        regionList.setModel(FilterModel.create(this.model, NavList.Attributes.class)
                .addFilter(NavList.Attributes.LIST_ADAPTER, NavSuggestedMapRegionsView.Attributes.LIST_ADAPTER)
                .addFilter(NavList.Attributes.LIST_CALLBACK, NavSuggestedMapRegionsView.Attributes.LIST_CALLBACK));

    }

    @Override
    public final SparseBooleanArray getSelectedPositions() {
        // Positions come from the list control as it reports them; with multiple selection,
        // several entries can be true at once.
        return regionList.getSelectedItemPositions();
    }

    @Override
    public final void selectPosition(final int position) {
        // Marks one item selected through the list control; in multiple selection mode this is
        // added to any other selected items.
        regionList.setItemSelected(position, true);
    }

}
