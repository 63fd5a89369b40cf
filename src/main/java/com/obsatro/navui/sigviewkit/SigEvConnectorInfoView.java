/*
 * Shows EV charging-connector details as a wrapping row of label-and-icon groups (slot
 * availability, power, out-of-range warning, charging time, charge at arrival, payment provider)
 * plus an embedded opening-hours view. One Model keyed by ConnectorInfoAttribute drives
 * everything. setModel registers a change listener for every attribute and hands filtered
 * sub-models to a few children. Each change runs onDataChanged, which caches text formats from the
 * model and calls each update method. Each update hides its group when the station is closed or
 * data is missing, otherwise fills label and icon and shows it, and the whole view is set visible
 * only while isAvailable finds a visible group.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEvConnectorInfoView;
import com.obsatro.navui.viewkit.NavOpeningHoursInfoView;

import app.navui.binding.ActionInvoker;
import app.navui.binding.StyleAttrIds;
import app.text.TextWeight;
import com.obsatro.navui.viewkit.NavEvConnectorInfoView.SlotAvailability;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.screen.NavUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.parking.info.OpenStatus;

import java.text.DecimalFormat;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Displays EV station connector info such as the availability of the slots in a station or the
 * reachability of a slot given the battery state (SOC) of the vehicle
 */
@SuppressLint("ViewConstructor")
public final class SigEvConnectorInfoView extends FlexboxLayout implements NavEvConnectorInfoView {

    /**
     * Passes 0 as defStyleAttr, so no default style attribute is consulted when the styled
     * attributes are read below.
     */
    public SigEvConnectorInfoView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigEvConnectorInfoView(ViewHost viewContext, Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stored for getViewContext; it is final and never reassigned after construction.
        this.viewContext = viewContext;

        // Inflates the layout with this view as parent; the lookups below can only find the child
        // views after this call.
        inflate(context, R.layout.navui_sigevconnectorinfoview, this);

        // layout
        setFlexDirection(FlexDirection.ROW);
        // Wrapping lets groups that do not fit the width flow onto further lines, and setMaxLine
        // below caps the layout at four lines.
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.FLEX_START);
        setAlignItems(AlignItems.FLEX_START);
        setAlignContent(AlignContent.FLEX_START);
        setMaxLine(4);

        // initialize children
        availabilityText = NavUtils.requireInterfaceById(this, R.id.navui_availabilityText);
        availabilityIcon = NavUtils.requireInterfaceById(this, R.id.navui_availabilityIcon);
        powerText = NavUtils.requireInterfaceById(this, R.id.navui_powerText);
        powerIcon = NavUtils.requireInterfaceById(this, R.id.navui_powerIcon);
        reachabilityText = NavUtils.requireInterfaceById(this, R.id.navui_reachabilityText);
        reachabilityIcon = NavUtils.requireInterfaceById(this, R.id.navui_reachabilityIcon);
        chargingTimeText = NavUtils.requireInterfaceById(this, R.id.navui_chargingTimeText);
        chargingTimeIcon = NavUtils.requireInterfaceById(this, R.id.navui_chargingTimeIcon);
        chargeAtArrivalText = NavUtils.requireInterfaceById(this, R.id.navui_chargeAtArrivalText);
        chargeAtArrivalIcon = NavUtils.requireInterfaceById(this, R.id.navui_chargeAtArrivalIcon);
        // The groups are the containers whose visibility the update methods toggle, while the
        // labels and icons inside them are driven through their NavLabel and NavImage models.
        availabilityGroup = NavUtils.requireViewById(this, R.id.navui_availabilityGroup);
        powerGroup = NavUtils.requireViewById(this, R.id.navui_powerGroup);
        reachabilityGroup = NavUtils.requireViewById(this, R.id.navui_reachabilityGroup);
        chargingTimeGroup = NavUtils.requireViewById(this, R.id.navui_chargingTimeGroup);
        chargeAtArrivalGroup = NavUtils.requireViewById(this, R.id.navui_chargeAtArrivalGroup);

        paymentProviderText = NavUtils.requireInterfaceById(this, R.id.navui_paymentProviderText);
        paymentProviderIcon = NavUtils.requireInterfaceById(this, R.id.navui_paymentProviderIcon);
        paymentProviderGroup = NavUtils.requireViewById(this, R.id.navui_paymentProviderGroup);

