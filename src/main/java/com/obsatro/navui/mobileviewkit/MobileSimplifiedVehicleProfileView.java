/*
 * Displays a vehicle profile screen: a title, a description and five setting rows (engine type,
 * preferred engine type, fuel type, connectors type and suitable charging connectors). Each row
 * has a setting label, a value label and a container. The view is driven by a ModelReader keyed by
 * PreferredEngineKey rather than a Model. The constructor inflates the layout and resolves every
 * control into a final field. setModelReader then gives each control a FilterModel that exposes
 * only text descriptor, click listener or visibility keys, with the work split across setupEngine,
 * setupFuelType and setupConnectors. The Model-based accessors are deprecated and route to
 * ModelViewAccessors, so the reader must be supplied through setModelReader.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavModelReaderView;
import com.obsatro.navui.viewkit.NavRelativeContainer;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.PreferredEngineKey;
import app.navview.LayoutDirectionHelper;

/**
 * Shows the simplified vehicle profile.
 */
public final class MobileSimplifiedVehicleProfileView extends FrameLayout implements NavModelReaderView<PreferredEngineKey> {
    /**
     * Host passed to the constructor and returned by getViewContext.
     */
    public final ViewHost viewContext;
    public final NavLabel titleLabel;
    public final NavLabel descriptionLabel;
    public final NavRelativeContainer engineTypeContainer;
    public final NavLabel engineTypeSettingLabel;
    public final NavLabel engineTypeLabel;
    public final NavRelativeContainer preferredEngineTypeContainer;
    public final NavLabel preferredEngineTypeSettingLabel;
    public final NavLabel preferredEngineTypeLabel;
    public final NavRelativeContainer fuelTypeContainer;
    public final NavLabel fuelTypeSettingLabel;
    public final NavLabel fuelTypeLabel;
    public final NavRelativeContainer connectorsTypeContainer;
    public final NavLabel connectorsTypeSettingLabel;
    public final NavLabel connectorsTypeLabel;
    public final NavRelativeContainer suitableChargingConnectorsContainer;
    public final NavLabel suitableChargingConnectorsSettingLabel;
    public final NavLabel suitableChargingConnectorsLabel;
    /**
     * The reader last passed to setModelReader; it may be null.
     */
    public ModelReader<PreferredEngineKey> modelReader;

