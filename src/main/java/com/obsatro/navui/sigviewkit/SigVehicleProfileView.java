/*
 * Drives a vehicle-profile form: labels, clickable setting rows, twenty numeric input fields and a
 * button bar, all inflated from one layout and bound to a single Model keyed by
 * VehicleProfileAttributes. setModel wires every child to that model through filtered readers, and
 * registers listeners that switch section visibility, keyboard limits and input actions when
 * attributes change. Text typed into a field first passes through InputTextWatcher, which
 * reformats it while the user types and flags invalid input. On focus loss or an input action it
 * then goes through applyInput, which accepts, normalises or rolls back the text. The per-type
 * maps lastTexts, maxValues and inputFields, the usUnits flag and focusedField are the state these
 * paths share; all listeners and watchers are created in setModel and read the model current at
 * the time they fire.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavRelativeContainer;
import com.obsatro.navui.viewkit.NavVehicleProfileView;

import app.navui.binding.ScrollableUpDownView;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.VehicleProfileLayoutListener;
import app.navui.binding.ViewHelpers;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.util.StateDrawables;
import app.util.MeasureFormatter;
import app.util.DebugFlags;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.navview.LayoutDirectionHelper;
import app.text.TextWatcher2;
import app.text.TextChangeListener;
import app.text.ClickListener;
import app.model.ModelReaders;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.List;
import java.util.Set;

/**
 * Extends ScrollableUpDownView typed by VehicleProfileAttributes, so this.model, rootView,
 * inflateView and findViewTyped used below are inherited from that base rather than declared here.
 */
