/*
 * Shows whether a place is open or closed through two label-and-icon groups, and hides the whole
 * view when neither group is shown. The constructor inflates the layout, finds both groups,
 * applies styled text size, weight, color and padding, and sets both icons from theme attributes.
 * setModelReader stores the reader and listens on six attributes, each of which runs
 * onDataChanged. That method caches format strings from the reader, lets getViewState pick
 * visibilities and text from the open status and hour, and applies them. onMeasure reapplies the
 * padding fields as margins.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavOpeningHoursInfoView;

import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navui.binding.ActionInvokerUpdater;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewState;
import app.model.ModelReader;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.parking.info.OpenStatus;
import app.screen.NavUtils;
import app.text.TextWeight;

import java.util.Arrays;

import kotlin.Unit;

/**
 * This view shows if a place is opened or closed (if known) with an optional additional message like 'Open until ' or ' Opens at'.
 */
@SuppressLint("ViewConstructor")
public final class SigOpeningHoursInfoView extends LinearLayout implements NavOpeningHoursInfoView {

    /**
     * Closed-state label; onDataChanged sets its text from CLOSED_TEXT.
     */
    public final NavLabel closedTextView;

    public final LinearLayout closedGroup;

    public final NavImage closedIconView;

    /**
     * Status-change label; its text is the formatted or open-24h string chosen in getViewState.
     */
    public final NavLabel statusChangeTextView;

    public final LinearLayout statusChangeGroup;

    public final NavImage statusChangeIconView;

    public final ViewHost viewContext;

    /**
     * Cached by onDataChanged; getViewState reads these fields rather than the reader, so they
     * must be refreshed before it runs.
     */
    public String openUntilTextFormat;

    public String opensAtTextFormat;

    public String open24hText;

    /**
     * Pixel margins from styled attribute positions 0 and 1, truncated from float; onMeasure
     * applies them to the icons and labels.
     */
    public int textPadding;

    public int iconPadding;

    public ModelReader<OpeningHoursInfoAttribute> modelReader;

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    /**
     * Maps OPEN_STATUS and OPEN_CLOSE_HOUR to group visibilities and status text. A missing reader
     * or null status gives ViewState.DEFAULT.
     */
    private final ViewState getViewState() {

        OpenStatus openStatus = null;
        String openCloseHourText = "";
        if (modelReader != null) {
            openStatus = (OpenStatus) modelReader.getEnum(OpeningHoursInfoAttribute.OPEN_STATUS);
            openCloseHourText = modelReader.getString(OpeningHoursInfoAttribute.OPEN_CLOSE_HOUR, getContext());
            // A null hour becomes "", so the length checks below need no null test.
            String openCloseString = openCloseHourText != null ? openCloseHourText : "";
            openCloseHourText = openCloseString;
        }

        ViewState viewState = null;

        if (openStatus != null) {
            // Branches on the enum's position, so reordering OpenStatus constants changes which
            // branch each status takes.
            switch (openStatus.ordinal()) {

            case 0:
                viewState = ViewState.DEFAULT;
                break;
            case 1:
                if (openCloseHourText.length() == 0) {
                    viewState = ViewState.DEFAULT;
                } else if (openUntilTextFormat != null) {
                    Object formatArgs[] = {openCloseHourText};
                    String formattedString = String.format(openUntilTextFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                    // With a format such as "Open until %s" and hour "18:00", the text becomes
                    // "Open until 18:00". The 8 and 0 arguments are the Android View.GONE and
                    // View.VISIBLE values. A format that needs a second argument throws
                    // MissingFormatArgumentException.
                    viewState = new ViewState(8, 0, formattedString);
                } else {
                    viewState = ViewState.DEFAULT;
                }
                break;
            case 2:
                if (openCloseHourText.length() == 0) {
                    // An empty hour here yields null text, so onDataChanged leaves the status
                    // label's previous text in place.
                    viewState = new ViewState(0, 8, null);
                } else if (opensAtTextFormat != null) {
                    Object formatArgs[] = {openCloseHourText};
                    String formattedString = String.format(opensAtTextFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                    viewState = new ViewState(0, 0, formattedString);
                } else {
                    viewState = ViewState.DEFAULT;
                }
                break;
            case 3:
                // Uses open24hText as it is, with no formatting; a null text falls back to
                // DEFAULT.
                if (open24hText != null) {
                    viewState = new ViewState(8, 0, open24hText);
                } else {
                    viewState = ViewState.DEFAULT;
                }
                break;
            default:
                break;
            }
        }

        // The default branch leaves viewState null, so ordinals past 3 also end in DEFAULT.
        if (viewState != null) {
            return viewState;
        }
        return ViewState.DEFAULT;
    }

    public SigOpeningHoursInfoView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigOpeningHoursInfoView(final ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        // The layout is inflated with this view as its parent, so the lookups below find the
        // children inside it.
        View.inflate(context, R.layout.navui_sigopeninghoursinfoview, this);

        statusChangeTextView = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_statusChangeText);

        statusChangeIconView = (NavImage) NavUtils.requireInterfaceById(this, R.id.navui_statusChangeIcon);

        statusChangeGroup = (LinearLayout) NavUtils.requireViewById(this, R.id.navui_statusChangeGroup);

        closedTextView = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_closedText);

        closedIconView = (NavImage) NavUtils.requireInterfaceById(this, R.id.navui_closedIcon);

        closedGroup = (LinearLayout) NavUtils.requireViewById(this, R.id.navui_closedGroup);

        // The indexes 0 to 4 in the reads below are positions in
        // StyleAttrIds.sigOpeningHoursInfoView, not resource ids.
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleAttrIds.sigOpeningHoursInfoView, defStyle, 0);

