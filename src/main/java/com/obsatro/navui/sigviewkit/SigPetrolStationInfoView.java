/*
 * Shows a petrol station's opening hours and up to two fuel labels in a wrapping flexbox row. The
 * constructor inflates the child views and reads the fuel margin and fuel count from style
 * attributes. setModel then registers change listeners on the station model and gives each child a
 * FilterModel that maps the child's own attribute names onto the station's attributes. The
 * visibility of each fuel label is recomputed from the label's own visibility flag plus the shared
 * closed and hideExtraInfo flags, which are refreshed when OPEN_STATUS and HIDE_EXTRA_INFO change.
 * onMeasure reapplies the fuel margin before every measure pass.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavFuelInfoLabelView;
import com.obsatro.navui.viewkit.NavModelReaderView;
import com.obsatro.navui.viewkit.NavOpeningHoursInfoView;
import com.obsatro.navui.viewkit.NavPetrolStationInfoView;

import app.navui.binding.InvokeOnUpdateCallback;
import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.parking.info.OpenStatus;

import kotlin.Unit;

/**
 * A class that implements a view showing current open status and fuel type with price.
 */
@SuppressLint("ViewConstructor")
public final class SigPetrolStationInfoView extends FlexboxLayout implements NavPetrolStationInfoView {

    /**
     * Passed both as the default style and as the default style resource when the style attributes
     * are read.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Fallback fuel count when the style does not set one; with 2, both fuel labels may be shown.
     */
    private static final int FUEL_COUNT_DEFAULT = 2;

    public final ViewHost viewContext;
    public final NavFuelInfoLabelView firstFuelLabel;
    public final NavFuelInfoLabelView secondFuelLabel;
    public final NavOpeningHoursInfoView openingHoursInfo;

    /**
     * Number of fuel labels in use; below 2, the second label stays GONE and setModel never gives
     * it a model.
     */
    public int fuelCount;
    /**
     * True only while the model's OPEN_STATUS is CLOSED; it hides both fuel labels.
     */
    public boolean closed;
    /**
     * Hides only the second fuel label; the first label ignores this flag.
     */
    public boolean hideExtraInfo;

    /**
     * End margin in pixels that onMeasure applies to both fuel labels.
     */
    public int fuelInfoMargin;

    /**
     * Null until setModel runs or getModel creates a model lazily.
     */
    public Model<PetrolStationInfoAttribute> model;

    public SigPetrolStationInfoView(ViewHost viewContext, final Context context,
            final AttributeSet attrs) {
        this(viewContext, context, attrs, DEFAULT_INDEX);
    }

    public SigPetrolStationInfoView(ViewHost viewContext, final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.viewContext = viewContext;
        fuelCount = FUEL_COUNT_DEFAULT;

        // Must come before the requireInterfaceById lookups below, because the child views only
        // exist once the layout has been inflated into this view.
        inflate(context, R.layout.navui_sigpetrolstationinfoview, this);

        // A wrapping row packed at the start lets the labels flow onto further lines when the
        // width is too small for one line.
        setFlexDirection(FlexDirection.ROW);
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.FLEX_START);
        setAlignItems(AlignItems.FLEX_START);
        setAlignContent(AlignContent.FLEX_START);

        // Each child is cast to its interface, so a layout view that does not implement it fails
        // here with a ClassCastException.
        firstFuelLabel = (NavFuelInfoLabelView) NavUtils.requireInterfaceById(this,
            R.id.navui_primaryFuelLabel);
        secondFuelLabel = (NavFuelInfoLabelView) NavUtils.requireInterfaceById(this,
            R.id.navui_secondaryFuelLabel);
        openingHoursInfo = (NavOpeningHoursInfoView) NavUtils.requireInterfaceById(this,
            R.id.navui_petrolStationOpeningHoursInfo);

        // Both labels start visible and are only hidden once a model change runs the visibility
        // updates below.
        firstFuelLabel.getView().setVisibility(View.VISIBLE);
        secondFuelLabel.getView().setVisibility(View.VISIBLE);

