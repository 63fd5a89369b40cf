/*
 * Shows the current location panel as a constraint layout inflated from a resource, holding labels
 * for the POI name and address. setModelReader stores the reader and binds each label's
 * TEXT_DESCRIPTOR to POI_NAME or POI_ADDRESS through its own filter model. It also registers
 * LocationPanelModelListener, so VISIBILITY changes show or hide the whole panel.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCurrentLocationPanelView;
import com.obsatro.navui.viewkit.NavCurrentLocationPanelView.CurrentLocationPanelAttribute;

import app.screen.NavUtils;
import app.model.ModelReader;
import com.obsatro.navui.core.FilterModel;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

@SuppressLint("ViewConstructor")
public final class SigCurrentLocationPanelView extends ConstraintLayout implements NavCurrentLocationPanelView {
    public final ViewHost viewContext;
    public final NavLabel poiName;
    public final NavLabel poiAddress;
    /**
     * Stays null until setModelReader is called; nothing in this class reads it back.
     */
    public ModelReader<CurrentLocationPanelAttribute> modelReader = null;

    public SigCurrentLocationPanelView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    public SigCurrentLocationPanelView(ViewHost viewHost, Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewContext = viewHost;
        // Inflation must come before the two label lookups, which search the children it adds.
        inflate(context, R.layout.navui_sigcurrentlocationpanelview, this);
        this.poiName = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_poiName);
        this.poiAddress = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_poiAddress);
    }

    /**
     * Each label gets a FilterModel over the same reader that exposes one attribute, passed to
     * setModel directly rather than through getModel as the search views do. A repeated call adds
     * another VISIBILITY listener, since the earlier one is not removed.
     */
    private void setFilterModels(ModelReader<CurrentLocationPanelAttribute> modelReader) {
        this.poiName.setModel(new FilterModel(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, CurrentLocationPanelAttribute.POI_NAME));
        this.poiAddress.setModel(new FilterModel(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, CurrentLocationPanelAttribute.POI_ADDRESS));
        modelReader.addModelChangedListener(CurrentLocationPanelAttribute.VISIBILITY, new LocationPanelModelListener(modelReader, this));
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void setModelReader(ModelReader<CurrentLocationPanelAttribute> modelReader) {
        this.modelReader = modelReader;
        if (modelReader != null) {
            setFilterModels(modelReader);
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
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }
}
