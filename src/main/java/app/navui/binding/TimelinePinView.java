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
    private PinMode displayMode;
    private EntryPriceProvider  timelineModel;
    private int markerHeight = -1;
    private int verticalOffset;
    private int horizontalOffset;
    private float alpha = 1.f;
    private boolean inRange = true;

    /**
     * Display modes of the pin.
     */
    public enum PinMode {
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

        context = container.getContext();
        iconSource = vu;
        timelineView = parent;
        pinData = data;
        variant = timelineView.getVariant();

        LayoutInflater inflater = LayoutInflater.from(context);

        markerLayout = (AlphaFrameLayout) inflater.inflate(R.layout.navui_sigtimelinemarker,
                (ViewGroup) container, false);
        container.addView(markerLayout);

        switch (variant) {
        default:
        case STANDARD:
            pinLayout = (AlphaFrameLayout) inflater.inflate(R.layout.navui_sigtimelinepin,
                    (ViewGroup) container,
                    false);
            break;

        case CONDENSED:
            pinLayout = (AlphaFrameLayout) inflater.inflate(R.layout.navui_sigtimelinepin_condensed,
                    (ViewGroup) container,
                    false);
            break;

        case WIDE:
            pinLayout = (AlphaFrameLayout) inflater.inflate(R.layout.navui_sigtimelinepin_wide,
                    (ViewGroup) container,
                    false);
            break;
        }

        container.addView(pinLayout);

        pinIcon = NavUtils.findInterface(pinLayout, R.id.navui_pinIcon);
        pinNakedIcon = NavUtils.findInterface(pinLayout, R.id.navui_pinNakedIcon);
        pinSecondaryIcon = NavUtils.findInterface(pinLayout, R.id.navui_pinSecondaryIcon);
        pinImage = NavUtils.findInterface(pinLayout, R.id.navui_pinImage);
        pinContent = (ViewGroup) pinLayout.findViewById(R.id.navui_pinContent);
        pinText = NavUtils.findInterface(pinLayout, R.id.navui_pinText);
        pinDistance = NavUtils.findInterface(pinLayout, R.id.navui_pinDistance);
        pinUnits = NavUtils.findInterface(pinLayout, R.id.navui_pinUnits);
        pinSwitcher = NavUtils.findInterface(pinLayout, R.id.navui_pinSwitcher);
        if (pinSwitcher == null) {
            displayMode = PinMode.TEXT_AND_ICON;
        } else {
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
                (ViewGroup) container,
                false);

        adrCodeLabel = NavUtils.requireInterfaceForId(adrCodeLayout, R.id.navui_pinAdrCode);
        container.addView(adrCodeLayout);

        badgeImage = NavUtils.requireInterfaceForId(pinLayout, R.id.navui_badgeImage);

        bind(null, pinData);
    }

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
        element.loadStyle(context);
        return element;
    }

    /**
     * Tells whether the average of the color's channels is bright.
     */
    private static boolean isBrightColor(final int color) {
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3.0F > 200.0F;
    }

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
        Drawable iconDrawable;
        if (variant == SigTimelineView.TimelineVariant.CONDENSED) {
            iconDrawable = styled(pinData.getElement()).rightDrawable;
            if (iconDrawable == null) {
                iconDrawable = styled(pinData.getElement()).markerDrawable;
            }
        } else {
            iconDrawable = styled(pinData.getElement()).markerDrawable;
        }

        return iconDrawable;
    }

    private NavImage getActiveIcon() {
        if (pinNakedIcon == null) {
            return pinIcon;
        } else {
            return styled(pinData.getElement()).highlighted ? pinNakedIcon : pinIcon;
        }
    }

    private int getRouteOffset() {
        return timelineView.getModel().getInt(TimelineProperty.ROUTE_OFFSET) == null
                ? 0 : timelineView.getModel().getInt(TimelineProperty.ROUTE_OFFSET);
    }

    private boolean isAlternativeRoute() {
        return this.pinData.getElement().category == TimelineCategory.ALTERNATIVE_ROUTE;
    }

    private boolean isClientEvent() {
        return this.pinData.getElement() == TimelineElement.CLIENT_EVENT;
    }

    private boolean hasPinText() {
        return ((this.pinData.getTime() != Long.MIN_VALUE) || (this.pinData.getLabel() != null))
                && this.isPinTextShown();
    }

    private void setBadge(final Drawable backgroundDrawable, final Drawable iconDrawable,
            final int iconColor) {
        badgeImage.setBackgroundImageDrawable(backgroundDrawable);
        badgeImage.setImageDrawable(iconDrawable);
        badgeImage.setImageColor(iconColor, PorterDuff.Mode.MULTIPLY);
    }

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
            markerTipImage.setBackgroundImageDrawable(null);
            tipDrawable.getIntrinsicWidth();
            markerCenterImage.setBackgroundImageDrawable(tipDrawable);
            if (tipColor != 0) {
                markerCenterImage.setBackgroundImageColor(tipColor, PorterDuff.Mode.MULTIPLY);
            } else {
                markerCenterImage.setBackgroundImageColorFilter(null);
            }
            markerTailImage.setBackgroundImageDrawable(null);
        } else if (getIndicatorMode() == IndicatorMode.TUBE) {
            markerTipImage.setBackgroundImageDrawable(tipIndicatorDrawable);
            tintLayers(markerTipImage, tintStart, tintEnd);
            // A tube requires a center drawable
            centerDrawable.getIntrinsicWidth();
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

    private void setPinBackground(Drawable backgroundDrawable, int backgroundColor) {
        pinImage.setBackgroundImageColor(backgroundColor, PorterDuff.Mode.MULTIPLY);
        pinImage.setBackgroundImageDrawable(backgroundDrawable);

        // Estimate text colors for readability
        int text;
        int quantityUnits;

        if (isWideDestination() && pinData.getState() == 0) {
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

    private void setActiveBackground(Drawable foregroundDrawable, int foregroundColor) {
        getActiveIcon().setBackgroundImageColor(foregroundColor, PorterDuff.Mode.MULTIPLY);
        getActiveIcon().setBackgroundImageDrawable(foregroundDrawable);
    }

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
        if (displayMode == mode) {
            return;
        }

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

    private boolean isWideDestination() {
        return (variant == SigTimelineView.TimelineVariant.WIDE
                && pinData.getElement() == TimelineElement.DESTINATION
                && pinData.getTime() != Long.MIN_VALUE
                && pinData.getValue() >= 0
                && pinData.isActive());
    }

    /**
     * Binds pin timeline and the parking heading labels to specified model.
     * @param oldData specifies the current model values used to check which properties have been changed.
     * @param newData new model values.
     */
    public void bind(TimelineItemData oldData, TimelineItemData newData) {
        /** Load icons. */
        if (oldData == null || newData.getElement() != oldData.getElement()) {

            // check if there is icon resource
            Drawable icon = null;
            if (NavUtils.hasText(this.pinData.getIconUri())) {
                // icon resource name is preferred if it is provided
                if (this.isAlternativeRoute()) {
                    icon = this.getIconDrawable();
                } else {
                    MarkerStyles.IconSize iconSize;
                    MarkerStyles.ColorTint colorTint = MarkerStyles.ColorTint.LIGHT_COLOR;

                    if (styled(pinData.getElement()).highlighted) {
                        iconSize = MarkerStyles.IconSize.NATIVE_SIZE;
                    } else if (this.isClientEvent()) {
                        iconSize = MarkerStyles.IconSize.SMALL_ICON_SIZE;
                    } else {
                        iconSize = MarkerStyles.IconSize.STANDARD_ICON_SIZE;
                    }
                    ((IconResolver) this.iconSource.getMarkerStyles()).resolveDrawable(this.context,
                            URI.create(this.pinData.getIconUri()), colorTint,
                            iconSize, MarkerStyles.RenderTarget.UI, new DrawableCallback());
                }
            } else {
                icon = this.getIconDrawable();
            }
            if (icon != null) {
                this.setIconDrawable(icon);
            }
            if (pinNakedIcon == null) {
                pinIcon.getView().setVisibility(View.VISIBLE);
            } else {
                boolean highlighted = styled(pinData.getElement()).highlighted;
                pinNakedIcon.getView().setVisibility(highlighted ? View.VISIBLE : View.GONE);
                pinIcon.getView().setVisibility(highlighted ? View.GONE : View.VISIBLE);
            }
        }

        /** Pin timeline. */
        if ((oldData == null) ||
            (newData.getTime() != oldData.getTime()) ||
            (newData.getValue() != oldData.getValue())) {

            // Set secondary icon
            if (pinSecondaryIcon != null && isWideDestination()) {
                Drawable badgeIcon = styled(pinData.getElement()).badgeDrawable;
                if (badgeIcon != null) {
                    pinSecondaryIcon.setImageDrawable(badgeIcon);
                    pinSecondaryIcon.getView().setVisibility(View.VISIBLE);
                }
            }

            String text = null;
            String units = "";
            boolean textAvailable = false;
            boolean hasUnits = false;
            if (pinData.getTime() != Long.MIN_VALUE) {
                textAvailable = true;
                hasUnits = true;
                long minutes;
                if (pinData.getElement() == TimelineElement.DESTINATION) {
                    minutes = pinData.getValue();
                } else {
                    minutes =  Math.abs(NavUtils.roundToMinute(pinData.getTime()));
                    if (variant == SigTimelineView.TimelineVariant.WIDE) {
                        units = timelineView.getModel().getString(TimelineProperty.MINUTES_TEXT);
                    }
                }
                text = Long.toString(minutes);
                if (isAlternativeRoute() && (minutes != 0)) {
                    if (pinData.getTime() > 0) {
                        text = "-" + text;
                    } else if (pinData.getTime() < 0) {
                        text = "+" + text;
                    }
                }
            } else if (pinData.getLabel() != null) {
                // Labels have no unit, so the unit text is left as it is
                textAvailable = true;
                text = pinData.getLabel().getString(this.context);
            }
            // Show text
            if (textAvailable) {
                try {
                    if (this.isPinTextShown()) {
                        int[] textSizes = timelineView.getPinTextSizes();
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
                                .append(" type ").append(pinData.getElement()).toString();
                    }
                }
            }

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
        if ((oldData == null) ||
            (newData.getDistance() != oldData.getDistance()) ||
            (!this.timelineModel.getPriceEntry(newData, routeOffset).value.getString(this.context)
                    .equals(this.timelineModel.getPriceEntry(oldData, routeOffset).value.getString(this.context)))) {
            this.updateDistanceLabels();
        }

        /** Marker timeline. */
        if ((oldData == null) ||
            (newData.getElement() != oldData.getElement()) ||
            (newData.getLength() != oldData.getLength()) ||
            (newData.getTime() != oldData.getTime()) ||
            (newData.getValue() != oldData.getValue()) ||
            (newData.getState() != oldData.getState())) {

            final TimelineElement element = newData.getElement();
            final TrafficState state = NavUtils.toTrafficLevel(element, newData.getValue());
            final ElementStyle elementStyle = timelineView.stateStyles.get(state);
            final int iconColor = elementStyle.spacing;

            if (element.isTraffic() && !(TimelineElement.TRAFFIC_ROAD_CLOSED == element)) {
                getActiveIcon().setImageColorFilter(
                        new PorterDuffColorFilter(iconColor, PorterDuff.Mode.MULTIPLY));
            }

            switch (state) {
            case NO_TRAFFIC:
            case MINOR:
            case MODERATE:
            case MAJOR:
            case BLOCKED:
                this.setMarkerDrawables(null, 0,
                        elementStyle.iconDrawable,
                        elementStyle.backgroundDrawable,
                        elementStyle.labelDrawable,
                        elementStyle.padding,
                        elementStyle.margin);

                switch (variant) {
                case STANDARD:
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
                case STANDARD:
                case WIDE:
                    int color = 0;
                    color = (isClientEvent() ? (int) newData.getValue() : color);
                    this.setPinBackground(styled(element).arrowDrawable,
                            styled(element).arrowColor);

                    int outlineColor = styled(newData.getElement()).outlineColor;
                    if (this.isClientEvent()) {
                        this.setPinBackground(styled(element).arrowDrawable,
                                color);
                        this.setActiveBackground(null, 0);
                    } else {
                        this.setActiveBackground(styled(newData.getElement()).outlineDrawable,
                                outlineColor);
                    }
                    break;

                case CONDENSED:
                    outlineColor = styled(newData.getElement()).outlineColor;
                    if (outlineColor == 0) {
                        outlineColor = styled(element).arrowColor;
                    }
                    if (this.isClientEvent()) {
                        outlineColor = (int) newData.getValue();
                    }
                    Drawable pinBackgroundDrawable = styled(newData.getElement()).leftDrawable;
                    if (pinBackgroundDrawable == null) {
                        pinBackgroundDrawable =
                                styled(newData.getElement()).outlineDrawable;
                    }

                    this.setPinBackground(pinBackgroundDrawable, outlineColor);
                    break;
                }
                break;
            }

            // show text/icon depending on the current mode
            this.setPinMode(this.isPinTextShown() ? timelineView.getHeartbeatPinMode() : PinMode.ICON);

            if (newData.getElement().usesDistanceLabel()) {
                if (this.variant == SigTimelineView.TimelineVariant.WIDE) {

                    // remove active icon since we use a distance label in this case
                    getActiveIcon().getView().setVisibility(View.GONE);
                } else {
                    getActiveIcon().getView().setVisibility(View.VISIBLE);
                }
            }

            // Set label
            boolean showLabel = (this.variant != SigTimelineView.TimelineVariant.CONDENSED)
                    && newData.getElement().isVehicleRestriction()
                    && (newData.getLabel() != null);

            adrCodeLayout.setVisibility(showLabel ? View.VISIBLE : View.GONE);
            if (showLabel) {
                adrCodeLabel.getModel().putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR,
                        newData.getLabel());
            }

            // Reset the badge, then show the charging station state badge
            setBadge(null, null, 0);
            final TimelineElement pinDataElem = pinData.getElement();
            if (pinDataElem == TimelineElement.POI_CHARGING_STATION) {
                long state2 = pinData.getState();
                if ((state2 == 2) || (state2 == 3)) {

                    Drawable background = styled(pinData.getElement()).topDrawable;
                    Drawable foreground = styled(pinData.getElement()).bottomDrawable;

                    int fillColor = 0;
                    if (state2 == 2) {
                        fillColor = styled(pinData.getElement()).backgroundColor;
                    } else if (state2 == 3) {
                        fillColor = styled(pinData.getElement()).foregroundColor;
                    }

                    setBadge(background, foreground, fillColor);
                }
            }
            // Show the restriction icon as badge
            if (this.pinData.getElement().isVehicleRestriction() && this.pinData.isActive()) {
                Drawable restrictionIcon = styled(pinData.getElement()).bottomDrawable;
                this.setBadge(null, restrictionIcon, 0xffffffff);
            }
        }

        pinLayout.setTag(newData.getTag());
    }

    @Override
    public void updateVisibility() {
        if (pinData.getElement() == TimelineElement.DESTINATION) {
            if (pinData.getTime() != Long.MIN_VALUE && pinData.isActive()) {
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
    public EntryPriceProvider getPriceProvider() {
        return timelineModel;
    }

    @Override
    public int getPinHeight() {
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

    @Override
    public List<View> getViews() {
        return Arrays.asList(new View[] {markerLayout, pinLayout, adrCodeLayout});
    }

    @Override
    public Point getLabelPoint() {
        return this.timelineView.computeLabelPoint(this);
    }

    @Override
    public void setInRange(final boolean inRange) {
        if (pinData.getElement() == TimelineElement.DESTINATION) {
            if (this.inRange && !inRange) {
                markerCenterImage.setBackgroundImageDrawable(NavUtils
                        .getThemeDrawable(context, R.attr.navui_timelineDestinationOutOfRangeStyle));
            } else if (!this.inRange && inRange) {
                markerCenterImage.setBackgroundImageDrawable(styled(pinData.getElement()).iconDrawable);
            }
        }
        this.inRange = inRange;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setData(final TimelineItemData itemData) {
        TimelineItemData oldData = this.pinData;
        this.pinData = itemData;
        this.bind(oldData, itemData);
    }

    @Override
    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    @Override
    public void setUnitsVisibility(final int visibility) {
        if ((pinUnits != null) && (pinUnits.getView().getVisibility() != visibility)) {
            pinUnits.getView().setVisibility(visibility);
        }
    }

    @Override
    public IndicatorMode getIndicatorMode() {
        IndicatorMode result;
        if (pinData.getElement() == TimelineElement.LOW_EMISSION_ZONE_EXIT) {
            result = IndicatorMode.NONE;
        } else if ((pinData.getLength() == 0) && (styled(pinData.getElement()).iconDrawable != null)) {
            result = IndicatorMode.POINT;
        } else if (pinData.getLength() <= 0) {
            result = IndicatorMode.TUBE;
        } else if (styled(pinData.getElement()).textDrawable != null) {
            result = IndicatorMode.TUBE;
        } else {
            result = IndicatorMode.POINT;
        }

        return result;
    }

    @Override
    public void updateDistanceLabels() {
        if ((this.pinDistance == null) || (this.pinUnits == null) || (this.timelineModel == null)) {
            return;
        }
        int priceEntryIndex = this.getRouteOffset();
        QuantityDescriptor priceEntry = this.timelineModel.getPriceEntry(pinData, priceEntryIndex);
        Model<NavLabel.Attribute> model = this.pinDistance.getModel();
        model.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, priceEntry.value);
        model = this.pinUnits.getModel();
        model.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, priceEntry.unit);
    }

    @Override
    public View getMarkerView() {
        return markerLayout;
    }

    @Override
    public boolean isPinTextShown() {
        boolean showPinText = true;
        if (this.pinData.getTime() != Long.MIN_VALUE) {
            final long durationTime = NavUtils.roundToMinute(this.pinData.getTime());
            if (!this.isAlternativeRoute()
                    && !(durationTime > 0
                            && this.pinData.getState() == 0
                            && this.pinData.getElement().isTraffic()
                            && this.pinData.getElement() != TimelineElement.TRAFFIC_ROAD_CLOSED)
                            && !this.isWideDestination()) {
                showPinText = false;
            }
        } else if (this.pinData.getLabel() != null
                && this.variant == SigTimelineView.TimelineVariant.WIDE
                && (this.pinData.getElement().usesDistanceLabel()
                || this.pinData.getElement().hasLabelText()
                || this.pinData.getElement().hasInfoText()
                || this.pinData.getElement().hasDetailText())) {
            showPinText = true;
        } else {
            showPinText = false;
        }
        return showPinText;
    }

    @Override
    public View getAdrCodeView() {
        return adrCodeLayout;
    }

    @Override
    public TimelineItemData getData() {
        return pinData;
    }

    @Override
    public float getRangeAlpha() {
        return this.inRange ? 1.f : 0.5f;
    }

    @Override
    public int getTipAndTailHeight() {
        int tailMarkerHeight = 0;
        if ((markerTipImage != null) && (markerTailImage != null)) {
            tailMarkerHeight = markerTipImage.getView().getMeasuredHeight()
                                + markerTailImage.getView().getMeasuredHeight();
        }
        return tailMarkerHeight;
    }

    @Override
    public void setAlpha(final float alpha) {
        this.alpha = alpha;
        pinLayout.setViewAlpha(alpha);
        markerLayout.setViewAlpha(alpha);
        adrCodeLayout.setAlpha(alpha);
    }

    @Override
    public int getVerticalOffset() {
        return verticalOffset;
    }

    @Override
    public View getPinView() {
        return pinLayout;
    }

    @Override
    public void layoutMarker(final int itemHeight) {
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
            if ((markerBodyHeight == 0) || (finalBodyHeight < markerBodyHeight)) {
                markerHeight = gradientHeight;
            } else {
                // Round the body down to a whole number of tiles
                markerHeight = finalBodyHeight - (finalBodyHeight % markerBodyHeight) + gradientHeight;
            }
            verticalOffset = -getPinHeight() / 2;
            horizontalOffset = markerHeight - markerTailHeight - getPinHeight() / 2;
        } else {
            markerHeight = markerBodyHeight;
            verticalOffset = (markerHeight - getPinHeight()) / 2;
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

        if (changed) {
            markerCenterImage.getView().setLayoutParams(markerCLayoutParams);
            markerCenterImage.getView().measure(MeasureSpec.makeMeasureSpec(markerCLayoutParams.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(markerHeight - markerTipHeight - markerTailHeight, MeasureSpec.EXACTLY));
        }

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
    public boolean isInRange() {
        return inRange;
    }

    @Override
    public void setPriceProvider(final EntryPriceProvider priceProvider) {
        this.timelineModel = priceProvider;
        this.updateDistanceLabels();
    }

    @Override
    public void setDistanceVisibility(final int visibility) {
        if ((pinDistance != null) && (pinDistance.getView().getVisibility() != visibility)) {
            pinDistance.getView().setVisibility(visibility);
        }
    }

}
