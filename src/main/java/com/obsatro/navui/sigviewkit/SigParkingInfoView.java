/*
 * Shows a parking spot's availability, its fill tendency and its opening hours in one wrapping
 * flexbox row, driven by a Model of ParkingInfoAttribute values. setModel subscribes to twelve
 * attributes and sends every change to onDataChanged. That method copies texts and formats from
 * the model into fields, then asks two helpers for a visibility, text and icon triple per group
 * and binds the result to the child labels and images. Opening hours attributes reach the child
 * NavOpeningHoursInfoView through a FilterModel over the same model. Styling read once in the
 * constructor fixes margins, text size, color, weight and whether a maximum spot count may be
 * shown.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.obsatro.navui.viewkit.NavModelReaderView;
import com.obsatro.navui.viewkit.NavOpeningHoursInfoView;
import com.obsatro.navui.viewkit.NavParkingInfoView;

import app.screen.NavUtils;
import app.text.TextWeight;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.resources.plural.StringResolver;
import app.navui.binding.ModelInvoker;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.parking.info.FillState;
import app.parking.info.FillTendency;
import app.parking.info.OpenStatus;
import app.navview.LayoutDirectionHelper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Concrete implementation of the NavParkingInfoView interface.
 * <p>
 * Shows the parking availability, the availability tendency and the opening hours.
 * The view hides itself when none of these parts is visible.
 */
@SuppressLint("ViewConstructor")
public final class SigParkingInfoView extends FlexboxLayout implements NavParkingInfoView {

    public final NavLabel                               availabilityText;
    public final NavImage                               availabilityIcon;
    /**
     * Formats taken from the model on each refresh; a null format yields an empty availability
     * text rather than an exception.
     */
    public StringResolver                               availableSpotsOnlyFormat;
    public StringResolver                               availableMaxSpotsFormat;
    /**
     * Icons are theme attribute references set in the constructor, not fixed drawables, and are
     * public so they can be replaced after construction.
     */
    public DrawableDescriptor vacantIcon;
    public DrawableDescriptor fullIcon;
    public DrawableDescriptor freeingUpIcon;
    public DrawableDescriptor gettingFullIcon;
    /**
     * These texts are copied from the model in onDataChanged and stay null until the first refresh
     * that has a model.
     */
    public String                                       vacantText;
    public String                                       fullText;
    public final LinearLayout                           availabilityGroup;
    public final NavLabel                               tendencyText;
    public final NavImage                               tendencyIcon;
    public final LinearLayout                           tendencyGroup;
    public final NavOpeningHoursInfoView                openingHoursInfoView;
    /**
     * Null until getModel or setModel assigns one; every helper below checks for null and then
     * reports the group as hidden.
     */
    public Model<ParkingInfoAttribute>                  model;
    /**
     * Style-level switch; the maximum spot count is used only when both this and the model's
     * DISPLAY_MAX_SPOTS are true.
     */
    public final boolean                                displayMaxSpots;
    public String                                       gettingFullText;
    public String                                       freeingUpText;
    /**
     * Pixel margins from styling, applied to the icons and labels again in every onMeasure pass.
     */
    public final int                                    textMargin;
    public final int                                    iconMargin;
    /**
     * True only while the model's OPEN_STATUS is CLOSED; recomputed on every refresh.
     */
    public boolean                                      isClosed;
    public final ViewHost viewContext;

