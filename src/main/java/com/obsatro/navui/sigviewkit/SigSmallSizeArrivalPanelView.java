/*
 * Builds a compact arrival panel as a horizontal LinearLayout holding a header image and a
 * formatted-location view taken from an inflated layout. setModelReader stores an
 * ArrivalPanelProperty reader and, when it is non-null, gives each child a ModelReaders view that
 * maps the child's key onto the panel's property. The focus callbacks forward to ViewStateHelper.
 * getFocusableViews reports an empty set, so the panel offers no focus targets of its own.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavArrivalPanelView;
import com.obsatro.navui.viewkit.NavFormattedLocationView;
import com.obsatro.navui.viewkit.NavSmallSizeArrivalPanelView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.focus.Focusable;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;

import java.util.Collections;
import java.util.Set;

@SuppressLint("ViewConstructor")
public class SigSmallSizeArrivalPanelView extends LinearLayout implements NavSmallSizeArrivalPanelView {
    public final NavFormattedLocationView formattedLocationView;
    public final NavImage headerImage;
    public ModelReader<NavArrivalPanelView.ArrivalPanelProperty> modelReader;
    public final ViewHost viewContext;

    public SigSmallSizeArrivalPanelView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    public SigSmallSizeArrivalPanelView(ViewHost viewHost, Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewContext = viewHost;
        // Orientation is set before inflation, so the header image and the location view are laid
        // out side by side.
        setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(getContext(), R.layout.navui_sigsmallarrivalpanel_content, this);
        // A missing child id fails here during construction, through requireInterfaceForId.
        this.formattedLocationView = (NavFormattedLocationView) NavUtils.requireInterfaceForId(this, R.id.navui_formattedLocationView);
        this.headerImage = (NavImage) NavUtils.requireInterfaceForId(this, R.id.navui_arrivalPanelHeaderImage);
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // Returns a new empty set on every call, so nothing inside the panel is offered to focus
        // navigation.
        return Collections.emptySet();
    }

    public ModelReader<NavArrivalPanelView.ArrivalPanelProperty> getModelReader() {
        return this.modelReader;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    /**
     * Both focus callbacks hand the completion callback to ViewStateHelper, which is then
     * responsible for invoking it.
     */
    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        ViewStateHelper.apply(this, completionCallback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<NavArrivalPanelView.ArrivalPanelProperty> modelReader) {
        this.modelReader = modelReader;
        // A null reader is stored but returns early, leaving the children bound to the previous
        // reader.
        if (modelReader == null) {
            return;
        }
        // The header image always uses the HEADER_IMAGE_DRAWABLE_GENERIC property as its drawable.
        this.headerImage.setModel(ModelReaders.createReader(modelReader, NavImage.ImageProperty.class).addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, NavArrivalPanelView.ArrivalPanelProperty.HEADER_IMAGE_DRAWABLE_GENERIC));
        this.formattedLocationView.setModelReader(ModelReaders.createReader(modelReader, NavFormattedLocationView.FormattedLocationAttribute.class).addFilter(NavFormattedLocationView.FormattedLocationAttribute.FORMATTED_LOCATION, NavArrivalPanelView.ArrivalPanelProperty.FORMATTED_LOCATION));
    }

    @Override
    public void onFocusLost(CompletionCallback completionCallback) {
        ViewStateHelper.reset(this, completionCallback);
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }
}
