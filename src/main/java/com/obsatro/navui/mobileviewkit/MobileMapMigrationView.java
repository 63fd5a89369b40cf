/*
 * Presents a map migration screen whose seven child controls are looked up by id once in the
 * constructor and then bound to a ModelReader. setModelReader gives each control a FilterModel
 * that maps the control's own attribute keys onto MapMigrationViewKey entries. It also registers
 * change listeners that apply Visibility2 values to five of those controls; the title and the
 * download button have none. The deprecated Model-based accessors hand off to ModelViewAccessors,
 * and both getters end in throw null instead of returning a value.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLink;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMapMigrationView;

import app.model.ModelReader;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;

/**
 * Map migration screen with suggested regions, a link to previous maps and a download button.
 *
 */
public final class MobileMapMigrationView extends ConstraintLayout implements NavMapMigrationView {

    /**
     * The map migration model.
     */
    public ModelReader<MapMigrationViewKey> modelReader;

    /**
     * The view context of this View.
     */
    public final ViewHost viewContext;

    /**
     * The title label of this view.
     */
    public final NavLabel titleLabel;

    /**
     * The icon of this view.
     */
    public final NavImage iconImage;

    /**
     * The main suggested region label.
     */
    public final NavLabel mainSuggestedRegionLabel;

    /**
     * The main suggested region list.
     */
    public final NavList mainSuggestedRegionList;

    /**
     * The extra suggested region label.
     */
    public final NavLabel extraSuggestedRegionLabel;

    /**
     * The recovered regions link.
     */
    public final NavLink recoveredRegionsLink;

    /**
     * The download button.
     */
    public final NavButton downloadButton;