    public MobileSimplifiedVehicleProfileView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Unlike the other constructor chains in this package, the three-argument form passes the
        // mobile_splashscreenStyle theme attribute as the default style.
        this(viewContext, context, attrs, R.attr.mobile_splashscreenStyle);
    }

    public MobileSimplifiedVehicleProfileView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        View view = inflate(context, R.layout.mobile_vehicleprofileview, this);
        // Each lookup result is cast to its field's type, so the layout must hold a control of the
        // matching type at every one of these ids, or construction fails with a
        // ClassCastException.
        this.titleLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.mobile_title);
        this.descriptionLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.mobile_description);
        // Containers wrap whole rows; setModelReader maps visibility onto the preferred engine,
        // fuel, connectors and charging connector containers.
        this.engineTypeContainer = (NavRelativeContainer) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileEngineTypeContainer);
        this.engineTypeSettingLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileEngineTypeSettingLabel);
        this.engineTypeLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileEngineTypeLabel);
        this.preferredEngineTypeContainer = (NavRelativeContainer) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfilePreferredEngineTypeContainer);
        this.preferredEngineTypeSettingLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfilePreferredEngineTypeSettingLabel);
        this.preferredEngineTypeLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfilePreferredEngineTypeLabel);
        this.fuelTypeContainer = (NavRelativeContainer) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileFuelTypeContainer);
        this.fuelTypeSettingLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileFuelTypeSettingLabel);
        this.fuelTypeLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileFuelTypeLabel);
        this.connectorsTypeContainer = (NavRelativeContainer) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileConnectorsTypeContainer);
        this.connectorsTypeSettingLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileConnectorsTypeSettingLabel);
        this.connectorsTypeLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileConnectorsTypeLabel);
        this.suitableChargingConnectorsContainer = (NavRelativeContainer) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileSuitableChargingConnectorsContainer);
        this.suitableChargingConnectorsSettingLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileSuitableChargingConnectorsSettingLabel);
        this.suitableChargingConnectorsLabel = (NavLabel) NavUtils.requireInterfaceById(view, R.id.navui_vehicleProfileSuitableChargingConnectorsLabel);
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Deprecated
    public ModelReader getModelReader() {
        // Delegates to the shared accessor; never returns normally.
        ModelViewAccessors.getModelReader2(this);
        // If the accessor ever returns, throw null raises a NullPointerException, so the
        // modelReader field is the way to read the current reader.
        throw null;
    }

    @Override
    @Deprecated
    public Model getModel() {
        // Delegates to the shared accessor; never returns normally.
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        // Delegates to the shared accessor; never returns normally.
        ModelViewAccessors.setModel2(this, model);
        // As with getModel, the call cannot complete normally; a model has to be supplied as a
        // ModelReader through setModelReader.
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<PreferredEngineKey> modelReader) {
        // The field is stored before the null check. A null reader therefore clears it but leaves
        // every control bound to the filter models from the previous call.
        this.modelReader = modelReader;
        if (modelReader != null) {
            // Every control gets a freshly built FilterModel and no two controls share one.
            // addFilter returns the filter itself, so the chained result goes straight into
            // setModel. Title and description map only TEXT_DESCRIPTOR.
            this.titleLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.SCREEN_TITLE));
            this.descriptionLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.SCREEN_DESCRIPTION));
            setupEngine(modelReader);
            setupFuelType(modelReader);
            setupConnectors(modelReader);
        }
    }

    /**
     * Setting labels map both their text and a click listener, and value labels map text only. Of
     * the two engine rows, only the preferred engine row gets a visibility key, from
     * PREFERRED_ENGINE_TYPE_CONTAINER_VISIBILITY.
     */
    private final void setupEngine(ModelReader<PreferredEngineKey> modelReader) {
        this.engineTypeSettingLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.ENGINE_TYPE_SETTINGS_LABEL_TEXT).addFilter(NavLabel.Attribute.CLICK_LISTENER, PreferredEngineKey.ENGINE_TYPE_CLICK_LISTENER));
        this.engineTypeLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.ENGINE_TYPE_LABEL_TEXT));
        this.preferredEngineTypeSettingLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.PREFERRED_ENGINE_TYPE_SETTINGS_LABEL_TEXT).addFilter(NavLabel.Attribute.CLICK_LISTENER, PreferredEngineKey.PREFERRED_ENGINE_TYPE_CLICK_LISTENER));
        this.preferredEngineTypeLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.PREFERRED_ENGINE_TYPE_LABEL_TEXT));
        this.preferredEngineTypeContainer.setModel(new FilterModel<NavRelativeContainer.RelativeContainerProperty, PreferredEngineKey>(modelReader, NavRelativeContainer.RelativeContainerProperty.class).addFilter(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, PreferredEngineKey.PREFERRED_ENGINE_TYPE_CONTAINER_VISIBILITY));
    }

    /**
     * Same pattern for the fuel row: a clickable setting label, a text-only value label, and
     * container visibility from FUEL_TYPE_CONTAINER_VISIBILITY.
     */
    private final void setupFuelType(ModelReader<PreferredEngineKey> modelReader) {
        this.fuelTypeSettingLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.FUEL_TYPE_SETTINGS_LABEL_TEXT).addFilter(NavLabel.Attribute.CLICK_LISTENER, PreferredEngineKey.FUEL_TYPE_CLICK_LISTENER));
        this.fuelTypeLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.FUEL_TYPE_LABEL_TEXT));
        this.fuelTypeContainer.setModel(new FilterModel<NavRelativeContainer.RelativeContainerProperty, PreferredEngineKey>(modelReader, NavRelativeContainer.RelativeContainerProperty.class).addFilter(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, PreferredEngineKey.FUEL_TYPE_CONTAINER_VISIBILITY));
    }

    /**
     * Wires two rows, connectors type and suitable charging connectors, each with its own
     * clickable setting label, value label and container visibility key.
     */
    private final void setupConnectors(ModelReader<PreferredEngineKey> modelReader) {
        this.connectorsTypeSettingLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.CONNECTORS_TYPE_SETTINGS_LABEL_TEXT).addFilter(NavLabel.Attribute.CLICK_LISTENER, PreferredEngineKey.CONNECTORS_TYPE_CLICK_LISTENER));
        this.connectorsTypeLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.CONNECTORS_TYPE_LABEL_TEXT));
        this.connectorsTypeContainer.setModel(new FilterModel<NavRelativeContainer.RelativeContainerProperty, PreferredEngineKey>(modelReader, NavRelativeContainer.RelativeContainerProperty.class).addFilter(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, PreferredEngineKey.CONNECTORS_TYPE_CONTAINER_VISIBILITY));
        this.suitableChargingConnectorsSettingLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.SUITABLE_CHARGING_CONNECTORS_SETTINGS_LABEL_TEXT).addFilter(NavLabel.Attribute.CLICK_LISTENER, PreferredEngineKey.SUITABLE_CHARGING_CONNECTORS_CLICK_LISTENER));
        this.suitableChargingConnectorsLabel.setModel(new FilterModel<NavLabel.Attribute, PreferredEngineKey>(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredEngineKey.SUITABLE_CHARGING_CONNECTORS_LABEL_TEXT));
        this.suitableChargingConnectorsContainer.setModel(new FilterModel<NavRelativeContainer.RelativeContainerProperty, PreferredEngineKey>(modelReader, NavRelativeContainer.RelativeContainerProperty.class).addFilter(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, PreferredEngineKey.SUITABLE_CHARGING_CONNECTORS_CONTAINER_VISIBILITY));
    }

    /**
     * Returns this with its own type, through a covariant override of getView.
     */
    @Override
    public MobileSimplifiedVehicleProfileView getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
