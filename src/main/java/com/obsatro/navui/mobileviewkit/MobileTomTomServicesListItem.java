/*
 * Builds one services-list row from a layout holding an icon, a switch, primary, description and
 * status labels and a divider, and binds them to a Model keyed by ServicesListItemProperty.
 * setModel gives the labels and switch filter models that map their attributes onto row properties
 * and attaches a click dispatcher to the description. It also registers one binder per property
 * for icon content and for the visibility of the icon, switch, status text and divider. getModel
 * supplies an empty BaseModel when none is set, which runs the same wiring.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavTomTomServicesListItem;

import app.support.Log2;

import app.mobile.viewbinding.DescriptionTextClickDispatcher;
import app.mobile.viewbinding.ServicesItemDividerBinder;
import app.mobile.viewbinding.ServicesItemIconBinder;
import app.mobile.viewbinding.ServicesItemIconVisibilityBinder;
import app.mobile.viewbinding.ServicesItemPrimarySwitchBinder;
import app.mobile.viewbinding.ServicesItemStatusTextBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * The constructors take a ViewHost first, so the standard constructor that lint expects for XML
 * inflation is absent, hence the suppression.
 */
@SuppressLint("ViewConstructor")
public class MobileTomTomServicesListItem extends RelativeLayout implements NavTomTomServicesListItem {
    public final NavImage baseIcon;
    public final View divider;
    public final NavLabel primaryText;
    public final NavLabel descriptionText;
    public final NavLabel statusText;
    /**
     * Null until setModel or getModel runs.
     */
    public Model<ServicesListItemProperty> model;
    public final ViewHost viewContext;
    public final NavSwitchButton primarySwitch;

    public MobileTomTomServicesListItem(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    /**
     * The layout is inflated into this view before any lookup, so each id resolves among its
     * children. The divider stays a plain View since it has no model.
     */
    public MobileTomTomServicesListItem(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        RelativeLayout.inflate(context, R.layout.mobile_tomtomserviceslistitem, this);
        this.baseIcon = (NavImage) NavUtils.getInterface(findViewById(R.id.mobile_listItemTomTomServicesPrimaryBaseIcon));
        this.primarySwitch = (NavSwitchButton) NavUtils.getInterface(findViewById(R.id.mobile_listItemTomTomServicesPrimarySwitch));
        this.primaryText = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_listItemTomTomServicesPrimaryText));
        this.descriptionText = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_listItemTomTomServicesDescriptionText));
        this.statusText = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_listItemTomTomServicesStatusText));
        this.divider = findViewById(R.id.mobile_listItemTomTomServicesDivider);
        this.viewContext = viewHost;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden part also gives up its space in the layout.
     */
    public static void setVisible(View view, boolean z) {
        view.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Lazily creates an empty BaseModel, so a first call also wires every control to it.
     */
    @Override
    public Model<ServicesListItemProperty> getModel() {
        if (this.model == null) {
            setModel(new BaseModel(ServicesListItemProperty.class));
        }
        return this.model;
    }

    /**
     * A null model is stored but existing bindings are left as they are. This method adds filters
     * and listeners to the new model and removes none from an earlier one.
     */
    @Override
    public void setModel(Model<ServicesListItemProperty> model) {
        this.model = model;
        if (model != null) {
            // The helper sets the primary text's model and returns a fresh model for the switch.
            this.primarySwitch.setModel(Log2.setModelAndFilter(this.primaryText, new FilterModel(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ServicesListItemProperty.PRIMARY_TEXT), model, NavSwitchButton.Attribute.class).addFilter(NavSwitchButton.Attribute.SELECTED, ServicesListItemProperty.PRIMARY_SWITCH_SELECTED).addFilter(NavSwitchButton.Attribute.STATE_CHANGE_LISTENER, ServicesListItemProperty.PRIMARY_SWITCH_STATE_CHANGE_LISTENER));
            Model descriptionModel = new FilterModel(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ServicesListItemProperty.DESCRIPTION_TEXT);
            this.descriptionText.setModel(descriptionModel);
            // The click callback is attached to the description's filtered model, so clicks on the
            // description text reach DescriptionTextClickDispatcher.
            descriptionModel.addModelCallback(NavLabel.Attribute.CLICK_LISTENER, new DescriptionTextClickDispatcher(this));
            // The status text reads STATUS_TEXT, while its visibility is handled separately by the
            // listener on STATUS_TEXT_VISIBILITY.
            this.statusText.setModel(new FilterModel(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ServicesListItemProperty.STATUS_TEXT));
            // Each binder is constructed with this item so that, when its property changes, it can
            // reach the item's controls.
            this.model.addModelChangedListener(ServicesListItemProperty.ICON, new ServicesItemIconBinder(this));
            model.addModelChangedListener(ServicesListItemProperty.ICON_VISIBILITY, new ServicesItemIconVisibilityBinder(this));
            model.addModelChangedListener(ServicesListItemProperty.PRIMARY_SWITCH_VISIBILITY, new ServicesItemPrimarySwitchBinder(this));
            model.addModelChangedListener(ServicesListItemProperty.STATUS_TEXT_VISIBILITY, new ServicesItemStatusTextBinder(this));
            model.addModelChangedListener(ServicesListItemProperty.DIVIDER_VISIBILITY, new ServicesItemDividerBinder(this));
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
