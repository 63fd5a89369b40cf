/*
 * Renders a map context popup whose contents come entirely from a Model keyed by
 * MapContextPopupKey. setModel registers listeners on individual keys; each listener toggles child
 * views, rebinds child models or swaps icons, and most then reset cachedWidth so the next measure
 * pass recomputes. onMeasure calls layoutContent, which rebuilds the info container's
 * ConstraintSet, measures its natural width and, in portrait, falls back to a stacked layout when
 * that width does not fit. updateAnchor then offsets the content so its pointer lands on the
 * model's focus point. Up to two action buttons show the first two ACTION_BUTTONS items, and a
 * contextual menu is shown or hidden with optional animations.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLinearLayout;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavEvConnectorInfoView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavOnStreetParkingView;
import com.obsatro.navui.viewkit.NavParkingInfoView;
import com.obsatro.navui.viewkit.NavPetrolStationInfoView;
import com.obsatro.navui.viewkit.NavRoadInfoView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;
import com.obsatro.navui.viewkit.NavVehicleRestrictionInfoView;
import com.obsatro.navui.viewkit.NavWeatherInfoPopupView;

import app.icon.cache.IconResolver;
import app.navui.binding.ContextMenuTouchListener;
import app.navui.binding.ContextPopupVisibilityListener;
import app.navui.binding.ContextPopupWidthCheck;
import app.navui.binding.EtaLabelUpdater;
import app.navui.binding.EvConnectorVisibilityUpdater;
import app.navui.binding.MapContextFocusListener;
import app.navui.binding.OnStreetParkingVisibilityUpdater;
import app.navui.binding.RoadInfoVisibilityPredicate;
import app.navui.binding.StyleAttrIds;
import app.context.ListItemHolder;
import d.a.a.route.menu.MenuItem;
import app.text.ClickListener;
import app.text.ContextualMenuListener;
import app.text.ImageControl;
import app.text.IntValueListener;
import app.text.ListViewBinder;
import app.text.ViewClickListener;
import app.text.ScrollListener.ListScrollState;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.screen.NavUtils;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.model.Point2;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navview.EvConnectorInfo;
import app.navview.LayoutDirectionHelper;
import app.navview.MarkerStyles;
import app.navview.SelectionListener;
import app.navview.OpenCloseListener;
import app.navview.SizeUpdateListener;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.CompletionCallback;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import app.util.DebugFlags;
import app.util.LazyValue;
import app.util.NoOpConsumer;
import app.util.StateDrawables;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** This is the SIG implementation of the MapContextPopupView. */
@SuppressLint("ViewConstructor")
public class SigMapContextPopupView extends CartesianLayout implements NavMapContextPopupView, ViewClickListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * The popup's data model. It is null until setModel or getModel runs. Every listener below
     * reads it, so they only work once a model is attached.
     */
    public Model<MapContextPopupKey> model;
    /**
     * A separate model owned by this view for the ETA label. setModel adds its left icon
     * descriptor before binding it to etaLabel.
     */
    public Model<NavLabel.Attribute> etaLabelModel = new BaseModel<>(NavLabel.Attribute.class);
    /**
     * Insertion order puts the primary button before the secondary one. updateButtons relies on
     * that order to pair each button with the matching entry of getDirectives, and onMeasure,
     * getDefaultViews and getFocusableViews walk the map in the same order.
     */
    public final Map<NavButton, Model<NavButton.ButtonProperty>> buttonModels = new LinkedHashMap<>(2);
    /**
     * Receives content size and anchor reports from onViewClicked. sizeListener replaces it
     * whenever SIZE_UPDATE_LISTENER changes. It may stay null, in which case nothing is reported.
     */
    public SizeUpdateListener sizeUpdateListener;
    public ViewHost viewContext;
    public Context context;
    public NavLinearLayout contentLayout;
    public NavImage mainImage;
    public NavLabel adrCodeLabel;
    public NavLabel mainLabel;
    public View liveInfoContainer;
    public View liveInfoSeparator;
    /**
     * Lazy holders work in two ways. Code reads the raw value field when it should act only on a
     * view that already exists, and calls getValue() where a view is required. Each holder was
     * created with a method that binds the view's model (see the constructor).
     */
    public LazyValue<NavParkingInfoView> parkingInfoHolder;
    public View weatherInfoContainer;
    public NavWeatherInfoPopupView weatherInfoView;
    public LazyValue<NavPetrolStationInfoView> petrolStationHolder;
    public LazyValue<NavEvConnectorInfoView> evChargingHolder;
    public LazyValue<NavRoadInfoView> roadInfoHolder;
    public LazyValue<NavOnStreetParkingView> onStreetParkingHolder;
    public NavVehicleRestrictionInfoView vehicleRestrictionView;
    public NavLabel subLabel;
    public NavLabel subLabelPrimary;
    public NavLabel etaLabel;
    public NavLabel subLongitudeLabel;
    public NavQuantity subDistanceQuantity;
    public NavQuantity subTimeQuantity;
    public NavImage contextMenuButton;
    public NavContextualMenu contextMenu;
    public NavSpeedLimitView speedLimitView;
    public View distanceTimeSeparator;
    public ConstraintLayout infoContainer;
    public View dataContainer;
    public View buttonContainer;
    public View imageContainer;
    public NavImage pointerImage;

    /**
     * Intrinsic width of the pointer drawable in pixels, or 0 when the pointer has no drawable.
     * updateAnchor adds half of it to the pointer's start margin to find anchorX.
     */
    public int pointerWidth;
    /**
     * The context menu button's focus listener as it was before the constructor replaced it with
     * MapContextFocusListener.
     */
    public View.OnFocusChangeListener originalFocusListener;
    public int imageTintColor;
    /**
     * Mirrors the model's ACTIVE flag. activeListener compares against it so it only reacts to
     * real changes, and updateAnchor does nothing while it is false.
     */
    public boolean popupActive;
    /**
     * Integer.MIN_VALUE + 1 marks the width as not yet computed. Listeners reset it after any
     * change that alters the content, and layoutContent stores the measured content width here.
     */
    public int cachedWidth = Integer.MIN_VALUE + 1;
    /**
     * Popup insets set through setPopupPadding. onMeasure subtracts left and right from the width
     * spec before calling layoutContent, and the portrait fallback adds paddingRight to a width
     * floor. Top and bottom are only stored.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Shared by both menu animations. A factor of 2 makes the slowdown towards the end stronger
     * than the default decelerate curve with factor 1.
     */
    public final Interpolator interpolator = new DecelerateInterpolator(2.0F);
    /**
     * Stays null when the view host disables animations or the style gives no animation resource.
     * showContextMenu and hideContextMenu then switch visibility at once.
     */
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * Minimum height in pixels, read from the style. It is applied to the data container whenever
     * the image or the speed limit is shown.
     */
    public int actionButtonMinHeight;
    public boolean contextMenuButtonPressed;
    /**
     * Menu button icons for when the menu pointer is shown (On) and when it is not (Off). They are
     * mutated before each use, so changes made through the button do not reach the drawable shared
     * with the style.
     */
    public Drawable contextMenuIconOn;
    public Drawable contextMenuIconOff;
    /**
     * Icon resource ids read from the style, used by the branches of imageTypeListener; 0 means
     * the style gave none. Each Base/Overlay pair is stacked in a LayerDrawable with the overlay
     * tinted.
     */
    public int iconRes10Base;
    public int iconRes10Overlay;
    public int iconRes11Base;
    public int iconRes11Overlay;
    public int iconRes1;
    public int iconRes2;
    public int iconRes3;
    public int iconRes4;
    public int iconRes5;
    public int iconRes6;
    public int iconRes7;
    public int iconRes8;
    public int iconRes9;
    /**
     * Tint multiplied into the overlay of the second layered icon pair.
     */
    public int overlayColor11;
    /**
     * The screen point the pointer tip must touch, taken from FOCUS_POINT. updateAnchor returns
     * early while it is null.
     */
    public Point2 focusPoint;
    public int iconRes12;
    public int iconRes13;
    /**
     * Background layer for the traffic incident icon; it is tinted per incident.
     */
    public int backgroundRes18;
    public int iconRes16;
    public int iconRes17;
    public int iconRes19;
    public int iconRes20;
    public int iconRes21;
    public int iconRes24;
    public int iconRes25;
    public int iconRes26;
    public int iconRes27;
    public int iconRes28;
    public int iconRes29;
    public int iconRes30;
    public int iconRes31;
    public int iconRes32;
    /**
     * Pixel offset read from the style extension. The portrait fallback doubles it and adds it to
     * the image width to get the data container's end padding, and also uses it as the button
     * container's top margin.
     */
    public int dataContainerPaddingOffset;
    /**
     * Starts as MAP, so refreshContextMenu can show the menu button before POPUP_TYPE is first
     * set; the button is shown only for this type.
     */
    public PopupType popupType = PopupType.MAP;
    /**
     * Horizontal position of the pointer tip inside the content, in pixels from the content's left
     * edge. updateAnchor computes it and onViewClicked passes it to the size update listener.
     */
    public int anchorX;
    /**
     * Fallback used by getPrilaRiaLabelSizeCalculator while the road info view has not been
     * created.
     */
    public final NavPrilaRiaLabel.SizeCalculator prilaRiaSizeCalculator = new NavPrilaRiaLabel.DefaultSizeCalculator();

    /**
     * Rebinds both action buttons whenever ACTION_BUTTONS changes.
     */
    public final Model.Listener actionButtonsListener = new Model.Listener() {
        @Override
        public void onChanged() {
            updateButtons(SigMapContextPopupView.this);
        }
    };

    /**
     * When the show animation ends, the visibility listeners are told the menu is showing. Without
     * an animation, showContextMenu notifies them itself.
     */
    public final Animation.AnimationListener showAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            notifyVisibilityListeners(true);
        }
    };

    /**
     * hideContextMenu makes the menu INVISIBLE when the animation starts, so it keeps its space
     * while animating. Only when the animation ends is it made GONE and are the listeners
     * notified.
     */
    public final Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation a) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            contextMenu.getView().setVisibility(View.GONE);
            notifyVisibilityListeners(false);
        }
    };

    /**
     * Reacts to ACTIVE. It also clears the menu button's pressed look whenever CONTEXT_MENU_OPEN
     * is not true, even when ACTIVE itself is unchanged.
     */
    public final Model.Listener activeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Boolean.TRUE.equals treats a missing flag the same as false.
            if (!Boolean.TRUE.equals(model.getBoolean(MapContextPopupKey.CONTEXT_MENU_OPEN))) {
                setContextualMenuButtonPressed(false);
            }

            boolean newPopupActive = model.getBoolean(MapContextPopupKey.ACTIVE);
            // Returns when nothing changed, so repeated notifications neither re-show nor re-hide
            // the popup.
            if (newPopupActive == popupActive) {
                return;
            }

            popupActive = newPopupActive;

            // On becoming active, the popup restores the menu state stored in CONTEXT_MENU_OPEN.
            // On becoming inactive, the menu is hidden at once without animation, then the whole
            // popup becomes INVISIBLE and keeps its layout size.
            if (popupActive) {
                SigMapContextPopupView.this.setVisibility(View.VISIBLE);
                restoreContextMenuState();
            } else {
                hideContextMenu(false);
                setVisibility(View.INVISIBLE);
            }
        }
    };

    public final Model.Listener contextMenuOpenListener = new ContextPopupVisibilityListener(this);
    /**
     * Stores the new focus point and moves the content, applying the layout params.
     */
    public final Model.Listener focusPointListener = new Model.Listener() {
        @Override
        public void onChanged() {
            focusPoint = (Point2) model.getObject(MapContextPopupKey.FOCUS_POINT);
            updateAnchor(true);
        }
    };

    /**
     * A type change can change both whether the menu button shows and where the pointer sits, so
     * both are refreshed.
     */
    public final Model.Listener popupTypeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            PopupType newPopupType = (PopupType) model.getEnum(MapContextPopupKey.POPUP_TYPE);
            popupType = newPopupType;
            refreshContextMenu(SigMapContextPopupView.this);
            updateAnchor(true);
        }
    };

    /**
     * Chooses the main image for IMAGE_TYPE by ordinal. Ordinal 0 clears the image and hides it,
     * most others set a style icon and show it, and a few build layered or tinted drawables. Any
     * ordinal without a case throws.
     */
    public final Model.Listener imageTypeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            ImageType imageType = (ImageType) model.getEnum(MapContextPopupKey.IMAGE_TYPE);
            switch (imageType.ordinal()) {
                case 0:
                    mainImage.setImageResource(0);
                    setImageVisibility(View.GONE);
                    break;
                case 1:
                    mainImage.setImageResource(iconRes1);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 2:
                    mainImage.setImageResource(iconRes2);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 3:
                    mainImage.setImageResource(iconRes3);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 4:
                    mainImage.setImageResource(iconRes4);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 5:
                    mainImage.setImageResource(iconRes5);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 6:
                    mainImage.setImageResource(iconRes6);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 7:
                    mainImage.setImageResource(iconRes7);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 8:
                    mainImage.setImageResource(iconRes8);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 9:
                    mainImage.setImageResource(iconRes9);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 10:
                    // Builds a two-layer icon with the base drawn first and the overlay on top.
                    // The overlay is tinted by multiplying its colours with imageTintColor.
                    Drawable drawableTimeBase = SigMapContextPopupView.this.context.getResources().getDrawable(iconRes10Base);
                    Drawable drawableTimeOverlay = SigMapContextPopupView.this.context.getResources().getDrawable(iconRes10Overlay);
                    drawableTimeOverlay.setColorFilter(imageTintColor, PorterDuff.Mode.MULTIPLY);
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawableTimeBase, drawableTimeOverlay});
                    mainImage.setImageDrawable(layerDrawable);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 11:
                    // Same layering as the branch above, with overlayColor11 as the overlay tint.
                    Drawable drawableTimeBehindBase = SigMapContextPopupView.this.context.getResources().getDrawable(iconRes11Base);
                    Drawable drawableTimeBehindOverlay = SigMapContextPopupView.this.context.getResources().getDrawable(iconRes11Overlay);
                    drawableTimeBehindOverlay.setColorFilter(overlayColor11, PorterDuff.Mode.MULTIPLY);
                    LayerDrawable layerTimeBehindDrawable = new LayerDrawable(new Drawable[]{drawableTimeBehindBase, drawableTimeBehindOverlay});
                    mainImage.setImageDrawable(layerTimeBehindDrawable);
                    setImageVisibility(View.VISIBLE);
                    break;

                case 12:
                    mainImage.setImageResource(iconRes12);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 13:
                    mainImage.setImageResource(iconRes13);
                    setImageVisibility(View.VISIBLE);
                    break;

                // These ordinals use the resource id carried by the enum value itself instead of a
                // style attribute.
                case 14:
                case 22:
                case 23:
                    mainImage.setImageResource(imageType.getResourceId());
                    setImageVisibility(View.VISIBLE);
                    break;

                // The background is tinted with the colour held in imageType.flags, and the type's
                // own icon is drawn over it. Any type other than TRAFFIC_INCIDENT with this
                // ordinal throws.
                case 18:
                    Drawable backgroundDrawable = SigMapContextPopupView.this.context.getResources().getDrawable(backgroundRes18);
                    if (imageType == ImageType.TRAFFIC_INCIDENT) {
                        backgroundDrawable.setColorFilter(imageType.flags,
                                PorterDuff.Mode.MULTIPLY);
                    } else {
                        throw new IllegalStateException("background is applicable only for ImageType.TRAFFIC_INCIDENT");
                    }
                    Drawable foregroundDrawable = SigMapContextPopupView.this.context.getResources().getDrawable(
                            imageType.getResourceId());
                    Drawable[] drawables = new Drawable[] { backgroundDrawable, foregroundDrawable };
                    LayerDrawable layeredTransitDrawable = new LayerDrawable(drawables);
                    mainImage.setImageDrawable(layeredTransitDrawable);
                    setImageVisibility(View.VISIBLE);
                    break;

                case 16:
                    mainImage.setImageResource(iconRes16);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 17:
                    mainImage.setImageResource(iconRes17);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 20:
                    mainImage.setImageResource(iconRes20);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 21:
                    mainImage.setImageResource(iconRes21);
                    setImageVisibility(View.VISIBLE);
                    break;
                // The icon is tinted white through StateDrawables after it is assigned.
                case 19:
                    mainImage.setImageResource(iconRes19);
                    StateDrawables.tintDrawable(getContext(), mainImage.getImageDrawable(), Color.WHITE);
                    setImageVisibility(View.VISIBLE);
                    break;
                // Resolves the custom POI icon from the URI in imageType.customIcon through the
                // host's marker styles, which must be an IconResolver. Brand icons keep their
                // colours; others get the light tint. The drawable arrives through setMainImage,
                // which shows the image, so this branch sets no visibility itself. URI.create
                // throws IllegalArgumentException for a malformed path.
                case 15:
                    if (imageType == ImageType.CUSTOM_POI) {
                        String imagePath = imageType.customIcon;
                        final boolean isBrand = model.getBoolean(MapContextPopupKey.IS_BRAND, false);
                        ((IconResolver) getViewContext().getMarkerStyles()).resolveDrawable(
                                getContext(), URI.create(imagePath),
                                isBrand ? MarkerStyles.ColorTint.UNCHANGED : MarkerStyles.ColorTint.LIGHT_COLOR,
                                MarkerStyles.IconSize.STANDARD_ICON_SIZE,
                                MarkerStyles.RenderTarget.UI,
                                drawable -> setMainImage(drawable));
                    } else {
                        throw new IllegalStateException("Only ImageType.CUSTOM_POI can use a custom icon");
                    }
                    break;
                case 25:
                    mainImage.setImageResource(iconRes25);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 26:
                    mainImage.setImageResource(iconRes26);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 24:
                    mainImage.setImageResource(iconRes24);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 27:
                    mainImage.setImageResource(iconRes27);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 28:
                    mainImage.setImageResource(iconRes28);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 29:
                    mainImage.setImageResource(iconRes29);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 30:
                    mainImage.setImageResource(iconRes30);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 31:
                    mainImage.setImageResource(iconRes31);
                    setImageVisibility(View.VISIBLE);
                    break;
                case 32:
                    mainImage.setImageResource(iconRes32);
                    setImageVisibility(View.VISIBLE);
                    break;

                default:
                    throw new RuntimeException("Unhandled ImageType: " + imageType);
            }

            // Runs for every handled type, so the label centring follows the new image visibility.
            updateLabelLayout();
            cachedWidth = Integer.MIN_VALUE + 1; // Invalidate cached width to force re-calculation of the layout.
        }
    };

    /**
     * Consumes every touch on the content, since it returns true. ACTION_UP becomes a click only
     * while the context menu button is visible, so taps on a popup without a menu button do
     * nothing.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP
                    && SigMapContextPopupView.this.contextMenuButton.getView().getVisibility() == View.VISIBLE) {
                clickListener.onClick(v);
            }

            return true;
        }
    };

    /**
     * Shared by ACTION_UP on the content and clicks on the menu button.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every POPUP_CLICK_LISTENER callback hears about the click first, whatever then
            // happens to the menu.
            for (SelectionListener clickListener : SigMapContextPopupView.this.getModel().<SelectionListener>getModelCallbacks(MapContextPopupKey.POPUP_CLICK_LISTENER)) {
                clickListener.onSelected();
            }
            if (DebugFlags.DEBUG) {
                SigMapContextPopupView.this.contextMenu.isPointerShown();
            }
            // While the pointer is shown, the click toggles the menu with animation. When the
            // pointer is not shown and the menu is closed, the method returns before the click
            // sound, so only the callbacks above run.
            if (SigMapContextPopupView.this.contextMenu.isPointerShown()) {
                if (SigMapContextPopupView.this.contextMenu.getView().getVisibility() == View.VISIBLE) {
                    hideContextMenu(true);
                } else {
                    showContextMenu(true);
                }
            } else if (!SigMapContextPopupView.this.contextMenu.isOpen()) {
                return;
            }

            NavUtils.playClickSound(v);
        }
    };

    /**
     * Caches the listener object so onViewClicked does not have to query the model.
     */
    public final Model.Listener sizeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            sizeUpdateListener = (SizeUpdateListener) model.getObject(MapContextPopupKey.SIZE_UPDATE_LISTENER);
        }
    };

    /**
     * The main label shows only when NavUtils.hasText accepts LABEL_TEXT.
     */
    public final Model.Listener labelTextListener = new Model.Listener() {
        @Override
        public void onChanged() {
            mainLabel.getView().setVisibility(
                    NavUtils.hasText(model.getCharSequence(MapContextPopupKey.LABEL_TEXT)) ? View.VISIBLE : View.GONE);
            updateLabelLayout();
            cachedWidth = Integer.MIN_VALUE + 1; // Invalidate cached width to force re-calculation of the layout.
        }
    };

    /**
     * The container's visibility is decided first; then one live info child is chosen for the
     * mode.
     */
    public final Model.Listener liveInfoModeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            updateLiveInfoVisibility();
            setupLiveInfoVisibility((LiveInfoMode) SigMapContextPopupView.this.model.getEnum(MapContextPopupKey.LIVE_INFO_MODE));
        }
    };

    public final Model.Listener parkingProbabilityListener = new OnStreetParkingVisibilityUpdater(this);

    /**
     * A null info leaves the petrol view untouched. Otherwise the info is bound into the view's
     * model, and the view shows only when the info has something to display.
     */
    public final Model.Listener petrolStationListener = new Model.Listener() {
        @Override
        public void onChanged() {
            PetrolStationInfo petrolStationInfo = (PetrolStationInfo) model.getObject(MapContextPopupKey.PETROL_STATION_INFO);
            if (petrolStationInfo != null) {
                NavUtils.bindPetrolStationInfo(petrolStationHolder.getValue().getModel(), petrolStationInfo);
                int visibility = petrolStationInfo.hasAnyInfo(SigMapContextPopupView.this.context) ? View.VISIBLE:View.GONE;
                NavUtils.setVisibilityIfChanged(petrolStationHolder.getValue().getView(), visibility);
            }
        }
    };

    /**
     * Copies each field of the charging details into the connector view's own model in one
     * transaction committed at the end. EvConnectorVisibilityUpdater then sets the view's
     * visibility. With null details only the visibility step runs, and only if the view already
     * exists.
     */
    public final Model.Listener evStationListener = new Model.Listener() {
        @Override
        public void onChanged() {
            EvConnectorInfo evDetails = (EvConnectorInfo) model.getObject(MapContextPopupKey.EV_CHARGING_STATION_DETAILS);

            if (evDetails != null) {
                Model<NavEvConnectorInfoView.ConnectorInfoAttribute> evModel = evChargingHolder.getValue().getModel();
                // available true maps to AVAILABLE and false to OCCUPIED.
                NavEvConnectorInfoView.SlotAvailability availability = evDetails.available
                        ? NavEvConnectorInfoView.SlotAvailability.AVAILABLE
                        : NavEvConnectorInfoView.SlotAvailability.OCCUPIED;
                ModelTransaction transaction = evModel.startTransaction();
                transaction.putEnum(NavEvConnectorInfoView.ConnectorInfoAttribute.SLOTS_AVAILABILITY, availability);
                transaction.putInt(NavEvConnectorInfoView.ConnectorInfoAttribute.NUMBER_OF_AVAILABLE_SLOTS, evDetails.availableSlots);
                transaction.putInt(NavEvConnectorInfoView.ConnectorInfoAttribute.NUMBER_OF_MAXIMUM_SLOTS, evDetails.maximumSlots);
                transaction.putFloat(NavEvConnectorInfoView.ConnectorInfoAttribute.POWER_VALUE, evDetails.maxChargingPowerKw);
                transaction.putInt(NavEvConnectorInfoView.ConnectorInfoAttribute.CHARGING_TIME_VALUE, evDetails.chargingTimeInMin);
                transaction.putInt(NavEvConnectorInfoView.ConnectorInfoAttribute.CHARGE_AT_ARRIVAL_VALUE, evDetails.chargeAtArrivalInPerc);
                transaction.putBoolean(NavEvConnectorInfoView.ConnectorInfoAttribute.IS_REACHABLE, evDetails.isReachable);
                transaction.putEnum(NavEvConnectorInfoView.ConnectorInfoAttribute.OPEN_STATUS, evDetails.openCloseInfo.status);
                transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.OPEN_CLOSE_HOUR, evDetails.openCloseInfo.statusChangeHour);
                transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.CLOSED_TEXT, evDetails.openCloseInfo.labels.closed);
                transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.OPEN_24H_TEXT, evDetails.openCloseInfo.labels.open24h);
                transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.OPEN_UNTIL_TEXT_FORMAT, evDetails.openCloseInfo.labels.openUntil);
                transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.OPENS_AT_TEXT_FORMAT, evDetails.openCloseInfo.labels.opensAt);
                transaction.commit();
            }
            // Reads the raw holder value, so the visibility step never obtains a view that does
            // not exist yet.
            EvConnectorVisibilityUpdater visibilityUpdater = EvConnectorVisibilityUpdater.instance;
            Object evConnectorView = evChargingHolder.value;
            if (evConnectorView != null) {
                visibilityUpdater.accept((NavEvConnectorInfoView) evConnectorView);
            }
        }
    };

    /**
     * Null details leave the parking view as it was.
     */
    public final Model.Listener parkingDetailsListener = new Model.Listener() {
        @Override
        public void onChanged() {
            ParkingInfo parkingInfo = (ParkingInfo) model.getObject(MapContextPopupKey.PARKING_DETAILS);
            if (parkingInfo != null) {
                NavUtils.bindParkingInfo(parkingInfoHolder.getValue().getModel(), parkingInfo);
            }
        }
    };

    /**
     * The restriction view shows when the dangerous goods collection is non-empty or a violation
     * message exists; an empty list with no message hides it. Label centring is refreshed because
     * updateLabelLayout counts this view as sub content.
     */
    public final Model.Listener dangerousGoodsListener = new Model.Listener() {
        @Override
        public void onChanged() {
            int visibility = (!NavUtils.isNullOrEmpty((Collection) model.getObject(MapContextPopupKey.DANGEROUS_GOODS))) || model.getObject(MapContextPopupKey.VEHICLE_RESTRICTION_VIOLATION_MESSAGE)!= null ? View.VISIBLE : View.GONE;
            vehicleRestrictionView.getView().setVisibility(visibility);
            updateLabelLayout();
        }
    };

    /**
     * The ADR code label shows whenever a code object is present. Its text comes from the filter
     * model set up in setModel.
     */
    public final Model.Listener adrCodeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            int visibility = model.getObject(MapContextPopupKey.ADR_TUNNEL_RESTRICTION_CODE) != null ? View.VISIBLE : View.GONE;
            adrCodeLabel.getView().setVisibility(visibility);
        }
    };

    /**
     * Registered on the text and display data keys of both shields, but visibility depends only on
     * the two texts. The view is hidden only when both are empty; for example, an empty primary
     * and a null secondary give GONE. getValue() runs in either case, so the road info view is
     * obtained even just to hide it.
     */
    public final Model.Listener prilaRiaListener = new Model.Listener() {
        @Override
        public void onChanged() {
            CharSequence primaryPrilaRia = model.getCharSequence(MapContextPopupKey.PRIMARY_ROAD_SHIELD_TEXT);
            CharSequence secondaryPrilaRia = model.getCharSequence(MapContextPopupKey.SECONDARY_ROAD_SHIELD_TEXT);

            boolean primaryPrilaRiaIsEmpty = TextUtils.isEmpty(primaryPrilaRia);
            boolean secondaryPrilaRiaIsEmpty = TextUtils.isEmpty(secondaryPrilaRia);

            int visibility = (primaryPrilaRiaIsEmpty && secondaryPrilaRiaIsEmpty) ? View.GONE : View.VISIBLE;
            roadInfoHolder.getValue().getView().setVisibility(visibility);
            updateLabelLayout();
            cachedWidth = Integer.MIN_VALUE + 1; // Invalidate cached width to force re-calculation of the layout.
        }
    };

    public final Model.Listener etaLabelListener = new EtaLabelUpdater(this);

    /**
     * Picks which of the five sub label views shows for SUB_LABEL_TYPE, treating null as NONE;
     * every other view is set GONE. A text counts only if its trimmed length is above 0, so "   "
     * hides a label just as an empty string does.
     */
    public final Model.Listener subLabelListener = new Model.Listener() {
        @Override
        public void onChanged() {
            SubLabelType subLabelType = (SubLabelType) model.getEnum(MapContextPopupKey.SUB_LABEL_TYPE);
            if (subLabelType == null) {
                subLabelType = SubLabelType.NONE;
            }

            int subLabelVisibility;
            int subLabelPrimaryVisibility;
            int subLongitudeVisibility;
            int subDistanceVisibility;
            int subTimeVisibility;
            // Ordinal 0 hides all five views. Ordinals 1 and 2 show subLabel and subLabelPrimary
            // respectively, both for SUB_LABEL_TEXT, and 4 shows the longitude label. Ordinal 3
            // checks distance and time separately, so either may show alone. Other ordinals throw.
            switch (subLabelType.ordinal()) {
                case 0:
                    subLabelVisibility = View.GONE;
                    subLabelPrimaryVisibility = View.GONE;
                    subLongitudeVisibility = View.GONE;
                    subDistanceVisibility = View.GONE;
                    subTimeVisibility = View.GONE;
                    break;
                case 1:
                    String roadAddress = model.getString(MapContextPopupKey.SUB_LABEL_TEXT, context);
                    subLabelVisibility = !TextUtils.isEmpty(roadAddress) && TextUtils.getTrimmedLength(roadAddress) > 0 ? View.VISIBLE:View.GONE;
                    subDistanceVisibility = View.GONE;
                    subTimeVisibility = View.GONE;
                    subLabelPrimaryVisibility = View.GONE;
                    subLongitudeVisibility = View.GONE;
                    break;
                case 2:
                    roadAddress = model.getString(MapContextPopupKey.SUB_LABEL_TEXT, context);
                    subLabelPrimaryVisibility = !TextUtils.isEmpty(roadAddress) && TextUtils.getTrimmedLength(roadAddress) > 0 ? View.VISIBLE:View.GONE;
                    subDistanceVisibility = View.GONE;
                    subLabelVisibility = View.GONE;
                    subLongitudeVisibility = View.GONE;
                    subTimeVisibility = View.GONE;
                    break;
                case 4:
                    CharSequence coordinates = model.getCharSequence(MapContextPopupKey.SUB_LABEL_LONGITUDE);
                    subLongitudeVisibility = !TextUtils.isEmpty(coordinates) && TextUtils.getTrimmedLength(coordinates) > 0 ? View.VISIBLE:View.GONE;
                    subDistanceVisibility = View.GONE;
                    subLabelVisibility = View.GONE;
                    subLabelPrimaryVisibility = View.GONE;
                    subTimeVisibility = View.GONE;
                    break;
                case 3:
                    String distance = model.getString(MapContextPopupKey.SUB_DISTANCE_VALUE);
                    subDistanceVisibility = !TextUtils.isEmpty(distance) && TextUtils.getTrimmedLength(distance) > 0 ? View.VISIBLE:View.GONE;
                    String time = model.getString(MapContextPopupKey.SUB_TIME_VALUE);
                    subTimeVisibility = !TextUtils.isEmpty(time) && TextUtils.getTrimmedLength(time) > 0 ? View.VISIBLE:View.GONE;
                    subLabelVisibility = View.GONE;
                    subLabelPrimaryVisibility = View.GONE;
                    subLongitudeVisibility = View.GONE;
                    break;

                default:
                    throw new IllegalArgumentException("Unknown SubLabelType: " + subLabelType);
            }

            subLabel.getView().setVisibility(subLabelVisibility);
            subLabelPrimary.getView().setVisibility(subLabelPrimaryVisibility);
            subLongitudeLabel.getView().setVisibility(subLongitudeVisibility);
            subDistanceQuantity.getView().setVisibility(subDistanceVisibility);
            subTimeQuantity.getView().setVisibility(subTimeVisibility);
            // The separator is only shown when both distance and time are shown.
            distanceTimeSeparator.setVisibility((subDistanceVisibility != View.VISIBLE || subTimeVisibility != View.VISIBLE) ? View.GONE:View.VISIBLE);
            // The centring rules depend on which sub labels are visible, so they are recomputed
            // after every change.
            updateLabelLayout();
            cachedWidth = Integer.MIN_VALUE + 1; // Invalidate cached width to force re-calculation of the layout.
        }
    };

    /**
     * The speed limit shows when SPEEDLIMIT_VALUE has text. updateSeparatorVisibility then hides
     * the image container only if the image is also gone.
     */
    public final Model.Listener speedLimitListener = new Model.Listener() {
        @Override
        public void onChanged() {
            speedLimitView.getView().setVisibility(
                    NavUtils.hasText(model.getString(MapContextPopupKey.SPEEDLIMIT_VALUE)) ? View.VISIBLE : View.GONE);
            updateSeparatorVisibility();
            cachedWidth = Integer.MIN_VALUE + 1; // Invalidate cached width to force re-calculation of the layout.
        }
    };

    /**
     * refreshContextMenu reads the same adapter from the model, so the button and menu state
     * follow it before the adapter is handed to the menu.
     */
    public final Model.Listener contextMenuAdapterListener = new Model.Listener() {
        @Override
        public void onChanged() {
            refreshContextMenu(SigMapContextPopupView.this);

            ListAdapter menuAdapter = (ListAdapter) model.getObject(MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER);

            if (DebugFlags.DEBUG) {
                String message = "OnContextualMenuListAdapterChanged: Adapter: " + menuAdapter;
            }

            contextMenu.getModel().putObject(NavContextualMenu.MenuProperty.LIST_ADAPTER, menuAdapter);
            cachedWidth = Integer.MIN_VALUE + 1;    // Invalidate the cache so the layout is re-calculated when a new adapter is available.
        }
    };

    public final ContextualMenuListener contextMenuCallback = new ContextualMenuListener(){

        @Override
        public void onItemClicked(View v, Object itemTag, int position) {
            // Each row's tag must be a ListItemHolder whose own tag is the MenuItem; the item's id
            // goes to the CLICK_LISTENER callbacks.
            ListItemHolder holder = (ListItemHolder) itemTag;
            MenuItem originalMenuItem = (MenuItem) holder.getTag();

            notifyClickListeners(SigMapContextPopupView.this, originalMenuItem);
        }

        @Override
        public void onContextualMenu(NavContextualMenu contextualMenu) {
            if (DebugFlags.DEBUG) {
                SigMapContextPopupView.this.contextMenu.isPointerShown();
            }
            // Switches the button icon to match whether the menu pointer is shown. mutate returns
            // a drawable whose state changes do not reach the style's shared copy.
            Drawable drawable = SigMapContextPopupView.this.contextMenu.isPointerShown() ? SigMapContextPopupView.this.contextMenuIconOn : SigMapContextPopupView.this.contextMenuIconOff;
            SigMapContextPopupView.this.contextMenuButton.setImageDrawable(drawable.mutate());
        }

        @Override
        public void onScrollStateChanged(AbsListView view, ListScrollState newState) {
            ListViewBinder.bind(this, view, newState);
        }
    };

    /**
     * Reports a chosen item by its id to every CLICK_LISTENER callback. Both menu rows and action
     * buttons use it.
     */
    public static void notifyClickListeners(SigMapContextPopupView view, final MenuItem originalMenuItem) {
        for (IntValueListener listener : view.getModel().<IntValueListener>getModelCallbacks(MapContextPopupKey.CLICK_LISTENER)) {
            listener.onIntValue(originalMenuItem.getId());
        }
    }

    /**
     * Debounces the update directive. A click counts only if at least minClickInterval has passed
     * since the previous click, and lastClickTime moves on every click, ignored ones included.
     * With the one-second interval, clicks at 10000, 10500 and 11300 ms accept only the first,
     * because each later gap is under 1000 ms. An accepted update click also disables the button.
     */
    public final ClickListener buttonClickListener = new ClickListener() {
        public long lastClickTime;
        public final org.threeten.bp.Duration minClickInterval;

        {
            // millis starts at 0, so the else branch sets seconds to 1 and the interval is
            // Duration.ofSeconds(1, 0), which is one second.
            org.threeten.bp.Duration zero = org.threeten.bp.Duration.ZERO;
            long seconds = 0L;
            int millis = (int) 0L;
            if (millis < 0) {
                millis += 1000;
            } else {
                seconds = 1L;
            }
            minClickInterval = org.threeten.bp.Duration.ofSeconds(seconds, millis * 1000000);
        }

        @Override
        public void onClick(View actionButton) {
            MenuItem item = (MenuItem) actionButton.getTag();
            if (item.getId() == R.id.navui_directive_update_id) {
                // elapsedRealtime counts from boot and ignores wall-clock changes, so clock
                // adjustments cannot shift the gap.
                long currentTime = SystemClock.elapsedRealtime();
                org.threeten.bp.Duration interval = this.minClickInterval;
                if (currentTime - this.lastClickTime >= interval.toMillis()) {
                    actionButton.setEnabled(false);
                    notifyClickListeners(SigMapContextPopupView.this, item);
                }
                this.lastClickTime = currentTime;
            } else {
                notifyClickListeners(SigMapContextPopupView.this, item);
            }
        }
    };

    /**
     * Disabled buttons that still take clicks reset their menu item's state instead of reporting
     * the item.
     */
    public final ClickListener disabledClickListener = new ClickListener() {
        @Override
        public void onClick(View savedButton) {
            MenuItem potentialItem = (MenuItem) savedButton.getTag();
            potentialItem.clearState();
        }
    };

    /**
     * Gives the button its own model with both click callbacks and binds it to the button. The
     * constructor stores the result in buttonModels.
     */
    public final Model<NavButton.ButtonProperty> createButtonModel(final NavButton button) {
        Model<NavButton.ButtonProperty> buttonModel = new BaseModel<>(NavButton.ButtonProperty.class);
        buttonModel.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, buttonClickListener);
        buttonModel.addModelCallback(NavButton.ButtonProperty.DISABLED_CLICKABLE_CLICK_LISTENER, disabledClickListener);
        button.setModel(buttonModel);
        return buttonModel;
    }

    /**
     * Pairs each button, in map order, with the entry at the same position of getDirectives, which
     * always has two entries, null for missing ones. The item becomes the view's tag, which drives
     * the button's visibility and what its click reports. A null tag hides the button and moves
     * focus to the first default view that accepts it. The cached width is reset at the end.
     */
    public static void updateButtons(SigMapContextPopupView view) {
        Iterator<MenuItem> menuItemIterator = view.getDirectives().iterator();
        for (Map.Entry<NavButton, Model<NavButton.ButtonProperty>> entry : view.buttonModels.entrySet()) {
            NavButton button = entry.getKey();
            Model<NavButton.ButtonProperty> buttonModel = entry.getValue();
            MenuItem menuItem = menuItemIterator.next();
            button.getView().setTag(menuItem);

            if (menuItem != null) {
                ViewGroup.LayoutParams layoutParams = button.getView().getLayoutParams();
                TextView tv = (TextView) button.getView();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                button.getView().setLayoutParams(layoutParams);
                // The add waypoint button keeps its summary only if it already shows that same
                // summary object, compared by reference; otherwise the title is set. onMeasure
                // switches to the summary when the title wraps.
                if (menuItem.getId() == R.id.navui_directive_add_waypoint_id && tv.getText() == menuItem.getSummary()) {
                    buttonModel.putString(NavButton.ButtonProperty.TEXT, (String) menuItem.getSummary());
                } else {
                    buttonModel.putString(NavButton.ButtonProperty.TEXT, (String) menuItem.getTitle());
                }
                button.setImageGravity(ImageControl.Gravity.START);
                button.setImage(menuItem.getGroupId());
            }

            MenuItem tagMenuItem;
            View buttonView = button.getView();
            if ((tagMenuItem = (MenuItem) buttonView.getTag()) != null) {
                buttonView.setVisibility(View.VISIBLE);
                // For add waypoint, the whole button container becomes INVISIBLE. onMeasure makes
                // it VISIBLE again once the text fits on one line or has been swapped for the
                // summary.
                if (tagMenuItem.getId() == R.id.navui_directive_add_waypoint_id) {
                    view.buttonContainer.setVisibility(View.INVISIBLE);
                }
                // isShown is true only when the view and all its ancestors are visible, so focus
                // is requested only on a reachable button.
                if (buttonView.isShown()) {
                    buttonView.requestFocus();
                }
            } else {
                buttonView.setVisibility(View.GONE);
                for (app.focus.Focusable focusable : view.getDefaultViews()) {
                    if (focusable.takeFocus()) {
                        break;
                    }
                }
            }
        }

        view.cachedWidth = Integer.MIN_VALUE + 1; // Invalidate cached width to force re-calculation of the layout.
    }

    /**
     * Hides the menu, with animation, and its button when the adapter is missing or empty.
     * Otherwise it shows the button with the On icon, but only for MAP popups. Does nothing before
     * a model exists.
     */
    public static void refreshContextMenu(SigMapContextPopupView view) {
        if (view.model != null) {
            // Check if the list adapter contains any items:
            ListAdapter menuAdapter = (ListAdapter) view.model.getObject(MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER);
            if (menuAdapter == null || menuAdapter.isEmpty()) {
                // Empty or no context menu list adapter. Close and hide the context menu and its button:
                view.hideContextMenu(true);
                view.contextMenuButton.getView().setVisibility(View.GONE);
            } else {
                // Show the context menu button for map popups:
                view.contextMenuButton.setImageDrawable(view.contextMenuIconOn.mutate());
                view.contextMenuButton.getView().setVisibility(PopupType.MAP.equals(view.popupType) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * End padding for the data container in the portrait layout: the measured image container
     * width plus twice the offset. For example, 48 + 2 × 8 = 64 pixels.
     */
    private int getDataContainerPadding() {
        return imageContainer.getMeasuredWidth() + dataContainerPaddingOffset * 2;
    }

    /**
     * Returns a two-entry list: the items from Lists.take(directives, 2) at their positions, and
     * null elsewhere. One directive gives [item, null]; no directives or a null ACTION_BUTTONS
     * gives [null, null]. indexOf finds the first equal item, so a repeated item fills only the
     * first slot.
     */
    private List<MenuItem> getDirectives() {
        MenuItem nullItem = null;
        List<MenuItem> items = new LinkedList<>(Collections.nCopies(2, nullItem));
        List<MenuItem> directives = (List<MenuItem>) model.getObject(MapContextPopupKey.ACTION_BUTTONS);

        if (directives == null) {
            directives = Collections.emptyList();
        }
        List<MenuItem> limitedList = Lists.take(directives, 2);

        for (MenuItem item : limitedList) {
            items.set(limitedList.indexOf(item), item);
        }
        return items;
    }

    /**
     * Keeps the field and the view's pressed look in step.
     */
    private void setContextualMenuButtonPressed(boolean pressed) {
        contextMenuButtonPressed = pressed;
        contextMenuButton.getView().setPressed(pressed);
    }

    /**
     * Maps connector view attributes onto popup model keys for the text formats, the power icon
     * and the out-of-range text; skipped without a model. The lazy holder calls it when the view
     * is created, and setModel calls it for a view that already exists.
     */
    private void setEvConnectorInfoViewModel(NavEvConnectorInfoView evConnectorInfoView) {
        if (model != null) {
            evConnectorInfoView.setModel(FilterModel.create(model, NavEvConnectorInfoView.ConnectorInfoAttribute.class)
                    .addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.AVAILABLE_TEXT_FORMAT, MapContextPopupKey.EV_CONNECTOR_AVAILABLE_TEXT_FORMAT)
                    .addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.OCCUPIED_TEXT_FORMAT, MapContextPopupKey.EV_CONNECTOR_OCCUPIED_TEXT_FORMAT)
                    .addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.POWER_INFO_TEXT_FORMAT, MapContextPopupKey.EV_CONNECTOR_POWER_INFO_TEXT_FORMAT)
                    .addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.POWER_ICON, MapContextPopupKey.EV_CHARGING_STATION_POWER_ICON)
                    .addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.CHARGING_TIME_INFO_TEXT_FORMAT, MapContextPopupKey.EV_CHARGING_TIME_TEXT_FORMAT)
                    .addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.CHARGE_AT_ARRIVAL_INFO_TEXT_FORMAT, MapContextPopupKey.EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT)
                    .addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.OUT_OF_RANGE_TEXT, MapContextPopupKey.EV_CONNECTOR_OUT_OF_RANGE_TEXT));
        }
    }

    /**
     * Any change to the image also re-evaluates the image container's visibility.
     */
    private void setImageVisibility(int visibility) {
        this.mainImage.getView().setVisibility(visibility);
        updateSeparatorVisibility();
    }

    /**
     * Same pattern as the connector view: the on-street parking view gets a reader over the two
     * probability keys, or nothing without a model.
     */
    private void setOnStreetParkingViewModel(NavOnStreetParkingView parkingView) {
        if (model != null) {
            parkingView.setModelReader(ModelReaders.create(model, NavOnStreetParkingView.OnStreetParkingViewKey.class)
                    .addFilter(NavOnStreetParkingView.OnStreetParkingViewKey.PARKING_PROBABILITY, MapContextPopupKey.ON_STREET_PARKING_PROBABILITY)
                    .addFilter(NavOnStreetParkingView.OnStreetParkingViewKey.PARKING_PROBABILITY_LABEL, MapContextPopupKey.ON_STREET_PARKING_PROBABILITY_LABEL));
        }
    }

    /**
     * Only switches on the maximum spots display in the parking view's own model, and only when
     * this popup has a model.
     */
    private void setParkingInfoContainerModel(NavParkingInfoView parkingInfoContainer) {
        if (this.model != null) {
            parkingInfoContainer.getModel().putBoolean(NavParkingInfoView.ParkingInfoAttribute.DISPLAY_MAX_SPOTS, true);
        }
    }

    /**
     * The road info view reads the display data and text of both shields straight from the popup
     * model through the filter.
     */
    private void setRoadInfoViewModel(NavRoadInfoView roadInfoView) {
        if (model != null) {
            roadInfoView.setModel(
                    FilterModel.create(model, NavRoadInfoView.RoadInfoProperty.class)
                            .addFilter(NavRoadInfoView.RoadInfoProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA,
                                    MapContextPopupKey.PRIMARY_ROAD_SHIELD_DISPLAY_DATA)
                            .addFilter(NavRoadInfoView.RoadInfoProperty.PRIMARY_ROAD_SHIELD_TEXT,
                                    MapContextPopupKey.PRIMARY_ROAD_SHIELD_TEXT)
                            .addFilter(NavRoadInfoView.RoadInfoProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA,
                                    MapContextPopupKey.SECONDARY_ROAD_SHIELD_DISPLAY_DATA)
                            .addFilter(NavRoadInfoView.RoadInfoProperty.SECONDARY_ROAD_SHIELD_TEXT,
                                    MapContextPopupKey.SECONDARY_ROAD_SHIELD_TEXT));
        }
    }

    /**
     * Writes the same width into the four label layout params, skipping any that already match. No
     * setLayoutParams call follows, so the change takes effect at the next measure, which
     * layoutContent runs right after.
     */
    private void setWidthForLabels(int width) {
        final RelativeLayout.LayoutParams mainLabelLayoutParams = (RelativeLayout.LayoutParams) this.mainLabel.getView().getLayoutParams();
        if (mainLabelLayoutParams.width != width) {
            mainLabelLayoutParams.width = width;
        }
        final RelativeLayout.LayoutParams subLabelLayoutParams = (RelativeLayout.LayoutParams) this.subLabel.getView().getLayoutParams();
        if (subLabelLayoutParams.width != width) {
            subLabelLayoutParams.width = width;
        }
        final RelativeLayout.LayoutParams subLabelPrimaryLayoutParams = (RelativeLayout.LayoutParams) this.subLabelPrimary.getView().getLayoutParams();
        if (subLabelPrimaryLayoutParams.width != width) {
            subLabelPrimaryLayoutParams.width = width;
        }
        final RelativeLayout.LayoutParams subLongitudeLabelLayoutParams = (RelativeLayout.LayoutParams) this.subLongitudeLabel.getView().getLayoutParams();
        if (subLongitudeLabelLayoutParams.width != width) {
            subLongitudeLabelLayoutParams.width = width;
        }
    }

    /**
     * Hands the final popup width to ContextPopupWidthCheck for the petrol station view, but only
     * if that view exists.
     */
    private void setupFuelPricesVisibility(int contentWidth) {
        ContextPopupWidthCheck widthCheck = new ContextPopupWidthCheck(this, contentWidth);
        Object petrolStationView = petrolStationHolder.value;
        if (petrolStationView != null) {
            widthCheck.accept((NavPetrolStationInfoView) petrolStationView);
        }
    }

    /**
     * For each mode, one of the parking, petrol, weather and EV charging views is made visible.
     * All four are hidden for NONE or any other mode. The on-street parking view is not touched
     * here.
     */
    private void setupLiveInfoVisibility(LiveInfoMode liveInfoMode) {
        NavUtils.setLazyViewVisibility(parkingInfoHolder, liveInfoMode == LiveInfoMode.PARKING ? View.VISIBLE : View.GONE);
        NavUtils.setLazyViewVisibility(petrolStationHolder, liveInfoMode == LiveInfoMode.PETROL_STATION ? View.VISIBLE : View.GONE);
        weatherInfoContainer.setVisibility(liveInfoMode == LiveInfoMode.WEATHER ? View.VISIBLE : View.GONE);
        NavUtils.setLazyViewVisibility(evChargingHolder, liveInfoMode != LiveInfoMode.EV_CHARGING_STATION ? View.GONE : View.VISIBLE);
    }

    /**
     * Positions the content so the pointer tip lands on focusPoint. Ordinal 1 centres the pointer,
     * giving anchorX = width / 2. Otherwise the pointer sits at its start margin: anchorX = margin
     * + pointerWidth / 2 from the left, or width − margin − pointerWidth / 2 in right-to-left
     * layouts. With margin 16, pointer 20 and width 300, that gives 26, or 274 in RTL.
     */
    public final void updateAnchor(boolean useAnimation) {
        if (focusPoint == null || !popupActive) {
            return;
        }
        final View contentView = this.contentLayout.getView();
        // These are the last measured sizes, so the result follows the most recent measure pass.
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();

        int gravity;
        final LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) pointerImage.getView().getLayoutParams();
        switch (popupType.ordinal()) {
            // This popup type centres the pointer and opens the context menu, unless the menu is
            // empty (refreshContextMenu hides an empty one).
            case 1:
                gravity = Gravity.CENTER_HORIZONTAL;
                anchorX = contentWidth / 2;
                final ListAdapter menuAdapter = (ListAdapter) model.getObject(MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER);
                if (menuAdapter != null && !menuAdapter.isEmpty()) {
                    showContextMenu(true);
                }
                break;

            default:
                gravity = Gravity.START;
                if (LayoutDirectionHelper.isRightToLeft(this)) {
                    anchorX = contentWidth - imageLayoutParams.getMarginStart() - pointerWidth / 2;
                } else {
                    anchorX = imageLayoutParams.getMarginStart() + pointerWidth / 2;
                }
                break;
        }

        if (gravity != imageLayoutParams.gravity) {
            imageLayoutParams.gravity = gravity;
            // The flag only decides whether setLayoutParams is called. From onMeasure it is false,
            // so the fields change in place and no new layout is requested.
            if (useAnimation) {
                pointerImage.getView().setLayoutParams(imageLayoutParams);
            }
        }

        // The content's bottom edge sits on the focus point. With focus (500, 400), anchorX 26 and
        // height 120, the offsets are 474 and 280.
        final int leftOffset = focusPoint.x - anchorX;
        final int topOffset = focusPoint.y - contentHeight;
        final CartesianLayout.LayoutParams contentLayoutParams = (CartesianLayout.LayoutParams) contentView.getLayoutParams();

        // Parameters are touched only when an offset actually differs.
        if (contentLayoutParams.leftOffset != leftOffset || contentLayoutParams.topOffset != topOffset) {
            contentLayoutParams.leftOffset = leftOffset;
            contentLayoutParams.topOffset = topOffset;
            if (useAnimation) {
                contentView.setLayoutParams(contentLayoutParams);
            }
        }
    }


    /**
     * Decides the vertical centring of the labels. With the image or speed limit shown, the data
     * container gets actionButtonMinHeight. A lone main label is then centred; with no main label,
     * the first visible sub label is centred, in the order sub, primary, longitude, distance/time.
     * In all other cases nothing is centred. The vehicle restriction view counts as sub content
     * but is never centred itself.
     */
    public final void updateLabelLayout() {
        boolean topLayout = speedLimitView.getView().getVisibility() != View.GONE || mainImage.getView().getVisibility() != View.GONE;
        boolean mainLabelVisible = mainLabel.getView().getVisibility() != View.GONE;
        boolean subLabelVisible = subLabel.getView().getVisibility() != View.GONE;
        boolean subLabelPrimaryVisible = subLabelPrimary.getView().getVisibility() != View.GONE;
        boolean subLongitudeVisible = subLongitudeLabel.getView().getVisibility() != View.GONE;
        boolean subDistanceVisible = subDistanceQuantity.getView().getVisibility() != View.GONE;
        boolean subTimeVisible = subTimeQuantity.getView().getVisibility() != View.GONE;
        boolean vehicleRestrictionVisible = vehicleRestrictionView.getView().getVisibility() != View.GONE;
        boolean hasSubLabel = subLabelPrimaryVisible || subLabelVisible || subLongitudeVisible || subDistanceVisible || subTimeVisible || vehicleRestrictionVisible;

        if (topLayout) {    // The layout with the icon or speed limit shown.
            dataContainer.setMinimumHeight(actionButtonMinHeight);
            if (mainLabelVisible && !hasSubLabel) {
                setVerticallyCentered(mainLabel.getView(), true);
            } else if (!mainLabelVisible && hasSubLabel) {
                if (subLabelVisible) {
                    setVerticallyCentered(subLabel.getView(), true);
                } else if (subLabelPrimaryVisible) {
                    setVerticallyCentered(subLabelPrimary.getView(), true);
                } else if (subLongitudeVisible) {
                    setVerticallyCentered(subLongitudeLabel.getView(), true);
                } else if (subDistanceVisible || subTimeVisible) {
                    setVerticallyCentered(subDistanceQuantity.getView(), true);
                    setVerticallyCentered(subTimeQuantity.getView(), true);
                    setVerticallyCentered(distanceTimeSeparator, true);
                }
            } else {
                setVerticallyCentered(mainLabel.getView(), false);
                setVerticallyCentered(subLabel.getView(), false);
                setVerticallyCentered(subLabelPrimary.getView(), false);
                setVerticallyCentered(subLongitudeLabel.getView(), false);
                setVerticallyCentered(subDistanceQuantity.getView(), false);
                setVerticallyCentered(subTimeQuantity.getView(), false);
                setVerticallyCentered(distanceTimeSeparator, false);
            }
        } else {             // Layout without the icon and speed limit.
            // Without the icon column there is no minimum height, and all labels sit at their
            // normal positions.
            dataContainer.setMinimumHeight(0);
            setVerticallyCentered(mainLabel.getView(), false);
            setVerticallyCentered(subLabel.getView(), false);
            setVerticallyCentered(subLabelPrimary.getView(), false);
            setVerticallyCentered(subLongitudeLabel.getView(), false);
            setVerticallyCentered(subDistanceQuantity.getView(), false);
            setVerticallyCentered(subTimeQuantity.getView(), false);
            setVerticallyCentered(distanceTimeSeparator, false);
        }
    }

    /**
     * Rebuilds the info container constraints for availableWidth and sets the content width. The
     * side-by-side layout is applied first and the container is measured at its natural size. If
     * that is wider than availableWidth and the device is in portrait, a stacked layout puts the
     * buttons below the data or the live info. Finally the popup width is clamped between the menu
     * pointer offset and availableWidth.
     */
    public final void layoutContent(int availableWidth) {
        // The live info separator is only shown when the live info container is visible.
        this.liveInfoSeparator.setVisibility(isLiveInfoVisible() ? View.VISIBLE : View.GONE);

        // Start from the current constraints of the info container:
        androidx.constraintlayout.widget.ConstraintSet contentConstraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Cloning copies the constraints the layout currently uses, so only the connections
        // changed below differ.
        contentConstraintSet.clone(this.infoContainer);

        applyVerticalConstraints(this.imageContainer, contentConstraintSet);
        applyVerticalConstraints(this.dataContainer, contentConstraintSet);

        // Bind the end of the data container to the start of the button container:
        contentConstraintSet.connect(this.dataContainer.getId(), ConstraintSet.END, this.buttonContainer.getId(), ConstraintSet.START);
        // Bias 0 pins the data container to the left in left-to-right layouts and bias 1 to the
        // right in right-to-left ones. Its end is bound to the buttons.
        float progressStart = LayoutDirectionHelper.isRightToLeft(this) ? 1.0F : 0.0F;
        contentConstraintSet.setHorizontalBias(this.dataContainer.getId(), progressStart);
        this.dataContainer.setPadding(0, 0, 0, 0);

        // Align the button container to the top of the info container.
        contentConstraintSet.clear(this.buttonContainer.getId(), 3);
        // Clearing side 3, ConstraintSet.TOP, first drops any top connection a previous portrait
        // pass left; then the top is tied to the container.
        contentConstraintSet.connect(this.buttonContainer.getId(), ConstraintSet.TOP, this.infoContainer.getId(), ConstraintSet.TOP);
        contentConstraintSet.applyTo(this.infoContainer);

        ((ConstraintLayout.LayoutParams) this.dataContainer.getLayoutParams()).constrainedWidth = true;
        // Labels wrap their text while the natural width is measured.
        setWidthForLabels(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Counts as false while the road info view has not been created.
        boolean roadInfoVisible = (Boolean) Maybe.of(roadInfoHolder.value).map(RoadInfoVisibilityPredicate.INSTANCE).getOrElse(Boolean.FALSE);
        // In right-to-left layouts without road info, the data container is measured alone and the
        // labels are fixed to its width. measure(0, 0) passes UNSPECIFIED specs, which gives the
        // natural size.
        if (LayoutDirectionHelper.isRightToLeft(this) && !roadInfoVisible) {
            View actualDataContainer = this.dataContainer;
            actualDataContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            actualDataContainer.measure(0, 0);
            setWidthForLabels(actualDataContainer.getMeasuredWidth());
        }
        cachedWidth = Integer.MIN_VALUE + 1;
        // infoContainer is measured with WRAP_CONTENT and UNSPECIFIED specs to find its natural
        // width, then set back to MATCH_PARENT for the real layout. That measured width becomes
        // cachedWidth.
        final ViewGroup.LayoutParams layoutParams = this.infoContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.infoContainer.measure(0, 0);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        cachedWidth = this.infoContainer.getMeasuredWidth();
        int contentWidth = cachedWidth;

        // If the content does not fit the available width in portrait orientation, switch to the alternative layout.
        if (contentWidth > availableWidth && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In the stacked layout the separator is hidden, and the image and data are tied to
            // the top. The data container spans to the end, with end padding that leaves room for
            // the image.
            liveInfoSeparator.setVisibility(View.GONE);
            contentConstraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            contentConstraintSet.clone(this.infoContainer);

            // Sides 3 and 4 are ConstraintSet.TOP and BOTTOM. Clearing both drops the vertical
            // centring added by applyVerticalConstraints before the top is re-attached.
            contentConstraintSet.clear(this.imageContainer.getId(), 3);
            contentConstraintSet.clear(this.imageContainer.getId(), 4);
            contentConstraintSet.connect(this.imageContainer.getId(), ConstraintSet.TOP, this.infoContainer.getId(), ConstraintSet.TOP);

            contentConstraintSet.clear(this.dataContainer.getId(), 3);
            contentConstraintSet.clear(this.dataContainer.getId(), 4);
            contentConstraintSet.connect(this.dataContainer.getId(), ConstraintSet.TOP, this.infoContainer.getId(), ConstraintSet.TOP);
            contentConstraintSet.connect(this.dataContainer.getId(), ConstraintSet.END, this.infoContainer.getId(), ConstraintSet.END);
            progressStart = !LayoutDirectionHelper.isRightToLeft(this) ? 0.0F : 1.0F;
            contentConstraintSet.setHorizontalBias(this.dataContainer.getId(), progressStart);
            this.dataContainer.setPadding(0, 0, getDataContainerPadding(), 0);

            if (isLiveInfoVisible()) {
                // Place the buttons below the live info container:
                contentConstraintSet.connect(this.buttonContainer.getId(), ConstraintSet.TOP, this.liveInfoContainer.getId(), ConstraintSet.BOTTOM);
                // 0 is View.VISIBLE, so the live info stays visible in the new constraint set.
                contentConstraintSet.setVisibility(this.liveInfoContainer.getId(), 0);
            } else {
                // Place the buttons below the data container:
                contentConstraintSet.connect(this.buttonContainer.getId(), ConstraintSet.TOP, this.dataContainer.getId(), ConstraintSet.BOTTOM);
            }
            contentConstraintSet.applyTo(this.infoContainer);

            ((ConstraintLayout.LayoutParams) this.dataContainer.getLayoutParams()).constrainedWidth = false;

            // The top margin is changed in place and takes effect with the layout requested below.
            final ViewGroup.MarginLayoutParams buttonParams = (ConstraintLayout.LayoutParams) this.buttonContainer.getLayoutParams();
            if (buttonParams.topMargin != this.dataContainerPaddingOffset) {
                buttonParams.topMargin = this.dataContainerPaddingOffset;
            }

            // Labels fill the data container's width in this layout.
            setWidthForLabels(ViewGroup.LayoutParams.MATCH_PARENT);
            cachedWidth = Integer.MIN_VALUE + 1;
            // requestLayout only schedules a pass, so the button width read next still comes from
            // the measure above.
            this.infoContainer.requestLayout();
            // The width drops the button width, with a floor of the button width plus
            // paddingRight. For example, 700 wide with 250 buttons gives 450, while 400 wide gives
            // 150, which is raised to 250 + paddingRight.
            contentWidth -= buttonContainer.getMeasuredWidth();
            if (contentWidth < buttonContainer.getMeasuredWidth()) {
                contentWidth = buttonContainer.getMeasuredWidth() + paddingRight;
            }
            cachedWidth = contentWidth;
        }

        // For example, with available 600 and pointer offset 80: content 450 gives 450, content 50
        // gives 80, and content 900 gives 600. The field is changed in place without
        // setLayoutParams.
        int popupWidth = Math.min(availableWidth, Math.max(contextMenu.getPointerOffset(), contentWidth));
        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getView().getLayoutParams();
        if (contentLayoutParams.width != popupWidth)
        {
            contentLayoutParams.width = popupWidth;
        }
        setupFuelPricesVisibility(popupWidth);
    }

    /**
     * With live info shown, the view is tied only to the top so the live info can sit below it.
     * Otherwise both top and bottom are tied to the container, which centres the view vertically.
     */
    public final void applyVerticalConstraints(View actualView, androidx.constraintlayout.widget.ConstraintSet contentConstraintSet) {
        if (isLiveInfoVisible()) {
            contentConstraintSet.connect(actualView.getId(), ConstraintSet.TOP, this.infoContainer.getId(), ConstraintSet.TOP);
            contentConstraintSet.clear(actualView.getId(), 4);
        } else {
            contentConstraintSet.connect(actualView.getId(), ConstraintSet.TOP, this.infoContainer.getId(), ConstraintSet.TOP);
            contentConstraintSet.connect(actualView.getId(), ConstraintSet.BOTTOM, this.infoContainer.getId(), ConstraintSet.BOTTOM);
        }
    }

    /**
     * Adds or removes CENTER_VERTICAL only when the rule differs from the wanted state. In the
     * rules array -1 is RelativeLayout.TRUE, and addRule(verb, 0) clears the rule. Skipping
     * unchanged rules avoids setLayoutParams calls, each of which requests a layout.
     */
    public final void setVerticallyCentered(View view, boolean config) {
        RelativeLayout.LayoutParams centerVerticalLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        final int[] rules = centerVerticalLayoutParams.getRules();
        if (config) {
            if (rules[RelativeLayout.CENTER_VERTICAL] != -1) {
                centerVerticalLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                view.setLayoutParams(centerVerticalLayoutParams);
            }
        } else {
            if (rules[RelativeLayout.CENTER_VERTICAL] == -1) {
                centerVerticalLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                view.setLayoutParams(centerVerticalLayoutParams);
            }
        }
    }

    /**
     * Reads the container's current visibility, so it reflects whatever updateLiveInfoVisibility
     * last set.
     */
    public final boolean isLiveInfoVisible() {
        return liveInfoContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The container shows when an on-street parking probability is set or the mode is anything
     * other than null or NONE, so a probability alone is enough.
     */
    public final void updateLiveInfoVisibility() {
        LiveInfoMode liveInfoMode = (LiveInfoMode) model.getEnum(MapContextPopupKey.LIVE_INFO_MODE);
        NavOnStreetParkingView.ParkingProbability parkingProbability = (NavOnStreetParkingView.ParkingProbability) model.getEnum(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY);
        boolean probabilityIsVisible = (parkingProbability != null);
        boolean modeIsVisible = (liveInfoMode != null && liveInfoMode != LiveInfoMode.NONE);
        boolean showLiveInfo = probabilityIsVisible || modeIsVisible;
        this.liveInfoContainer.setVisibility(showLiveInfo ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the image container only when both the image and the speed limit are GONE.
     */
    public final void updateSeparatorVisibility() {
        boolean imageGone = mainImage.getView().getVisibility() == View.GONE;
        boolean speedLimitGone = speedLimitView.getView().getVisibility() == View.GONE;
        imageContainer.setVisibility((imageGone && speedLimitGone) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a drawable supplied from outside the switch, such as the custom POI icon from
     * imageTypeListener, and resets the cached width.
     */
    public void setMainImage(Drawable ressourceid) {
        mainImage.setImageDrawable(ressourceid);
        setImageVisibility(View.VISIBLE);
        cachedWidth = Integer.MIN_VALUE + 1; // Invalidate cached width to force re-calculation of the layout.
    }

    /**
     * Called once a show or hide completes: at the end of the animation, or directly when no
     * animation runs. Each CONTEXT_POPUP_VISIBILITY_LISTENER callback is told.
     */
    public void notifyVisibilityListeners(boolean visible) {
        for (OpenCloseListener listener : model.<OpenCloseListener>getModelCallbacks(MapContextPopupKey.CONTEXT_POPUP_VISIBILITY_LISTENER)) {
            if (visible) {
                listener.onClose();
            } else {
                listener.onOpen();
            }
        }
    }

    /**
     * Only stores the values; onMeasure and layoutContent read them.
     */
    @Override
    public void setPopupPadding(int l, int t, int r, int b) {
        paddingLeft = l;
        paddingTop = t;
        paddingRight = r;
        paddingBottom = b;
    }

    /**
     * Lists the action buttons first, in map order, then the menu's own default views.
     * updateButtons walks this list to move focus when a button hides.
     */
    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        FocusableViewList defaultViews = new FocusableViewList();
        for (NavButton button : buttonModels.keySet()) {
            defaultViews.addView(button.getView());
        }
        if (contextMenu != null) {
            defaultViews.addAll(contextMenu.getDefaultViews());
        }
        return defaultViews;
    }

    /**
     * Same as getDefaultViews plus the context menu button, collected in a set.
     */
    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet focusableViews = new FocusableViewSet();
        if (contextMenuButton != null) {
            focusableViews.addView(contextMenuButton.getView());
        }
        for (NavButton button : buttonModels.keySet()) {
            focusableViews.addView(button.getView());
        }
        if (contextMenu != null) {
            focusableViews.addAll(contextMenu.getFocusableViews());
        }
        return focusableViews;
    }

    /**
     * Creates a model lazily through setModel, so listeners and child bindings are in place before
     * it is returned.
     */
    @Override
    public Model<MapContextPopupKey> getModel() {
        if (model == null) {
            // create new model if needed:
            setModel(Model.getModel(MapContextPopupKey.class));
        }
        return model;
    }

    /**
     * Uses the road info view's calculator once that view exists, otherwise the default one.
     */
    @Override
    public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator() {
        return Maybe.of(roadInfoHolder.value).map(NavRoadInfoView::getPrilaRiaLabelSizeCalculator).getOrElse(prilaRiaSizeCalculator);
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Registered on the content layout as its size-changed callback, and also called when the
     * popup becomes visible. It recomputes the anchor, then reports the clicked view's measured
     * size and anchorX to the size listener, if there is one.
     */
    @Override
    public void onViewClicked(View clickedView) {
        this.updateAnchor(true);
        final SizeUpdateListener sizeUpdateListener = this.sizeUpdateListener;
        if (sizeUpdateListener != null) {
            sizeUpdateListener.onSizeUpdate(clickedView.getMeasuredWidth(), clickedView.getMeasuredHeight(), anchorX);
        }
    }

    /**
     * After layout, the focus listener of a focused menu button or action button is called again
     * with hasFocus true, as if focus had just arrived. Views without a listener are skipped.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Re-notify the focus listeners of focused buttons after layout.
        final View focusView = contextMenuButton.getView();
        if (focusView.isFocused()) {
            View.OnFocusChangeListener fakeFocus = focusView.getOnFocusChangeListener();
            if (fakeFocus != null) {
                fakeFocus.onFocusChange(focusView, true);
            }
        }
        for (NavButton button : buttonModels.keySet()) {
            View view = button.getView();
            if(view.isFocused()){
                View.OnFocusChangeListener fakeFocus = view.getOnFocusChangeListener();
                if (fakeFocus != null) {
                    fakeFocus.onFocusChange(view, true);
                }
            }
        }
    }

    /**
     * AT_MOST and EXACTLY both lay out for the spec width minus the horizontal popup padding;
     * UNSPECIFIED uses Integer.MAX_VALUE minus the padding. For example, AT_MOST 720 with padding
     * 16 and 16 gives 688.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:   // Constraint the width to the specified maximum width.
                MeasureSpec.getSize(heightMeasureSpec);
                layoutContent(MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight);
                break;

            case MeasureSpec.EXACTLY:   // The width is exactly the size requested.
                MeasureSpec.getSize(heightMeasureSpec);
                layoutContent(MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight);
                break;

            case MeasureSpec.UNSPECIFIED:   // The widget can be as big as its natural width.
                layoutContent(Integer.MAX_VALUE - paddingLeft - paddingRight);
        }

        // Children are measured after layoutContent has set the constraints and widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Checks the add waypoint button after measuring. If its text wraps onto more than one
        // line and is not yet the summary, the summary is set and the cached width reset.
        // Otherwise the button container that updateButtons hid is shown again.
        for (Map.Entry<NavButton, Model<NavButton.ButtonProperty>> entry : buttonModels.entrySet()) {
            NavButton actionButton = entry.getKey();
            Model<NavButton.ButtonProperty> buttonModel = entry.getValue();
            TextView tv = (TextView) actionButton.getView();
            MenuItem item = (MenuItem) tv.getTag();

            boolean isVisible = tv.getVisibility() == View.VISIBLE;
            if (isVisible && item != null && item.getId() == R.id.navui_directive_add_waypoint_id) {
                if (tv.getLineCount() > 1 && !tv.getText().equals(item.getSummary())) {
                    buttonModel.putString(NavButton.ButtonProperty.TEXT, (String) item.getSummary());
                    cachedWidth = Integer.MIN_VALUE + 1;
                } else {
                    buttonContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        // Called with false, so the anchor changes in place during measuring.
        updateAnchor(false);
    }

    /**
     * Each time the popup becomes visible, the content is handled as in onViewClicked, so the
     * anchor and the size report are current.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            onViewClicked(this.contentLayout.getView());
        }
    }

    /**
     * A null model detaches every child model, including lazy views already created. A non-null
     * model gets all the key listeners, and then each child gets a filtered view of it. Lazy views
     * not yet created are bound later by the method given to their holder.
     */
    @Override
    public void setModel(Model<MapContextPopupKey> model) {
        this.model = model;
        if (model == null) {
            weatherInfoView.setModel(null);
            mainLabel.setModel(null);
            subLabel.setModel(null);
            subLabelPrimary.setModel(null);
            subLongitudeLabel.setModel(null);
            subDistanceQuantity.setModel(null);
            subTimeQuantity.setModel(null);
            speedLimitView.setModel(null);
            vehicleRestrictionView.setModelReader(null);
            adrCodeLabel.setModel(null);
            Object evConnectorView = evChargingHolder.value;
            if (evConnectorView != null) {
                ((NavEvConnectorInfoView) evConnectorView).setModel(null);
            }
            Object onStreetParkingView = onStreetParkingHolder.value;
            if (onStreetParkingView != null) {
                ((NavOnStreetParkingView) onStreetParkingView).setModelReader(null);
            }
        } else {
            // prilaRiaListener and subLabelListener are registered under several keys each, so a
            // change to any of those keys re-runs them.
            this.model.addModelChangedListener(MapContextPopupKey.ACTIVE, this.activeListener);
            this.model.addModelChangedListener(MapContextPopupKey.FOCUS_POINT, focusPointListener);
            this.model.addModelChangedListener(MapContextPopupKey.IMAGE_TYPE, imageTypeListener);
            this.model.addModelChangedListener(MapContextPopupKey.POPUP_TYPE, popupTypeListener);
            this.model.addModelChangedListener(MapContextPopupKey.LABEL_TEXT, labelTextListener);
            this.model.addModelChangedListener(MapContextPopupKey.LIVE_INFO_MODE, liveInfoModeListener);
            this.model.addModelChangedListener(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY, parkingProbabilityListener);
            this.model.addModelChangedListener(MapContextPopupKey.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, prilaRiaListener);
            this.model.addModelChangedListener(MapContextPopupKey.PRIMARY_ROAD_SHIELD_TEXT, prilaRiaListener);
            this.model.addModelChangedListener(MapContextPopupKey.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, prilaRiaListener);
            this.model.addModelChangedListener(MapContextPopupKey.SECONDARY_ROAD_SHIELD_TEXT, prilaRiaListener);
            this.model.addModelChangedListener(MapContextPopupKey.SUB_LABEL_TYPE, subLabelListener);
            this.model.addModelChangedListener(MapContextPopupKey.SUB_LABEL_TEXT, subLabelListener);
            this.model.addModelChangedListener(MapContextPopupKey.SUB_LABEL_LONGITUDE, subLabelListener);
            this.model.addModelChangedListener(MapContextPopupKey.SUB_DISTANCE_VALUE, subLabelListener);
            this.model.addModelChangedListener(MapContextPopupKey.SUB_DISTANCE_UNIT, subLabelListener);
            this.model.addModelChangedListener(MapContextPopupKey.SUB_TIME_VALUE, subLabelListener);
            this.model.addModelChangedListener(MapContextPopupKey.SUB_TIME_UNIT, subLabelListener);
            this.model.addModelChangedListener(MapContextPopupKey.SIZE_UPDATE_LISTENER, sizeListener);
            this.model.addModelChangedListener(MapContextPopupKey.ACTION_BUTTONS, actionButtonsListener);
            this.model.addModelChangedListener(MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER, this.contextMenuAdapterListener);
            this.model.addModelChangedListener(MapContextPopupKey.CONTEXT_MENU_OPEN, this.contextMenuOpenListener);
            this.model.addModelChangedListener(MapContextPopupKey.SPEEDLIMIT_VALUE, speedLimitListener);
            this.model.addModelChangedListener(MapContextPopupKey.PETROL_STATION_INFO, petrolStationListener);
            this.model.addModelChangedListener(MapContextPopupKey.EV_CHARGING_STATION_DETAILS, evStationListener);
            this.model.addModelChangedListener(MapContextPopupKey.PARKING_DETAILS, parkingDetailsListener);
            this.model.addModelChangedListener(MapContextPopupKey.DANGEROUS_GOODS, dangerousGoodsListener);
            this.model.addModelChangedListener(MapContextPopupKey.VEHICLE_RESTRICTION_VIOLATION_MESSAGE, dangerousGoodsListener);
            this.model.addModelChangedListener(MapContextPopupKey.ADR_TUNNEL_RESTRICTION_CODE, adrCodeListener);
            this.model.addModelChangedListener(MapContextPopupKey.ETA_LABEL_QUANTITY, etaLabelListener);

            weatherInfoView.setModel(FilterModel.create(this.model, NavWeatherInfoPopupView.WeatherInfoPopupProperty.class)
                    .addFilter(NavWeatherInfoPopupView.WeatherInfoPopupProperty.WEATHER_INFO, MapContextPopupKey.WEATHER_INFO)
                    .addFilter(NavWeatherInfoPopupView.WeatherInfoPopupProperty.DESTINATION_INFO, MapContextPopupKey.DESTINATION_INFO));

            mainLabel.setModel(ModelReaders.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, MapContextPopupKey.LABEL_TEXT));

            Object roadInfoView = roadInfoHolder.value;
            if (roadInfoView != null) {
                setRoadInfoViewModel((NavRoadInfoView) roadInfoView);
            }

            subLabel.setModel(ModelReaders.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, MapContextPopupKey.SUB_LABEL_TEXT));
            subLabelPrimary.setModel(ModelReaders.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, MapContextPopupKey.SUB_LABEL_TEXT));
            // The ETA label uses this view's own model; its left icon is given as a theme
            // attribute descriptor.
            etaLabelModel.putDrawableDescriptor(NavLabel.Attribute.LEFT_DRAWABLE, new ThemeDrawableDescriptor(R.attr.navui_mapContextPopupEtaLabelIcon));
            etaLabel.setModel(etaLabelModel);
            subLongitudeLabel.setModel(ModelReaders.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, MapContextPopupKey.SUB_LABEL_LONGITUDE));
            subDistanceQuantity.setModel(ModelReaders.create(this.model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.UNIT, MapContextPopupKey.SUB_DISTANCE_UNIT).addFilter(
                    NavQuantity.Attribute.VALUE, MapContextPopupKey.SUB_DISTANCE_VALUE));
            subTimeQuantity.setModel(ModelReaders.create(this.model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.UNIT, MapContextPopupKey.SUB_TIME_UNIT).addFilter(
                    NavQuantity.Attribute.VALUE, MapContextPopupKey.SUB_TIME_VALUE));
            // From here on, menu row clicks and pointer changes reach contextMenuCallback.
            this.contextMenu.getModel().addModelCallback(NavContextualMenu.MenuProperty.LIST_CALLBACK, contextMenuCallback);

            speedLimitView.setModel(FilterModel.create(this.model, NavSpeedLimitView.SpeedLimitKey.class)
                    .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_VALUE, MapContextPopupKey.SPEEDLIMIT_VALUE)
                    .addFilter(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE, MapContextPopupKey.SPEEDLIMIT_SHIELD_TYPE));

            // The content layout reports size changes to onViewClicked through this callback.
            this.contentLayout.getModel().addModelCallback(NavLinearLayout.Attribute.SIZE_CHANGED_LISTENER, this);

            Object evConnectorView = evChargingHolder.value;
            if (evConnectorView != null) {
                setEvConnectorInfoViewModel((NavEvConnectorInfoView) evConnectorView);
            }

            Object parkingInfoView = parkingInfoHolder.value;
            if (parkingInfoView != null) {
                setParkingInfoContainerModel((NavParkingInfoView) parkingInfoView);
            }

            Object onStreetParkingView = onStreetParkingHolder.value;
            if (onStreetParkingView != null) {
                setOnStreetParkingViewModel((NavOnStreetParkingView) onStreetParkingView);
            }
            vehicleRestrictionView.setModelReader(ModelReaders.create(this.model, NavVehicleRestrictionInfoView.RestrictionInfoAttributes.class)
                    .addFilter(NavVehicleRestrictionInfoView.RestrictionInfoAttributes.DANGEROUS_GOODS, MapContextPopupKey.DANGEROUS_GOODS)
                    .addFilter(NavVehicleRestrictionInfoView.RestrictionInfoAttributes.VIOLATION_MESSAGE, MapContextPopupKey.VEHICLE_RESTRICTION_VIOLATION_MESSAGE));
            adrCodeLabel.setModel(FilterModel.create(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, MapContextPopupKey.ADR_TUNNEL_RESTRICTION_CODE));
        }
    }

    /**
     * Uses the navui_mapContextPopupStyle theme attribute as the default style.
     */
    public SigMapContextPopupView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_mapContextPopupStyle);
    }

    /**
     * Inflates the layout into this view, looks up the children, wires the listeners, then reads
     * the style. viewContext must not be null, since the animation setting is read from it.
     */
    public SigMapContextPopupView(ViewHost viewContext, Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        this.viewContext = viewContext;
        this.context = context;
        ViewGroup.inflate(context, R.layout.navui_sigmapcontextpopupview, this);
        this.contentLayout = (NavLinearLayout) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopup));
        this.mainImage = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupImage));
        this.adrCodeLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupAdrCode));
        this.mainLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupLabel));
        this.liveInfoContainer = (View) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupLiveInfoContainer));
        this.liveInfoSeparator = (View) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupLiveInfoSeparator));
        // Each holder receives the method that binds that view's model; the petrol station holder
        // gets NoOpConsumer.
        this.parkingInfoHolder = NavUtils.createLazyView(this, R.id.navui_mapContextPopupParkingLiveInfoContainer, this::setParkingInfoContainerModel);
        this.weatherInfoContainer = (View) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupWeatherLiveInfoContainer));
        this.weatherInfoView = (NavWeatherInfoPopupView) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupWeatherView));
        this.petrolStationHolder = NavUtils.createLazyView(this, R.id.navui_mapContextPopupPetrolStationLiveInfoContainer, NoOpConsumer.INSTANCE);
        this.evChargingHolder = NavUtils.createLazyView(this, R.id.navui_mapContextPopupEVChargingStationLiveInfoContainer, this::setEvConnectorInfoViewModel);
        this.roadInfoHolder = NavUtils.createLazyView(this, R.id.navui_mapContextPopupRoadInfo, this::setRoadInfoViewModel);
        this.onStreetParkingHolder = NavUtils.createLazyView(this, R.id.navui_mapContextPopupOnStreetParkingInfo, this::setOnStreetParkingViewModel);
        this.vehicleRestrictionView = (NavVehicleRestrictionInfoView) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupVehicleRestrictionInfoContainer));
        this.subLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupSubLabel));
        this.subLabelPrimary = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupSubLabelWithPrimaryStyle));
        this.etaLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupEtaLabel));
        this.subLongitudeLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupSubLongitude));
        this.subDistanceQuantity = (NavQuantity) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupSubDistance));
        this.subTimeQuantity = (NavQuantity) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupSubTime));
        // The order in which the two action buttons are put into buttonModels decides which
        // directive each one shows.
        NavButton primaryButton = (NavButton) NavUtils.requireInterfaceForId(this, R.id.navui_mapContextPopupPrimaryActionButton);
        NavButton secondaryButton = (NavButton) NavUtils.requireInterfaceForId(this, R.id.navui_mapContextPopupSecondaryActionButton);
        this.buttonModels.put(primaryButton, createButtonModel(primaryButton));
        this.buttonModels.put(secondaryButton, createButtonModel(secondaryButton));
        this.contextMenuButton = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupContextualMenuButton));
        this.contextMenu = (NavContextualMenu) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupContextualMenu));
        this.speedLimitView = (NavSpeedLimitView) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupSpeedLimit));
        this.distanceTimeSeparator = findViewById(R.id.navui_mapContextPopupSubDistanceTimeSeparator);
        this.infoContainer = (ConstraintLayout) findViewById(R.id.navui_mapContextPopupInfoContainer);
        this.dataContainer = findViewById(R.id.navui_mapContextPopupDataContainer);
        this.buttonContainer = findViewById(R.id.navui_mapContextPopupButtonContainer);
        this.imageContainer = findViewById(R.id.navui_mapContextPopupImageContainer);
        this.pointerImage = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_mapContextPopupPointer));
        // pointerWidth stays 0 when there is no pointer view or it has no drawable.
        if (this.pointerImage != null && this.pointerImage.getImageDrawable() != null) {
            this.pointerWidth = this.pointerImage.getImageDrawable().getIntrinsicWidth();
        }
        // Touches on the content go through touchListener; the menu button has its own touch,
        // focus and click handling.
        this.contentLayout.getView().setOnTouchListener(this.touchListener);
        this.contextMenuButton.getView().setOnTouchListener(new ContextMenuTouchListener(this));
        // Saved before the next line replaces it.
        this.originalFocusListener = this.contextMenuButton.getView().getOnFocusChangeListener();
        this.contextMenuButton.getView().setOnFocusChangeListener(new MapContextFocusListener(this));
        this.contextMenuButton.getView().setOnClickListener(this.clickListener);

        this.subTimeQuantity.setMaxLines(1);
        this.subDistanceQuantity.setMaxLines(1);

        // Style values are read by index into StyleAttrIds.MapContextPopup. The array is recycled
        // in finally, even if a read throws.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, StyleAttrIds.MapContextPopup, styleAttr, 0);
        try {
            this.imageTintColor = attributeArray.getColor(1, -1);
            // Animations are loaded only when the host enables them; otherwise both stay null.
            if (viewContext.isAnimationEnabled()) {
                // show animation
                int showAnimId = attributeArray.getResourceId(0, 0);
                if (showAnimId != 0) {
                    this.showAnimation = AnimationUtils.loadAnimation(context, showAnimId);
                    this.showAnimation.setInterpolator(this.interpolator);
                    this.showAnimation.setAnimationListener(this.showAnimationListener);
                }

                // hide animation
                int hideAnimId = attributeArray.getResourceId(39, 0);
                if (hideAnimId != 0) {
                    this.hideAnimation = AnimationUtils.loadAnimation(context, hideAnimId);
                    this.hideAnimation.setInterpolator(this.interpolator);
                    this.hideAnimation.setAnimationListener(this.hideAnimationListener);
                }
            }
            this.actionButtonMinHeight = attributeArray.getDimensionPixelSize(4, 0);

            this.contextMenuIconOn = attributeArray.getDrawable(37);
            this.contextMenuIconOff = attributeArray.getDrawable(3);
            this.iconRes11Base = attributeArray.getResourceId(22, 0);
            this.iconRes11Overlay = attributeArray.getResourceId(24, 0);
            this.iconRes1 = attributeArray.getResourceId(25, 0);
            this.iconRes2 = attributeArray.getResourceId(27, 0);
            this.iconRes5 = attributeArray.getResourceId(26, 0);
            this.iconRes6 = attributeArray.getResourceId(30, 0);
            this.iconRes7 = attributeArray.getResourceId(29, 0);
            this.iconRes8 = attributeArray.getResourceId(23, 0);
            this.iconRes9 = attributeArray.getResourceId(28, 0);
            this.iconRes3 = attributeArray.getResourceId(33, 0);
            this.iconRes4 = attributeArray.getResourceId(34, 0);
            this.overlayColor11 = attributeArray.getColor(5, 0);
            this.backgroundRes18 = attributeArray.getResourceId(6, 0);
            this.iconRes17 = attributeArray.getResourceId(35, 0);
            this.iconRes12 = attributeArray.getResourceId(12, 0);
            this.iconRes13 = attributeArray.getResourceId(10, 0);
            this.iconRes16 = attributeArray.getResourceId(17, 0);
            this.iconRes27 = attributeArray.getResourceId(36, 0);
            this.iconRes20 = attributeArray.getResourceId(18, 0);
            this.iconRes19 = attributeArray.getResourceId(8, 0);
            this.iconRes21 = attributeArray.getResourceId(9, 0);
            this.iconRes10Base = attributeArray.getResourceId(20, 0);
            this.iconRes10Overlay = attributeArray.getResourceId(21, 0);
            this.iconRes24 = attributeArray.getResourceId(19, 0);
            this.iconRes25 = attributeArray.getResourceId(16, 0);
            this.iconRes26 = attributeArray.getResourceId(15, 0);
            this.iconRes28 = attributeArray.getResourceId(32, 0);
            this.iconRes29 = attributeArray.getResourceId(13, 0);
            this.iconRes30 = attributeArray.getResourceId(7, 0);
            this.iconRes32 = attributeArray.getResourceId(14, 0);
            this.iconRes31 = attributeArray.getResourceId(11, 0);

        } finally {
            attributeArray.recycle();

        }

        // A second style array supplies the data container padding offset.
        TypedArray styleExtensionArray = context.obtainStyledAttributes(attrs, StyleAttrIds.MapContextPopupStyleExtension, styleAttr, 0);
        try {
            this.dataContainerPaddingOffset = styleExtensionArray.getDimensionPixelOffset(169, 0);
        } finally {
            styleExtensionArray.recycle();
        }
        // Starts hidden with popupActive false, so the first ACTIVE true from the model shows the
        // popup.
        this.setVisibility(View.INVISIBLE);
        this.popupActive = false;
    }

    /**
     * Shows the menu with animation if CONTEXT_MENU_OPEN is true, otherwise hides it at once; a
     * missing flag counts as false.
     */
    public final void restoreContextMenuState() {
        if (this.model.getBoolean(MapContextPopupKey.CONTEXT_MENU_OPEN, false)) {
            showContextMenu(true);
        } else {
            hideContextMenu(false);
        }
    }

    /**
     * Returns if the menu is already visible. With an animation, the menu is made visible before
     * the animation starts so it can be drawn, and showAnimationListener notifies the listeners
     * when it ends. Without one they are notified at once. The button looks pressed either way.
     */
    public final void showContextMenu(boolean useAnimation) {
        if (contextMenu.getView().getVisibility() == View.VISIBLE) {
            return;
        }
        if (useAnimation && showAnimation != null) {
            contextMenu.getView().setVisibility(View.VISIBLE);
            contextMenu.getView().startAnimation(this.showAnimation);
        } else {
            contextMenu.getView().setVisibility(View.VISIBLE);
            notifyVisibilityListeners(true);
        }
        setContextualMenuButtonPressed(true);
    }

    /**
     * Returns only when the menu is already GONE; a menu that is INVISIBLE is still handled. On
     * the animated path, hideAnimationListener sets the final GONE and notifies the listeners.
     */
    public final void hideContextMenu(boolean useAnimation) {
        if (contextMenu.getView().getVisibility() == View.GONE) {
            return;
        }
        if (useAnimation && hideAnimation != null) {
            contextMenu.getView().setVisibility(View.INVISIBLE);
            contextMenu.getView().startAnimation(this.hideAnimation);
        } else {
            contextMenu.getView().setVisibility(View.GONE);
            notifyVisibilityListeners(false);
        }
        setContextualMenuButtonPressed(false);
    }

    /**
     * Delegates focus-in handling to ViewStateHelper.apply with the caller's callback.
     */
    @Override
    public void onFocusChanged2(CompletionCallback listener) {
        ViewStateHelper.apply(this, listener);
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
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    /**
     * Delegates focus loss to ViewStateHelper.reset with the caller's callback.
     */
    @Override
    public void onFocusLost(CompletionCallback listener) {
        ViewStateHelper.reset(this, listener);
    }
}
