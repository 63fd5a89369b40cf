/*
 * Binds one timeline item to three views it inflates into a shared container: a marker strip, a
 * pin holding an icon, text and badge, and an ADR code label. The constructor inflates and adds
 * the layouts, looks up their controls, picks the starting pin mode and calls bind with null old
 * data, so every part is drawn once. Later, setItemData replaces pinData first and then calls bind
 * with the old and new data, and bind only redraws the sections whose compared fields changed.
 * setHeight sizes the marker and stores the offsets that getPosition and getWidth return. The
 * price provider is set apart from this, through setPriceProvider, and feeds the distance and unit
 * labels in reset.
 */
package app.navui.binding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavViewFlipper;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.AlphaFrameLayout;
import com.obsatro.navui.sigviewkit.SigTimelineView;
import com.obsatro.navui.sigviewkit.SigTimelineView.ElementStyle;
import com.obsatro.navui.viewkit.NavTimelineView.TimelineCategory;
import com.obsatro.navui.viewkit.NavTimelineView.TimelineElement;
import com.obsatro.navui.viewkit.NavTimelineView.TimelineProperty;

import app.icon.cache.IconResolver;
import app.navview.EntryPriceProvider;
import app.navview.MarkerStyles;
import app.navview.TimelineItemData;
import app.navview.ViewHost;
import app.navview.ViewHost2;
import app.navview.ViewHost2.IndicatorMode;
import app.screen.NavUtils;
import app.text.quantity.QuantityDescriptor;
import app.util.DebugFlags;
import app.util.TrafficState;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

/**
 * Helper class which controls the icon and text displayed in the timeline pin.
 */
public class TimelinePinView implements ViewHost2 {

    /**
     * Current item; the private helpers read it, so setItemData assigns it before calling bind.
     */
    private TimelineItemData pinData;
    private final SigTimelineView timelineView;
    private final NavImage pinIcon;
    private final NavImage pinNakedIcon;
    private final NavImage pinSecondaryIcon; // Secondary icon in the pin.
    private final NavImage pinImage;
    private final ViewGroup pinContent;
    private final NavQuantity pinText;
    private final NavLabel pinDistance;
    private final NavLabel pinUnits;
    private final AlphaFrameLayout pinLayout;
    private final SigTimelineView.TimelineVariant variant;
    private final NavViewFlipper pinSwitcher;
    private final AlphaFrameLayout markerLayout;
    private final NavImage markerTipImage;
    private final NavImage markerCenterImage;
    private final NavImage markerTailImage;
    private final Context context;
    private final FrameLayout adrCodeLayout;
    private final NavLabel adrCodeLabel;
    private final NavImage badgeImage;
    private final ViewHost iconSource;
    /**
     * Last mode applied by setPinMode; it is TEXT_AND_ICON whenever the pin layout has no
     * switcher.
     */
    private PinMode displayMode;
    /**
     * Null until setPriceProvider is called; reset returns early while it is null.
     */
    private EntryPriceProvider  timelineModel;
    /**
     * Stays -1 until setHeight runs; after that it is the full marker height in pixels.
     */
    private int markerHeight = -1;
    /**
     * Set by setHeight and returned by getPosition.
     */
    private int verticalOffset;
    /**
     * Set by setHeight and returned by getWidth.
     */
    private int horizontalOffset;
    /**
     * Last value passed to setScale, returned by getAlpha.
     */
    private float alpha = 1.f;
    /**
     * Driven by setExpanded; getScale returns 1 when true and 0.5 when false.
     */
    private boolean inRange = true;

    /**
     * Display modes of the pin.
     */
    public enum PinMode {
        /**
         * TEXT_AND_ICON applies when there is no switcher, so text and icon are shown side by side
         * and never flipped.
         */
        ICON, TEXT, TEXT_AND_ICON
    }

