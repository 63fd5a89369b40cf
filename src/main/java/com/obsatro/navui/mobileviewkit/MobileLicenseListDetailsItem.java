package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLicenseListDetailsItem;

import app.support.Log2;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.mobile.viewbinding.LicenseLinkBinder;

/**
 * Mobile implementation for license details item context view.
 */
public class MobileLicenseListDetailsItem extends RelativeLayout implements com.obsatro.navui.viewkit.NavLicenseListDetailsItem {

    /**
     * Reference to label containing project name.
     */
    public NavLabel projectNameLabel;
    
    /**
     * Reference to label containing the text for the link.
     */
    public NavLabel linkTitleLabel;

    /** 
     * Reference to label containing the link.
     */
    public NavLabel linkValueLabel;

    /**
     * Reference to label containing project copyright.
     */
    public NavLabel copyrightLabel;

    /**
     * Reference to label containing project license.
     */
    public NavLabel licenseLabel;

    /**
     * Source model for all labels; the filters below read from it.
     */
    public Model<LicenseListDetailsAttribute> model;

    /**
     * The view context for this item.
     */
    public final ViewHost viewContext;

    /**
     * Creates a new instance of a license list details item view.
     * @param context The client context, never <code>null</code>.
     * @param attrs The set of XML attributes or <code>null</code>.
     */
    public MobileLicenseListDetailsItem(final ViewHost viewcontext, final Context context, final AttributeSet attrs) {
        this(viewcontext, context, attrs, 0);
    }

    /**
     * Creates a new instance of a license list details item view.
     * @param context The client context, never <code>null</code>
     * @param attrs The set of XML attributes or <code>null</code>.
     * @param def The default style.
     */
    public MobileLicenseListDetailsItem(final ViewHost viewcontext, final Context context, final AttributeSet attrs, final int def) {
        super(context, attrs, def);

        // Inflates before the lookups; all five label ids must be present in the layout.
        RelativeLayout.inflate(context, R.layout.mobile_licensedetailsitem, this);

        projectNameLabel = NavUtils.getInterface(findViewById(R.id.mobile_licensedetailsitem_title));
        linkTitleLabel = NavUtils.getInterface(findViewById(R.id.mobile_licensedetailsitem_linktitle));
        linkValueLabel = NavUtils.getInterface(findViewById(R.id.mobile_licensedetailsitem_linkvalue));
        copyrightLabel = NavUtils.getInterface(findViewById(R.id.mobile_licensedetailsitem_copyrighttext));
        licenseLabel = NavUtils.getInterface(findViewById(R.id.mobile_licensedetailsitem_licensetext));

        viewContext = viewcontext;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public Model<LicenseListDetailsAttribute> getModel() {
        if (model == null) {
            // Lazily creates an empty model so getModel never returns null after this call.
            setModel(new BaseModel<LicenseListDetailsAttribute>(LicenseListDetailsAttribute.class));
        }
        return model;
    }

    @Override
    public void setModel(final Model<LicenseListDetailsAttribute> newModel) {
        this.model = newModel;
        // A null model leaves the labels bound to the previous filters.
        if (newModel == null) return;
        final FilterModel<NavLabel.Attribute, LicenseListDetailsAttribute> filterModelLicenseLabel
                = new FilterModel<NavLabel.Attribute, LicenseListDetailsAttribute>(newModel, NavLabel.Attribute.class);
        filterModelLicenseLabel.addFilter(
                NavLabel.Attribute.TEXT, LicenseListDetailsAttribute.PROJECT_NAME_TEXT);
        // Gives the project name filter to its label and makes the filter for the link title.
        final FilterModel<NavLabel.Attribute, LicenseListDetailsAttribute> filterModelLinkTitleLabel
                = Log2.setModelAndFilter(projectNameLabel, filterModelLicenseLabel, newModel, NavLabel.Attribute.class);
        // The link title is bound through a text descriptor, not plain TEXT.
        filterModelLinkTitleLabel.addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR, LicenseListDetailsAttribute.LINK_LABEL_TEXT_DESCRIPTOR);
        linkTitleLabel.setModel(filterModelLinkTitleLabel);

        // Registered on each setModel call; the same model set twice gets two binders.
        model.addModelChangedListener(LicenseListDetailsAttribute.LINK_VALUE_TEXT, new LicenseLinkBinder(this));

        final FilterModel<NavLabel.Attribute, LicenseListDetailsAttribute> filterModelLinkLabel
                = new FilterModel<NavLabel.Attribute, LicenseListDetailsAttribute>(newModel, NavLabel.Attribute.class);
        filterModelLinkLabel.addFilter(
                NavLabel.Attribute.TEXT, LicenseListDetailsAttribute.LINK_VALUE_TEXT);
        final FilterModel<NavLabel.Attribute, LicenseListDetailsAttribute> filterModelCopyrightLabel
                = Log2.setModelAndFilter(linkValueLabel, filterModelLinkLabel, newModel, NavLabel.Attribute.class);
        filterModelCopyrightLabel.addFilter(
                NavLabel.Attribute.TEXT, LicenseListDetailsAttribute.COPYRIGHT_TEXT);
        final FilterModel<NavLabel.Attribute, LicenseListDetailsAttribute> filterModelLicenseTextLabel
                = Log2.setModelAndFilter(copyrightLabel, filterModelCopyrightLabel, newModel, NavLabel.Attribute.class);
        filterModelLicenseTextLabel.addFilter(
                NavLabel.Attribute.TEXT, LicenseListDetailsAttribute.LICENSE_TEXT);
        licenseLabel.setModel(filterModelLicenseTextLabel);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