        textPadding = (int) a.getDimension(0, 0);
        iconPadding = (int) a.getDimension(1, 0);

        TextWeight[] textWeightOrdinals = TextWeight.values();
        // The styled integer is used as a TextWeight ordinal. An unset attribute gives the first
        // weight, and a value outside values() throws ArrayIndexOutOfBoundsException.
        TextWeight textWeight = textWeightOrdinals[a.getInteger(4, 0)];
        int textColor = 0;
        // An unset color leaves 0, which is a fully transparent ARGB color.
        textColor = a.getColor(2, textColor);

        // -1 marks an unset size; both labels then keep the size from their own layout.
        float textSize = -1;
        textSize = a.getDimension(3, textSize);

        if (textSize != -1) {
            this.statusChangeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            this.closedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        this.statusChangeTextView.setNavTypeface(textWeight);
        this.statusChangeTextView.setTextColor(textColor);

        this.closedTextView.setNavTypeface(textWeight);
        this.closedTextView.setTextColor(textColor);

        // Recycled only after every value has been read; the TypedArray must not be used
        // afterwards.
        a.recycle();

        // Each icon resolves through a theme attribute, so the active theme decides the closed and
        // status-change images.
        this.closedIconView.getModel().putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                new ThemeDrawableDescriptor(R.attr.navui_openingTimesClosedIcon));
        this.statusChangeIconView.getModel().putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                new ThemeDrawableDescriptor(R.attr.navui_openingTimesNowIcon));
    }

    /**
     * Fill the label attributes with the contents of the data.
     */
    public static final void onDataChanged(SigOpeningHoursInfoView view) {

        // The cached strings are refreshed first because getViewState reads them; without a reader
        // they keep their last values and the state becomes DEFAULT.
        if ((view.modelReader != null)) {
            view.openUntilTextFormat = view.modelReader.getString(OpeningHoursInfoAttribute.OPEN_UNTIL_TEXT_FORMAT, view.getContext());
            view.opensAtTextFormat = view.modelReader.getString(OpeningHoursInfoAttribute.OPENS_AT_TEXT_FORMAT, view.getContext());
            view.open24hText = view.modelReader.getString(OpeningHoursInfoAttribute.OPEN_24H_TEXT, view.getContext());
            view.closedTextView.getModel().putString(NavLabel.Attribute.TEXT, view.modelReader.getString(OpeningHoursInfoAttribute.CLOSED_TEXT, view.getContext()));
        }

        ViewState viewState = view.getViewState();

        view.closedGroup.setVisibility(viewState.closedGroupVisibility);
        view.statusChangeGroup.setVisibility(viewState.statusChangeGroupVisibility);

        String statusChangeText = viewState.statusChangeText;

        // A null status text leaves the label's previous text unchanged rather than clearing it.
        if (statusChangeText != null) view.statusChangeTextView.getModel().putString(NavLabel.Attribute.TEXT, statusChangeText);

        // the whole view is hidden when neither group is shown
        int visibility;
        // Each group's visibility is read back after being set, so INVISIBLE also counts as not
        // shown. For example, a state with both groups at 8 (GONE) hides the whole view.
        if (view.closedGroup.getVisibility() != View.VISIBLE && view.statusChangeGroup.getVisibility() != View.VISIBLE) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        NavUtils.setVisibilityIfChanged(view, visibility);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The margins are set before super.onMeasure so this measure pass already uses the current
        // padding fields.
        NavUtils.setLayoutMarginsRelative(this.closedIconView.getView(), 0, 0, this.iconPadding, 0, 11);

        NavUtils.setLayoutMarginsRelative(this.closedTextView.getView(), 0, 0, this.textPadding, 0, 11);

        NavUtils.setLayoutMarginsRelative(this.statusChangeIconView.getView(), 0, 0, this.iconPadding, 0, 11);

        NavUtils.setLayoutMarginsRelative(this.statusChangeTextView.getView(), 0, 0, this.textPadding, 0, 11);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Every watched attribute triggers a full refresh. The model calls each listener once as it is
     * added when it already holds that attribute, so the view shows the data present on attach.
     */
    @Override
    public void setModelReader(final ModelReader<OpeningHoursInfoAttribute> modelReader) {
        // The reader is stored before any listener is added, so a listener that runs during
        // registration finds it in modelReader. A null reader only clears the field; nothing is
        // removed from an earlier reader.
        this.modelReader = modelReader;
        if (modelReader != null) {

            modelReader.addModelChangedListener(OpeningHoursInfoAttribute.OPEN_UNTIL_TEXT_FORMAT,
                    new ActionInvokerUpdater(() -> {
                        onDataChanged(this);
                        return Unit.INSTANCE;
                    }));
            modelReader.addModelChangedListener(OpeningHoursInfoAttribute.OPENS_AT_TEXT_FORMAT,
                    new ActionInvokerUpdater(() -> {
                        onDataChanged(this);
                        return Unit.INSTANCE;
                    }));
            modelReader.addModelChangedListener(OpeningHoursInfoAttribute.OPEN_24H_TEXT,
                    new ActionInvokerUpdater(() -> {
                        onDataChanged(this);
                        return Unit.INSTANCE;
                    }));
            modelReader.addModelChangedListener(OpeningHoursInfoAttribute.CLOSED_TEXT,
                    new ActionInvokerUpdater(() -> {
                        onDataChanged(this);
                        return Unit.INSTANCE;
                    }));
            modelReader.addModelChangedListener(OpeningHoursInfoAttribute.OPEN_STATUS,
                    new ActionInvokerUpdater(() -> {
                        onDataChanged(this);
                        return Unit.INSTANCE;
                    }));
            modelReader.addModelChangedListener(OpeningHoursInfoAttribute.OPEN_CLOSE_HOUR,
                    new ActionInvokerUpdater(() -> {
                        onDataChanged(this);
                        return Unit.INSTANCE;
                    }));
        }
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
