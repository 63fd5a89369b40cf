/*
 * Shows the ETA and destination labels of an arrival panel, both fed from a ModelReader of
 * ArrivalInfoPanelProperty. setModelReader first detaches the visibility listener from the reader
 * it was added to, then stores the new reader. For a non-null reader, setFilterModels binds both
 * labels as text descriptors and attaches a new VisibilityListener for VISIBILITY.
 * listenedModelReader and visibilityListener are set and cleared together, so one is null exactly
 * when the other is.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavArrivalInfoPanelView;

import app.model.FilterModel2;
import app.model.ModelReader;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.screen.NavUtils;

@SuppressLint("ViewConstructor")
public final class SigArrivalInfoPanelView extends ConstraintLayout implements NavArrivalInfoPanelView {
    public final ViewHost viewContext;

    /**
     * Public and reassignable, so the detach step uses listenedModelReader rather than this field.
     */
    public ModelReader<ArrivalInfoPanelProperty> modelReader;
    /**
     * The reader that visibilityListener is attached to. It is kept separately so that removal
     * targets the right reader.
     */
    private ModelReader<ArrivalInfoPanelProperty> listenedModelReader;
    private VisibilityListener visibilityListener;
    public final NavLabel etaLabel;
    public final NavLabel destinationLabel;

    public SigArrivalInfoPanelView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void setModelReader(ModelReader<ArrivalInfoPanelProperty> modelReader) {
        // Unhooks the listener before the new reader is stored; otherwise the old reader would
        // keep driving this view's visibility.
        if (visibilityListener != null) {
            listenedModelReader.removeModelChangedListener(ArrivalInfoPanelProperty.VISIBILITY, visibilityListener);
            visibilityListener = null;
            listenedModelReader = null;
        }
        this.modelReader = modelReader;
        // A null reader is stored but the labels keep their previous models; the previous
        // visibility listener is detached.
        if (modelReader != null) {
            setFilterModels(modelReader);
        }
    }

    public SigArrivalInfoPanelView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        // The layout is inflated into this view before the label lookups, which search its
        // children.
        inflate(context, R.layout.navui_sigarrivalinfopanelview, this);
        etaLabel = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_eta);
        destinationLabel = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_destination);
    }

    /**
     * Creates new filtered models and a new listener on each call. The previous listener must
     * already be detached, which setModelReader does before calling here.
     */
    private void setFilterModels(ModelReader<ArrivalInfoPanelProperty> parentModelReader) {
        final ModelReader<ArrivalInfoPanelProperty> parentModel = parentModelReader;
        this.etaLabel.setModel(FilterModel.create(parentModelReader, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ArrivalInfoPanelProperty.ETA));
        this.destinationLabel.setModel(FilterModel.create(parentModelReader, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ArrivalInfoPanelProperty.DESTINATION));

        // The VisibilityListener is kept so that it can be detached when the reader changes.
        visibilityListener = new VisibilityListener(parentModel, this);
        listenedModelReader = parentModel;
        parentModel.addModelChangedListener(ArrivalInfoPanelProperty.VISIBILITY, visibilityListener);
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