    /**
     * Kept for the legacy raw Model interface. throw null ends the method without a return value;
     * if control ever came back from getModel2 it would raise a NullPointerException.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public Model getModel() {
        // getModel2 never returns normally
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public void setModel(@SuppressWarnings("rawtypes") final Model model) {
        // The raw model is passed to ModelViewAccessors.setModel2 and not stored here; the
        // modelReader field is only set through setModelReader.
        ModelViewAccessors.setModel2(this, model);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public ModelReader getModelReader() {
        // getModelReader2 never returns normally
        ModelViewAccessors.getModelReader2(this);
        // Same pattern as getModel: the method has no return statement, and reaching the throw
        // would raise a NullPointerException.
        throw null;
    }

    @Override
    public void setModelReader(final ModelReader<MapMigrationViewKey> modelReader) {
        // The field is set even when null. A null reader rebinds nothing, so the controls keep
        // whatever filter models they were given before.
        this.modelReader = modelReader;
        if (modelReader != null) {
            // Each control reads the reader through its own attribute enum; for example, the title
            // label's TEXT_DESCRIPTOR is answered by TITLE. The addFilter calls are chained and
            // the result is passed straight to setModel.
            titleLabel.setModel(new FilterModel<>(modelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, MapMigrationViewKey.TITLE));
            iconImage.setModel(new FilterModel<>(modelReader, NavImage.ImageProperty.class)
                    .addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, MapMigrationViewKey.ICON_DESCRIPTOR));
            // The icon's visibility does not go through its filter model. When ICON_VISIBILITY
            // changes, the listener reads it as a Visibility2 enum and applies it. A null value is
            // skipped, so an unset key leaves the icon as it is.
            modelReader.addModelChangedListener(MapMigrationViewKey.ICON_VISIBILITY,
                    () -> {
                        Visibility2 value = modelReader.getEnum(MapMigrationViewKey.ICON_VISIBILITY);
                        if (value != null) {
                            value.applyTo(iconImage);
                        }
                    });
            mainSuggestedRegionLabel.setModel(new FilterModel<>(modelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, MapMigrationViewKey.MAIN_SUGGESTED_REGION_LABEL_TEXT));
            // Same listener pattern for the main region label: only a non-null Visibility2 read
            // from its visibility key is applied.
            modelReader.addModelChangedListener(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LABEL_VISIBILITY,
                    () -> {
                        Visibility2 value = modelReader.getEnum(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LABEL_VISIBILITY);
                        if (value != null) {
                            value.applyTo(mainSuggestedRegionLabel);
                        }
                    });
            // Both the adapter and the item callback come from the reader, so the list's rows and
            // its reaction to a selection are supplied by whoever fills these two keys.
            mainSuggestedRegionList.setModel(new FilterModel<>(modelReader, NavList.Attribute.class)
                    .addFilter(NavList.Attribute.LIST_ADAPTER, MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_ADAPTER)
                    .addFilter(NavList.Attribute.LIST_CALLBACK, MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_CALLBACK));
            modelReader.addModelChangedListener(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_VISIBILITY,
                    () -> {
                        Visibility2 value = modelReader.getEnum(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_VISIBILITY);
                        if (value != null) {
                            value.applyTo(mainSuggestedRegionList);
                        }
                    });
            extraSuggestedRegionLabel.setModel(new FilterModel<>(modelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, MapMigrationViewKey.EXTRA_SUGGESTED_REGION_LABEL_TEXT));
            modelReader.addModelChangedListener(MapMigrationViewKey.EXTRA_SUGGESTED_REGION_LABEL_VISIBILITY,
                    () -> {
                        Visibility2 value = modelReader.getEnum(MapMigrationViewKey.EXTRA_SUGGESTED_REGION_LABEL_VISIBILITY);
                        if (value != null) {
                            value.applyTo(extraSuggestedRegionLabel);
                        }
                    });
            // The link takes its text and its click listener from the previous-maps keys. Its
            // visibility is set separately, by the PREVIOUS_MAPS_VISIBILITY listener that follows.
            recoveredRegionsLink.setModel(new FilterModel<>(modelReader, NavLink.Attribute.class)
                    .addFilter(NavLink.Attribute.TEXT_DESCRIPTOR, MapMigrationViewKey.PREVIOUS_MAPS_LABEL_TEXT)
                    .addFilter(NavLink.Attribute.CLICK_LISTENER, MapMigrationViewKey.PREVIOUS_MAPS_LISTENER));
            modelReader.addModelChangedListener(MapMigrationViewKey.PREVIOUS_MAPS_VISIBILITY,
                    () -> {
                        Visibility2 value = modelReader.getEnum(MapMigrationViewKey.PREVIOUS_MAPS_VISIBILITY);
                        if (value != null) {
                            value.applyTo(recoveredRegionsLink);
                        }
                    });
            // The download button has no visibility listener. Its text, enabled state and click
            // listener all come through the filter, so DOWNLOAD_BUTTON_ENABLED decides whether it
            // is shown as enabled.
            downloadButton.setModel(new FilterModel<>(modelReader, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, MapMigrationViewKey.DOWNLOAD_BUTTON_TEXT)
                    .addFilter(NavButton.ButtonProperty.ENABLED, MapMigrationViewKey.DOWNLOAD_BUTTON_ENABLED)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, MapMigrationViewKey.DOWNLOAD_BUTTON_LISTENER));
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public MobileMapMigrationView getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Instantiates a new MobileMapMigrationView.
     */
    public MobileMapMigrationView(final ViewHost viewContext, final Context context,
                                  final AttributeSet attributeSet) {
        this(viewContext, context, attributeSet, 0);
    }

    /**
     * Instantiates a new MobileMapMigrationView.
     */
    public MobileMapMigrationView(final ViewHost viewContext, final Context context,
                                  final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewContext = viewContext;
        // With this view as root, inflate attaches the layout's children here and returns this
        // view, so the id lookups below search the freshly inflated children.
        View view = inflate(context, R.layout.mobile_mapmigration, this);
        // All seven control fields are final and assigned only here, which is why setModelReader
        // can dereference them without checks.
        titleLabel = NavUtils.requireInterfaceById(view, R.id.mobile_title);
        iconImage = NavUtils.requireInterfaceById(view, R.id.mobile_icon);
        mainSuggestedRegionLabel = NavUtils.requireInterfaceById(view, R.id.mobile_mainSuggestedRegion);
        mainSuggestedRegionList = NavUtils.requireInterfaceById(view, R.id.mobile_mainSuggestedRegionList);
        extraSuggestedRegionLabel = NavUtils.requireInterfaceById(view, R.id.mobile_extraSuggestedRegion);
        recoveredRegionsLink = NavUtils.requireInterfaceById(view, R.id.mobile_recoveredRegions);
        downloadButton = NavUtils.requireInterfaceById(view, R.id.mobile_downloadButton);
    }

}