    /**
     * Creates a new view created from the layout.
     *
     * @param container The target container.
     * @param parent The timeline view which uses this helper class.
     * @param data model describing the display data for the pin.
     * @param vu source of the marker styles.
     */
    public TimelinePinView(ViewGroup container, SigTimelineView parent, TimelineItemData data,
            ViewHost vu) {

        // The inflater, the theme lookups and the icon resolution all use the container's context.
        context = container.getContext();
        iconSource = vu;
        timelineView = parent;
        pinData = data;
        variant = timelineView.getVariant();

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without attaching and then added by hand. The marker goes in before the pin and
        // the ADR label, so in default child drawing order the pin is drawn over it.
        markerLayout = (AlphaFrameLayout) inflater.inflate(R.layout.navui_sigtimelinemarker,
                container, false);
        container.addView(markerLayout);

        // The default label falls through into NORMAL, so any variant without a case gets the
        // normal pin layout.
        switch (variant) {
        default:
        case NORMAL:
            pinLayout = (AlphaFrameLayout) inflater.inflate(R.layout.navui_sigtimelinepin,
                    container,
                    false);
            break;

        case CONDENSED:
            pinLayout = (AlphaFrameLayout) inflater.inflate(R.layout.navui_sigtimelinepin_condensed,
                    container,
                    false);
            break;

        case WIDE:
            pinLayout = (AlphaFrameLayout) inflater.inflate(R.layout.navui_sigtimelinepin_wide,
                    container,
                    false);
            break;
        }

        container.addView(pinLayout);

        // The code guards the switcher, the naked icon, the secondary icon, the distance label and
        // the units label with null checks, so those views may be absent from a layout; pinIcon,
        // pinImage and pinText are used without a check.
        pinIcon = NavUtils.findInterface(pinLayout, R.id.navui_pinIcon);
        pinNakedIcon = NavUtils.findInterface(pinLayout, R.id.navui_pinNakedIcon);
        pinSecondaryIcon = NavUtils.findInterface(pinLayout, R.id.navui_pinSecondaryIcon);
        pinImage = NavUtils.findInterface(pinLayout, R.id.navui_pinImage);
        pinContent = (ViewGroup) pinLayout.findViewById(R.id.navui_pinContent);
        pinText = NavUtils.findInterface(pinLayout, R.id.navui_pinText);
        pinDistance = NavUtils.findInterface(pinLayout, R.id.navui_pinDistance);
        pinUnits = NavUtils.findInterface(pinLayout, R.id.navui_pinUnits);
        pinSwitcher = NavUtils.findInterface(pinLayout, R.id.navui_pinSwitcher);
        // With no switcher, text and icon share the pin, so the mode is fixed to TEXT_AND_ICON.
        if (pinSwitcher == null) {
            displayMode = PinMode.TEXT_AND_ICON;
        } else {
            // The flipper's displayed child is compared against view ids, and setPinMode passes
            // ids back the same way. A layout whose flipper starts on any other child makes the
            // constructor throw.
            int visibleChild = pinSwitcher.getDisplayedChild();
            if (visibleChild == R.id.navui_pinIcon) {
                displayMode = PinMode.ICON;
            } else if (visibleChild == R.id.navui_pinText) {
                displayMode = PinMode.TEXT;
            } else {
                throw new IllegalStateException("Unknown child id!");
            }
        }

        markerTipImage = NavUtils.findInterface(markerLayout, R.id.navui_markerTipImage);
        markerCenterImage = NavUtils.findInterface(markerLayout, R.id.navui_markerCenterImage);
        markerTailImage = NavUtils.findInterface(markerLayout, R.id.navui_markerTailImage);

        // Create ADR tunnel code view
        adrCodeLayout = (FrameLayout) inflater.inflate(R.layout.navui_sigtimelineadrtunnelcode,
                container,
                false);

        // The ADR label and the badge are looked up with the require variant, unlike the optional
        // pin controls above.
        adrCodeLabel = NavUtils.requireInterfaceForId(adrCodeLayout, R.id.navui_pinAdrCode);
        container.addView(adrCodeLayout);

        badgeImage = NavUtils.requireInterfaceForId(pinLayout, R.id.navui_badgeImage);

        // A null old data makes every guarded section of bind run. The text section skips the
        // price provider, which is still null here, because its null check short-circuits first.
        bind(null, pinData);
    }

    /**
     * Receives drawables that the icon resolver delivers through a callback. setActiveIcon checks
     * are made when the callback runs, so the drawable goes to whichever icon matches the
     * highlight state of pinData at that time.
     */
    private final class DrawableCallback implements MarkerStyles.DrawableCallback {
        @Override
        public void onDrawableReady(final Drawable drawable) {
            setIconDrawable(drawable);
        }
    }

    /**
     * Loads the element's style resources before its style fields are read.
     */
    private TimelineElement styled(final TimelineElement element) {
        // Called before every read of a style field, so each styled call loads the style again
        // with this context.
        element.loadStyle(context);
        return element;
    }

    /**
     * Tells whether the average of the color's channels is bright.
     */
    private static boolean isBrightColor(final int color) {
        // Alpha is ignored and float division keeps fractions. Example: (210,210,210) averages 210
        // and counts as bright; (255,255,0) averages 170 and counts as dark.
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3.0F > 200.0F;
    }