        // The TypedArray must be recycled after reading, which is done right after the two values
        // are taken.
        final TypedArray a = context.obtainStyledAttributes(attrs,
            StyleAttrIds.attrIds058, defStyle, DEFAULT_INDEX);
        // getDimension returns a float, which is truncated to whole pixels; it falls back to 0
        // when unset.
        fuelInfoMargin = (int) a.getDimension(1, 0);
        fuelCount = a.getInt(0, FUEL_COUNT_DEFAULT);
        a.recycle();
    }

    /**
     * The first label is shown when it reports itself visible and the station is not closed;
     * fuelCount and hideExtraInfo do not affect it.
     */
    public final void updateVisibilityOfFirstFuelInfo() {
        firstFuelLabel.getView().setVisibility(firstFuelLabel.isLabelVisible() && !closed
            ? View.VISIBLE : View.GONE);
    }

    /**
     * All four conditions must hold: for example, with fuelCount 1 the label stays GONE even when
     * it reports itself visible and the station is open.
     */
    public final void updateVisibilityOfSecondFuelInfo() {
        secondFuelLabel.getView().setVisibility(secondFuelLabel.isLabelVisible()
            && fuelCount >= 2 && !closed && !hideExtraInfo ? View.VISIBLE : View.GONE);
    }

    /**
     * With no model, the enum is null, and null is not CLOSED, so closed becomes false; any status
     * other than CLOSED also counts as open. Both labels are refreshed because closed gates each
     * of them.
     */
    private void onOpenStatusChanged() {
        closed = (model != null
            ? (OpenStatus) model.getEnum(PetrolStationInfoAttribute.OPEN_STATUS)
            : null) == OpenStatus.CLOSED;
        updateVisibilityOfFirstFuelInfo();
        updateVisibilityOfSecondFuelInfo();
    }

    /**
     * A missing value or null model gives a null Boolean; the null check keeps it from being
     * unboxed, so null and false both clear the flag. Only the second label depends on it.
     */
    private void onHideExtraInfo() {
        final Boolean hide = model != null
            ? model.getBoolean(PetrolStationInfoAttribute.HIDE_EXTRA_INFO)
            : null;
        hideExtraInfo = hide != null && hide;
        updateVisibilityOfSecondFuelInfo();
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void setModel(final Model<PetrolStationInfoAttribute> model) {
        // Stored before the null check, so passing null clears the field but leaves the children
        // bound to their previous filter models.
        this.model = model;
        if (model != null) {
            // Existing change listeners on this model are cleared before the six callbacks below
            // are added.
            model.removeModelChangedListeners();
            model.addModelChangedListener(PetrolStationInfoAttribute.OPEN_STATUS,
                new InvokeOnUpdateCallback(() -> {
                    onOpenStatusChanged();
                    return Unit.INSTANCE;
                }));
            model.addModelChangedListener(PetrolStationInfoAttribute.HIDE_EXTRA_INFO,
                new InvokeOnUpdateCallback(() -> {
                    onHideExtraInfo();
                    return Unit.INSTANCE;
                }));
            // A change to a fuel name or price re-runs only the visibility update of the label it
            // belongs to.
            model.addModelChangedListener(PetrolStationInfoAttribute.FIRST_FUEL_NAME,
                new InvokeOnUpdateCallback(() -> {
                    updateVisibilityOfFirstFuelInfo();
                    return Unit.INSTANCE;
                }));
            model.addModelChangedListener(PetrolStationInfoAttribute.FIRST_FUEL_PRICE,
                new InvokeOnUpdateCallback(() -> {
                    updateVisibilityOfFirstFuelInfo();
                    return Unit.INSTANCE;
                }));
            model.addModelChangedListener(PetrolStationInfoAttribute.SECOND_FUEL_NAME,
                new InvokeOnUpdateCallback(() -> {
                    updateVisibilityOfSecondFuelInfo();
                    return Unit.INSTANCE;
                }));
            model.addModelChangedListener(PetrolStationInfoAttribute.SECOND_FUEL_PRICE,
                new InvokeOnUpdateCallback(() -> {
                    updateVisibilityOfSecondFuelInfo();
                    return Unit.INSTANCE;
                }));

            // The filter exposes FIRST_FUEL_ICON, FIRST_FUEL_NAME and FIRST_FUEL_PRICE of the
            // station model to the label under its own FUEL_ICON, FUEL_NAME and FUEL_PRICE names.
            ViewWrapper firstFuelReader = firstFuelLabel;
            FilterModel firstFuelFilter = FilterModel.create(model,
                NavFuelInfoLabelView.FuelInfoLabelAttribute.class);
            firstFuelFilter.addFilter(NavFuelInfoLabelView.FuelInfoLabelAttribute.FUEL_ICON,
                PetrolStationInfoAttribute.FIRST_FUEL_ICON);
            firstFuelFilter.addFilter(NavFuelInfoLabelView.FuelInfoLabelAttribute.FUEL_NAME,
                PetrolStationInfoAttribute.FIRST_FUEL_NAME);
            firstFuelFilter.addFilter(NavFuelInfoLabelView.FuelInfoLabelAttribute.FUEL_PRICE,
                PetrolStationInfoAttribute.FIRST_FUEL_PRICE);
            firstFuelReader.setModel(firstFuelFilter);

            // fuelCount is read only here, so with a count of 1 the second label receives no model
            // at all.
            if (fuelCount > 1) {
                ViewWrapper secondFuelReader = secondFuelLabel;
                FilterModel secondFuelFilter = FilterModel.create(model,
                    NavFuelInfoLabelView.FuelInfoLabelAttribute.class);
                secondFuelFilter.addFilter(NavFuelInfoLabelView.FuelInfoLabelAttribute.FUEL_ICON,
                    PetrolStationInfoAttribute.SECOND_FUEL_ICON);
                secondFuelFilter.addFilter(NavFuelInfoLabelView.FuelInfoLabelAttribute.FUEL_NAME,
                    PetrolStationInfoAttribute.SECOND_FUEL_NAME);
                secondFuelFilter.addFilter(NavFuelInfoLabelView.FuelInfoLabelAttribute.FUEL_PRICE,
                    PetrolStationInfoAttribute.SECOND_FUEL_PRICE);
                secondFuelReader.setModel(secondFuelFilter);
            }

            // The opening hours view gets six station attributes, including OPEN_STATUS, the same
            // attribute this view watches to set closed.
            NavModelReaderView openingReader = openingHoursInfo;
            FilterModel openingFilterModel = FilterModel.create(model,
                NavOpeningHoursInfoView.OpeningHoursInfoAttribute.class);
            openingFilterModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.CLOSED_TEXT,
                PetrolStationInfoAttribute.CLOSED_TEXT);
            openingFilterModel.addFilter(
                NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPENS_AT_TEXT_FORMAT,
                PetrolStationInfoAttribute.OPENS_AT_TEXT_FORMAT);
            openingFilterModel.addFilter(
                NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_UNTIL_TEXT_FORMAT,
                PetrolStationInfoAttribute.OPEN_UNTIL_TEXT_FORMAT);
            openingFilterModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_24H_TEXT,
                PetrolStationInfoAttribute.OPEN_24H_TEXT);
            openingFilterModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_STATUS,
                PetrolStationInfoAttribute.OPEN_STATUS);
            openingFilterModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_CLOSE_HOUR,
                PetrolStationInfoAttribute.OPEN_CLOSE_HOUR);
            openingReader.setModelReader(openingFilterModel);
        }
    }

    @Override
    public Model<PetrolStationInfoAttribute> getModel() {
        // The first call builds a fresh PetrolStationInfoAttribute model and binds it through
        // setModel, so its listeners and child filters are wired just as for a model passed in.
        if (model == null) {
            setModel(Model.getModel(PetrolStationInfoAttribute.class));
        }
        return model;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        // 11 is the default-argument mask: only the end margin is given explicitly
        NavUtils.setLayoutMarginsRelative(firstFuelLabel.getView(), 0, 0, fuelInfoMargin, 0, 11);
        NavUtils.setLayoutMarginsRelative(secondFuelLabel.getView(), 0, 0, fuelInfoMargin, 0, 11);

        // Margins are set before super.onMeasure so the flexbox measures the labels with the
        // current fuelInfoMargin.
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
