/*
 * Builds a screen of text labels about automotive data standards and quality awards, and feeds
 * each label's text from one shared property model. The constructor inflates the layout and looks
 * up every label, and only after that can setModel wire them. Each label receives a filter that
 * maps the label's TEXT attribute onto one property of the screen model. getModel creates an empty
 * BaseModel on first use and wires it through setModel, so callers may read the model before any
 * has been supplied.
 */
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
import com.obsatro.navui.viewkit.NavAutomotiveStandardView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.support.Log2;

public class MobileAutomotiveStandardView extends RelativeLayout implements NavAutomotiveStandardView {
    /**
     * Each label field is filled once by initViews from the inflated layout, and setModel relies
     * on all of them being present.
     */
    public NavLabel headerLabel;
    public NavLabel descriptionLabel;
    public NavLabel ndsLabel;
    public NavLabel ndsValue;
    public NavLabel openLrLabel;
    public NavLabel openLrValue;
    public NavLabel tpegLabel;
    public NavLabel tpegValue;
    public NavLabel adasLabel;
    public NavLabel adasValue;
    public NavLabel qualityStandardsTitle;
    public NavLabel qualityStandardsLabel;
    public NavLabel qualityIndicatorLink;
    public NavLabel isoAwardsLink;
    public NavLabel tqiValue;
    public NavLabel tqiLink;
    public ViewHost viewContext;
    /**
     * Holds the model last passed to setModel. It is null until setModel or getModel runs, and
     * again after setModel(null).
     */
    public Model<NavAutomotiveStandardView.AutomotiveStandardProperty> model;

    /**
     * initViews runs right after the superclass constructor, so the labels exist before any caller
     * can reach setModel.
     */
    public MobileAutomotiveStandardView(ViewHost viewContext, Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initViews(viewContext, context);
    }

    public MobileAutomotiveStandardView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<NavAutomotiveStandardView.AutomotiveStandardProperty> getModel() {
        // On first access the model is created lazily and passed through setModel, so it is
        // already bound to the labels when it is returned. Later calls return the same instance.
        if (this.model == null) {
            this.setModel(new BaseModel(NavAutomotiveStandardView.AutomotiveStandardProperty.class));
        }

        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    public void initViews(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;
        // The layout is inflated with this view as root and attached to it, so the returned view
        // is this layout itself and every lookup below searches this view's own children.
        View layout = inflate(context, R.layout.mobile_automotivestandard, this);
        // Each lookup is cast to NavLabel. If the layout holds a view of another type under one of
        // these ids, the cast throws ClassCastException while the view is being constructed.
        this.headerLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_headerlabel);
        this.descriptionLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_description_label);
        this.ndsLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_nds_label);
        this.ndsValue = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_nds_value);
        this.openLrLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_openlr_label);
        this.openLrValue = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_openlr_value);
        this.tpegLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_tpeg_label);
        this.tpegValue = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_tpeg_value);
        this.adasLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_adas_label);
        this.adasValue = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_adas_value);
        this.qualityStandardsTitle = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_qualitystandardstitle);
        this.qualityStandardsLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_qualitystandardslabel);
        this.qualityIndicatorLink = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_qualityindicator_link);
        this.isoAwardsLink = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_isoawards_link);
        this.tqiValue = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_tqi_value);
        this.tqiLink = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_automotivestandard_tqi_link);
    }

    @Override
    public void setModel(Model<NavAutomotiveStandardView.AutomotiveStandardProperty> model) {
        // The model is stored before the null check. setModel(null) therefore clears it, and the
        // next getModel builds a fresh BaseModel, while the labels keep whatever filters they were
        // given earlier.
        this.model = model;
        if (model == null) {
            return;
        }

        // A single filter model is threaded through every label. Each step adds the TEXT mapping
        // for one label, passes the filter to Log2.setModelAndFilter together with that label, and
        // continues with the filter it returns. The next mapping is added to that returned object,
        // so the add-then-hand-over order must be kept for each pair.
        FilterModel filterModel = new FilterModel<>(model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.HEADER_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.headerLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.DESCRIPTION_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.descriptionLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.NDS_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.ndsLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.NDS_VALUE_TEXT);
        filterModel = Log2.setModelAndFilter(this.ndsValue, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.OPENLR_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.openLrLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.OPENLR_VALUE_TEXT);
        filterModel = Log2.setModelAndFilter(this.openLrValue, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.TPEG_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.tpegLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.TPEG_VALUE_TEXT);
        filterModel = Log2.setModelAndFilter(this.tpegValue, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.ADAS_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.adasLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.ADAS_VALUE_TEXT);
        filterModel = Log2.setModelAndFilter(this.adasValue, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.QUALITY_STANDARDS_TITLE_TEXT);
        filterModel = Log2.setModelAndFilter(this.qualityStandardsTitle, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.QUALITY_STANDARDS_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.qualityStandardsLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.QUALITY_INDICATOR_LINK_TEXT);
        filterModel = Log2.setModelAndFilter(this.qualityIndicatorLink, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.ISO_AWARDS_LINK_TEXT);
        filterModel = Log2.setModelAndFilter(this.isoAwardsLink, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.TQI_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.tqiValue, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, AutomotiveStandardProperty.TIOBE_DEFINITION_LINK_TEXT);
        // The last label takes the filter directly, and no further filter is needed after it.
        this.tqiLink.setModel(filterModel);
    }
}
