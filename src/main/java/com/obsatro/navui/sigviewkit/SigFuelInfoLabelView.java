/*
 * Shows a fuel type icon, a fuel name and a fuel price in a constraint layout, with both text
 * labels hidden until text arrives. setModel attaches binders for the icon, name and price keys.
 * updateFuelName and updateFuelPrice copy a model string into their label and make it visible only
 * when the string is non-empty. isLabelVisible refreshes both labels from the model and reports
 * whether either one is showing.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavFuelInfoLabelView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.navui.binding.FuelIconUpdater;
import app.navui.binding.FuelLabelHideBinder;
import app.navui.binding.FuelLabelShowBinder;

/**
 * Sig implementation of the FuelInfoLabelView component
 */
@SuppressLint("ViewConstructor")
public class SigFuelInfoLabelView extends ConstraintLayout implements NavFuelInfoLabelView {
    public static final int DEFAULT_STYLE = 0;

    public final NavImage fuelTypeIcon;

    public final NavLabel fuelTypeText;

    public final NavLabel fuelPrice;

    public final ViewHost viewContext;

    public Model<FuelInfoLabelAttribute> model;

    /**
     * @param viewContext The used context.
     * @param context the context used in the UI.
     * @param attrs the optional attributes from the xml.
     * @param defStyle optional style resource id.
     */
    public SigFuelInfoLabelView(final ViewHost viewContext, Context context, AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;

        inflate(getContext(), R.layout.navui_sigfuelinfolabel, this);

        fuelTypeIcon = (NavImage) findViewById(R.id.navui_fuelTypeIcon);
        fuelTypeText = (NavLabel) findViewById(R.id.navui_fuelTypeText);
        fuelPrice = (NavLabel) findViewById(R.id.navui_fuelPrice);

        // Both labels start as GONE, so a freshly built view takes up no space for text it does
        // not have yet.
        fuelPrice.getModel().putObject(NavLabel.Attribute.VISIBILITY, Visibility2.GONE);
        fuelTypeText.getModel().putObject(NavLabel.Attribute.VISIBILITY, Visibility2.GONE);
    }

    /**
     * @param viewContext The used context.
     * @param context the context used in the UI.
     * @param attrs the optional attributes from the xml.
     */
    public SigFuelInfoLabelView(final ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, DEFAULT_STYLE);
    }

    /**
     * Needs a model to be set. The name is read with this view's context. A null or empty name
     * hides the label, but the text is still written, so an empty name also clears any old text.
     */
    public final void updateFuelName() {
        String fuelName = model.getString(FuelInfoLabelAttribute.FUEL_NAME, getContext());

        final Visibility2 labelVisibility;
        if (fuelName == null || fuelName.isEmpty()) {
            labelVisibility = Visibility2.GONE;
        } else {
            labelVisibility = Visibility2.VISIBLE;
        }

        fuelTypeText.getModel().putString(NavLabel.Attribute.TEXT, fuelName);
        fuelTypeText.getModel().putObject(NavLabel.Attribute.VISIBILITY, labelVisibility);
    }

    /**
     * Uses the same show-or-hide rule as updateFuelName, but reads the price without a context.
     */
    public final void updateFuelPrice() {
        String fuelPriceText = model.getString(FuelInfoLabelAttribute.FUEL_PRICE);
        final Visibility2 labelVisibility;
        if (fuelPriceText == null || fuelPriceText.isEmpty()) {
            labelVisibility = Visibility2.GONE;
        } else {
            labelVisibility = Visibility2.VISIBLE;
        }

        fuelPrice.getModel().putString(NavLabel.Attribute.TEXT, fuelPriceText);
        fuelPrice.getModel().putObject(NavLabel.Attribute.VISIBILITY, labelVisibility);
    }

    @Override
    public boolean isLabelVisible() {
        // When a model is set, both labels are refreshed first so the result matches the model's
        // current strings. Without a model, it reports whatever visibility the labels last had.
        if (model != null) {
            updateFuelPrice();
            updateFuelName();

        }

        return fuelTypeText.getModel().getObject(NavLabel.Attribute.VISIBILITY) == Visibility2.VISIBLE
                || fuelPrice.getModel().getObject(NavLabel.Attribute.VISIBILITY) == Visibility2.VISIBLE;
    }

    @Override
    public Model<FuelInfoLabelAttribute> getModel() {
        if (model == null) {
            // On first use, creates a model through setModel so the binders get attached. Later
            // calls return that same model.
            setModel(Model.getModel(FuelInfoLabelAttribute.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setModel(Model<FuelInfoLabelAttribute> model) {
        this.model = model;
        // With a null model, the method returns here and attaches no listeners.
        if (this.model == null) {
            return;
        }

        // Changes to the icon, name and price keys each go to their own binder, which is given
        // this view.
        this.model.addModelChangedListener(FuelInfoLabelAttribute.FUEL_ICON, new FuelIconUpdater(this));
        this.model.addModelChangedListener(FuelInfoLabelAttribute.FUEL_NAME, new FuelLabelHideBinder(this));
        this.model.addModelChangedListener(FuelInfoLabelAttribute.FUEL_PRICE, new FuelLabelShowBinder(this));
    }

    @Override
    public boolean isVisible() {
        // Returns true exactly when LayoutDirectionHelper reports that this view lays out right to
        // left.
        return LayoutDirectionHelper.isRightToLeft(SigFuelInfoLabelView.this);
    }
}