    /**
     * Leaves the drawable untouched unless it is a LayerDrawable with at least three layers. Only
     * layers 0 and 1 are multiplied by the two colors, and a color of 0 leaves its layer as it
     * was.
     */
    private void tintLayers(final NavImage imageView, final int color1, final int color2) {
        // Extract drawable from the Image control
        Drawable imageDrawable = imageView.getBackgroundImageDrawable();
        if (!(imageDrawable instanceof LayerDrawable)) {
            return;
        }
        LayerDrawable multiLayerDrawable = (LayerDrawable) imageDrawable;
        // Tint layers only if there are more than two of them
        if (multiLayerDrawable.getNumberOfLayers() > 2) {
            if (color1 != 0) {
                // Tint the first layer
                multiLayerDrawable.getDrawable(0).setColorFilter(new PorterDuffColorFilter(color1, PorterDuff.Mode.MULTIPLY));
            }
            if (color2 != 0) {
                // Tint the second layer
                multiLayerDrawable.getDrawable(1).setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.MULTIPLY));
            }
        }
    }

    /**
     * Retrieves the icon Drawable used in the timeline without the marker.
     * @return The Drawable to use as the icon.
     */
    public Drawable getIconDrawable() {
        // The condensed variant prefers the element's right drawable and falls back to its marker
        // drawable; the other variants use the marker drawable. The result can be null.
        Drawable iconDrawable;
        if (variant == SigTimelineView.TimelineVariant.CONDENSED) {
            iconDrawable = styled(pinData.getTimelineElement()).rightDrawable;
            if (iconDrawable == null) {
                iconDrawable = styled(pinData.getTimelineElement()).markerDrawable;
            }
        } else {
            iconDrawable = styled(pinData.getTimelineElement()).markerDrawable;
        }

        return iconDrawable;
    }

    /**
     * Highlighted elements use the naked icon when the layout has one; everything else uses the
     * regular pin icon.
     */
    private NavImage getActiveIcon() {
        if (pinNakedIcon == null) {
            return pinIcon;
        } else {
            return styled(pinData.getTimelineElement()).highlighted ? pinNakedIcon : pinIcon;
        }
    }

    /**
     * A missing ROUTE_OFFSET in the timeline model counts as offset 0.
     */
    private int getRouteOffset() {
        return timelineView.getModel().getInt(TimelineProperty.ROUTE_OFFSET) == null
                ? 0 : timelineView.getModel().getInt(TimelineProperty.ROUTE_OFFSET);
    }

    private boolean isAlternativeRoute() {
        return this.pinData.getTimelineElement().category == TimelineCategory.ALTERNATIVE_ROUTE;
    }

    /**
     * Compares against the single CLIENT_EVENT element, whereas isAlternativeRoute checks the
     * element's category.
     */
    private boolean isClientEvent() {
        return this.pinData.getTimelineElement() == TimelineElement.CLIENT_EVENT;
    }

    /**
     * True when the item has text to show, either a start time other than the Long.MIN_VALUE "no
     * time" marker or an icon label, and isShown allows it.
     */
    private boolean hasPinText() {
        return ((this.pinData.getStartTime() != Long.MIN_VALUE) || (this.pinData.getIcon() != null))
                && this.isShown();
    }

    /**
     * Passing (null, null, 0) clears the badge before bind decides which badge applies.
     */
    private void setBadge(final Drawable backgroundDrawable, final Drawable iconDrawable,
            final int iconColor) {
        badgeImage.setBackgroundImageDrawable(backgroundDrawable);
        badgeImage.setImageDrawable(iconDrawable);
        badgeImage.setImageTint(iconColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Throws when both the tip and the center drawable are null, whatever the indicator mode. In
     * POINT mode the tip drawable is drawn in the center image and the tip and tail images are
     * cleared. In TUBE mode all three images are filled and the two tints are applied to their
     * layers. In NONE mode all three are cleared. In POINT mode with a null tip none of the
     * branches match, so the previous images stay.
     */
    private void setMarkerDrawables(final Drawable tipDrawable, final int tipColor,
            final Drawable tipIndicatorDrawable, final Drawable centerDrawable,
            final Drawable tailDrawable, final int tintStart, final int tintEnd) {
        if ((tipDrawable == null) &&
            (centerDrawable == null)) {
            throw new IllegalArgumentException("No drawables supplied for the element marker!");
        }

        // Calling method is responsible for null checking of the params,
        // so tipIndicatorDrawable should be set to null in case there is none.
        if ((getIndicatorMode() == IndicatorMode.POINT) && (tipDrawable != null)) {
            // Each branch reads getIndicatorMode again, and it works from pinData rather than from
            // the drawables passed in.
            markerTipImage.setBackgroundImageDrawable(null);
            tipDrawable.getIntrinsicWidth();
            markerCenterImage.setBackgroundImageDrawable(tipDrawable);
            if (tipColor != 0) {
                markerCenterImage.setBackgroundTint(tipColor, PorterDuff.Mode.MULTIPLY);
            } else {
                markerCenterImage.setBackgroundImageColorFilter(null);
            }
            markerTailImage.setBackgroundImageDrawable(null);
        } else if (getIndicatorMode() == IndicatorMode.TUBE) {
            markerTipImage.setBackgroundImageDrawable(tipIndicatorDrawable);
            tintLayers(markerTipImage, tintStart, tintEnd);
            // A tube requires a center drawable
            centerDrawable.getIntrinsicWidth();
            // A vertically repeating bitmap lets setHeight stretch the center to a whole number of
            // tiles without scaling it.
            if (centerDrawable instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) centerDrawable;
                bmp.setTileModeY(Shader.TileMode.REPEAT);
            }
            markerCenterImage.setBackgroundImageDrawable(centerDrawable);
            markerCenterImage.setBackgroundImageColorFilter(null);
            tintLayers(markerCenterImage, tintStart, tintEnd);
            markerTailImage.setBackgroundImageDrawable(tailDrawable);
            tintLayers(markerTailImage, tintStart, tintEnd);
        } else if (getIndicatorMode() == IndicatorMode.NONE) {
            markerTipImage.setBackgroundImageDrawable(null);
            markerCenterImage.setBackgroundImageDrawable(null);
            markerTailImage.setBackgroundImageDrawable(null);
        }
    }

    /**
     * The background tint is multiplied onto the pin image, and the value and unit text colors are
     * chosen so they can be read on that tint. A wide active destination with zero duration takes
     * the view's dedicated text color for its value. Otherwise the color depends on the
     * background: for example, a tint of 0 averages 0, is dark, and gets the on-dark colors.
     */
    private void setPinBackground(Drawable backgroundDrawable, int backgroundColor) {
        pinImage.setBackgroundTint(backgroundColor, PorterDuff.Mode.MULTIPLY);
        pinImage.setBackgroundImageDrawable(backgroundDrawable);

        // Estimate text colors for readability
        int text;
        int quantityUnits;

        if (isWideDestination() && pinData.getDuration() == 0) {
            text = timelineView.getPinLivePoiParkingOutOfSpotTextColor();
        } else {
            text = isBrightColor(backgroundColor)
                    ? timelineView.valueTextColorOnLight : timelineView.valueTextColorOnDark;
        }
        quantityUnits = isBrightColor(backgroundColor)
                ? timelineView.unitTextColorOnLight : timelineView.unitTextColorOnDark;
        pinText.setValueTextColor(text);
        pinText.setUnitTextColor(quantityUnits);
    }

    /**
     * The tint and the drawable go to whichever icon getActiveIcon picks at call time, so they
     * follow the highlight state.
     */
    private void setActiveBackground(Drawable foregroundDrawable, int foregroundColor) {
        getActiveIcon().setBackgroundTint(foregroundColor, PorterDuff.Mode.MULTIPLY);
        getActiveIcon().setBackgroundImageDrawable(foregroundDrawable);
    }

    /**
     * A null drawable is ignored. For client events and alternative routes the icon view is
     * resized to the drawable's intrinsic size whenever the two differ; the condensed variant then
     * subtracts the standard icon margin from both sides. Inside a LinearLayout, (standard − small
     * icon width) / 2 is added to the right padding; with the 32 and 23 values given that is 9 / 2
     * = 4 pixels.
     */
    private void setIconDrawable(Drawable iconDrawable) {
        if (iconDrawable != null) {
            getActiveIcon().setImageDrawable(iconDrawable);
            View v = getActiveIcon().getView();
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (isClientEvent() || isAlternativeRoute()) {
                // The icon drawable used for this type of marker can be bigger than the icon area
                if ((layoutParams.width != iconDrawable.getIntrinsicWidth())
                        || (layoutParams.height != iconDrawable.getIntrinsicHeight())) {
                    layoutParams.width = iconDrawable.getIntrinsicWidth();
                    layoutParams.height = iconDrawable.getIntrinsicHeight();

                    if (variant == SigTimelineView.TimelineVariant.CONDENSED) {
                        int iconMargin = NavUtils.getDimensionAttr(context,
                                R.attr.navui_standardIconMargin, 4);
                        layoutParams.width -= iconMargin;
                        layoutParams.height -= iconMargin;
                    }

                    v.setLayoutParams(layoutParams);

                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        int standardIconWidth = NavUtils.getDimensionAttr(context,
                                R.attr.navui_standardIconWidth, 32);
                        int smallIconWidth = NavUtils.getDimensionAttr(context,
                                R.attr.navui_smallIconWidth, 23);
                        int smallIconMargin = (standardIconWidth - smallIconWidth) / 2;

                        v.setPadding(
                                v.getPaddingLeft(),
                                v.getPaddingTop(),
                                v.getPaddingRight() + smallIconMargin,
                                v.getPaddingBottom());
                    }
                }
            }
        }
    }

    /**
     * Set the display mode for the TimelineElement. Typically the mode alternates between Text and Icon mode.
     * @param mode Enum defining the mode to show.
     */
    public void setPinMode(final PinMode mode) {
        // Returning early when the mode is unchanged skips setting the flipper again.
        if (displayMode == mode) {
            return;
        }

        // With a switcher, TEXT_AND_ICON is stored but leaves the displayed child as it is.
        // Without one, any requested mode is replaced by TEXT_AND_ICON.
        if (pinSwitcher != null) {
            displayMode = mode;
            if (mode == PinMode.ICON) {
                pinSwitcher.setDisplayedChild(R.id.navui_pinIcon);
            } else if (mode == PinMode.TEXT) {
                pinSwitcher.setDisplayedChild(R.id.navui_pinText);
            }
        } else {
            displayMode = PinMode.TEXT_AND_ICON;
        }
    }

    /**
     * True only for the wide variant's destination when it has a start time, an end time of zero
     * or more, and is active. It controls the secondary icon, the text color and isShown.
     */
    private boolean isWideDestination() {
        return (variant == SigTimelineView.TimelineVariant.WIDE
                && pinData.getTimelineElement() == TimelineElement.DESTINATION
                && pinData.getStartTime() != Long.MIN_VALUE
                && pinData.getEndTime() >= 0
                && pinData.isActive());
    }

    /**
     * Binds pin timeline and the parking heading labels to specified model.
     * @param oldData specifies the current model values used to check which properties have been changed.
     * @param newData new model values.
     */
    public void bind(TimelineItemData oldData, TimelineItemData newData) {
        /** Load icons. */
        if (oldData == null || newData.getTimelineElement() != oldData.getTimelineElement()) {

            // check if there is icon resource
            Drawable icon = null;
            // Icon section, run on first bind or when the element changes. A subtitle is parsed as
            // a URI and resolved through the callback, so the icon arrives later and icon stays
            // null here; URI.create throws on text that is not a valid URI. Alternative routes
            // ignore the subtitle and use the style drawable. The size tried first is native for
            // highlighted elements, then small for client events, otherwise standard.
            if (NavUtils.hasText(this.pinData.getSubtitle())) {
                // icon resource name is preferred if it is provided
                if (this.isAlternativeRoute()) {
                    icon = this.getIconDrawable();
                } else {
                    MarkerStyles.IconSize iconSize;
                    MarkerStyles.ColorTint colorTint = MarkerStyles.ColorTint.LIGHT_COLOR;

                    if (styled(pinData.getTimelineElement()).highlighted) {
                        iconSize = MarkerStyles.IconSize.NATIVE_SIZE;
                    } else if (this.isClientEvent()) {
                        iconSize = MarkerStyles.IconSize.SMALL_ICON_SIZE;
                    } else {
                        iconSize = MarkerStyles.IconSize.STANDARD_ICON_SIZE;
                    }
                    ((IconResolver) this.iconSource.getMarkerStyles()).resolveDrawable(this.context,
                            URI.create(this.pinData.getSubtitle()), colorTint,
                            iconSize, MarkerStyles.RenderTarget.UI, new DrawableCallback());
                }
            } else {
                icon = this.getIconDrawable();
            }
            if (icon != null) {
                this.setIconDrawable(icon);
            }
            // Exactly one of the naked and the regular icon is visible, chosen by the highlight
            // flag; without a naked icon the regular one is always shown.
            if (pinNakedIcon == null) {
                pinIcon.getView().setVisibility(View.VISIBLE);
            } else {
                boolean highlighted = styled(pinData.getTimelineElement()).highlighted;
                pinNakedIcon.getView().setVisibility(highlighted ? View.VISIBLE : View.GONE);
                pinIcon.getView().setVisibility(highlighted ? View.GONE : View.VISIBLE);
            }
        }

        /** Pin timeline. */
        if ((oldData == null) ||
            (newData.getStartTime() != oldData.getStartTime()) ||
            (newData.getEndTime() != oldData.getEndTime())) {

            // Set secondary icon
            if (pinSecondaryIcon != null && isWideDestination()) {
                // The secondary icon is shown only when the element style has a badge drawable.
                // This section never hides it again.
                Drawable badgeIcon = styled(pinData.getTimelineElement()).badgeDrawable;
                if (badgeIcon != null) {
                    pinSecondaryIcon.setImageDrawable(badgeIcon);
                    pinSecondaryIcon.getView().setVisibility(View.VISIBLE);
                }
            }

            String text = null;
            String units = "";
            boolean textAvailable = false;
            boolean hasUnits = false;
            // A start time of Long.MIN_VALUE means the item has no time, and the text then comes
            // from the icon label, if there is one.
            if (pinData.getStartTime() != Long.MIN_VALUE) {
                textAvailable = true;
                hasUnits = true;
                long minutes;
                if (pinData.getTimelineElement() == TimelineElement.DESTINATION) {
                    // A destination shows its end time as the number as given. Other elements show
                    // the absolute start time rounded to whole minutes, and only the wide variant
                    // adds the minutes unit text.
                    minutes = pinData.getEndTime();
                } else {
                    minutes =  Math.abs(NavUtils.roundToMinute(pinData.getStartTime()));
                    if (variant == SigTimelineView.TimelineVariant.WIDE) {
                        units = timelineView.getModel().getString(TimelineProperty.MINUTES_TEXT);
                    }
                }
                text = Long.toString(minutes);
                // Alternative routes get a sign opposite to the sign of the raw start time. For
                // example, a start time that rounds to 5 gives "-5" when the start time is
                // positive and "+5" when it is negative, and a value of 0 gets no sign.
                if (isAlternativeRoute() && (minutes != 0)) {
                    if (pinData.getStartTime() > 0) {
                        text = "-" + text;
                    } else if (pinData.getStartTime() < 0) {
                        text = "+" + text;
                    }
                }
            } else if (pinData.getIcon() != null) {
                // Labels have no unit, so the unit text is left as it is
                textAvailable = true;
                // Labels set textAvailable but leave hasUnits false, so the unit attribute keeps
                // its previous value.
                text = pinData.getIcon().resolve(this.context);
            }
            // Show text
            if (textAvailable) {
                try {
                    if (this.isShown()) {
                        int[] textSizes = timelineView.getPinTextSizes();
                        // The text length picks a size, and the last size covers longer strings.
                        // With three sizes, "7" uses index 0, "12" index 1, and "1234" index 2.
                        // Empty text or an empty size array gives index -1, and the catch below
                        // then skips the whole text update.
                        int index = Math.min(textSizes.length, text.length()) - 1;
                        int textSize = textSizes[index];
                        pinText.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        pinText.getModel().putString(NavQuantity.Attribute.VALUE, text);
                        if (hasUnits) {
                            pinText.getModel().putString(NavQuantity.Attribute.UNIT, units);
                        }
                        if (pinSwitcher == null) {
                            pinText.getView().setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When the text is hidden the value is blanked, and also the unit when
                        // this item has one. Without a switcher the text view is removed from the
                        // layout; with one, visibility is left to setPinMode.
                        pinText.getModel().putString(NavQuantity.Attribute.VALUE, "");
                        if (hasUnits) {
                            pinText.getModel().putString(NavQuantity.Attribute.UNIT, "");
                        }
                        if (pinSwitcher == null) {
                            pinText.getView().setVisibility(View.GONE);
                        }

                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    if (DebugFlags.DEBUG_UI) {
                        // Builds the debug message; nothing consumes it
                        new StringBuilder().append("Can't set pin text size for string ").append(text)
                                .append(" type ").append(pinData.getTimelineElement()).toString();
                    }
                }
            }

            // In the wide variant the pin image and the pin content get the same width, and the
            // text margin follows from whether hasPinText is true.
            if (variant == SigTimelineView.TimelineVariant.WIDE) {
                int parentWidth = (hasPinText() ? timelineView.pinWidthWithText : timelineView.pinWidthWithoutText);
                int textEndPadding = (hasPinText() ? timelineView.pinTextMarginWithText
                        : timelineView.pinTextMarginWithoutText);
                ViewGroup.LayoutParams pinImageParams = pinImage.getView().getLayoutParams();
                pinImageParams.width = parentWidth;
                pinImage.getView().setLayoutParams(pinImageParams);

                ViewGroup.LayoutParams pinContentParams = pinContent.getLayoutParams();
                pinContentParams.width = parentWidth;
                pinContent.setLayoutParams(pinContentParams);

                ViewGroup.MarginLayoutParams textParams =
                        (ViewGroup.MarginLayoutParams) pinText.getView().getLayoutParams();
                textParams.leftMargin = textEndPadding;

                pinText.getView().setLayoutParams(textParams);
            }
        }

        /** Text. */
        int routeOffset = this.getRouteOffset();
        // Reformats the distance labels on the first bind, when the position changes, or when the
        // resolved price value text changes. When old data exists and the positions match, both
        // price entries are read from timelineModel, so the provider must be set by then.
        if ((oldData == null) ||
            (newData.getPosition() != oldData.getPosition()) ||
            (!this.timelineModel.getPriceEntry(newData, routeOffset).value.resolve(this.context)
                    .equals(this.timelineModel.getPriceEntry(oldData, routeOffset).value.resolve(this.context)))) {
            this.reset();
        }

        /** Marker timeline. */
        if ((oldData == null) ||
            (newData.getTimelineElement() != oldData.getTimelineElement()) ||
            (newData.getSize() != oldData.getSize()) ||
            (newData.getStartTime() != oldData.getStartTime()) ||
            (newData.getEndTime() != oldData.getEndTime()) ||
            (newData.getDuration() != oldData.getDuration())) {

            // Marker section, run when the element, size, start time, end time or duration
            // changes. The traffic state comes from the element and the end time, and it selects a
            // shared state style from the timeline view.
            final TimelineElement element = newData.getTimelineElement();
            final TrafficState state = NavUtils.getTrafficState(element, newData.getEndTime());
            final ElementStyle elementStyle = timelineView.stateStyles.get(state);
            final int iconColor = elementStyle.spacing;

            // Traffic icons other than road closed are multiplied by the state style's spacing
            // value.
            if (element.isTraffic() && !(TimelineElement.TRAFFIC_ROAD_CLOSED == element)) {
                getActiveIcon().setImageColorFilter(
                        new PorterDuffColorFilter(iconColor, PorterDuff.Mode.MULTIPLY));
            }

            switch (state) {
            case HEAVY:
            case SLOW:
            case QUEUING:
            case STATIONARY:
            case UNKNOWN:
                // For these states the marker gets the state style with a null tip, so POINT mode
                // leaves the marker as it was, while TUBE mode needs the style's background
                // drawable for the center. The pin tint comes from the style's iconSize value, and
                // the active icon's background is cleared.
                this.setMarkerDrawables(null, 0,
                        elementStyle.iconDrawable,
                        elementStyle.backgroundDrawable,
                        elementStyle.labelDrawable,
                        elementStyle.padding,
                        elementStyle.margin);

                switch (variant) {
                case NORMAL:
                    this.setPinBackground(styled(element).arrowDrawable,
                            elementStyle.iconSize);
                    break;

                case CONDENSED:
                    this.setPinBackground(styled(element).outlineDrawable,
                            elementStyle.iconSize);
                    break;

                case WIDE:
                    this.setPinBackground(styled(element).arrowDrawable,
                            elementStyle.iconSize);
                    break;
                }
                this.setActiveBackground(null, 0);
                break;

            default:
                // For other states the marker and the pin use the element's own style.
                this.setMarkerDrawables(
                        styled(element).iconDrawable,
                        styled(element).iconColor,
                        styled(element).strokeDrawable,
                        styled(element).textDrawable,
                        styled(element).labelDrawable,
                        styled(element).labelColor,
                        styled(element).labelBackgroundColor);

                // set the drawable for the pin.
                switch (variant) {
                case NORMAL:
                case WIDE:
                    int color = 0;
                    // For a client event the end time is cast to an int and used as the pin color;
                    // the second setPinBackground call replaces the first, and the active icon
                    // gets no background.
                    color = (isClientEvent() ? (int) newData.getEndTime() : color);
                    this.setPinBackground(styled(element).arrowDrawable,
                            styled(element).arrowColor);

                    int outlineColor = styled(newData.getTimelineElement()).outlineColor;
                    if (this.isClientEvent()) {
                        this.setPinBackground(styled(element).arrowDrawable,
                                color);
                        this.setActiveBackground(null, 0);
                    } else {
                        this.setActiveBackground(styled(newData.getTimelineElement()).outlineDrawable,
                                outlineColor);
                    }
                    break;

                case CONDENSED:
                    // The condensed pin falls back to the arrow color when the outline color is 0,
                    // and a client event replaces the color with its end time. The left drawable
                    // falls back to the outline drawable. This branch does not change the active
                    // icon's background.
                    outlineColor = styled(newData.getTimelineElement()).outlineColor;
                    if (outlineColor == 0) {
                        outlineColor = styled(element).arrowColor;
                    }
                    if (this.isClientEvent()) {
                        outlineColor = (int) newData.getEndTime();
                    }
                    Drawable pinBackgroundDrawable = styled(newData.getTimelineElement()).leftDrawable;
                    if (pinBackgroundDrawable == null) {
                        pinBackgroundDrawable =
                                styled(newData.getTimelineElement()).outlineDrawable;
                    }

                    this.setPinBackground(pinBackgroundDrawable, outlineColor);
                    break;
                }
                break;
            }

            // show text/icon depending on the current mode
            this.setPinMode(this.isShown() ? timelineView.getHeartbeatPinMode() : PinMode.ICON);

            // The wide variant hides the icon of a highway exit. The other variants set it visible
            // again, because an earlier bind may have hidden it.
            if (newData.getTimelineElement().isHighwayExit()) {
                if (this.variant == SigTimelineView.TimelineVariant.WIDE) {

                    // remove active icon since we use a distance label in this case
                    getActiveIcon().getView().setVisibility(View.GONE);
                } else {
                    getActiveIcon().getView().setVisibility(View.VISIBLE);
                }
            }

            // Set label
            boolean showLabel = (this.variant != SigTimelineView.TimelineVariant.CONDENSED)
                    && newData.getTimelineElement().isVehicleRestriction()
                    && (newData.getIcon() != null);

            // The label is set only when it is visible; a hidden label keeps its old text.
            adrCodeLayout.setVisibility(showLabel ? View.VISIBLE : View.GONE);
            if (showLabel) {
                adrCodeLabel.getModel().putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR,
                        newData.getIcon());
            }

            // Reset the badge, then show the charging station state badge
            setBadge(null, null, 0);
            final TimelineElement pinDataElem = pinData.getTimelineElement();
            if (pinDataElem == TimelineElement.POI_CHARGING_STATION) {
                long state2 = pinData.getDuration();
                // A charging station whose duration is 2 or 3 gets the top and bottom drawables as
                // a badge, tinted with the background color for 2 and the foreground color for 3.
                if ((state2 == 2) || (state2 == 3)) {

                    Drawable background = styled(pinData.getTimelineElement()).topDrawable;
                    Drawable foreground = styled(pinData.getTimelineElement()).bottomDrawable;

                    int fillColor = 0;
                    if (state2 == 2) {
                        fillColor = styled(pinData.getTimelineElement()).backgroundColor;
                    } else if (state2 == 3) {
                        fillColor = styled(pinData.getTimelineElement()).foregroundColor;
                    }

                    setBadge(background, foreground, fillColor);
                }
            }
            // Show the restriction icon as badge
            if (this.pinData.getTimelineElement().isVehicleRestriction() && this.pinData.isActive()) {
                Drawable restrictionIcon = styled(pinData.getTimelineElement()).bottomDrawable;
                this.setBadge(null, restrictionIcon, Color.WHITE);
            }
        }

        // Runs on every bind, even when no section above changed.
        pinLayout.setTag(newData.getTitle());
    }

    /**
     * Keeps the pin visible except for a destination that has no start time or is inactive; the
     * marker is always set visible.
     */
    @Override
    public void hide() {
        if (pinData.getTimelineElement() == TimelineElement.DESTINATION) {
            if (pinData.getStartTime() != Long.MIN_VALUE && pinData.isActive()) {
                pinLayout.setVisibility(View.VISIBLE);
            } else {
                pinLayout.setVisibility(View.GONE);
            }
        } else {
            pinLayout.setVisibility(View.VISIBLE);
        }
        markerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public EntryPriceProvider getEntryPriceProvider() {
        return timelineModel;
    }

    /**
     * Height used by setHeight for centering. A layout height of 0 triggers an unconstrained
     * measure and returns the measured height. Otherwise condensed returns the image's
     * layout-param height, while the other variants return the laid-out height of the pin layout.
     */
    @Override
    public int getHeight() {
        if (variant == SigTimelineView.TimelineVariant.CONDENSED) {
            if (pinImage.getView().getLayoutParams().height == 0) {
                pinImage.getView().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                return pinImage.getView().getMeasuredHeight();
            } else {
                return pinImage.getView().getLayoutParams().height;
            }
        } else {
            if (pinLayout.getLayoutParams().height == 0) {
                pinLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                return pinLayout.getMeasuredHeight();
            } else {
                return pinLayout.getHeight();
            }
        }
    }

    /**
     * The three views added to the container in the constructor, in the same order.
     */
    @Override
    public List<View> getChildViews() {
        return Arrays.asList(new View[] {markerLayout, pinLayout, adrCodeLayout});
    }

    /**
     * The timeline view works out the label point from this host's current state.
     */
    @Override
    public Point getOffset() {
        return this.timelineView.computeLabelPoint(this);
    }

    /**
     * Only a destination reacts, and only when the range flag changes: leaving the range shows the
     * theme's out-of-range drawable, and coming back restores the element's icon drawable.
     */
    @Override
    public void setExpanded(final boolean inRange) {
        if (pinData.getTimelineElement() == TimelineElement.DESTINATION) {
            if (this.inRange && !inRange) {
                markerCenterImage.setBackgroundImageDrawable(NavUtils
                        .getThemeDrawable(context, R.attr.navui_timelineDestinationOutOfRangeStyle));
            } else if (!this.inRange && inRange) {
                markerCenterImage.setBackgroundImageDrawable(styled(pinData.getTimelineElement()).iconDrawable);
            }
        }
        this.inRange = inRange;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Assigning pinData before bind lets the helpers that read pinData see the new item while old
     * and new are compared.
     */
    @Override
    public void setItemData(final TimelineItemData itemData) {
        TimelineItemData oldData = this.pinData;
        this.pinData = itemData;
        this.bind(oldData, itemData);
    }

    /**
     * Returns the horizontal offset computed in setHeight, which is 0 before the first call.
     */
    @Override
    public int getWidth() {
        return horizontalOffset;
    }

    /**
     * Applies the given visibility to the units label, if there is one, and only when it differs.
     */
    @Override
    public void setPosition(final int visibility) {
        if ((pinUnits != null) && (pinUnits.getView().getVisibility() != visibility)) {
            pinUnits.getView().setVisibility(visibility);
        }
    }

    /**
     * The branches are checked in order. A low emission zone exit has no indicator. Size 0 with an
     * icon drawable gives POINT, any other size of 0 or less gives TUBE, a positive size with a
     * text drawable gives TUBE, and otherwise POINT. Example: size 5 without a text drawable gives
     * POINT.
     */
    @Override
    public IndicatorMode getIndicatorMode() {
        IndicatorMode result;
        if (pinData.getTimelineElement() == TimelineElement.LOW_EMISSION_ZONE_EXIT) {
            result = IndicatorMode.NONE;
        } else if ((pinData.getSize() == 0) && (styled(pinData.getTimelineElement()).iconDrawable != null)) {
            result = IndicatorMode.POINT;
        } else if (pinData.getSize() <= 0) {
            result = IndicatorMode.TUBE;
        } else if (styled(pinData.getTimelineElement()).textDrawable != null) {
            result = IndicatorMode.TUBE;
        } else {
            result = IndicatorMode.POINT;
        }

        return result;
    }

    @Override
    public void reset() {
        // Does nothing until both labels exist and a price provider is set.
        if ((this.pinDistance == null) || (this.pinUnits == null) || (this.timelineModel == null)) {
            return;
        }
        // The route offset selects which price entry is shown for this item; its value and unit
        // fill the two labels.
        int priceEntryIndex = this.getRouteOffset();
        QuantityDescriptor priceEntry = this.timelineModel.getPriceEntry(pinData, priceEntryIndex);
        Model<NavLabel.Attribute> model = this.pinDistance.getModel();
        model.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, priceEntry.value);
        model = this.pinUnits.getModel();
        model.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, priceEntry.unit);
    }

    @Override
    public View getMainView() {
        return markerLayout;
    }

    /**
     * With a start time, the text is hidden except for alternative routes, for traffic other than
     * road closed with a positive rounded time and zero duration, and for a wide destination.
     * Without a start time it is shown only in the wide variant, for an item with an icon label
     * that is a highway exit, facility intersection, rest area or toll road.
     */
    @Override
    public boolean isShown() {
        boolean showPinText = true;
        if (this.pinData.getStartTime() != Long.MIN_VALUE) {
            final long durationTime = NavUtils.roundToMinute(this.pinData.getStartTime());
            if (!this.isAlternativeRoute()
                    && !(durationTime > 0
                            && this.pinData.getDuration() == 0
                            && this.pinData.getTimelineElement().isTraffic()
                            && this.pinData.getTimelineElement() != TimelineElement.TRAFFIC_ROAD_CLOSED)
                            && !this.isWideDestination()) {
                showPinText = false;
            }
        } else if (this.pinData.getIcon() != null
                && this.variant == SigTimelineView.TimelineVariant.WIDE
                && (this.pinData.getTimelineElement().isHighwayExit()
                || this.pinData.getTimelineElement().isFacilityIntersection()
                || this.pinData.getTimelineElement().isFacilityRestArea()
                || this.pinData.getTimelineElement().isFacilityTollRoad())) {
            showPinText = true;
        } else {
            showPinText = false;
        }
        return showPinText;
    }

    @Override
    public View getAnchor() {
        return adrCodeLayout;
    }

    @Override
    public TimelineItemData getItemData() {
        return pinData;
    }

    /**
     * Marker scale: full size in range, half size out of range.
     */
    @Override
    public float getScale() {
        return this.inRange ? 1.f : 0.5f;
    }

    /**
     * Sum of the measured heights of the tip and tail images, which is 0 before they are measured.
     */
    @Override
    public int getCount() {
        int tailMarkerHeight = 0;
        if ((markerTipImage != null) && (markerTailImage != null)) {
            tailMarkerHeight = markerTipImage.getView().getMeasuredHeight()
                                + markerTailImage.getView().getMeasuredHeight();
        }
        return tailMarkerHeight;
    }

    /**
     * Applies the value as alpha to all three views.
     */
    @Override
    public void setScale(final float alpha) {
        this.alpha = alpha;
        pinLayout.setViewAlpha(alpha);
        markerLayout.setViewAlpha(alpha);
        adrCodeLayout.setAlpha(alpha);
    }

    @Override
    public int getPosition() {
        return verticalOffset;
    }

    @Override
    public View getSecondaryView() {
        return pinLayout;
    }

    /**
     * Sizes the marker for the item height and works out the offsets. With a tip and a tail, half
     * their sum is added and the body is rounded down to whole tiles: with tip 10, tail 10, tile 8
     * and item height 45, the body is 45 − 20 + 10 = 35, which rounds to 32, so the marker is 52
     * and the center gets top margin 10 and height 32. Without a tip or a tail, the marker is the
     * center's intrinsic height.
     */
    @Override
    public void setHeight(final int itemHeight) {
        int markerTipHeight = 0;
        int markerBodyHeight = 0;
        int markerTailHeight = 0;
        Drawable tipDrawable = markerTipImage.getBackgroundImageDrawable();
        if (tipDrawable != null) {
            markerTipHeight = tipDrawable.getIntrinsicHeight();
        }
        Drawable centerDrawable = markerCenterImage.getBackgroundImageDrawable();
        if (centerDrawable != null) {
            markerBodyHeight = centerDrawable.getIntrinsicHeight();
        }
        Drawable tailDrawable = markerTailImage.getBackgroundImageDrawable();
        if (tailDrawable != null) {
            markerTailHeight = tailDrawable.getIntrinsicHeight();
        }
        if ((markerTipHeight != 0) && (markerTailHeight != 0)) {
            final int gradientHeight = markerTipHeight + markerTailHeight;
            final int bodyHeight = itemHeight - markerTipHeight - markerTailHeight + gradientHeight / 2;
            final int finalBodyHeight = Math.max(0, bodyHeight);
            // When there is no center tile, or the body is shorter than one tile, the marker is
            // only tip plus tail.
            if ((markerBodyHeight == 0) || (finalBodyHeight < markerBodyHeight)) {
                markerHeight = gradientHeight;
            } else {
                // Round the body down to a whole number of tiles
                markerHeight = finalBodyHeight - (finalBodyHeight % markerBodyHeight) + gradientHeight;
            }
            // The pin is centered vertically; the horizontal offset puts it half a pin height
            // above the start of the tail.
            verticalOffset = -getHeight() / 2;
            horizontalOffset = markerHeight - markerTailHeight - getHeight() / 2;
        } else {
            markerHeight = markerBodyHeight;
            // Centers the pin on the marker: for example, a 24-pixel marker and a 40-pixel pin
            // give −8 for both offsets.
            verticalOffset = (markerHeight - getHeight()) / 2;
            horizontalOffset = verticalOffset;
        }

        boolean changed = false;

        android.widget.FrameLayout.LayoutParams markerCLayoutParams =
                (FrameLayout.LayoutParams) markerCenterImage.getView().getLayoutParams();

        if (markerCLayoutParams.topMargin != markerTipHeight) {
            markerCLayoutParams.topMargin = markerTipHeight;
            changed = true;
        }

        if (markerCLayoutParams.height != markerHeight - markerTipHeight - markerTailHeight) {
            markerCLayoutParams.height = markerHeight - markerTipHeight - markerTailHeight;
            changed = true;
        }

        // The center is measured again only when its margin or height changed, with an exact
        // height that matches the tiles.
        if (changed) {
            markerCenterImage.getView().setLayoutParams(markerCLayoutParams);
            markerCenterImage.getView().measure(MeasureSpec.makeMeasureSpec(markerCLayoutParams.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(markerHeight - markerTipHeight - markerTailHeight, MeasureSpec.EXACTLY));
        }

        // The marker layout is measured with an exact height so that getCount and later layout
        // passes see the new size before the next layout pass.
        ViewGroup.LayoutParams markerParams = markerLayout.getLayoutParams();
        if (markerParams.height != markerHeight) {
            markerParams.height = markerHeight;
            markerLayout.setLayoutParams(markerParams);
            markerLayout.measure(MeasureSpec.makeMeasureSpec(markerParams.width, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(markerHeight, MeasureSpec.EXACTLY));
        }

    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public boolean isExpanded() {
        return inRange;
    }

    /**
     * Storing the provider and calling reset right away fills the distance labels without waiting
     * for the next bind.
     */
    @Override
    public void setPriceProvider(final EntryPriceProvider priceProvider) {
        this.timelineModel = priceProvider;
        this.reset();
    }

    /**
     * Applies the given visibility to the distance label, if there is one, and only when it
     * differs.
     */
    @Override
    public void setWidth(final int visibility) {
        if ((pinDistance != null) && (pinDistance.getView().getVisibility() != visibility)) {
            pinDistance.getView().setVisibility(visibility);
        }
    }

}