    public SigParkingInfoView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        // Passes defStyle 0, so no default style is looked up in the theme.
        this(viewHost, context, attrs, 0);
    }

    /**
     * Create the parking info view.
     *
     * @param viewHost
     *            The view context returned by {@link #getViewContext()}.
     * @param context
     *            The Context that this widget is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            An attribute in the current theme that contains a reference
     *            to a style resource that supplies default values for
     *            the view. Can be 0 to not look for defaults.
     */
    public SigParkingInfoView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewHost;
        // Inflating first puts the child views in place; every lookup below depends on them being
        // present.
        inflate(context, R.layout.navui_sigparkinginfoview, this);
        // Children are laid out in a row that wraps onto new lines, packed toward the start on
        // both axes.
        setFlexDirection(FlexDirection.ROW);
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.FLEX_START);
        setAlignItems(AlignItems.FLEX_START);
        setAlignContent(AlignContent.FLEX_START);
        availabilityText = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_availabilityText);
        availabilityIcon = (NavImage) NavUtils.requireInterfaceById(this, R.id.navui_availabilityIcon);
        availabilityGroup = (LinearLayout) NavUtils.requireViewById(this, R.id.navui_availabilityGroup);
        tendencyText = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_tendencyText);
        tendencyIcon = (NavImage) NavUtils.requireInterfaceById(this, R.id.navui_tendencyIcon);
        tendencyGroup = (LinearLayout) NavUtils.requireViewById(this, R.id.navui_tendencyGroup);
        openingHoursInfoView = (NavOpeningHoursInfoView) NavUtils.requireInterfaceById(this, R.id.navui_parkingOpeningHoursInfo);
        vacantIcon = new ThemeDrawableDescriptor(R.attr.navui_parkingVacantIcon);
        fullIcon = new ThemeDrawableDescriptor(R.attr.navui_parkingFullIcon);
        freeingUpIcon = new ThemeDrawableDescriptor(R.attr.navui_parkingTendencyFreeingUpIcon);
        gettingFullIcon = new ThemeDrawableDescriptor(R.attr.navui_parkingTendencyGettingFullIcon);
        // The numbers passed to the getters below are positions within
        // StyleAttrIds.parkingInfoView; reordering that array changes which value each field
        // receives.
        TypedArray baseArray = context.obtainStyledAttributes(attrs, StyleAttrIds.parkingInfoView, defStyle, 0);
        textMargin = (int) baseArray.getDimension(1, 0);
        iconMargin = (int) baseArray.getDimension(2, 0);
        displayMaxSpots = baseArray.getBoolean(0, false);
        // The stored integer is an ordinal of TextWeight; the default 0 picks the first constant,
        // and a value outside the enum range throws.
        TextWeight textWeight = TextWeight.values()[baseArray.getInteger(5, 0)];
        int navTextColor = baseArray.getColor(3, 0);
        // -1 marks an absent size attribute, in which case both labels keep the text size they
        // already have.
        float navTextSizePixel = baseArray.getDimension(4, -1);
        if (navTextSizePixel != -1) {
            availabilityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, navTextSizePixel);
            tendencyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, navTextSizePixel);
        }
        availabilityText.setNavTypeface(textWeight);
        availabilityText.setTextColor(navTextColor);
        tendencyText.setNavTypeface(textWeight);
        tendencyText.setTextColor(navTextColor);
        // Recycled only after the last read, since a TypedArray must not be used once recycled.
        baseArray.recycle();
    }

    /**
     * Re-reads the model and updates the availability and tendency groups and the visibility of this view.
     */
    private void onDataChanged() {
        Model<ParkingInfoAttribute> model = this.model;
        if (model != null) {
            // The cached texts and formats are refreshed first because the helpers below read
            // these fields, not the model.
            this.vacantText = model.getString(ParkingInfoAttribute.VACANT_TEXT, this.getContext());
            this.fullText = model.getString(ParkingInfoAttribute.FULL_TEXT, this.getContext());
            this.availableSpotsOnlyFormat = (StringResolver) this.model.getObject(ParkingInfoAttribute.AVAILABLE_SPOTS_ONLY_TEXT_FORMAT);
            this.availableMaxSpotsFormat = (StringResolver) this.model.getObject(ParkingInfoAttribute.AVAILABLE_MAX_SPOTS_TEXT_FORMAT);
            this.gettingFullText = model.getString(ParkingInfoAttribute.GETTING_FULL_TEXT, this.getContext());
            this.freeingUpText = model.getString(ParkingInfoAttribute.FREEING_UP_TEXT, this.getContext());
        }

        // With no model the status is null, so isClosed is false and both helpers report GONE on
        // their own.
        OpenStatus openStatus = model != null ? (OpenStatus) model.getEnum(ParkingInfoAttribute.OPEN_STATUS) : null;

        isClosed = openStatus == OpenStatus.CLOSED;

        boolean availabilityShown;
        {
            // A closed parking hides availability whatever the spot count; null text and icon make
            // bindLabelAndImage leave the children as they were.
            Triple<Integer, String, DrawableDescriptor> groupVisibilityTextAndImage = isClosed
                    ? new Triple<Integer, String, DrawableDescriptor>(GONE, null, null)
                    : getAvailabilityVisibilityAndLabelFromModel();
            Integer visibility = groupVisibilityTextAndImage.getFirst();
            String availabilityText = groupVisibilityTextAndImage.getSecond();
            DrawableDescriptor availabilityImage = groupVisibilityTextAndImage.getThird();
            bindLabelAndImage(this.availabilityText, this.availabilityIcon, availabilityText, availabilityImage);
            availabilityGroup.setVisibility(visibility);
            availabilityShown = visibility == View.VISIBLE;
        }

        boolean tendencyShown;
        {
            // Tendency is hidden for a closed parking in the same way as availability.
            Triple<Integer, String, DrawableDescriptor> groupVisibilityTextAndImage = isClosed
                    ? new Triple<Integer, String, DrawableDescriptor>(GONE, null, null)
                    : getTendencyVisibilityAndLabelFromModel();
            Integer visibility = groupVisibilityTextAndImage.getFirst();
            String tendencyText = groupVisibilityTextAndImage.getSecond();
            DrawableDescriptor tendencyImage = groupVisibilityTextAndImage.getThird();
            bindLabelAndImage(this.tendencyText, this.tendencyIcon, tendencyText, tendencyImage);
            tendencyGroup.setVisibility(visibility);
            tendencyShown = visibility == VISIBLE;
        }
        // The view stays visible if any of the three parts is; for example a closed parking with
        // both groups gone still shows while the opening hours child is visible.
        final boolean spotInfoShown = availabilityShown || tendencyShown || openingHoursInfoView.getView().getVisibility() == VISIBLE;
        final int myVisibility = spotInfoShown ? VISIBLE : GONE;
        NavUtils.setVisibilityIfChanged(SigParkingInfoView.this, myVisibility);
    }

    /**
     * Chooses availability from three sources in order: a known spot count, then FILL_STATE, else
     * hidden. Example: 12 free, model and style both allowing maximum spots and 50 maximum picks
     * availableMaxSpotsFormat, resolves it for 12, then formats with (12, 50). With 0 free it
     * shows fullText and fullIcon. A null or negative count falls through to FILL_STATE.
     */
    private Triple<Integer, String, DrawableDescriptor> getAvailabilityVisibilityAndLabelFromModel() {
        final Triple<Integer, String, DrawableDescriptor> triple;
        if (model != null) {
            Integer availableSpots = model.getInt(ParkingInfoAttribute.NUMBER_OF_AVAILABLE_SPOTS);
            if (availableSpots == null) {
                // A missing count becomes -1 and is handled as unknown.
                availableSpots = -1;
            }
            boolean availableSpotsKnown = availableSpots >= 0;
            if (availableSpotsKnown) {
                Boolean displayMaxSpots = model.getBoolean(ParkingInfoAttribute.DISPLAY_MAX_SPOTS);
                if (displayMaxSpots == null) {
                    displayMaxSpots = false;
                }
                Pair<StringResolver, Integer> formatAndFallbackArg;
                final boolean displayMaxSpotsKnown = displayMaxSpots && this.displayMaxSpots;
                if (displayMaxSpotsKnown) {
                    Integer maxSpots = model.getInt(ParkingInfoAttribute.NUMBER_OF_MAX_SPOTS);
                    if (maxSpots == null) {
                        maxSpots = -1;
                    }
                    // A maximum of 0 or less, including a missing one turned into -1, falls back
                    // to the spots-only format, yet that value is still passed as the second
                    // format argument.
                    StringResolver maxSpotsFormat = (maxSpots > 0) ? availableMaxSpotsFormat : availableSpotsOnlyFormat;
                    formatAndFallbackArg = new Pair<StringResolver, Integer>(maxSpotsFormat, maxSpots);
                }
                else {
                    // -1 goes in as the second argument; a format that only reads the first
                    // argument ignores it, since String.format drops surplus arguments.
                    formatAndFallbackArg = new Pair<StringResolver, Integer>(availableSpotsOnlyFormat, -1);
                }
                final StringResolver format = formatAndFallbackArg.getFirst();
                final Integer fallbackArg = formatAndFallbackArg.getSecond();

                // The resolver receives the count so it can pick a format for that number; a null
                // resolver or a null result becomes an empty format, which gives empty text.
                String argumentFormat = format != null ? format.resolve(getContext(), availableSpots) : "";
                final String textFormat = argumentFormat == null ? "" : argumentFormat;

                // Zero spots counts as full: the group shows fullText and fullIcon instead of a
                // formatted number.
                boolean availabilityKnown = availableSpots > 0;
                if (availabilityKnown) {
                    String text = String.format(textFormat, availableSpots, fallbackArg);
                    triple = new Triple<Integer, String, DrawableDescriptor>(VISIBLE, text, vacantIcon);
                }
                else {
                    triple = new Triple<Integer, String, DrawableDescriptor>(VISIBLE, fullText, fullIcon);
                }
            }
            else {
                // Reached only when the count is unknown; FILL_STATE UNKNOWN or null hides the
                // group.
                FillState fillState = (FillState) model.getEnum(ParkingInfoAttribute.FILL_STATE);
                if (fillState != null) {
                    switch (fillState) {
                        case VACANT:
                            triple = new Triple<Integer, String, DrawableDescriptor>(VISIBLE, vacantText, vacantIcon);
                            break;
                        case FULL:
                            triple = new Triple<Integer, String, DrawableDescriptor>(VISIBLE, fullText, fullIcon);
                            break;
                        case UNKNOWN:
                            triple = new Triple<Integer, String, DrawableDescriptor>(GONE, null, null);
                            break;
                        default:
                            // Thrown for an enum constant not handled by the cases above.
                            throw new NoWhenBranchMatchedException();
                    }
                }
                else {
                    triple = new Triple<Integer, String, DrawableDescriptor>(GONE, null, null);
                }
            }
        }
        else {
            triple = new Triple<Integer, String, DrawableDescriptor>(GONE, null, null);
        }
        return triple;
    }

    /**
     * Maps AVAILABILITY_TENDENCY to the tendency group: FREEING_UP and GETTING_FULL show their
     * cached text and icon, while UNKNOWN, a null value or a missing model hide it.
     */
    private Triple<Integer, String, DrawableDescriptor> getTendencyVisibilityAndLabelFromModel() {
        final Model<ParkingInfoAttribute> model = this.model;
        if (model != null) {
            FillTendency fillTendency = (FillTendency) model.getEnum(ParkingInfoAttribute.AVAILABILITY_TENDENCY);
            if (fillTendency != null) {
                switch (fillTendency) {
                    case FREEING_UP:
                        return new Triple<Integer, String, DrawableDescriptor>(VISIBLE, freeingUpText, freeingUpIcon);

                    case GETTING_FULL:
                        return new Triple<Integer, String, DrawableDescriptor>(VISIBLE, gettingFullText, gettingFullIcon);

                    case UNKNOWN:
                        return new Triple<Integer, String, DrawableDescriptor>(GONE, null, null);

                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            return new Triple<Integer, String, DrawableDescriptor>(GONE, null, null);
        }
        return new Triple<Integer, String, DrawableDescriptor>(GONE, null, null);
    }

    /**
     * Writes into the children's own models only when both text and icon are non-null; otherwise
     * the label and image keep their previous contents. The text is written before the image, each
     * to its own child model.
     */
    public void bindLabelAndImage(final NavLabel label, final NavImage image, final String labelText, final DrawableDescriptor imageDescriptor) {
        if (labelText != null && imageDescriptor != null) {
            label.getModel().putString(NavLabel.Attribute.TEXT, labelText);
            image.getModel().putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, imageDescriptor);
        }
    }

    @Override
    public Model<ParkingInfoAttribute> getModel() {
        // Creates and wires a model on first access, so callers can write attributes before any
        // model was set; later calls return that same instance.
        if (model == null) {
            setModel(Model.getModel(ParkingInfoAttribute.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        // Returns the host given to the constructor; it is never reassigned.
        return viewContext;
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins are set on the children's layout params before the flexbox measures, so the
        // styled values take part in the same pass.
        NavUtils.setLayoutMarginsRelative(availabilityIcon.getView(), 0, 0, iconMargin, 0, 11);
        NavUtils.setLayoutMarginsRelative(availabilityText.getView(), 0, 0, textMargin, 0, 11);
        NavUtils.setLayoutMarginsRelative(tendencyIcon.getView(), 0, 0, iconMargin, 0, 11);
        NavUtils.setLayoutMarginsRelative(tendencyText.getView(), 0, 0, textMargin, 0, 11);
        // The superclass measures only after all four margins are in place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setModel(final Model<ParkingInfoAttribute> model) {
        // Assigning the field first matters because each listener calls onDataChanged, which reads
        // this.model. Nothing is bound here; the groups change only once one of the listened
        // attributes changes.
        this.model = model;
        if (model != null) {
            // Clears listeners already on this model, so setting the same model again does not
            // register every listener twice.
            model.removeModelChangedListeners();
            // Each of the twelve listeners below reruns the whole onDataChanged, whichever
            // attribute changed, so both groups and the view's own visibility are always
            // recomputed together.
            model.addModelChangedListener(ParkingInfoAttribute.FILL_STATE, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.NUMBER_OF_AVAILABLE_SPOTS, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.NUMBER_OF_MAX_SPOTS, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.DISPLAY_MAX_SPOTS, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            // Text and format attributes are listened to as well, because onDataChanged copies
            // them into fields and the bound labels would otherwise keep old wording.
            model.addModelChangedListener(ParkingInfoAttribute.VACANT_TEXT, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.FULL_TEXT, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.AVAILABLE_SPOTS_ONLY_TEXT_FORMAT, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.AVAILABLE_MAX_SPOTS_TEXT_FORMAT, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.GETTING_FULL_TEXT, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.FREEING_UP_TEXT, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            model.addModelChangedListener(ParkingInfoAttribute.AVAILABILITY_TENDENCY, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            // OPEN_STATUS is listened to because it switches isClosed, which hides both groups at
            // once.
            model.addModelChangedListener(ParkingInfoAttribute.OPEN_STATUS, new ModelInvoker(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onDataChanged();
                    return Unit.INSTANCE;
                }
            }));
            // Gives the opening hours child a view of the same model under its own attribute
            // names; CLOSED_TEXT, the text formats and OPEN_CLOSE_HOUR are only passed through
            // here, with no listener on this side.
            NavModelReaderView openingHoursView = openingHoursInfoView;
            FilterModel<NavOpeningHoursInfoView.OpeningHoursInfoAttribute, ParkingInfoAttribute> niceModel =
                    FilterModel.create(model, NavOpeningHoursInfoView.OpeningHoursInfoAttribute.class);
            // Each addFilter pairs an opening hours attribute with the parking attribute of the
            // same name.
            niceModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.CLOSED_TEXT, ParkingInfoAttribute.CLOSED_TEXT);
            niceModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPENS_AT_TEXT_FORMAT, ParkingInfoAttribute.OPENS_AT_TEXT_FORMAT);
            niceModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_UNTIL_TEXT_FORMAT, ParkingInfoAttribute.OPEN_UNTIL_TEXT_FORMAT);
            niceModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_24H_TEXT, ParkingInfoAttribute.OPEN_24H_TEXT);
            // OPEN_STATUS feeds both isClosed here and the child, so the child's closed state and
            // the hidden groups come from one value.
            niceModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_STATUS, ParkingInfoAttribute.OPEN_STATUS);
            niceModel.addFilter(NavOpeningHoursInfoView.OpeningHoursInfoAttribute.OPEN_CLOSE_HOUR, ParkingInfoAttribute.OPEN_CLOSE_HOUR);
            openingHoursView.setModelReader(niceModel);
        }
    }
}