public class SigVehicleProfileView extends ScrollableUpDownView<NavVehicleProfileView.VehicleProfileAttributes> implements NavVehicleProfileView {
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Written only by useUsInputListener and false until USE_US_INPUT is reported true; applyInput
     * and InputTextWatcher pass it to parseMeasure and branch on it for the US-only formatting of
     * length, width, height, weights and remaining range.
     */
    public boolean usUnits;
    /**
     * Last text applyInput accepted for each measure type. An entry exists only after a first
     * acceptance, so a rejected value before then leaves the field's text in place instead of
     * rolling it back.
     */
    public final Map<MeasureFormatter.MeasureType, CharSequence> lastTexts = new EnumMap<>(MeasureFormatter.MeasureType.class);
    /**
     * Upper limit handed to parseMeasure per type. The constructor fills every MeasureType with
     * Float.MAX_VALUE, and the floatValue() calls in applyInput and afterTextChanged rely on that,
     * since a missing entry would unbox null; MaxValueUpdater overwrites nine of the types.
     */
    public final Map<MeasureFormatter.MeasureType, Float> maxValues = new EnumMap<>(MeasureFormatter.MeasureType.class);
    public final Model.Listener useUsInputListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Only an explicit true switches to US input; a null or false attribute counts as
            // metric.
            SigVehicleProfileView.this.usUnits = Boolean.TRUE.equals(SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.USE_US_INPUT));
            // Limits and widths are applied only when US input is on; switching back to false
            // leaves whatever max lengths and widths the fields already have. Length, width and
            // height share lengthMaxLength, the two weight fields share weightMaxLength, and of
            // the three dimension fields only the length field gets a new width.
            if (SigVehicleProfileView.this.usUnits) {
                SigVehicleProfileView.this.inputFields.get(MeasureFormatter.MeasureType.LENGTH).setMaxLength(SigVehicleProfileView.this.lengthMaxLength);
                SigVehicleProfileView.this.inputFields.get(MeasureFormatter.MeasureType.WIDTH).setMaxLength(SigVehicleProfileView.this.lengthMaxLength);
                SigVehicleProfileView.this.inputFields.get(MeasureFormatter.MeasureType.HEIGHT).setMaxLength(SigVehicleProfileView.this.lengthMaxLength);
                SigVehicleProfileView.this.inputFields.get(MeasureFormatter.MeasureType.WEIGHT).setMaxLength(SigVehicleProfileView.this.weightMaxLength);
                SigVehicleProfileView.this.inputFields.get(MeasureFormatter.MeasureType.AXLE_WEIGHT).setMaxLength(SigVehicleProfileView.this.weightMaxLength);
                // The widths are written into each field view's existing LayoutParams object, so
                // they take effect on that view's next layout pass.
                SigVehicleProfileView.this.inputFields.get(MeasureFormatter.MeasureType.WEIGHT).getView().getLayoutParams().width = SigVehicleProfileView.this.weightInputWidth;
                SigVehicleProfileView.this.inputFields.get(MeasureFormatter.MeasureType.AXLE_WEIGHT).getView().getLayoutParams().width = SigVehicleProfileView.this.weightInputWidth;
                SigVehicleProfileView.this.inputFields.get(MeasureFormatter.MeasureType.LENGTH).getView().getLayoutParams().width = SigVehicleProfileView.this.lengthInputWidth;
            }
        }
    };
    public final Model.Listener buttonBarVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Reapplies BUTTON_BAR_VISIBLE directly without looking at KEYBOARD_VISIBLE, so the
            // bar follows this attribute even while keyboardVisibleListener has it hidden.
            SigVehicleProfileView.this.updateButtonBarVisibility();
        }
    };
    public final Model.Listener uiLockListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A missing UI_LOCKED value counts as unlocked. Locking disables the view of each of
            // the twenty input fields; the clickable setting rows and the button bar are not
            // touched here.
            Boolean uiLocked = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.UI_LOCKED);
            if (uiLocked == null) {
                uiLocked = Boolean.FALSE;
            }
            Iterator<NavInputField> it = SigVehicleProfileView.this.inputFields.values().iterator();
            while (it.hasNext()) {
                it.next().getView().setEnabled(!uiLocked.booleanValue());
            }
        }
    };
    public final Model.Listener noHazmatLabelListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean noHazmatLabelVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.NO_HAZMAT_LABEL_VISIBLE);
            // Only an explicit true shows the label; null or false removes it from layout with
            // GONE.
            SigVehicleProfileView.this.noHazmatLabel.getView().setVisibility(Boolean.TRUE.equals(noHazmatLabelVisible) ? View.VISIBLE : View.GONE);
        }
    };
    public final Model.Listener cargoPreviewListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // This listener alone checks for a null model first, and getBoolean with a default of
            // false takes the place of the by-hand null checks the other listeners do.
            if (SigVehicleProfileView.this.model != null) {
                boolean cargoPreviewVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.CARGO_PREVIEW_LABEL_VISIBLE, false);
                SigVehicleProfileView.this.cargoPreviewLabel.getView().setVisibility(cargoPreviewVisible ? View.VISIBLE : View.GONE);
            }
        }
    };
    public final Model.Listener keyboardVisibleListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A missing KEYBOARD_VISIBLE value counts as keyboard hidden.
            Boolean keyboardVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.KEYBOARD_VISIBLE);
            if (keyboardVisible == null) {
                keyboardVisible = Boolean.FALSE;
            }
            // While the keyboard is visible, the button bar is hidden regardless of
            // BUTTON_BAR_VISIBLE; once the keyboard goes away, the bar gets that attribute's value
            // back.
            if (keyboardVisible.booleanValue()) {
                SigVehicleProfileView.this.buttonBar.getView().setVisibility(View.GONE);
            } else {
                SigVehicleProfileView.this.updateButtonBarVisibility();
            }
            // In both cases the root height is refitted to the visible window frame afterwards, so
            // the form tracks the area the window can show as the keyboard opens and closes.
            SigVehicleProfileView.this.adjustHeightToDisplay();
        }
    };
    public final Model.Listener vehicleTypeVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Null counts as hidden, and the whole vehicle-type row, its two labels included, goes
            // GONE.
            Boolean vehicleTypeVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.VEHICLE_TYPE_VISIBLE);
            if (vehicleTypeVisible == null) {
                vehicleTypeVisible = Boolean.FALSE;
            }
            SigVehicleProfileView.this.vehicleContainer.getView().setVisibility(vehicleTypeVisible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    };
    public final Model.Listener hazmatVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Null counts as hidden; the hazmat row goes GONE together with its labels, which
            // leaves noHazmatLabel as the only hazmat text that can still show.
            Boolean hazmatVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.HAZMAT_VISIBLE);
            if (hazmatVisible == null) {
                hazmatVisible = Boolean.FALSE;
            }
            SigVehicleProfileView.this.hazmatContainer.getView().setVisibility(hazmatVisible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    };
    public final Model.Listener dimensionsVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // One flag controls both the length-width-height group and the weight group. Null
            // counts as hidden.
            Boolean dimensionsVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.DIMENSIONS_VISIBLE);
            if (dimensionsVisible == null) {
                dimensionsVisible = Boolean.FALSE;
            }
            SigVehicleProfileView.this.lengthWidthHeightContainer.setVisibility(dimensionsVisible.booleanValue() ? View.VISIBLE : View.GONE);
            // evComplexParametersVisibilityListener can force the weight group visible again;
            // whichever of the two listeners runs last decides what the user sees.
            SigVehicleProfileView.this.weightContainer.setVisibility(dimensionsVisible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    };
    public final Model.Listener maxSpeedVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean maxSpeedVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.MAX_SPEED_VISIBLE);
            if (maxSpeedVisible == null) {
                maxSpeedVisible = Boolean.FALSE;
            }
            // Null counts as hidden; only the max-speed group is affected, and the field inside it
            // keeps its text and focus state.
            SigVehicleProfileView.this.maxSpeedContainer.setVisibility(maxSpeedVisible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    };
    public final Model.Listener remainingRangeVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean remainingRangeVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.REMAINING_RANGE_VISIBLE);
            if (remainingRangeVisible == null) {
                remainingRangeVisible = Boolean.FALSE;
            }
            // Null counts as hidden. evComplexParametersVisibilityListener also hides this group
            // when complex parameters are shown, so the last listener to run wins.
            SigVehicleProfileView.this.remainingRangeContainer.setVisibility(remainingRangeVisible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    };
    public final Model.Listener evComponentsVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Boolean evComponentsVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.EV_COMPONENTS_VISIBLE);
            if (evComponentsVisible == null) {
                evComponentsVisible = Boolean.FALSE;
            }
            // The EV components group is a plain ViewGroup and is set directly. The connector-type
            // and charging-connector rows are NavRelativeContainers, so their visibility goes
            // through their own models as a Visibility2 value instead.
            SigVehicleProfileView.this.evComponentsContainer.setVisibility(evComponentsVisible.booleanValue() ? View.VISIBLE : View.GONE);
            SigVehicleProfileView.this.connectorTypeContainer.getModel().putEnum(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, evComponentsVisible.booleanValue() ? Visibility2.VISIBLE : Visibility2.GONE);
            SigVehicleProfileView.this.chargingConnectorsContainer.getModel().putEnum(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, evComponentsVisible.booleanValue() ? Visibility2.VISIBLE : Visibility2.GONE);
        }
    };
    public final Model.Listener evComplexParametersVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Null counts as false through the default argument.
            boolean complexParametersVisible = SigVehicleProfileView.this.model.getBoolean(VehicleProfileAttributes.EV_COMPLEX_MODEL_PARAMETERS_VISIBLE, false);
            SigVehicleProfileView.this.evComplexParametersContainer.setVisibility(complexParametersVisible ? View.VISIBLE : View.GONE);
            // When shown, the complex-parameter group takes precedence: the EV components and
            // remaining-range groups are hidden, while the two connector rows and the weight group
            // are shown. These overrides last only until evComponentsVisibilityListener,
            // remainingRangeVisibilityListener or dimensionsVisibilityListener next fires, since
            // those write the same views. Turning the flag off only hides the complex group and
            // restores nothing.
            if (complexParametersVisible) {
                SigVehicleProfileView.this.evComponentsContainer.setVisibility(View.GONE);
                SigVehicleProfileView.this.remainingRangeContainer.setVisibility(View.GONE);
                SigVehicleProfileView.this.connectorTypeContainer.getModel().putEnum(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, Visibility2.VISIBLE);
                SigVehicleProfileView.this.chargingConnectorsContainer.getModel().putEnum(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, Visibility2.VISIBLE);
                SigVehicleProfileView.this.weightContainer.setVisibility(View.VISIBLE);
            }
        }
    };
    public final Model.Listener dimensionInputActionListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // One InputAction from INPUT_ACTION_DIMENSION goes to eighteen fields, every field
            // except weight and axle weight, which take INPUT_ACTION_WEIGHT below. The model value
            // must be a NavInputField.InputAction or null, otherwise the cast throws
            // ClassCastException.
            NavInputField.InputAction dimensionInputAction = (NavInputField.InputAction) SigVehicleProfileView.this.model.getObject(VehicleProfileAttributes.INPUT_ACTION_DIMENSION);
            SigVehicleProfileView.this.lengthInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.widthInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.heightInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.maxSpeedInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.remainingRangeInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.uphillSlopeModifierInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.downhillSlopeModifierInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.accelerationEfficiencyInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.decelerationEfficiencyInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.uphillEfficiencyInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.downhillEfficiencyInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.constantSpeedInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.constantConsumptionInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.currentChargeInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.maxChargeInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.auxiliaryPowerInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.minChargeAtDestinationInput.setInputAction(dimensionInputAction);
            SigVehicleProfileView.this.minChargeAtChargingStopsInput.setInputAction(dimensionInputAction);
        }
    };
    public final Model.Listener weightInputActionListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The two weight fields share their own action, so together with the listener above
            // all twenty input fields receive an action.
            NavInputField.InputAction weightInputAction = (NavInputField.InputAction) SigVehicleProfileView.this.model.getObject(VehicleProfileAttributes.INPUT_ACTION_WEIGHT);
            SigVehicleProfileView.this.weightInput.setInputAction(weightInputAction);
            SigVehicleProfileView.this.axleWeightInput.setInputAction(weightInputAction);
        }
    };
    /**
     * This value and the three below are read from the US-input style in the constructor, default
     * to 0 when the style leaves them unset, and are only applied by useUsInputListener.
     */
    public final int lengthMaxLength;
    public final MeasureFormatter measureFormatter;
    public final int weightMaxLength;
    public final int weightInputWidth;
    public final int lengthInputWidth;
    public final NavLabel titleLabel;
    public final NavRelativeContainer importerContainer;
    public final NavLabel importerSettingLabel;
    public final NavLabel importerLabel;
    public final NavRelativeContainer vehicleContainer;
    public final NavLabel vehicleSettingLabel;
    public final NavLabel vehicleLabel;
    public final NavRelativeContainer engineContainer;
    public final NavLabel engineSettingLabel;
    public final NavLabel engineLabel;
    public final NavRelativeContainer fuelTypeContainer;
    public final NavLabel fuelTypeSettingLabel;
    public final NavLabel fuelTypeLabel;
    public final NavRelativeContainer connectorTypeContainer;
    public final NavLabel connectorTypeSettingLabel;
    public final NavLabel connectorTypeLabel;
    public final NavRelativeContainer chargingConnectorsContainer;
    public final NavLabel chargingConnectorsSettingLabel;
    public final NavLabel chargingConnectorsLabel;
    public final NavRelativeContainer preferredEngineContainer;
    public final NavLabel preferredEngineSettingLabel;
    public final NavLabel preferredEngineLabel;
    public final NavLabel lengthWidthHeightLabel;
    public final NavLabel weightLabel;
    public final NavLabel maxSpeedLabel;
    public final NavLabel remainingRangeLabel;
    public final NavLabel uphillSlopeModifierLabel;
    public final NavLabel downhillSlopeModifierLabel;
    public final NavLabel hazmatLabel;
    public final NavRelativeContainer hazmatContainer;
    public final NavLabel noHazmatLabel;
    public final NavLabel accelerationEfficiencyLabel;
    public final NavLabel decelerationEfficiencyLabel;
    public final NavLabel uphillEfficiencyLabel;
    public final NavLabel downhillEfficiencyLabel;
    public final NavLabel constantSpeedConsumptionLabel;
    public final NavLabel currentChargeLabel;
    public final NavLabel maxChargeLabel;
    public final NavLabel auxiliaryPowerLabel;
    public final NavLabel minChargeAtDestinationLabel;
    public final NavLabel minChargeAtChargingStopsLabel;
    public final NavLabel chargingModesLabel;
    public final NavRelativeContainer chargingModesContainer;
    public final NavRelativeContainer constantSpeedConsumptionContainer;
    public final ViewGroup lengthWidthHeightContainer;
    public final ViewGroup weightContainer;
    public final ViewGroup maxSpeedContainer;
    public final ViewGroup remainingRangeContainer;
    public final ViewGroup evComponentsContainer;
    public final ViewGroup evComplexParametersContainer;
    /**
     * Maps each measure type to its field. setModel, applyInput, uiLockListener and each
     * InputTextWatcher find fields here, so a field left out of this map gets no validation,
     * formatting or callbacks.
     */
    public final Map<MeasureFormatter.MeasureType, NavInputField> inputFields;
    public final NavInputField lengthInput;
    public final NavInputField widthInput;
    public final NavInputField heightInput;
    public final NavInputField weightInput;
    public final NavInputField axleWeightInput;
    public final NavInputField maxSpeedInput;
    public final NavInputField remainingRangeInput;
    public final NavInputField uphillSlopeModifierInput;
    public final NavInputField downhillSlopeModifierInput;
    public final NavInputField accelerationEfficiencyInput;
    public final NavInputField decelerationEfficiencyInput;
    public final NavInputField uphillEfficiencyInput;
    public final NavInputField downhillEfficiencyInput;
    public final NavInputField constantSpeedInput;
    public final NavInputField constantConsumptionInput;
    public final NavInputField currentChargeInput;
    public final NavInputField maxChargeInput;
    public final NavInputField auxiliaryPowerInput;
    public final NavInputField minChargeAtDestinationInput;
    public final NavInputField minChargeAtChargingStopsInput;
    /**
     * Field that last gained focus. It starts as lengthInput so it is never null, and
     * refreshProfile and InputActionListener hide the soft input through it.
     */
    public NavInputField focusedField;
    public final NavLabel cargoPreviewLabel;
    public final NavButtonBarView buttonBar;

    public SigVehicleProfileView(ViewHost viewHost, Context context, AttributeSet attributes) {
        // Delegates with a default style of 0.
        this(viewHost, context, attributes, 0);
    }

    public SigVehicleProfileView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
        super(viewHost, context, VehicleProfileAttributes.class);
        // The layout must be inflated before any findViewTyped or rootView lookup below, because
        // every child field is resolved from it.
        inflateView(SigRelativeLayout.class, attrs, defStyle, 0, R.layout.navui_sigvehicleprofileview);
        // Reads four US-input settings by position from StyleAttrIds.vehicleProfileUsInputAttrs,
        // resolved through the navui_vehicleProfileUsInputStyle theme attribute. Each defaults to
        // 0 when unset, and the array is recycled once all four are read.
        TypedArray ta = context.obtainStyledAttributes(null, StyleAttrIds.vehicleProfileUsInputAttrs, R.attr.navui_vehicleProfileUsInputStyle, 0);
        this.lengthMaxLength = ta.getInteger(0, 0);
        // The formatter is tied to the configuration locale at construction, and a later locale
        // change does not reach this final field; InputTextWatcher takes its group separator from
        // it.
        this.measureFormatter = new MeasureFormatter(context.getResources().getConfiguration().locale);
        this.weightMaxLength = ta.getInteger(3, 0);
        this.weightInputWidth = ta.getDimensionPixelSize(2, 0);
        this.lengthInputWidth = ta.getDimensionPixelSize(1, 0);
        ta.recycle();
        this.titleLabel = (NavLabel) findViewTyped(R.id.navui_title);
        this.importerContainer = (NavRelativeContainer) findViewTyped(R.id.navui_vehicleProfileImporterContainer);
        // Each clickable setting row gets a pressed-state background built from the secondary
        // accent colour attribute, so taps give visual feedback.
        this.importerContainer.getView().setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        this.importerSettingLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileImporterSettingLabel);
        this.importerLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileImporterLabel);
        this.vehicleContainer = (NavRelativeContainer) findViewTyped(R.id.navui_vehicleProfileVehicleContainer);
        this.vehicleContainer.getView().setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        this.vehicleSettingLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileVehicleSettingLabel);
        this.vehicleLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileVehicleLabel);
        this.engineContainer = (NavRelativeContainer) findViewTyped(R.id.navui_vehicleProfileEngineContainer);
        this.engineContainer.getView().setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        this.engineSettingLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileEngineSettingLabel);
        this.engineLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileEngineLabel);
        this.fuelTypeContainer = (NavRelativeContainer) findViewTyped(R.id.navui_vehicleProfileFuelTypeContainer);
        this.fuelTypeContainer.getView().setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        this.fuelTypeSettingLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileFuelTypeSettingLabel);
        this.fuelTypeLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileFuelTypeLabel);
        this.connectorTypeContainer = (NavRelativeContainer) findViewTyped(R.id.navui_vehicleProfileConnectorTypeContainer);
        this.connectorTypeContainer.getView().setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        this.connectorTypeSettingLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileConnectorTypeSettingLabel);
        this.connectorTypeLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileConnectorTypeLabel);
        this.chargingConnectorsContainer = (NavRelativeContainer) findViewTyped(R.id.navui_vehicleProfileSuitableChargingConnectorsTypeContainer);
        this.chargingConnectorsContainer.getView().setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        this.chargingConnectorsSettingLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileSuitableChargingConnectorsSettingLabel);
        this.chargingConnectorsLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileSuitableChargingConnectorsLabel);
        this.preferredEngineContainer = (NavRelativeContainer) findViewTyped(R.id.navui_vehicleProfilePreferredEngineContainer);
        this.preferredEngineContainer.getView().setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        this.preferredEngineSettingLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfilePreferredEngineSettingLabel);
        this.preferredEngineLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfilePreferredEngineLabel);
        this.lengthWidthHeightLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileLengthWidthHeightLabel);
        this.weightLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileWeightLabel);
        this.maxSpeedLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileMaxSpeedLabel);
        this.remainingRangeLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileRemainingRangeLabel);
        this.uphillSlopeModifierLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileUpHillSlopeModifierLabel);
        this.downhillSlopeModifierLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileDownHillSlopeModifierLabel);
        this.hazmatLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileHazmatLabel);
        this.hazmatContainer = (NavRelativeContainer) findViewTyped(R.id.navui_vehicleProfileHazmatContainer);
        this.hazmatContainer.getView().setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        this.noHazmatLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileNoHazmatLabel);
        this.accelerationEfficiencyLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileAccelerationEfficiencyLabel);
        this.decelerationEfficiencyLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileDecelerationEfficiencyLabel);
        this.uphillEfficiencyLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileUphillEfficiencyLabel);
        this.downhillEfficiencyLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileDownhillEfficiencyLabel);
        this.constantSpeedConsumptionLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileConstantSpeedConsumptionLabel);
        this.currentChargeLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileCurrentChargeLabel);
        this.maxChargeLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileMaxChargeLabel);
        this.auxiliaryPowerLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileAuxiliaryPowerLabel);
        this.minChargeAtDestinationLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileMinChargeAtDestinationLabel);
        this.minChargeAtChargingStopsLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileMinChargeAtChargingStopsLabel);
        this.chargingModesLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileChargingModesLabel);
        // These two rows are fetched with rootView.findViewById and cast. Unlike the other
        // clickable rows, they get no pressed-state background here.
        this.chargingModesContainer = (NavRelativeContainer) this.rootView.findViewById(R.id.navui_vehicleProfileChargingModesContainer);
        this.constantSpeedConsumptionContainer = (NavRelativeContainer) this.rootView.findViewById(R.id.navui_vehicleProfileConstantSpeedConsumptionContainer);
        this.lengthWidthHeightContainer = (ViewGroup) this.rootView.findViewById(R.id.navui_vehicleProfileLengthWidthHeightContainer);
        this.weightContainer = (ViewGroup) this.rootView.findViewById(R.id.navui_vehicleProfileWeightContainer);
        this.maxSpeedContainer = (ViewGroup) this.rootView.findViewById(R.id.navui_vehicleProfileMaxSpeedContainer);
        this.remainingRangeContainer = (ViewGroup) this.rootView.findViewById(R.id.navui_vehicleProfileRemainingRangeContainer);
        this.evComponentsContainer = (ViewGroup) this.rootView.findViewById(R.id.navui_evComponentsContainer);
        this.evComplexParametersContainer = (ViewGroup) this.rootView.findViewById(R.id.navui_evComplexParametersContainer);
        // Every measure type starts with no upper limit, so maxValues.get never returns null for
        // any type, including types that have no MAX_ attribute.
        for (MeasureFormatter.MeasureType type : MeasureFormatter.MeasureType.values()) {
            this.maxValues.put(type, Float.valueOf(Float.MAX_VALUE));
        }
        // An EnumMap iterates in enum declaration order, so setModel and the UI-lock loop visit
        // fields in MeasureType order, not in the order they are added here.
        this.inputFields = new EnumMap<>(MeasureFormatter.MeasureType.class);
        this.lengthInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileLengthInput);
        this.inputFields.put(MeasureFormatter.MeasureType.LENGTH, this.lengthInput);
        this.widthInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileWidthInput);
        this.inputFields.put(MeasureFormatter.MeasureType.WIDTH, this.widthInput);
        this.heightInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileHeightInput);
        this.inputFields.put(MeasureFormatter.MeasureType.HEIGHT, this.heightInput);
        this.weightInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileWeightInput);
        this.inputFields.put(MeasureFormatter.MeasureType.WEIGHT, this.weightInput);
        this.axleWeightInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileAxleWeightInput);
        this.inputFields.put(MeasureFormatter.MeasureType.AXLE_WEIGHT, this.axleWeightInput);
        this.maxSpeedInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileMaxSpeedInput);
        this.inputFields.put(MeasureFormatter.MeasureType.MAX_SPEED, this.maxSpeedInput);
        this.remainingRangeInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileRemainingRangeInput);
        this.inputFields.put(MeasureFormatter.MeasureType.REMAINING_RANGE, this.remainingRangeInput);
        this.uphillSlopeModifierInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileUpHillSlopeModifierInput);
        this.inputFields.put(MeasureFormatter.MeasureType.UPHILL_SLOPE_MODIFIER, this.uphillSlopeModifierInput);
        this.downhillSlopeModifierInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileDownHillSlopeModifierInput);
        this.inputFields.put(MeasureFormatter.MeasureType.DOWNHILL_SLOPE_MODIFIER, this.downhillSlopeModifierInput);
        this.accelerationEfficiencyInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileAccelerationEfficiencyInput);
        this.inputFields.put(MeasureFormatter.MeasureType.ACCELERATION_EFFICIENCY, this.accelerationEfficiencyInput);
        this.decelerationEfficiencyInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileDecelerationEfficiencyInput);
        this.inputFields.put(MeasureFormatter.MeasureType.DECELERATION_EFFICIENCY, this.decelerationEfficiencyInput);
        this.uphillEfficiencyInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileUphillEfficiencyInput);
        this.inputFields.put(MeasureFormatter.MeasureType.UPHILL_EFFICIENCY, this.uphillEfficiencyInput);
        this.downhillEfficiencyInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileDownhillEfficiencyInput);
        this.inputFields.put(MeasureFormatter.MeasureType.DOWNHILL_EFFICIENCY, this.downhillEfficiencyInput);
        this.constantSpeedInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileConstantSpeedInput);
        this.inputFields.put(MeasureFormatter.MeasureType.CONSTANT_SPEED, this.constantSpeedInput);
        this.constantConsumptionInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileConstantConsumptionInput);
        this.inputFields.put(MeasureFormatter.MeasureType.CONSTANT_CONSUMPTION, this.constantConsumptionInput);
        this.currentChargeInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileCurrentChargeInput);
        this.inputFields.put(MeasureFormatter.MeasureType.CURRENT_CHARGE, this.currentChargeInput);
        this.maxChargeInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileMaxChargeInput);
        this.inputFields.put(MeasureFormatter.MeasureType.MAX_CHARGE, this.maxChargeInput);
        this.auxiliaryPowerInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileAuxiliaryPowerInput);
        this.inputFields.put(MeasureFormatter.MeasureType.AUXILIARY_POWER, this.auxiliaryPowerInput);
        this.minChargeAtDestinationInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileMinChargeAtDestinationInput);
        this.inputFields.put(MeasureFormatter.MeasureType.MIN_CHARGE_AT_DESTINATION, this.minChargeAtDestinationInput);
        this.minChargeAtChargingStopsInput = (NavInputField) findViewTyped(R.id.navui_vehicleProfileMinChargeAtChargingStopsInput);
        this.inputFields.put(MeasureFormatter.MeasureType.MIN_CHARGE_AT_CHARGING_STOP, this.minChargeAtChargingStopsInput);
        // The fields do not hide the keyboard on their own when an input action fires;
        // InputActionListener hides it explicitly through focusedField instead.
        for (NavInputField inputField : this.inputFields.values()) {
            inputField.setHideSoftInputOnAction(false);
        }
        this.focusedField = this.lengthInput;
        this.cargoPreviewLabel = (NavLabel) findViewTyped(R.id.navui_vehicleProfileCargoPreviewLabel);
        this.buttonBar = (NavButtonBarView) findViewTyped(R.id.navui_vehicleProfileButtonBar);
        // Hands the root view and a VehicleProfileLayoutListener for this view to
        // ViewHelpers.addLayoutListenerOnAttach as the last constructor step, after every field it
        // might touch is assigned.
        ViewHelpers.addLayoutListenerOnAttach(this.rootView, new VehicleProfileLayoutListener(this));
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Validates the text of a measure field; invalid input restores the last accepted text.
     */
    public static void applyInput(SigVehicleProfileView view, MeasureFormatter.MeasureType measureType, CharSequence text) {
        // The last accepted text is read before parsing, so that a failed parse can fall back to
        // it.
        CharSequence original = view.lastTexts.get(measureType);
        NavInputField inputField = view.inputFields.get(measureType);
        // parseMeasure checks the text against the type's current limit and the unit flag. Its
        // result carries an error flag and a canonical text.
        MeasureFormatter.ParseResult res = view.measureFormatter.parseMeasure(measureType, text, view.maxValues.get(measureType).floatValue(), view.usUnits);
        if (!res.error) {
            // When the canonical text differs from the input, the field is overwritten with it and
            // that text becomes the accepted value.
            if (!res.text.equals(text.toString())) {
                inputField.getModel().putCharSequence(NavInputField.InputFieldProperty.TEXT, res.text);
                view.lastTexts.put(measureType, res.text);
            } else if (view.usUnits && (measureType == MeasureFormatter.MeasureType.LENGTH || measureType == MeasureFormatter.MeasureType.WIDTH || measureType == MeasureFormatter.MeasureType.HEIGHT)) {
                // US length, width and height that are already canonical are run through a
                // feet-and-inches round trip. A parse result of -1 is treated as zero, so an
                // unreadable value is rewritten as the formatted zero rather than kept.
                MeasureFormatter mf = view.measureFormatter;
                float feetInches = mf.parseFeetInches(text.toString());
                String formatted = mf.formatFeetInches(feetInches == -1.0f ? 0.0f : feetInches);
                inputField.getModel().putCharSequence(NavInputField.InputFieldProperty.TEXT, formatted);
                view.lastTexts.put(measureType, formatted);
            } else {
                // Any other valid text is recorded exactly as given. The field itself is not
                // written in this branch.
                view.lastTexts.put(measureType, text);
            }
        } else if (original != null) {
            inputField.getModel().putCharSequence(NavInputField.InputFieldProperty.TEXT, original);
        }
    }

    @Override
    public void refreshProfile() {
        // Only hides the keyboard of the last focused field; no model value is read or written.
        this.focusedField.hideSoftInput();
    }

    public final void bindInputField(NavInputField inputField, VehicleProfileAttributes textAttr, VehicleProfileAttributes cursorAttr) {
        // Builds the field's model as a filtered reader over the profile model. TEXT and
        // CURSOR_POSITION map to the per-field attributes passed in, while INPUT_TEXT_SELECTED and
        // INPUT_MODE map to the same attributes for every field. setModel calls this before
        // registering the field callbacks, which read field.getModel().
        inputField.setModel(ModelReaders.createReader(this.model, NavInputField.InputFieldProperty.class).addFilter(NavInputField.InputFieldProperty.TEXT, textAttr).addFilter(NavInputField.InputFieldProperty.INPUT_TEXT_SELECTED, VehicleProfileAttributes.INPUT_TEXT_SELECTED_FILTERED).addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION, cursorAttr).addFilter(NavInputField.InputFieldProperty.INPUT_MODE, VehicleProfileAttributes.INPUT_MODE_FILTERED));
    }

    public final void adjustHeightToDisplay() {
        ViewGroup.LayoutParams lp = this.rootView.getLayoutParams();
        // When the root view has no layout params yet, nothing is resized.
        if (lp != null) {
            Rect rect = new Rect();
            // The visible display frame excludes the screen decorations around the window. Its
            // height becomes the root's fixed height, so each later change in the frame needs
            // another call, which keyboardVisibleListener makes.
            this.rootView.getWindowVisibleDisplayFrame(rect);
            lp.height = rect.height();
            this.rootView.setLayoutParams(lp);
        }
    }

    public final void updateButtonBarVisibility() {
        Boolean buttonBarVisible = this.model.getBoolean(VehicleProfileAttributes.BUTTON_BAR_VISIBLE);
        // Only an explicit true shows the bar; null or false hides it with GONE.
        this.buttonBar.getView().setVisibility(Boolean.TRUE.equals(buttonBarVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Collects the eight clickable setting rows, all twenty input fields and the button bar's
        // own focusables. The charging-modes and constant-speed-consumption rows also take clicks
        // but are not in the set.
        FocusableViewSet set = new FocusableViewSet();
        set.addView(this.hazmatContainer.getView());
        set.addView(this.importerContainer.getView());
        set.addView(this.vehicleContainer.getView());
        set.addView(this.engineContainer.getView());
        set.addView(this.fuelTypeContainer.getView());
        set.addView(this.connectorTypeContainer.getView());
        set.addView(this.chargingConnectorsContainer.getView());
        set.addView(this.preferredEngineContainer.getView());
        set.addView(this.lengthInput.getView());
        set.addView(this.heightInput.getView());
        set.addView(this.widthInput.getView());
        set.addView(this.weightInput.getView());
        set.addView(this.axleWeightInput.getView());
        set.addView(this.maxSpeedInput.getView());
        set.addView(this.remainingRangeInput.getView());
        set.addView(this.uphillSlopeModifierInput.getView());
        set.addView(this.downhillSlopeModifierInput.getView());
        set.addView(this.accelerationEfficiencyInput.getView());
        set.addView(this.decelerationEfficiencyInput.getView());
        set.addView(this.uphillEfficiencyInput.getView());
        set.addView(this.downhillEfficiencyInput.getView());
        set.addView(this.constantSpeedInput.getView());
        set.addView(this.constantConsumptionInput.getView());
        set.addView(this.currentChargeInput.getView());
        set.addView(this.maxChargeInput.getView());
        set.addView(this.auxiliaryPowerInput.getView());
        set.addView(this.minChargeAtDestinationInput.getView());
        set.addView(this.minChargeAtChargingStopsInput.getView());
        set.addAll(this.buttonBar.getFocusableViews());
        return set;
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // The button bar's buttons take the first focus, as on the other scrollable forms.
        FocusableViewList views = new FocusableViewList();
        views.addAll(this.buttonBar.getFocusableViews());
        return views;
    }

    @Override
    public void setModel(Model<VehicleProfileAttributes> model) {
        // Listeners on the previous model are dropped through removeModelChangedListeners before
        // the switch, so the listeners added below are not left firing on a model this view no
        // longer shows.
        Model<VehicleProfileAttributes> oldModel = this.model;
        if (oldModel != null) {
            oldModel.removeModelChangedListeners();
        }
        this.model = model;
        // A null model only detaches; the children keep the models they were last given.
        if (this.model != null) {
            // Each label gets a reader that maps its TEXT or TEXT_DESCRIPTOR property to one
            // profile attribute. The fuel-type, connector-type and charging-connector labels also
            // map VISIBILITY.
            this.titleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.TITLE));
            this.importerSettingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VehicleProfileAttributes.VEHICLE_PROFILE_IMPORTER_SETTINGS_LABEL_TEXT));
            this.importerLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VehicleProfileAttributes.VEHICLE_PROFILE_IMPORTER_LABEL_TEXT));
            this.vehicleSettingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.VEHICLE_TYPE_SETTING_LABEL_TEXT));
            this.vehicleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VehicleProfileAttributes.VEHICLE_TYPE_LABEL_TEXT));
            this.engineSettingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.ENGINE_COMPOSITION_SETTINGS_LABEL_TEXT));
            this.engineLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VehicleProfileAttributes.ENGINE_COMPOSITION_LABEL_TEXT));
            this.fuelTypeSettingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.FUEL_TYPE_SETTINGS_LABEL_TEXT));
            this.fuelTypeLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VehicleProfileAttributes.FUEL_TYPE_LABEL_TEXT).addFilter(NavLabel.Attribute.VISIBILITY, VehicleProfileAttributes.FUEL_TYPE_LABEL_VISIBILITY));
            this.connectorTypeSettingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.CONNECTOR_TYPE_SETTINGS_LABEL_TEXT));
            this.connectorTypeLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VehicleProfileAttributes.CONNECTOR_TYPE_LABEL_TEXT).addFilter(NavLabel.Attribute.VISIBILITY, VehicleProfileAttributes.CONNECTOR_TYPE_LABEL_VISIBILITY));
            this.chargingConnectorsSettingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.SUITABLE_CHARGING_CONNECTORS_SETTINGS_LABEL_TEXT));
            this.chargingConnectorsLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VehicleProfileAttributes.SUITABLE_CHARGING_CONNECTORS_LABEL_TEXT).addFilter(NavLabel.Attribute.VISIBILITY, VehicleProfileAttributes.SUITABLE_CHARGING_CONNECTORS_LABEL_VISIBILITY));
            this.preferredEngineSettingLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.PREFERRED_ENGINE_TYPE_SETTINGS_LABEL_TEXT));
            this.preferredEngineLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, VehicleProfileAttributes.PREFERRED_ENGINE_TYPE_LABEL_TEXT));
            this.lengthWidthHeightLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.LENGTH_WIDTH_HEIGHT_LABEL_TEXT));
            this.weightLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.WEIGHT_AXLE_WEIGHT_LABEL_TEXT));
            this.maxSpeedLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.MAX_SPEED_LABEL_TEXT));
            this.remainingRangeLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.REMAINING_RANGE_LABEL_TEXT));
            this.uphillSlopeModifierLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.UPHILL_SLOPE_MODIFIER_LABEL_TEXT));
            this.downhillSlopeModifierLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.DOWNHILL_SLOPE_MODIFIER_LABEL_TEXT));
            this.hazmatLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.HAZMAT_SETTING_LABEL_TEXT));
            this.noHazmatLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.NO_HAZMAT_LABEL_TEXT));
            this.cargoPreviewLabel.setModel(FilterModel.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.CARGO_PREVIEW_LABEL_TEXT));
            this.accelerationEfficiencyLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.ACCELERATION_EFFICIENCY_LABEL_TEXT));
            this.decelerationEfficiencyLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.DECELERATION_EFFICIENCY_LABEL_TEXT));
            this.uphillEfficiencyLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.UPHILL_EFFICIENCY_LABEL_TEXT));
            this.downhillEfficiencyLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.DOWNHILL_EFFICIENCY_LABEL_TEXT));
            this.constantSpeedConsumptionLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.CONSTANT_SPEED_CONSUMPTION_LABEL_TEXT));
            this.currentChargeLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.CURRENT_CHARGE_LABEL_TEXT));
            this.maxChargeLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.MAX_CHARGE_LABEL_TEXT));
            this.auxiliaryPowerLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.AUXILIARY_POWER_LABEL_TEXT));
            this.minChargeAtDestinationLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.MIN_CHARGE_AT_DESTINATION_LABEL_TEXT));
            this.minChargeAtChargingStopsLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.MIN_CHARGE_AT_CHARGING_STOP_LABEL_TEXT));
            this.chargingModesLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, VehicleProfileAttributes.CHARGING_MODES_LABEL_TEXT));
            // The input fields must be bound before the loop below, which reads each field's model
            // and attaches callbacks to it.
            bindInputField(this.lengthInput, VehicleProfileAttributes.LENGTH_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_LENGTH_FILTERED);
            bindInputField(this.widthInput, VehicleProfileAttributes.WIDTH_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_WIDTH_FILTERED);
            bindInputField(this.heightInput, VehicleProfileAttributes.HEIGHT_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_HEIGHT_FILTERED);
            bindInputField(this.weightInput, VehicleProfileAttributes.WEIGHT_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_WEIGHT_FILTERED);
            bindInputField(this.axleWeightInput, VehicleProfileAttributes.AXLE_WEIGHT_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_AXLE_WEIGHT_FILTERED);
            bindInputField(this.maxSpeedInput, VehicleProfileAttributes.MAX_SPEED_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_MAX_SPEED_FILTERED);
            bindInputField(this.remainingRangeInput, VehicleProfileAttributes.REMAINING_RANGE_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_REMAINING_RANGE_FILTERED);
            bindInputField(this.uphillSlopeModifierInput, VehicleProfileAttributes.UPHILL_SLOPE_MODIFIER_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_UPHILL_SLOPE_MODIFIER_FILTERED);
            bindInputField(this.downhillSlopeModifierInput, VehicleProfileAttributes.DOWNHILL_SLOPE_MODIFIER_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_DOWNHILL_SLOPE_MODIFIER_FILTERED);
            bindInputField(this.accelerationEfficiencyInput, VehicleProfileAttributes.ACCELERATION_EFFICIENCY_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_ACCELERATION_EFFICIENCY_FILTERED);
            bindInputField(this.decelerationEfficiencyInput, VehicleProfileAttributes.DECELERATION_EFFICIENCY_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_DECELERATION_EFFICIENCY_FILTERED);
            bindInputField(this.uphillEfficiencyInput, VehicleProfileAttributes.UPHILL_EFFICIENCY_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_UPHILL_EFFICIENCY_FILTERED);
            bindInputField(this.downhillEfficiencyInput, VehicleProfileAttributes.DOWNHILL_EFFICIENCY_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_DOWNHILL_EFFICIENCY_FILTERED);
            bindInputField(this.currentChargeInput, VehicleProfileAttributes.CURRENT_CHARGE_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_CURRENT_CHARGE_FILTERED);
            bindInputField(this.maxChargeInput, VehicleProfileAttributes.MAX_CHARGE_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_MAX_CHARGE_FILTERED);
            bindInputField(this.auxiliaryPowerInput, VehicleProfileAttributes.AUXILIARY_POWER_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_AUXILIARY_POWER_FILTERED);
            bindInputField(this.minChargeAtDestinationInput, VehicleProfileAttributes.MIN_CHARGE_AT_DESTINATION_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_MIN_CHARGE_AT_DESTINATION_FILTERED);
            bindInputField(this.minChargeAtChargingStopsInput, VehicleProfileAttributes.MIN_CHARGE_AT_CHARGING_STOP_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_MIN_CHARGE_AT_CHARGING_STOP_FILTERED);
            bindInputField(this.constantSpeedInput, VehicleProfileAttributes.CONSTANT_SPEED_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_CONSTANT_SPEED_FILTERED);
            bindInputField(this.constantConsumptionInput, VehicleProfileAttributes.CONSTANT_CONSUMPTION_INPUT_TEXT, VehicleProfileAttributes.CURSOR_POSITION_CONSTANT_CONSUMPTION_FILTERED);
            // For each field, in MeasureType order, this attaches an InputActionListener on the
            // input action, a FocusChangeHandler on focus changes and an InputTextWatcher on text
            // changes, all tied to the field's measure type. The watcher's constructor also
            // registers a cursor listener on the same field model.
            for (Map.Entry<MeasureFormatter.MeasureType, NavInputField> entry : this.inputFields.entrySet()) {
                MeasureFormatter.MeasureType measureType = entry.getKey();
                NavInputField field = entry.getValue();
                Model<NavInputField.InputFieldProperty> fieldModel = field.getModel();
                fieldModel.addModelCallback(NavInputField.InputFieldProperty.ACTION_LISTENER, new InputActionListener(measureType));
                field.getView().setOnFocusChangeListener(new FocusChangeHandler(field, measureType));
                InputTextWatcher watcher = new InputTextWatcher(measureType);
                fieldModel.addModelCallback(NavInputField.InputFieldProperty.TEXT_WATCHER, watcher);
            }
            // Clicks on the setting rows are forwarded to whatever callbacks the model holds under
            // the matching click-listener attribute at click time.
            this.importerContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.VEHICLE_PROFILE_IMPORTER_CLICK_LISTENER));
            this.vehicleContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.VEHICLE_TYPE_CLICK_LISTENER));
            this.engineContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.ENGINE_COMPOSITION_CLICK_LISTENER));
            this.fuelTypeContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.FUEL_TYPE_CLICK_LISTENER));
            this.connectorTypeContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.CONNECTOR_TYPE_CLICK_LISTENER));
            this.chargingConnectorsContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.SUITABLE_CHARGING_CONNECTORS_CLICK_LISTENER));
            this.preferredEngineContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.PREFERRED_ENGINE_TYPE_CLICK_LISTENER));
            this.hazmatContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.HAZMAT_CLICK_LISTENER));
            // Four rows take their visibility from a profile attribute through a filtered model.
            // The vehicle-type, hazmat and connector rows are driven by the listeners registered
            // below instead.
            this.importerContainer.setModel(FilterModel.create(this.model, NavRelativeContainer.RelativeContainerProperty.class).addFilter(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, VehicleProfileAttributes.VEHICLE_PROFILE_IMPORTER_CONTAINER_VISIBILITY));
            this.engineContainer.setModel(FilterModel.create(this.model, NavRelativeContainer.RelativeContainerProperty.class).addFilter(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, VehicleProfileAttributes.ENGINE_COMPOSITION_CONTAINER_VISIBILITY));
            this.fuelTypeContainer.setModel(FilterModel.create(this.model, NavRelativeContainer.RelativeContainerProperty.class).addFilter(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, VehicleProfileAttributes.FUEL_TYPE_CONTAINER_VISIBILITY));
            this.preferredEngineContainer.setModel(FilterModel.create(this.model, NavRelativeContainer.RelativeContainerProperty.class).addFilter(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, VehicleProfileAttributes.PREFERRED_ENGINE_TYPE_CONTAINER_VISIBILITY));
            // The button bar reads both its directive list and its click listener from the profile
            // model.
            this.buttonBar.setModel(FilterModel.create(this.model, NavButtonBarView.ButtonBarProperty.class).addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, VehicleProfileAttributes.BUTTON_BAR_DIRECTIVE_LIST).addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, VehicleProfileAttributes.BUTTON_BAR_CLICK_LISTENER));
            this.chargingModesContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.CHARGING_MODES_CLICK_LISTENER));
            this.constantSpeedConsumptionContainer.getView().setOnClickListener(new ClickDispatcher(VehicleProfileAttributes.CONSTANT_SPEED_CONSUMPTION_CLICK_LISTENER));
            // Initial values for nine measure types pass through applyInput when they change, so
            // they are checked against the limit in maxValues at that moment. If an initial value
            // changes before its MAX_ attribute, the check uses Float.MAX_VALUE or the earlier
            // limit.
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_LENGTH, new TextValueUpdater(VehicleProfileAttributes.INITIAL_LENGTH, MeasureFormatter.MeasureType.LENGTH));
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_WIDTH, new TextValueUpdater(VehicleProfileAttributes.INITIAL_WIDTH, MeasureFormatter.MeasureType.WIDTH));
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_HEIGHT, new TextValueUpdater(VehicleProfileAttributes.INITIAL_HEIGHT, MeasureFormatter.MeasureType.HEIGHT));
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_WEIGHT, new TextValueUpdater(VehicleProfileAttributes.INITIAL_WEIGHT, MeasureFormatter.MeasureType.WEIGHT));
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_AXLE_WEIGHT, new TextValueUpdater(VehicleProfileAttributes.INITIAL_AXLE_WEIGHT, MeasureFormatter.MeasureType.AXLE_WEIGHT));
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_MAX_SPEED, new TextValueUpdater(VehicleProfileAttributes.INITIAL_MAX_SPEED, MeasureFormatter.MeasureType.MAX_SPEED));
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_REMAINING_RANGE, new TextValueUpdater(VehicleProfileAttributes.INITIAL_REMAINING_RANGE, MeasureFormatter.MeasureType.REMAINING_RANGE));
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_UPHILL_SLOPE_MODIFIER, new TextValueUpdater(VehicleProfileAttributes.INITIAL_UPHILL_SLOPE_MODIFIER, MeasureFormatter.MeasureType.UPHILL_SLOPE_MODIFIER));
            this.model.addModelChangedListener(VehicleProfileAttributes.INITIAL_DOWNHILL_SLOPE_MODIFIER, new TextValueUpdater(VehicleProfileAttributes.INITIAL_DOWNHILL_SLOPE_MODIFIER, MeasureFormatter.MeasureType.DOWNHILL_SLOPE_MODIFIER));
            // Limits exist for the same nine types. Nothing in this class changes the limit of the
            // other eleven field types from Float.MAX_VALUE.
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_LENGTH, new MaxValueUpdater(VehicleProfileAttributes.MAX_LENGTH, MeasureFormatter.MeasureType.LENGTH));
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_WIDTH, new MaxValueUpdater(VehicleProfileAttributes.MAX_WIDTH, MeasureFormatter.MeasureType.WIDTH));
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_HEIGHT, new MaxValueUpdater(VehicleProfileAttributes.MAX_HEIGHT, MeasureFormatter.MeasureType.HEIGHT));
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_WEIGHT, new MaxValueUpdater(VehicleProfileAttributes.MAX_WEIGHT, MeasureFormatter.MeasureType.WEIGHT));
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_AXLE_WEIGHT, new MaxValueUpdater(VehicleProfileAttributes.MAX_AXLE_WEIGHT, MeasureFormatter.MeasureType.AXLE_WEIGHT));
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_MAX_SPEED, new MaxValueUpdater(VehicleProfileAttributes.MAX_MAX_SPEED, MeasureFormatter.MeasureType.MAX_SPEED));
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_UPHILL_SLOPE_MODIFIER, new MaxValueUpdater(VehicleProfileAttributes.MAX_UPHILL_SLOPE_MODIFIER, MeasureFormatter.MeasureType.UPHILL_SLOPE_MODIFIER));
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_DOWNHILL_SLOPE_MODIFIER, new MaxValueUpdater(VehicleProfileAttributes.MAX_DOWNHILL_SLOPE_MODIFIER, MeasureFormatter.MeasureType.DOWNHILL_SLOPE_MODIFIER));
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_REMAINING_RANGE, new MaxValueUpdater(VehicleProfileAttributes.MAX_REMAINING_RANGE, MeasureFormatter.MeasureType.REMAINING_RANGE));
            // The listener objects are fields, so each setModel call registers the same instances
            // on the new model.
            this.model.addModelChangedListener(VehicleProfileAttributes.USE_US_INPUT, this.useUsInputListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.BUTTON_BAR_VISIBLE, this.buttonBarVisibilityListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.UI_LOCKED, this.uiLockListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.NO_HAZMAT_LABEL_VISIBLE, this.noHazmatLabelListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.CARGO_PREVIEW_LABEL_VISIBLE, this.cargoPreviewListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.KEYBOARD_VISIBLE, this.keyboardVisibleListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.VEHICLE_TYPE_VISIBLE, this.vehicleTypeVisibilityListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.HAZMAT_VISIBLE, this.hazmatVisibilityListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.DIMENSIONS_VISIBLE, this.dimensionsVisibilityListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.MAX_SPEED_VISIBLE, this.maxSpeedVisibilityListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.REMAINING_RANGE_VISIBLE, this.remainingRangeVisibilityListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.EV_COMPONENTS_VISIBLE, this.evComponentsVisibilityListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.EV_COMPLEX_MODEL_PARAMETERS_VISIBLE, this.evComplexParametersVisibilityListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.INPUT_ACTION_DIMENSION, this.dimensionInputActionListener);
            this.model.addModelChangedListener(VehicleProfileAttributes.INPUT_ACTION_WEIGHT, this.weightInputActionListener);
        }
    }

    /**
     * Forwards a view click to every callback the current model holds under one attribute. Each
     * callback must be a ClickListener, or the cast throws; with no callbacks registered, the
     * click does nothing.
     */
    public class ClickDispatcher implements View.OnClickListener {
        public final VehicleProfileAttributes attribute;

        public ClickDispatcher(VehicleProfileAttributes attribute) {
            this.attribute = attribute;
        }

        @Override
        public void onClick(View view) {
            for (Iterator iterator = SigVehicleProfileView.this.model.getModelCallbacks(this.attribute).iterator(); iterator.hasNext();) {
                ClickListener listener = (ClickListener) iterator.next();
                listener.onClick(view);
            }
        }
    }

    /**
     * Tracks which field has focus and validates a field's text when it loses focus.
     */
    public class FocusChangeHandler implements View.OnFocusChangeListener {
        public final NavInputField inputField;
        public final MeasureFormatter.MeasureType measureType;

        public FocusChangeHandler(NavInputField field, MeasureFormatter.MeasureType measureType) {
            this.inputField = field;
            this.measureType = measureType;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Focus that arrives outside touch mode, as with key or D-pad navigation, clears the
            // field so a fresh value is typed. Touch focus keeps the text.
            boolean nonTouchFocus = !this.inputField.getView().isInTouchMode();
            if (hasFocus) {
                // Recording the field here is what lets InputActionListener and refreshProfile
                // hide the right keyboard.
                SigVehicleProfileView.this.focusedField = this.inputField;
                if (nonTouchFocus) {
                    this.inputField.clearText();
                }
                // Gaining focus does no validation; the early return keeps it out of the
                // focus-loss path.
                return;
            }
            // On focus loss, the field model's current text is checked by applyInput, which may
            // rewrite it or roll it back. The keyboard is hidden only for non-touch focus.
            CharSequence text = this.inputField.getModel().getCharSequence(NavInputField.InputFieldProperty.TEXT);
            SigVehicleProfileView.applyInput(SigVehicleProfileView.this, this.measureType, text != null ? text.toString() : null);
            if (nonTouchFocus) {
                this.inputField.hideSoftInput();
            }
        }
    }

    /**
     * Runs when the field's input action fires.
     */
    public class InputActionListener implements TextChangeListener {
        public final MeasureFormatter.MeasureType measureType;

        public InputActionListener(MeasureFormatter.MeasureType measureType) {
            this.measureType = measureType;
        }

        @Override
        public void onTextChanged2(CharSequence text) {
            // The keyboard is hidden first, because setHideSoftInputOnAction(false) leaves it
            // open; the text passed with the action is then validated.
            SigVehicleProfileView.this.focusedField.hideSoftInput();
            SigVehicleProfileView.applyInput(SigVehicleProfileView.this, this.measureType, text);
        }
    }

    /**
     * Reformats one field's text while it is typed and keeps the cursor at the same distance from
     * the end of the text. previousText and cursorOffsetFromEnd are captured in beforeTextChanged
     * and used in afterTextChanged; lastFormatted is the last text this watcher wrote back, and
     * targetCursorPosition the cursor position it asked for.
     */
    public class InputTextWatcher implements TextWatcher2 {
        public String previousText;
        /**
         * Set on the first change from non-empty text and never cleared. Until then, the field is
         * never shown as invalid and its changed-by-user attribute is not written.
         */
        public boolean userEdited = false;
        public String lastFormatted;
        public int cursorOffsetFromEnd = 0;
        /**
         * Armed by onTextChanged and consumed once by the cursor listener, which re-applies
         * targetCursorPosition.
         */
        public boolean cursorAdjustPending = false;
        public Integer targetCursorPosition = null;
        public final NavInputField inputField;
        public final MeasureFormatter.MeasureType measureType;

        public InputTextWatcher(MeasureFormatter.MeasureType measureType) {
            // The field is looked up from inputFields, so the measure type must have an entry
            // there; setModel only creates watchers from that map's entries.
            this.inputField = SigVehicleProfileView.this.inputFields.get(measureType);
            this.measureType = measureType;
            // When the cursor is reported at a position other than the one this watcher set and an
            // adjustment is pending, the target is written back once and the pending flag is
            // cleared. Later moves, such as the user tapping elsewhere, are left alone.
            this.inputField.getModel().addModelChangedListener(NavInputField.InputFieldProperty.CURSOR_POSITION, new Model.Listener() {
                @Override
                public void onChanged() {
                    Integer value = InputTextWatcher.this.inputField.getModel().getInt(NavInputField.InputFieldProperty.CURSOR_POSITION);
                    if (value != null && InputTextWatcher.this.targetCursorPosition != null && value.intValue() != InputTextWatcher.this.targetCursorPosition.intValue()) {
                        if (InputTextWatcher.this.cursorAdjustPending) {
                            InputTextWatcher.this.inputField.getModel().putInt(NavInputField.InputFieldProperty.CURSOR_POSITION, InputTextWatcher.this.targetCursorPosition.intValue());
                            InputTextWatcher.this.cursorAdjustPending = false;
                        }
                    }
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            if (DebugFlags.DEBUG_UI) {
                text.toString();
            }
            // Saving the text before the change lets afterTextChanged compare separator counts and
            // tell whether this is the first edit from non-empty text.
            this.previousText = text.toString();
            Integer position = this.inputField.getModel().getInt(NavInputField.InputFieldProperty.CURSOR_POSITION);
            // The offset counts characters from the cursor to the end of the last formatted text:
            // with "12,345" and the cursor after "12" it is 4. Without a formatted text or a
            // cursor, it is 0, which puts the cursor at the end.
            this.cursorOffsetFromEnd = (this.lastFormatted == null || position == null) ? 0 : this.lastFormatted.length() - position.intValue();
            // Every text change sets INPUT_TEXT_SELECTED to true; nothing in this class sets it
            // back to false.
            this.inputField.getModel().putBoolean(NavInputField.InputFieldProperty.INPUT_TEXT_SELECTED, true);
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Only changes after the first user edit arm the cursor correction, because userEdited
            // is raised later, in afterTextChanged; the very first edit never arms it.
            if (this.userEdited) {
                this.cursorAdjustPending = true;
            }
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (DebugFlags.DEBUG_UI) {
                text.toString();
            }
            // A change that starts from an empty field does not count, so filling an empty field
            // leaves the flags alone. The first change from non-empty text sets the matching
            // _CHANGED_BY_USER attribute in the profile model, once for the life of this watcher.
            if (!TextUtils.isEmpty(this.previousText) && !this.userEdited) {
                switch (this.measureType) {
                    case LENGTH:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_LENGTH_CHANGED_BY_USER, true);
                        break;
                    case WIDTH:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_WIDTH_CHANGED_BY_USER, true);
                        break;
                    case HEIGHT:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_HEIGHT_CHANGED_BY_USER, true);
                        break;
                    case WEIGHT:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_WEIGHT_CHANGED_BY_USER, true);
                        break;
                    case AXLE_WEIGHT:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_AXLE_WEIGHT_CHANGED_BY_USER, true);
                        break;
                    case MAX_SPEED:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_MAX_SPEED_CHANGED_BY_USER, true);
                        break;
                    case REMAINING_RANGE:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_REMAINING_RANGE_CHANGED_BY_USER, true);
                        break;
                    case UPHILL_SLOPE_MODIFIER:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_UPHILL_SLOPE_MODIFIER_CHANGED_BY_USER, true);
                        break;
                    case DOWNHILL_SLOPE_MODIFIER:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_DOWNHILL_SLOPE_MODIFIER_CHANGED_BY_USER, true);
                        break;
                    case ACCELERATION_EFFICIENCY:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_ACCELERATION_EFFICIENCY_CHANGED_BY_USER, true);
                        break;
                    case DECELERATION_EFFICIENCY:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_DECELERATION_EFFICIENCY_CHANGED_BY_USER, true);
                        break;
                    case UPHILL_EFFICIENCY:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_UPHILL_EFFICIENCY_CHANGED_BY_USER, true);
                        break;
                    case DOWNHILL_EFFICIENCY:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_DOWNHILL_EFFICIENCY_CHANGED_BY_USER, true);
                        break;
                    case CONSTANT_SPEED:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_CONSTANT_SPEED_CHANGED_BY_USER, true);
                        break;
                    case CONSTANT_CONSUMPTION:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_CONSTANT_CONSUMPTION_CHANGED_BY_USER, true);
                        break;
                    case CURRENT_CHARGE:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_CURRENT_CHARGE_CHANGED_BY_USER, true);
                        break;
                    case MAX_CHARGE:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_MAX_CHARGE_CHANGED_BY_USER, true);
                        break;
                    case AUXILIARY_POWER:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_AUXILIARY_POWER_CHANGED_BY_USER, true);
                        break;
                    case MIN_CHARGE_AT_DESTINATION:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_MIN_CHARGE_AT_DESTINATION_CHANGED_BY_USER, true);
                        break;
                    case MIN_CHARGE_AT_CHARGING_STOP:
                        SigVehicleProfileView.this.model.putBoolean(VehicleProfileAttributes.VEHICLE_PROFILE_MIN_CHARGE_AT_CHARGING_STOP_CHANGED_BY_USER, true);
                        break;
                    // Types without a changed-by-user attribute fall through here, but userEdited
                    // is still set after the switch.
                    default:
                        break;
                }
                this.userEdited = true;
            }
            String strippedText = text.toString();
            // The text is parsed against the current limit only to pick the validation state; the
            // parse result is not written back here.
            MeasureFormatter.ParseResult res = SigVehicleProfileView.this.measureFormatter.parseMeasure(this.measureType, strippedText, SigVehicleProfileView.this.maxValues.get(this.measureType).floatValue(), SigVehicleProfileView.this.usUnits);
            // After the first user edit, text that fails to parse, or differs from the trimmed
            // canonical form, is shown as WARN. Everything else, including any text before the
            // first edit, is NORMAL.
            if (this.userEdited && (!strippedText.equals(res.text.toString().trim()) || res.error)) {
                this.inputField.getModel().putEnum(NavInputField.InputFieldProperty.INPUT_MODE, NavInputField.ValidationState.WARN);
            } else {
                this.inputField.getModel().putEnum(NavInputField.InputFieldProperty.INPUT_MODE, NavInputField.ValidationState.NORMAL);
            }
            // Text equal to what this watcher last wrote is not reformatted. If writing TEXT back
            // fires the watcher again, this check ends the cycle.
            if (this.lastFormatted == null || !this.lastFormatted.equals(text.toString())) {
                // In US units, length, width and height are padded by formatPadded, with length
                // passing 3 as its first count where width and height pass 2. The two weights are
                // regrouped by hand below.
                if (SigVehicleProfileView.this.usUnits) {
                    if (this.measureType == MeasureFormatter.MeasureType.LENGTH) {
                        strippedText = SigVehicleProfileView.this.measureFormatter.formatPadded(strippedText, 3, 1, 2);
                    } else if (this.measureType == MeasureFormatter.MeasureType.HEIGHT || this.measureType == MeasureFormatter.MeasureType.WIDTH) {
                        strippedText = SigVehicleProfileView.this.measureFormatter.formatPadded(strippedText, 2, 1, 2);
                    } else if (this.measureType == MeasureFormatter.MeasureType.WEIGHT || this.measureType == MeasureFormatter.MeasureType.AXLE_WEIGHT) {
                        MeasureFormatter formatter = SigVehicleProfileView.this.measureFormatter;
                        // previousText is the text before this change, as saved in
                        // beforeTextChanged.
                        String previous = this.previousText;
                        Objects.requireNonNull(formatter);
                        // An empty field stays empty, and grouping runs only on non-empty text.
                        if (TextUtils.isEmpty(strippedText)) {
                            strippedText = "";
                        } else {
                            if (previous != null) {
                                // Separators are counted as the length lost when every separator
                                // is removed. A count that drops while exactly one character has
                                // gone means the user deleted a separator itself.
                                int previousSeparators = previous.length() - previous.replace(formatter.groupSeparator, "").length();
                                int currentSeparators = strippedText.length() - strippedText.replace(formatter.groupSeparator, "").length();
                                boolean oneCharRemoved = strippedText.length() + 1 == previous.length();
                                // A deleted grouping separator also removes the digit in front of it
                                if (currentSeparators < previousSeparators && oneCharRemoved) {
                                    int previousIndex = 0;
                                    int currentIndex = 0;
                                    // Walks both strings separator by separator while the
                                    // positions match, stopping at the first mismatch;
                                    // previousIndex then points at the deleted separator in the
                                    // old text. With a comma separator, old "1,234,567" and new
                                    // "1,234567", the first pair sits at 1, but the old one at 5
                                    // has no partner, so previousIndex is 5.
                                    while (true) {
                                        previousIndex = previous.indexOf(formatter.groupSeparator, previousIndex);
                                        currentIndex = strippedText.indexOf(formatter.groupSeparator, currentIndex);
                                        if (previousIndex != currentIndex || previousIndex == -1 || currentIndex == -1) {
                                            break;
                                        }
                                        previousIndex++;
                                        currentIndex++;
                                    }
                                    if (previousIndex > 0 && strippedText.length() > previousIndex) {
                                        // Removes the character just before the deleted
                                        // separator's position: "1,234567" becomes "1,23" + "567"
                                        // = "1,23567", which regroups to "123,567". The guards
                                        // skip this when previousIndex is 0 or not inside the new
                                        // text.
                                        strippedText = strippedText.substring(0, previousIndex - 1) + strippedText.substring(previousIndex);
                                    }
                                }
                            }
                            // Regroup the digits in threes with the grouping separator
                            String digits = strippedText.replace(formatter.groupSeparator, "").replaceAll("[.,\u066b]", "");
                            StringBuilder builder = new StringBuilder();
                            // The loop walks the digits from the right and adds a separator after
                            // every third one, except before the first digit. With a comma
                            // separator, "1234567" builds "765,432,1", which is reversed to
                            // "1,234,567".
                            int length = digits.length();
                            for (int i = length - 1; i >= 0; i--) {
                                builder.append(digits.charAt(i));
                                if ((length - i) % 3 == 0 && i > 0) {
                                    builder.append(formatter.groupSeparator);
                                }
                            }
                            // Any dot, comma or U+066B still present after the reverse is replaced
                            // with the group separator.
                            strippedText = builder.reverse().toString().replaceAll("[.,\u066b]", formatter.groupSeparator);
                        }
                    } else if (this.measureType == MeasureFormatter.MeasureType.REMAINING_RANGE) {
                        // In US units remaining range gets a decimal point inserted. The speed,
                        // slope, efficiency, consumption, charge and power fields are left as
                        // typed.
                        strippedText = SigVehicleProfileView.this.measureFormatter.insertDecimalPoint(strippedText);
                    }
                } else if (this.measureType != MeasureFormatter.MeasureType.MAX_SPEED && this.measureType != MeasureFormatter.MeasureType.UPHILL_SLOPE_MODIFIER && this.measureType != MeasureFormatter.MeasureType.DOWNHILL_SLOPE_MODIFIER) {
                    // Outside US units, every type except max speed and the two slope modifiers
                    // gets a decimal point inserted, the weights included.
                    strippedText = SigVehicleProfileView.this.measureFormatter.insertDecimalPoint(strippedText);
                }
                // The formatted text is remembered before it is written, so a watcher call that
                // the write may trigger sees it as unchanged.
                this.lastFormatted = strippedText;
                // The cursor keeps its distance from the end. With old "12,345" and offset 4,
                // deleting the 2 gives "1,345" of length 5, so the target is 5 - 4 = 1, just after
                // the 1. Math.max keeps the target at 0 or more when the text is shorter than the
                // offset.
                this.targetCursorPosition = Integer.valueOf(Math.max(strippedText.length() - this.cursorOffsetFromEnd, 0));
                this.inputField.getModel().putCharSequence(NavInputField.InputFieldProperty.TEXT, strippedText);
                // The text is written before the cursor, so the position refers to the new text;
                // the CURSOR_POSITION listener re-applies this target if the cursor is moved while
                // an adjustment is pending.
                this.inputField.getModel().putInt(NavInputField.InputFieldProperty.CURSOR_POSITION, this.targetCursorPosition.intValue());
            }
        }
    }

    /**
     * Copies one MAX_ attribute into maxValues. A null value restores Float.MAX_VALUE, so the type
     * has no upper limit.
     */
    public class MaxValueUpdater implements Model.Listener {
        public final VehicleProfileAttributes attribute;
        public final MeasureFormatter.MeasureType measureType;

        public MaxValueUpdater(VehicleProfileAttributes attribute, MeasureFormatter.MeasureType measureType) {
            this.attribute = attribute;
            this.measureType = measureType;
        }

        @Override
        public void onChanged() {
            Float value = SigVehicleProfileView.this.model.getFloat(this.attribute);
            if (value == null) {
                value = Float.valueOf(Float.MAX_VALUE);
            }
            // The new limit is used only by later parses; text already in the field is not
            // rechecked here.
            SigVehicleProfileView.this.maxValues.put(this.measureType, value);
        }
    }

    /**
     * Pushes a changed initial value from the profile model through applyInput, so it is
     * validated, possibly normalised, and recorded in lastTexts like user input.
     */
    public class TextValueUpdater implements Model.Listener {
        public final VehicleProfileAttributes attribute;
        public final MeasureFormatter.MeasureType measureType;

        public TextValueUpdater(VehicleProfileAttributes attribute, MeasureFormatter.MeasureType measureType) {
            this.attribute = attribute;
            this.measureType = measureType;
        }

        @Override
        public void onChanged() {
            CharSequence textVal = SigVehicleProfileView.this.model.getCharSequence(this.attribute);
            // The field itself is written only when applyInput rewrites the text. An initial value
            // that is already canonical is only recorded, and an invalid one with no earlier
            // accepted text changes nothing.
            SigVehicleProfileView.applyInput(SigVehicleProfileView.this, this.measureType, textVal);
        }
    }
}
