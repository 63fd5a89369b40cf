/*
 * Binds a screen for editing update-package cost weights to a model of WeightsAttributes. The
 * constructor inflates the layout, and setModel then wires the widgets to model keys. There are
 * three groups: manual, automatic wifi-mobile and automatic wifi. Each group has a caption and
 * download, install and map-reload rows, and each row is a label plus an input field. The bind
 * helpers and the save button wrap the shared model in a FilterModel that maps the widget's own
 * property enum to one WeightsAttributes key. Inflation must come before setModel, because every
 * helper looks its view up in rootView.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingCategoryView;
import com.obsatro.navui.viewkit.NavUpdatePackageAlgorithmWeightsView;

import app.screen.NavUtils;
import app.navui.binding.ModelBackedComponent;
import app.focus.Focusable;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;

import java.util.Collections;
import java.util.Set;

/**
 * Implementation of {@link NavUpdatePackageAlgorithmWeightsView}.
 */
public final class SigUpdatePackageAlgorithmWeightsView
        extends ModelBackedComponent<NavUpdatePackageAlgorithmWeightsView.WeightsAttributes>
        implements NavUpdatePackageAlgorithmWeightsView {

    /**
     * Delegates with a default style attribute of 0.
     */
    public SigUpdatePackageAlgorithmWeightsView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigUpdatePackageAlgorithmWeightsView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing WeightsAttributes.class tells the base component which attribute enum the model
        // uses.
        super(viewContext, context, WeightsAttributes.class);

        // Inflating here makes rootView available, so setModel can resolve the widget ids later.
        inflateView(RelativeLayout.class, attrs, defStyleAttr, 0, R.layout.navui_sigupdatepackagealgorithmweightsview);
    }

    @Override
    public void setModel(Model<WeightsAttributes> model) {
        // A null model is ignored, so the previous model and all existing bindings stay in place.
        if (model == null) {
            return;
        }

        Model<WeightsAttributes> oldModel = this.model;
        if (oldModel != null) {
            // Clears the change listeners of the replaced model before rebinding; on the first
            // call this.model is still null and the step is skipped.
            oldModel.removeModelChangedListeners();
        }

        this.model = model;

        // bind title
        bindLabel(model, R.id.navui_title, WeightsAttributes.TITLE);

        // Manual Updates related
        bindSettingCategory(model, R.id.manual_updates_text, WeightsAttributes.MANUAL_UPDATES_CAPTION);
        // Each cost row binds its caption to a *_TEXT key through the label and its editable value
        // to a *_VALUE key through the input field's TEXT property.
        bindLabel(model, R.id.navui_manual_download_cost_label, WeightsAttributes.MANUAL_UPDATES_DOWNLOAD_COST_TEXT);
        bindInputField(model, R.id.navui_manual_download_cost_inputfield, WeightsAttributes.MANUAL_UPDATES_DOWNLOAD_COST_VALUE);
        bindLabel(model, R.id.navui_manual_install_cost_label, WeightsAttributes.MANUAL_UPDATES_INSTALL_COST_TEXT);
        bindInputField(model, R.id.navui_manual_install_cost_inputfield, WeightsAttributes.MANUAL_UPDATES_INSTALL_COST_VALUE);
        bindLabel(model, R.id.navui_manual_mapreload_cost_label, WeightsAttributes.MANUAL_UPDATES_MAP_RELOAD_COST_TEXT);
        bindInputField(model, R.id.navui_manual_mapreload_cost_inputfield, WeightsAttributes.MANUAL_UPDATES_MAP_RELOAD_COST_VALUE);

        // Automatic Wifi-Mobile Updates related
        bindSettingCategory(model, R.id.automatic_wifi_mobile_updates_text, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_CAPTION);
        // The wifi-mobile group repeats the manual pattern with its own keys and view ids.
        bindLabel(model, R.id.navui_automatic_wifi_mobile_download_cost_label, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_DOWNLOAD_COST_TEXT);
        bindInputField(model,
                R.id.navui_automatic_wifi_mobile_download_cost_inputfield,
                WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_DOWNLOAD_COST_VALUE);
        bindLabel(model, R.id.navui_automatic_wifi_mobile_install_cost_label, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_INSTALL_COST_TEXT);
        bindInputField(model,
                R.id.navui_automatic_wifi_mobile_install_cost_inputfield,
                WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_INSTALL_COST_VALUE);
        bindLabel(model, R.id.navui_automatic_wifi_mobile_mapreload_cost_label, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_MAP_RELOAD_COST_TEXT);
        bindInputField(model,
                R.id.navui_automatic_wifi_mobile_mapreload_cost_inputfield,
                WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_MAP_RELOAD_COST_VALUE);

        // Automatic Wifi Updates related
        bindSettingCategory(model, R.id.automatic_wifi_updates_text, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_CAPTION);
        // The wifi-only group follows the same three-row pattern.
        bindLabel(model, R.id.navui_automatic_wifi_download_cost_label, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_DOWNLOAD_COST_TEXT);
        bindInputField(model,
                R.id.navui_automatic_wifi_download_cost_inputfield,
                WeightsAttributes.AUTOMATIC_UPDATES_WIFI_DOWNLOAD_COST_VALUE);
        bindLabel(model, R.id.navui_automatic_wifi_install_cost_label, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_INSTALL_COST_TEXT);
        bindInputField(model, R.id.navui_automatic_wifi_install_cost_inputfield, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_INSTALL_COST_VALUE);
        bindLabel(model, R.id.navui_automatic_wifi_mapreload_cost_label, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MAP_RELOAD_COST_TEXT);
        bindInputField(model, R.id.navui_automatic_wifi_mapreload_cost_inputfield, WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MAP_RELOAD_COST_VALUE);

        // Save Button related
        NavButton buttonSave = (NavButton) findViewTyped(R.id.saveButton);
        // The button gets both its text and its click listener from the model, so the save action
        // is supplied by whoever fills the model. Unlike the helpers, the lookup above is not
        // wrapped in requireNotNull.
        buttonSave.setModel(FilterModel.create(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, WeightsAttributes.SAVE_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, WeightsAttributes.SAVE_BUTTON_CLICK_LISTENER));
    }

    /**
     * requireNotNull fails immediately if the id is absent from the inflated layout, rather than
     * binding nothing; only the TEXT property is routed, to the given key.
     */
    public final void bindInputField(Model<WeightsAttributes> model, int inputFieldId, WeightsAttributes attr) {
        NavInputField inputField = ((NavInputField) NavUtils.requireNotNull(rootView.findViewById(inputFieldId)));
        inputField.setModel(FilterModel.create(model, NavInputField.InputFieldProperty.class)
                .addFilter(NavInputField.InputFieldProperty.TEXT, attr));
    }

    /**
     * Routes a single key to the label's TEXT_DESCRIPTOR; other label attributes are not mapped.
     */
    public final void bindLabel(Model<WeightsAttributes> model, int labelId, WeightsAttributes attr) {
        NavLabel label = ((NavLabel) NavUtils.requireNotNull(rootView.findViewById(labelId)));
        label.setModel(FilterModel.create(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, attr));
    }

    /**
     * Works like bindLabel but for a category header view, using its TEXT_DESCRIPTOR property.
     */
    public final void bindSettingCategory(Model<WeightsAttributes> model, int labelId, WeightsAttributes attr) {
        NavSettingCategoryView settingCategory = ((NavSettingCategoryView) NavUtils.requireNotNull(rootView.findViewById(labelId)));
        settingCategory.setModel(FilterModel.create(model, NavSettingCategoryView.SettingCategoryProperty.class)
                .addFilter(NavSettingCategoryView.SettingCategoryProperty.TEXT_DESCRIPTOR, attr));
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Returns an empty set, so no child of this view is offered for focus navigation.
        return Collections.emptySet();
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        // Delegates state application to ViewStateHelper and passes the callback on for it to
        // complete.
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        // Delegates the reset to ViewStateHelper and passes the completion callback through.
        ViewStateHelper.reset(this, callback);
    }
}