        // This child gets its own filtered model in setModel, and its visibility counts towards
        // isAvailable just like the groups.
        openingHoursInfoView = NavUtils.requireInterfaceById(this, R.id.navui_evOpeningHoursInfo);

        // additional attributes injection
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.SigEvConnectorInfoView,
                defStyleAttr, 0);

        // indices: 0 label spacing, 1 icon spacing, 2 label color, 3 label size, 4 label font weight
        labelSpacing = (int) a.getDimension(0, 0);
        // Both spacings default to 0 when unset; the cast truncates, so a dimension of 7.6px
        // becomes 7px of margin in onMeasure.
        iconSpacing = (int) a.getDimension(1, 0);

        // The integer attribute is used as an ordinal into TextWeight.values(); unset gives the
        // first constant, and a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        final TextWeight labelsFontWeight = TextWeight.values()[a.getInteger(4, 0)];

        // When the attribute is unset the default 0 is the fully transparent color, which is still
        // applied to every label below.
        final int labelColor = a.getColor(2, 0);

        // -1 acts as the "attribute absent" marker, in which case the labels keep the text size
        // from the inflated layout; getDimension already returns pixels, hence COMPLEX_UNIT_PX.
        final float labelSize = a.getDimension(3, -1f);
        if (labelSize != -1f) {
             availabilityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
             powerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
             reachabilityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
             chargingTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
             chargeAtArrivalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
             paymentProviderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        }

        availabilityText.setNavTypeface(labelsFontWeight);
        availabilityText.setTextColor(labelColor);

        powerText.setNavTypeface(labelsFontWeight);
        powerText.setTextColor(labelColor);

        reachabilityText.setNavTypeface(labelsFontWeight);
        reachabilityText.setTextColor(labelColor);

        chargingTimeText.setNavTypeface(labelsFontWeight);
        chargingTimeText.setTextColor(labelColor);

        chargeAtArrivalText.setNavTypeface(labelsFontWeight);
        chargeAtArrivalText.setTextColor(labelColor);
        paymentProviderText.setTextColor(labelColor);
        paymentProviderText.setNavTypeface(labelsFontWeight);

        // The TypedArray is returned to the pool here, so all reads from it must stay above this
        // line.
        a.recycle();

        // Theme-attribute descriptors are resolved against the theme later; updateAvailability
        // picks between the available and occupied ones per change.
        availableDescriptor =
                new ThemeDrawableDescriptor(R.attr.navui_evConnectorAvailableIcon);
        occupiedDescriptor =
                new ThemeDrawableDescriptor(R.attr.navui_evConnectorOccupiedIcon);
        chargingTimeDescriptor =
                new ThemeDrawableDescriptor(R.attr.navui_evChargingTimeIcon);
        chargeAtArrivalDescriptor =
                new ThemeDrawableDescriptor(R.attr.navui_evChargeAtArrivalIcon);

        // these initial/default icons are static
        reachabilityIcon.getModel().putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                new ThemeDrawableDescriptor(R.attr.navui_evConnectorOutOfRangeIcon));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public Model<ConnectorInfoAttribute> getModel() {
        // Lazily creates a model through setModel so that a model obtained here gets the same
        // listeners and filtered child models as one set from outside.
        if (model == null) {
            setModel(Model.getModel(ConnectorInfoAttribute.class));
        }

        return model;
    }

    @Override
    public boolean isAvailable() {
        // True when at least one of the six groups or the opening-hours view is VISIBLE;
        // onDataChanged uses this to decide whether the whole view is shown.
        return (availabilityGroup.getVisibility() == VISIBLE ||
                powerGroup.getVisibility() == VISIBLE ||
                reachabilityGroup.getVisibility() == VISIBLE ||
                chargingTimeGroup.getVisibility() == VISIBLE ||
                chargeAtArrivalGroup.getVisibility() == VISIBLE ||
                paymentProviderGroup.getVisibility() == VISIBLE ||
                openingHoursInfoView.getView().getVisibility() == VISIBLE);
    }

    @Override
    public void setModel(Model<ConnectorInfoAttribute> model) {
        this.model = model;
        // A null model detaches only the children that hold filtered models; the other labels and
        // icons keep whatever text and icons they last received.
        if (model == null) {
            reachabilityText.setModel(null);
            powerIcon.setModel(null);
            paymentProviderIcon.setModel(null);
            paymentProviderText.setModel(null);
            openingHoursInfoView.setModelReader(null);
            return;
        }

        // Clearing first keeps a model that is set twice from calling onDataChanged twice per
        // change.
        model.removeModelChangedListeners();

        for (ConnectorInfoAttribute attribute : ConnectorInfoAttribute.values()) {
            // One listener per attribute, each running onDataChanged through OnDataChangedRef, so
            // a change to any single attribute refreshes every group.
            model.addModelChangedListener(attribute, new ActionInvoker(new OnDataChangedRef(this)));
        }

        // FilterModel exposes the connector model under the child's own attribute enum; here the
        // label's TEXT_DESCRIPTOR is read from OUT_OF_RANGE_TEXT, so the warning text updates
        // without code in this class.
        reachabilityText.setModel(new FilterModel(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ConnectorInfoAttribute.OUT_OF_RANGE_TEXT));

        powerIcon.setModel(new FilterModel(model, NavImage.ImageProperty.class)
                .addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, ConnectorInfoAttribute.POWER_ICON));

        paymentProviderText.setModel(FilterModel.create(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ConnectorInfoAttribute.PROVIDER_TEXT));

        paymentProviderIcon.setModel(new FilterModel(model, NavImage.ImageProperty.class)
                .addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, ConnectorInfoAttribute.PROVIDER_ICON));

        // The opening-hours child reads six of its attributes straight from the connector model
        // under the mapped names, so it needs no separate data source.
        FilterModel openingHoursModel =
                FilterModel.create(model, NavOpeningHoursInfoView.OpeningHoursInfoAttribute.class);
        openingHoursModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.CLOSED_TEXT, ConnectorInfoAttribute.CLOSED_TEXT);
        openingHoursModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPENS_AT_TEXT_FORMAT, ConnectorInfoAttribute.OPENS_AT_TEXT_FORMAT);
        openingHoursModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_UNTIL_TEXT_FORMAT, ConnectorInfoAttribute.OPEN_UNTIL_TEXT_FORMAT);
        openingHoursModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_24H_TEXT, ConnectorInfoAttribute.OPEN_24H_TEXT);
        openingHoursModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_STATUS, ConnectorInfoAttribute.OPEN_STATUS);
        openingHoursModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_CLOSE_HOUR, ConnectorInfoAttribute.OPEN_CLOSE_HOUR);
        openingHoursInfoView.setModelReader(openingHoursModel);
    }

    /**
     * Each format string is cached in its field before the matching update runs, because the
     * update methods read the fields and not the model; a null model leaves the fields unchanged
     * and the groups hidden.
     */
    private void onDataChanged() {
        if (model != null) {
            // Resolved with the view's Context, so a resource-based format becomes a plain format
            // string for String.format.
            availableTextFormat = model.getString(ConnectorInfoAttribute.AVAILABLE_TEXT_FORMAT,
                    getContext());
            updateAvailability();
        }
        if (model != null) {
            occupiedTextFormat = model.getString(ConnectorInfoAttribute.OCCUPIED_TEXT_FORMAT,
                    getContext());
            updateAvailability();
        }
        updateAvailability();

        updatePower();
        if (model != null) {
            powerInfoTextFormat = model.getString(ConnectorInfoAttribute.POWER_INFO_TEXT_FORMAT,
                    getContext());
            updatePower();
        }

        updateReachability();
        if (model != null) {
            outOfRangeText = model.getString(ConnectorInfoAttribute.OUT_OF_RANGE_TEXT,
                    getContext());
            updateReachability();
        }

        updateChargingTime();
        if (model != null) {
            chargingTimeInfoTextFormat = model.getString(ConnectorInfoAttribute.CHARGING_TIME_INFO_TEXT_FORMAT,
                    getContext());
            updateChargingTime();
        }

        updateChargeAtArrival();
        if (model != null) {
            chargeAtArrivalInfoTextFormat = model.getString(ConnectorInfoAttribute.CHARGE_AT_ARRIVAL_INFO_TEXT_FORMAT,
                    getContext());
            updateChargeAtArrival();
        }

        // The provider group is shown only when not closed, a provider icon and a provider text
        // are both present, and the text resolves to a non-empty string.
        if (isClosed()) {
            paymentProviderGroup.setVisibility(GONE);
        } else {
            int visibility = GONE;
            if (model != null) {
                DrawableDescriptor providerIcon =
                        (DrawableDescriptor) model.getObject(ConnectorInfoAttribute.PROVIDER_ICON);
                if (providerIcon != null) {
                    StringDescriptor providerText =
                            (StringDescriptor) model.getObject(ConnectorInfoAttribute.PROVIDER_TEXT);
                    if (providerText != null) {
                        // An empty resolved text is not written to the label, and the visibility
                        // check below hides the group in that case anyway.
                        if (!TextUtils.isEmpty(providerText.resolve(getContext()))) {
                            paymentProviderText.getModel().putString(NavLabel.Attribute.TEXT,
                                    providerText.resolve(getContext()));
                        }
                        paymentProviderIcon.getModel().putDrawableDescriptor(
                                NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, providerIcon);
                        visibility = !TextUtils.isEmpty(providerText.resolve(getContext())) ? VISIBLE : GONE;
                    }
                }
            }
            paymentProviderGroup.setVisibility(visibility);
        }
        // Must run after every group's visibility has been set above, because isAvailable reads
        // those visibilities to decide whether this whole view is shown.
        NavUtils.setVisibilityIfChanged(this, (isAvailable() ? VISIBLE : GONE));
    }

    /**
     * Margins are reapplied on every measure pass, labels getting labelSpacing and icons
     * iconSpacing at their end side, so that the flexbox measures with the spacing from the styled
     * attributes.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setting margins; mask 11 leaves start, top and bottom margins at their defaults
        NavUtils.setLayoutMarginsRelative(availabilityText.getView(), 0, 0, labelSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(powerText.getView(), 0, 0, labelSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(chargingTimeText.getView(), 0, 0, labelSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(chargeAtArrivalText.getView(), 0, 0, labelSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(availabilityIcon.getView(), 0, 0, iconSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(powerIcon.getView(), 0, 0, iconSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(reachabilityIcon.getView(), 0, 0, iconSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(chargingTimeIcon.getView(), 0, 0, iconSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(chargeAtArrivalIcon.getView(), 0, 0, iconSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(paymentProviderIcon.getView(), 0, 0,
                labelSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(paymentProviderText.getView(), 0, 0,
                labelSpacing, 0, 11);
        NavUtils.setLayoutMarginsRelative(paymentProviderIcon.getView(), 0, 0,
                iconSpacing, 0, 11);

        // Called after the margins so the flex lines are laid out with the updated layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only OPEN_STATUS equal to CLOSED counts as closed; a null model or any other status leaves
     * the groups free to show.
     */
    public boolean isClosed() {
        return model != null && model.getEnum(ConnectorInfoAttribute.OPEN_STATUS) == OpenStatus.CLOSED;
    }

    /**
     * Reads a chain where each value is needed for the next: available count, then maximum count,
     * then the SlotAvailability, and any null leaves the group hidden. The text is formatted with
     * the shown count and the total.
     */
    public void updateAvailability() {
        int visibility;
        if (isClosed()) {
            visibility = GONE;
        } else {
            final Model<ConnectorInfoAttribute> model = this.model;
            visibility = GONE;

            if (model != null) {
                // Boxed Integer results; the null checks in this chain make the later unboxing of
                // both counts safe.
                Integer availableSlotsCount = model.getInt(ConnectorInfoAttribute.NUMBER_OF_AVAILABLE_SLOTS);
                Integer totalSlotsCount = availableSlotsCount != null
                        ? model.getInt(ConnectorInfoAttribute.NUMBER_OF_MAXIMUM_SLOTS)
                        : null;
                SlotAvailability availability = totalSlotsCount != null
                        ? (SlotAvailability) model.getEnum(ConnectorInfoAttribute.SLOTS_AVAILABILITY)
                        : null;

                if (availability != null) {
                    // occupied availability shows the number of occupied slots
                    int shownSlotsCount = availableSlotsCount;

                    Pair<DrawableDescriptor, String> availabilityInfo;

                    // Example with 2 available of 6: AVAILABLE formats (2, 6) with the available
                    // icon, OCCUPIED formats (6 - 2 = 4, 6) with the occupied icon.
                    switch (availability) {
                    case AVAILABLE:
                        availabilityInfo = new Pair<>(availableDescriptor, availableTextFormat);
                        break;
                    case OCCUPIED:
                        shownSlotsCount = totalSlotsCount - availableSlotsCount;
                        availabilityInfo = new Pair<>(occupiedDescriptor, occupiedTextFormat);
                        break;
                    default:
                        // Any SlotAvailability constant other than these two ends the refresh with
                        // an Error.
                        throw new Error(
                                "Unknown availability type: "
                                        + availability);
                    }

                    availabilityIcon.getModel().putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                            availabilityInfo.getFirst());
                    String textFormat = availabilityInfo.getSecond();
                    // With a null format only the icon is updated and the group stays hidden.
                    if (textFormat != null) {
                        availabilityText.getModel().putString(NavLabel.Attribute.TEXT,
                                String.format(textFormat, shownSlotsCount, totalSlotsCount));

                        // Either count at -1 or below keeps the group hidden even though its text
                        // was already written.
                        visibility = (availableSlotsCount > -1 && totalSlotsCount > -1)
                                ? VISIBLE
                                : GONE;
                    }
                }
            }
        }

        availabilityGroup.setVisibility(visibility);
    }

    /**
     * Shows the power value formatted into powerInfoTextFormat; the group appears only when both
     * the value and the format are present and the value is above -1.
     */
    public void updatePower() {
        int visibility;
        if (isClosed()) {
            visibility = GONE;
        } else {
            final Model<ConnectorInfoAttribute> model = this.model;
            visibility = GONE;
            Float power = model != null ? model.getFloat(ConnectorInfoAttribute.POWER_VALUE) : null;

            if (power != null && powerInfoTextFormat != null) {
                // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 22.0 gives "22"
                // and 7.456 gives "7.46"; the default locale decides the decimal separator.
                DecimalFormat format = new DecimalFormat("#.##");
                String powerInfo = String.format(powerInfoTextFormat, format.format(power));

                Model<NavLabel.Attribute> text_model =  powerText.getModel();
                text_model.putString(NavLabel.Attribute.TEXT, powerInfo);

                // Float.compare puts NaN above every number, so NaN would show the group, while -1
                // hides it and 0 shows it.
                visibility = (Float.compare(power, -1f) > 0) ? VISIBLE : GONE;
            }
        }

        powerGroup.setVisibility(visibility);
    }

    /**
     * Shows the out-of-range warning only when IS_REACHABLE is false and the out-of-range text has
     * been cached; true, a missing value or a missing text hide it.
     */
    public void updateReachability() {
        int visibility;
        if (isClosed()) {
            visibility = GONE;
        } else {
            final Model<ConnectorInfoAttribute> model = this.model;
            visibility = GONE;
            Boolean reachable = model != null ? model.getBoolean(ConnectorInfoAttribute.IS_REACHABLE) : null;

            if (reachable != null && outOfRangeText != null) {
                // The label text itself comes through the filtered model from setModel and the
                // icon was set once in the constructor, so only visibility changes here.
                visibility = Boolean.TRUE.equals(reachable) ? GONE : VISIBLE;
            }
        }

        reachabilityGroup.setVisibility(visibility);
    }

    /**
     * Formats the integer charging-time value into the cached format and re-sets the fixed icon; a
     * value of 0 or more shows the group, -1 or below hides it.
     */
    public void updateChargingTime() {
        int visibility;
        if (isClosed()) {
            visibility = GONE;
        } else {
            final Model<ConnectorInfoAttribute> model = this.model;
            visibility = GONE;
            Integer chargeTime = model != null ? model.getInt(ConnectorInfoAttribute.CHARGING_TIME_VALUE) : null;

            if (chargeTime != null && chargingTimeInfoTextFormat != null) {
                String chargingTimeInfo = String.format(chargingTimeInfoTextFormat, chargeTime);

                Model<NavLabel.Attribute> text_model =  chargingTimeText.getModel();
                text_model.putString(NavLabel.Attribute.TEXT, chargingTimeInfo);

                Model<NavImage.ImageProperty> chargingIcon_model =  chargingTimeIcon.getModel();
                chargingIcon_model.putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                        chargingTimeDescriptor);

                visibility = (chargeTime > -1) ? VISIBLE : GONE;
            }
        }

        chargingTimeGroup.setVisibility(visibility);
    }

    /**
     * Same pattern as charging time: the integer value goes into the cached format, the fixed icon
     * is re-set, and only a value of 0 or more makes the group visible.
     */
    public void updateChargeAtArrival() {
        int visibility;
        if (isClosed()) {
            visibility = GONE;
        } else {
            final Model<ConnectorInfoAttribute> model = this.model;
            visibility = GONE;
            Integer chargeAtArrival = model != null
                    ? model.getInt(ConnectorInfoAttribute.CHARGE_AT_ARRIVAL_VALUE)
                    : null;

            if (chargeAtArrival != null && chargeAtArrivalInfoTextFormat != null) {
                String chargeAtArrivalInfo = String.format(chargeAtArrivalInfoTextFormat, chargeAtArrival);

                Model<NavLabel.Attribute> text_model =  chargeAtArrivalText.getModel();
                text_model.putString(NavLabel.Attribute.TEXT, chargeAtArrivalInfo);

                Model<NavImage.ImageProperty> chargingIcon_model =  chargeAtArrivalIcon.getModel();
                chargingIcon_model.putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                        chargeAtArrivalDescriptor);

                visibility = (chargeAtArrival > -1) ? VISIBLE : GONE;
            }
        }
        chargeAtArrivalGroup.setVisibility(visibility);
    }

    /**
     * Null until setModel or getModel runs; every update method and isClosed check it before
     * reading.
     */
    public Model<ConnectorInfoAttribute> model;
    public final ViewHost viewContext;

    /**
     * Number of available or occupied slots / maximum number of slots
     */
    public NavLabel availabilityText;
    /**
     * Cached by onDataChanged from the model; both stay null until the first change event, which
     * keeps the availability text unset.
     */
    public String availableTextFormat;
    public String occupiedTextFormat;
    public NavImage availabilityIcon;
    public DrawableDescriptor availableDescriptor;
    public DrawableDescriptor occupiedDescriptor;

    /**
     * Power of the slot
     */
    public NavLabel powerText;
    public NavImage powerIcon;
    /**
     * Null until onDataChanged caches it, and while null updatePower leaves the power group
     * hidden.
     */
    public String powerInfoTextFormat;

    /**
     * Connector reachability
     */
    public NavLabel reachabilityText;
    public NavImage reachabilityIcon;
    /**
     * Only checked for null in updateReachability; the visible text reaches the label through the
     * filtered model instead.
     */
    public String outOfRangeText;

    /**
     * Charging time
     */
    public NavLabel chargingTimeText;
    public NavImage chargingTimeIcon;
    public DrawableDescriptor chargingTimeDescriptor;
    /**
     * Read by updateChargingTime; a null value keeps the charging-time group hidden.
     */
    public String chargingTimeInfoTextFormat;

    /**
     * Charge at arrival
     */
    public NavLabel chargeAtArrivalText;
    public NavImage chargeAtArrivalIcon;
    public DrawableDescriptor chargeAtArrivalDescriptor;
    /**
     * Read by updateChargeAtArrival; a null value keeps the charge-at-arrival group hidden.
     */
    public String chargeAtArrivalInfoTextFormat;

    /**
     * Containers whose visibility the update methods set; isAvailable reads them back to decide
     * whether the whole view is shown.
     */
    public LinearLayout availabilityGroup;
    public LinearLayout powerGroup;
    public LinearLayout reachabilityGroup;
    public LinearLayout chargingTimeGroup;
    public LinearLayout chargeAtArrivalGroup;

    public NavLabel paymentProviderText;
    public NavImage paymentProviderIcon;
    public LinearLayout paymentProviderGroup;

    public NavOpeningHoursInfoView openingHoursInfoView;

    /**
     * Horizontal spacing between a label and an icon
     */
    public int labelSpacing;

    /**
     * Horizontal spacing between an icon and a label
     */
    public int iconSpacing;

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Kotlin function reference to the private onDataChanged, letting ActionInvoker call it; the
     * view is held as the receiver, so every registered listener keeps a reference to this view.
     */
    private static class OnDataChangedRef extends FunctionReferenceImpl implements Function0 {
        private OnDataChangedRef(SigEvConnectorInfoView view) {
            // Arguments are arity 0, the receiver, the owning class, the method name, its JVM
            // signature and flags, which Kotlin uses for reflection and equality of references.
            super(0, view, SigEvConnectorInfoView.class, "onDataChanged", "onDataChanged()V", 0);
        }

        @Override
        public Unit invoke() {
            ((SigEvConnectorInfoView) receiver).onDataChanged();
            // Function0 must return a value, so Unit.INSTANCE is returned after the refresh.
            return Unit.INSTANCE;
        }
    }
}
