/*
 * Shows a splash screen with a logo image, a status label and a spinner, bound to a ModelReader
 * keyed by SplashScreenKey. The constructor inflates the layout and assigns the three children to
 * final fields, so setModelReader can bind them at once. The label text comes from SPINNER_TEXT
 * and the logo drawable from LOGO_IMAGE through filter models, while a SplashSpinnerBinder follows
 * SPINNER_VISIBILITY_STATUS. The Model-based accessors hand off to ModelViewAccessors and then
 * throw.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpinner;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSplashScreenView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.mobile.viewbinding.SplashSpinnerBinder;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;

public final class MobileSplashScreenView extends ConstraintLayout implements NavSplashScreenView {
    public final NavImage logoImage;
    public final NavLabel statusLabel;
    public final NavSpinner spinner;
    public final ViewHost viewContext;
    public ModelReader<SplashScreenKey> modelReader;

    public MobileSplashScreenView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        // Delegates with a theme style attribute as the default style.
        this(viewContext, context, attrs, R.attr.mobile_splashscreenStyle);
    }

    public MobileSplashScreenView(final ViewHost viewContext, final Context context,
                                  final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = viewContext;
        final View view = inflate(context, R.layout.mobile_splashscreenview, this);
        // Each child is fetched from the inflated view with NavUtils.requireViewById and cast to
        // its control interface; the fields are final and set only here.
        spinner = (NavSpinner) NavUtils.requireViewById(view, R.id.mobile_splashview_spinner);
        statusLabel = (NavLabel) NavUtils.requireViewById(view, R.id.mobile_splashview_init_status);
        logoImage = (NavImage) NavUtils.requireViewById(view, R.id.mobile_splashview_logo);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void setModelReader(ModelReader<SplashScreenKey> modelReader) {
        this.modelReader = modelReader;
        // A null reader is stored but nothing is bound, so the children keep earlier bindings.
        if (modelReader != null) {
            statusLabel.setModel(
                    new FilterModel<>(modelReader, NavLabel.Attribute.class).addFilter(
                            NavLabel.Attribute.TEXT_DESCRIPTOR, SplashScreenKey.SPINNER_TEXT));

            logoImage.setModel(
                    new FilterModel<>(modelReader, NavImage.ImageProperty.class).addFilter(
                            NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, SplashScreenKey.LOGO_IMAGE));

            // The binder is given both the reader and this view, and it is registered only for
            // SPINNER_VISIBILITY_STATUS.
            modelReader.addModelChangedListener(SplashScreenKey.SPINNER_VISIBILITY_STATUS, new SplashSpinnerBinder(modelReader, this));
        }
    }

    @Override
    @Deprecated
    public Model getModel() {
        // Delegates to ModelViewAccessors and then executes throw null, which raises a
        // NullPointerException, so this method never returns normally.
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        // Same pattern as getModel: delegate, then throw a NullPointerException.
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    public MobileSplashScreenView getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        // Delegates to ModelViewAccessors and then throws a NullPointerException, so readers must
        // be set through setModelReader instead.
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }
}
