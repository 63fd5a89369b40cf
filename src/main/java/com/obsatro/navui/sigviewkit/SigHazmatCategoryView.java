/*
 * A horizontal row that inflates an icon and a label and binds both to a parent model reader.
 * setModelReader gives each child a FilterModel that maps the child's own attribute (the image's
 * drawable descriptor, the label's text descriptor) onto the category's ICON and LABEL attributes.
 * The deprecated model accessors delegate to ModelViewAccessors and then throw, so they never
 * return normally.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHazmatCategoryView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.navview.ModelViewAccessors;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

@SuppressLint("ViewConstructor")
public final class SigHazmatCategoryView extends LinearLayout implements NavHazmatCategoryView {

    public final ViewHost viewContext;

    public final NavImage iconView;

    public final NavLabel labelView;

    public SigHazmatCategoryView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigHazmatCategoryView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.viewContext = viewContext;

        // The layout is inflated into this view, so its children must exist before the lookups
        // below find the icon and label by id.
        inflate(context, R.layout.navui_sighazmatcategoryview, this);

        setOrientation(LinearLayout.HORIZONTAL);

        this.iconView = NavUtils.requireInterfaceById(this, R.id.navui_hazmatCategoryIcon);
        this.labelView = NavUtils.requireInterfaceById(this, R.id.navui_hazmatCategoryLabel);
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public SigHazmatCategoryView getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        // Returns whether the layout direction is right-to-left.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModelReader(ModelReader<HazmatCategoryAttribute> parentModelReader) {
        // A null reader is ignored, leaving any earlier child bindings in place.
        if (parentModelReader != null) {
            // The filter maps the image's drawable descriptor onto the category's ICON attribute,
            // so the icon reads it from the parent reader.
            this.iconView.setModel(FilterModel.create(parentModelReader, NavImage.ImageProperty.class).addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                            NavHazmatCategoryView.HazmatCategoryAttribute.ICON));

            this.labelView.setModel(FilterModel.create(parentModelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                            NavHazmatCategoryView.HazmatCategoryAttribute.LABEL));
        }
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }
}
