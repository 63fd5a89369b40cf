/*
 * An action-menu item view that picks one of three inflated layouts (grid, vertical landscape, or
 * default) in its constructor, reads its sizes, colours and drawables from styled attributes, and
 * then draws itself from a Model keyed by ItemField. setModel registers one listener per field;
 * the listeners copy values into fields such as itemType, currentState, editMode and
 * partiallyVisible, and most of them end by calling refreshAppearance. refreshAppearance first
 * resolves edit mode and then the current state into a background, icon alpha and tint, label
 * colour and visibility, and an overall opacity that dispatchDraw applies. The icon is a
 * three-layer LayerDrawable (base, color, marker) whose layers the icon listeners replace. Touch
 * and key handling drive the pressed state, a delayed long-press runnable, and model callbacks for
 * disabled clicks and focus changes, while the priority buttons are inflated from view stubs only
 * once an item first needs them.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavBadgedImage;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavActionMenuItemView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.navview.Visibility2;
import app.model.ModelReaders;
import app.navui.binding.ActionMenuIdBinder;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.util.TouchDrawableHelper;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

/**
 * Implementation of {@link NavActionMenuItemView}.
 */
public class SigActionMenuItemView extends FrameLayout implements NavActionMenuItemView, View.OnFocusChangeListener {
    /**
     * Uses the theme's action menu item style attribute as the default style.
     */
    public SigActionMenuItemView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_actionMenuItemViewStyle);
    }

    public SigActionMenuItemView(final ViewHost viewContext, final Context context, final AttributeSet attrs,
            final int defStyle) {
        // The attribute set is kept in a field, but only the constructor reads it, for the second
        // attribute lookup below.
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        this.attributeSet = attrs;

        // A first, short lookup reads only the two flags that choose the layout. It is recycled
        // before inflation because the child views found below depend on which layout was
        // inflated.
        final TypedArray defaults = context.obtainStyledAttributes(attrs, StyleAttrIds.actionMenuItemView, defStyle, 0);
        final boolean verticalMode = defaults.getBoolean(43, false);
        gridMode = defaults.getBoolean(42, false);
        defaults.recycle();

        // Grid mode takes precedence; the vertical layout is used only when the flag is set and
        // the device is also in landscape.
        if (gridMode) {
            FrameLayout.inflate(context, R.layout.navui_sigactionmenuitemview_grid, this);
        } else if (isLandscape() && verticalMode) {
            FrameLayout.inflate(context, R.layout.navui_sigactionmenuitemview_vertical, this);
        } else {
            FrameLayout.inflate(context, R.layout.navui_sigactionmenuitemview, this);
        }
        // The control context must be a StockViewFactory or this cast throws; its font source is
        // handed to the helper that draws the focus indicator.
        focusHelper = new TouchDrawableHelper(getId(), ((StockViewFactory)viewContext.getControlContext()).fontSource);
        setOnFocusChangeListener(this);
        label = NavUtils.getInterface(findViewById(R.id.navui_actionMenuItemLabel));
        icon = NavUtils.getInterface(findViewById(R.id.navui_actionMenuItemIcon));
        contentContainer = (ViewGroup) findViewById(R.id.navui_contentContainer);

        // compactLayout is true in portrait or in vertical mode. It can be true in grid mode too,
        // which still affects the choice of edit drawable further down even though the grid branch
        // wins the sizing choice.
        if (!isLandscape() || verticalMode) {
            compactLayout = true;
        }

        // Empty placeholder bitmaps make all three layer ids exist from the start, so
        // refreshAppearance can call findDrawableByLayerId and set colour filters before any icon
        // arrives from the model.
        final BitmapDrawable baseIcon = new BitmapDrawable(getResources());
        final BitmapDrawable colorIcon = new BitmapDrawable(getResources());
        final BitmapDrawable markerIcon = new BitmapDrawable(getResources());
        iconLayers = new LayerDrawable(new BitmapDrawable[] {
                baseIcon, colorIcon, markerIcon });
        iconLayers.setId(0, LAYER_ID_BASE_ICON);
        iconLayers.setId(1, LAYER_ID_COLOR_ICON);
        iconLayers.setId(2, LAYER_ID_MARKER_ICON);

        final int[] set = StyleAttrIds.actionMenuItemView;
        // A second lookup with the same attributes and style supplies every remaining value and
        // stays open until the focus helper has read its entries.
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attributeSet, set, defStyle, 0);

        colorIconTint = styledAttributes.getColor(11, 0);
        focusAlpha = styledAttributes.getFloat(32, 0.0F);
        focusBackgroundColor = styledAttributes
                .getColor(3, Color.WHITE);
        normalBackgroundColor = styledAttributes
                .getColor(4, Color.WHITE);
        disabledAlpha = styledAttributes.getFloat(41, 0.0F);
        defaultAlpha = styledAttributes.getFloat(0, 0.0F);

        // The fallback of Integer.MAX_VALUE leaves the label without a line limit when the style
        // gives none.
        final int maxTextLines = styledAttributes.getInteger(12, Integer.MAX_VALUE);
        label.setMaxLines(maxTextLines);

        final View labelView = label.getView();
        final LinearLayout.LayoutParams labelLayoutParams = (LinearLayout.LayoutParams) labelView.getLayoutParams();
        final View iconView = icon.getView();
        final MarginLayoutParams iconLayoutParams;

        // Grid mode stores its label width and height because onMeasure recomputes the label
        // height from them on every line-count change.
        if (gridMode) {
            gridWidth = styledAttributes.getLayoutDimension(
                    9,
                    LayoutParams.WRAP_CONTENT);
            gridHeight = styledAttributes.getLayoutDimension(
                    8,
                    LayoutParams.WRAP_CONTENT);

            labelLayoutParams.width = gridWidth;
            labelLayoutParams.height = gridHeight;
            labelView.setLayoutParams(labelLayoutParams);
            label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

            gridIconMargin = styledAttributes.getDimensionPixelSize(10, 0);

            iconLayoutParams = (MarginLayoutParams) iconView.getLayoutParams();
            iconLayoutParams.width = styledAttributes.getLayoutDimension(
                    7,
                    LayoutParams.WRAP_CONTENT);
            iconLayoutParams.height = styledAttributes.getLayoutDimension(
                    6,
                    LayoutParams.WRAP_CONTENT);
            iconView.setLayoutParams(iconLayoutParams);
            setViewSize(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else if (compactLayout) {
            // Compact mode leaves paddingStart at 0; these paddings are applied only when the
            // priority buttons are shown.
            paddingTop = styledAttributes.getDimensionPixelSize(40, 0);
            paddingEnd = styledAttributes.getDimensionPixelSize(39, 0);
            paddingBottom = styledAttributes.getDimensionPixelSize(38, 0);

            labelLayoutParams.width = styledAttributes.getLayoutDimension(
                    37,
                    LayoutParams.WRAP_CONTENT);
            labelLayoutParams.height = styledAttributes.getLayoutDimension(
                    36,
                    LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(labelLayoutParams);
            label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            final int iconLeftPadding = styledAttributes.getDimensionPixelSize(34, 0);
            final int iconRightPadding = styledAttributes.getDimensionPixelSize(35, 0);
            iconView.setPaddingRelative(iconLeftPadding, 0, iconRightPadding, 0);
            setViewSize(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            // The default layout leaves paddingTop at 0 and stores the label margin and size for
            // onMeasure's landscape adjustment.
            paddingStart = styledAttributes.getDimensionPixelSize(21, 0);
            paddingEnd = styledAttributes.getDimensionPixelSize(22, 0);
            paddingBottom = styledAttributes.getDimensionPixelSize(20, 0);

            labelMargin = styledAttributes.getDimensionPixelSize(23, 0);
            labelHeight = styledAttributes.getLayoutDimension(18,
                    LayoutParams.WRAP_CONTENT);
            labelWidth = styledAttributes
                    .getLayoutDimension(19, LayoutParams.WRAP_CONTENT);

            labelLayoutParams.width = labelWidth;
            labelLayoutParams.height = labelHeight;
            labelView.setLayoutParams(labelLayoutParams);
            label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            final int iconLeftPadding = styledAttributes.getDimensionPixelSize(15, 0);
            final int iconTopPadding = styledAttributes.getDimensionPixelSize(17, 0);
            final int iconRightPadding = styledAttributes.getDimensionPixelSize(16, 0);
            final int iconBottomPadding = styledAttributes.getDimensionPixelSize(14, 0);
            iconView.setPaddingRelative(iconLeftPadding, iconTopPadding, iconRightPadding, iconBottomPadding);
            setViewSize(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // The style may give no background; backgroundLayers then stays null and
        // setFocusBackground installs a null background.
        Drawable backgroundDrawable = styledAttributes.getDrawable(5);
        if (backgroundDrawable != null) {
            backgroundLayers = new LayerDrawable(new Drawable[] { backgroundDrawable });
        } else {
            backgroundLayers = null;
        }
        // No model is set yet, so setFocusBackground's focus-mode check passes and the focus
        // background is installed right away; longPressed is false, so the label colour is left
        // alone.
        setFocusBackground(focusBackgroundColor);

        editModeColor = styledAttributes.getColor(24, 0);
        moveUnselectedColor = styledAttributes.getColor(1, 0);
        moveSelectedColor = styledAttributes.getColor(2, 0);

        Drawable button;
        // Compact and non-compact layouts take their edit-mode background from different
        // attributes.
        if (compactLayout) {
            button = styledAttributes.getDrawable(33);
        } else {
            button = styledAttributes.getDrawable(13);
        }

        // Wrapping the edit drawable in a layer list allows insetting it by the stored paddings
        // when the priority buttons appear.
        editLayers = new LayerDrawable(new Drawable[] { button });

        // The focus helper reads its own values from the same typed array, so this must run before
        // the recycle below.
        focusHelper.loadAttributes(styledAttributes, new int[] {
                27,
                31,
                29,
                28,
                30,
                26,
                25
        });

        styledAttributes.recycle();

        // The label's inflated text colour is captured once and reused as the colour for every
        // enabled state.
        textColor = label.getTextColor();
        disabledTextColor = textColor;

        // Example: if the tint is 0 or equals the text colour, a disabled label keeps the text
        // colour; for any other tint, a disabled label is drawn in the tint colour.
        if (colorIconTint != 0 && colorIconTint != textColor) {
            disabledTextColor = colorIconTint;
        }

        setLayerType(LAYER_TYPE_HARDWARE, null);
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
    public Model<ItemField> getModel() {
        // Creating a model on first access also runs setModel, so every listener is bound before
        // the model is returned.
        if (model == null) {
            setModel(Model.getModel(ItemField.class));
        }
        return model;
    }

    @Override
    public void setModel(final Model<ItemField> newModel) {
        // A null model clears the field and returns before any listener is registered.
        model = newModel;

        if (model == null) {
            return;
        }

        // Each field gets its own listener, so a change to one field reruns only the code tied to
        // that field.
        model.addModelChangedListener(ItemField.ID, new ActionMenuIdBinder(this));
        model.addModelChangedListener(ItemField.BASE_ICON, baseIconListener);
        model.addModelChangedListener(ItemField.COLOR_ICON, colorIconListener);
        model.addModelChangedListener(ItemField.MARKER_ICON, markerIconListener);
        model.addModelChangedListener(ItemField.TYPE, typeListener);
        model.addModelChangedListener(ItemField.STATE, stateListener);
        model.addModelChangedListener(ItemField.PARTIALLY_VISIBLE, partiallyVisibleListener);
        model.addModelChangedListener(ItemField.FOCUS_MODE, focusModeListener);
        model.addModelChangedListener(ItemField.EDIT_MODE, editModeListener);
        model.addModelChangedListener(ItemField.INCREASE_PRIORITY_ENABLED, increasePriorityListener);
        model.addModelChangedListener(ItemField.DECREASE_PRIORITY_ENABLED, decreasePriorityListener);
        model.addModelChangedListener(ItemField.FOCUSABLE, focusableListener);
        // The label and icon read their attributes through readers that map them onto item fields,
        // for example the label's text descriptor comes from ItemField.TEXT.
        label.setModel(ModelReaders
                .createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ItemField.TEXT));
        icon.setModel(ModelReaders
                .createReader(model, NavBadgedImage.BadgeProperty.class)
                .addFilter(NavBadgedImage.BadgeProperty.BADGE_TEXT, ItemField.BADGE_TEXT)
                .addFilter(NavBadgedImage.BadgeProperty.BADGE_CONTENTS_ICON, ItemField.BADGE_CONTENTS_ICON)
                .addFilter(NavBadgedImage.BadgeProperty.BADGE_ANIMATION, ItemField.BADGE_ANIMATION)
                .addFilter(NavBadgedImage.BadgeProperty.BADGE_BACKGROUND_COLOR, ItemField.BADGE_BACKGROUND_COLOR)
                .addFilter(NavBadgedImage.BadgeProperty.BADGE_HORIZONTAL_POSITION, ItemField.BADGE_HORIZONTAL_POSITION)
                .addFilter(NavBadgedImage.BadgeProperty.BADGE_VERTICAL_POSITION, ItemField.BADGE_VERTICAL_POSITION)
                .addFilter(NavBadgedImage.BadgeProperty.BADGE_VISIBILITY, ItemField.BADGE_VISIBILITY));
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isEnabled() {
        // Enabled is derived from currentState rather than from the framework flag, so a PRESSED
        // or NORMAL item counts as enabled and only DISABLED does not.
        return currentState != ItemState.DISABLED;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending long press so it cannot fire after the view has left the window.
        removeCallbacks(longPressRunnable);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Below full opacity the children are drawn into an offscreen layer at overallAlpha and
        // then composited; for example, a PRESSED item with defaultAlpha 0.5 is drawn at 127.
        if (overallAlpha < 255) {
            final int sc = canvas.getSaveCount();
            // From API 28 the full save flag is passed, while older releases get the alpha-layer
            // flag; the lint suppression covers these flag constants.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), overallAlpha,
                        Canvas.ALL_SAVE_FLAG);
            } else { 
                canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), overallAlpha,
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
            }
            super.dispatchDraw(canvas);
            // Restoring to the saved count pops the layer even if a child left extra saves on the
            // canvas.
            canvas.restoreToCount(sc);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void dispatchSetPressed(final boolean pressed) {
        // Replaces the framework's pressed-state propagation without calling super.
        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            if (!pressed || (!v.isClickable() && !v.isLongClickable())) {
                /* if setPressed(false) is called, no exceptions, if setPressed(true) is called, only not-clickable children are affected */
                v.setPressed(pressed);
            }
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Only grid mode or landscape adjusts the label; other layouts measure normally.
        if (gridMode || isLandscape()) {
            final int correctHeight = gridMode ? gridHeight : labelHeight;
            final int correctWidth = gridMode ? gridWidth : labelWidth;

            final int dynamicGridMargin = gridMode ? gridIconMargin : labelMargin;
            // The line count comes from the label's last layout, so this adjusts for the next
            // pass; lastLineCount starting at -1 forces the first adjustment.
            final int lineCount = label.getLineCount();
            final View labelView = label.getView();
            // If the stored width is a layout constant such as WRAP_CONTENT (-2), no measured
            // width is at most that value, so no adjustment happens.
            if (lastLineCount != lineCount && labelView.getMeasuredWidth() <= correctWidth) {
                lastLineCount = lineCount;
                // Example: with a grid height of 100 and an icon margin of 10, one line gives a
                // height of 90 with a margin of 10, and two lines give a height of 100 with a
                // margin of 0.
                final int labelMargin = (lineCount == 1) ? dynamicGridMargin : 0;
                final int newHeight = correctHeight - labelMargin;

                // A single-line label keeps the margin and loses that much height; otherwise the margin is dropped.
                setViewSize(labelView, NO_SIZE_CHANGE, newHeight);

                // In grid mode the margin goes above the label; in the landscape list layout it
                // goes below it.
                if (gridMode) {
                    NavUtils.setHorizontalAndVerticalMargins(labelView, NO_MARGIN_CHANGE, labelMargin,
                            NO_MARGIN_CHANGE, NO_MARGIN_CHANGE);
                } else {
                    NavUtils.setHorizontalAndVerticalMargins(labelView, NO_MARGIN_CHANGE, NO_MARGIN_CHANGE,
                            NO_MARGIN_CHANGE, labelMargin);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public View[] getOverspillViews() {
        // Both buttons are created together, so checking one is enough; until they exist, null is
        // returned, and afterwards both views are returned whether or not they are visible.
        if (increasePriorityButton != null) {
            return new View[] {
                    increasePriorityButton.getView(),
                    decreasePriorityButton.getView()
            };
        } else {
            return null;
        }
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Size and screen position are passed so the focus helper can place its indicator.
        final int w = getWidth();
        final int h = getHeight();
        final int[] pos = getViewLocationOnScreen();

        focusHelper.updateVisibility(hasFocus, w, h, pos);
        // Every FocusChangeListener2 registered as a model callback under FOCUS_CHANGE_LISTENER is
        // told about the change, after the helper has been updated.
        if (model != null) {
            for (final FocusChangeListener2 listener : model
                    .<FocusChangeListener2>getModelCallbacks(ItemField.FOCUS_CHANGE_LISTENER)) {
                listener.onFocusChange(view, hasFocus);
            }
        }
    }

    private int[] getViewLocationOnScreen() {
        /* reuses the same array on every call */
        getLocationOnScreen(locationOnScreen);
        // Callers must read the result at once, since the next call overwrites the same array.
        return locationOnScreen;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Enter on a disabled item is consumed so the framework does not start its own press
        // handling; the matching key up fires the disabled-click callbacks.
        if (keyCode == KeyEvent.KEYCODE_ENTER && !isEnabled()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Without a model, or for other keys or enabled items, the event goes to the framework.
        if (model != null && keyCode == KeyEvent.KEYCODE_ENTER && !isEnabled()) {
            for (final ClickListener listener : model.<ClickListener>getModelCallbacks(ItemField.DISABLED_CLICK_LISTENER)) {
                listener.onClick(getView());
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of bounds moves the focus indicator.
        if (changed) {
            focusHelper.updateVisibility(hasFocus(), getWidth(), getHeight(), getViewLocationOnScreen());
        }
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // The framework's own state is stored in the bundle under the class name string,
            // matching onSaveInstanceState.
            final Parcelable superState = bundle.getParcelable(getClass().toString());
            super.onRestoreInstanceState(superState);
            // getModel is used here so a model is created and bound if none exists yet before the
            // saved field values are applied.
            ViewHelpers.dispatchAttributes(getModel(), bundle, ItemField.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // A Bundle is always returned, and model fields are added only when a model is present.
        final Bundle bundle = new Bundle();
        bundle.putParcelable(getClass().toString(), super.onSaveInstanceState());
        if (model != null) {
            ViewHelpers.dispatchAttributesQuiet(model, bundle, ItemField.values());
        }
        return bundle;
    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling moves the view on screen, so a focused item's indicator is moved along with
        // it.
        if (isFocused()) {
            focusHelper.updateVisibility(true, getWidth(), getHeight(), getViewLocationOnScreen());
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears the long-press flag left by the previous one.
                longPressed = false;
                if (currentState != ItemState.DISABLED && !partiallyVisible) {
                    // The state before the press is remembered so that setPressed(false) can
                    // return to it instead of always going back to NORMAL.
                    pressedState = currentState;
                    setPressed(true);
                }
                // Long press is armed only for fully visible primary items whose edit mode is
                // NONE; this reads from the model, so a model must be set here.
                if (!partiallyVisible && itemType == ItemType.PRIMARY
                        && ItemEditMode.NONE.equals(model.getEnum(ItemField.EDIT_MODE))) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                // Every down event is consumed so this view receives the rest of the gesture.
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is marked as long-pressed so that a stray up event cannot
                // produce a click.
                longPressed = true;
                if (currentState != ItemState.DISABLED && !partiallyVisible) {
                    if (pressedState != null) {
                        setPressed(false);
                        pressedState = null;
                    }
                }
                removeCallbacks(longPressRunnable);
                return true;
            case MotionEvent.ACTION_UP:
                if (!longPressed) {
                    // A partially visible item clicks even when disabled. Example: a disabled,
                    // partially visible item fires performClick and then the disabled-click
                    // callbacks below.
                    if (currentState != ItemState.DISABLED || partiallyVisible) {
                        performClick();
                    }
                    removeCallbacks(longPressRunnable);
                }
                if (currentState != ItemState.DISABLED && !partiallyVisible) {
                    if (pressedState != null) {
                        setPressed(false);
                        pressedState = null;
                    }
                }
                // Disabled-click callbacks run on every up event for a disabled item, including
                // after a long press.
                if (model != null && !isEnabled()) {
                    for (final ClickListener listener : model.<ClickListener>getModelCallbacks(ItemField.DISABLED_CLICK_LISTENER)) {
                        listener.onClick(getView());
                    }
                }
                return true;
            default:
                // Other actions, such as moves, go to the framework unchanged.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Enabling always sets NORMAL, overwriting a PRESSED or any other state, and the
        // appearance is redrawn at once.
        currentState = enabled ? ItemState.NORMAL : ItemState.DISABLED;
        refreshAppearance();
    }

    @Override
    public void setLayoutDirection(final int layoutDirection) {
        super.setLayoutDirection(layoutDirection);
        // The icon and label are updated directly as well as through the framework call.
        icon.getView().setLayoutDirection(layoutDirection);
        label.getView().setLayoutDirection(layoutDirection);
    }

    @Override
    public void setPressed(final boolean isPressed) {
        super.setPressed(isPressed);
        // Example: a NORMAL item touched down stores NORMAL as pressedState and becomes PRESSED;
        // on release it returns to NORMAL. Without a stored state, release falls back to NORMAL.
        currentState = isPressed ? ItemState.PRESSED
                : pressedState != null ? pressedState : ItemState.NORMAL;
        refreshAppearance();
    }

    /**
     * Used to determine whether we're in landscape mode, based on the orientation of the current configuration.
     * 
     * @return {@code true} when the current orientation is landscape, {@code false} when not.
     */
    public final boolean isLandscape() {
        // Read from the current configuration on each call, so the result follows rotation.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final void createPriorityButtons() {
        // The null guard makes this run at most once, because a ViewStub can be inflated only a
        // single time.
        if (increasePriorityButton == null) {
            final ViewStub increasePriorityStub = (ViewStub) findViewById(R.id.navui_increasePriorityButtonStub);
            increasePriorityButton = NavUtils.getInterface(increasePriorityStub.inflate());
            increasePriorityButton.getView().setLayoutDirection(getLayoutDirection());
            // The button's click listener is read from the model field INCREASE_PRIORITY_LISTENER
            // through a filtered reader.
            increasePriorityButton.setModel(ModelReaders
                    .createReader(model, NavButton.ButtonProperty.class)
                    .addFilter(
                            NavButton.ButtonProperty.CLICK_LISTENER, ItemField.INCREASE_PRIORITY_LISTENER));
            // The enabled flag cached by increasePriorityListener is applied, so changes that
            // arrived before the buttons existed are not lost.
            increasePriorityButton.getView().setEnabled(increasePriorityEnabled);
            final ViewStub decreasePriorityStub = (ViewStub) findViewById(R.id.navui_decreasePriorityButtonStub);
            decreasePriorityButton = NavUtils.getInterface(decreasePriorityStub.inflate());
            decreasePriorityButton.getView().setLayoutDirection(getLayoutDirection());
            decreasePriorityButton.setModel(ModelReaders
                    .createReader(model, NavButton.ButtonProperty.class)
                    .addFilter(
                            NavButton.ButtonProperty.CLICK_LISTENER, ItemField.DECREASE_PRIORITY_LISTENER));
            decreasePriorityButton.getView().setEnabled(decreasePriorityEnabled);

            // Backgrounds and content are inset by the stored paddings to make room for the new
            // buttons.
            backgroundLayers.setLayerInset(0, paddingStart, paddingTop, paddingEnd, paddingBottom);
            editLayers.setLayerInset(0, paddingStart, paddingTop, paddingEnd, paddingBottom);
            contentContainer.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    private void setEditBackgroundColor(final int color) {
        // Only a GradientDrawable is recoloured; any other edit drawable is installed as it is.
        if (editLayers.getDrawable(0) instanceof GradientDrawable) {
            final GradientDrawable backgroundDrawable = (GradientDrawable) editLayers.getDrawable(0);
            backgroundDrawable.setColor(color);
        }
        // editLayers becomes the background whether or not it was recoloured.
        setBackgroundDrawable(editLayers);
    }

    private void setFocusBackground(final int color) {
        // The background is changed only when there is no model or FOCUS_MODE is true; otherwise
        // the current background stays.
        if (model == null || Boolean.TRUE.equals(model.getBoolean(ItemField.FOCUS_MODE))) {
            if (backgroundLayers != null) {
                // The MULTIPLY filter tints the background drawable by the given colour.
                backgroundLayers.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
            setBackgroundDrawable(backgroundLayers);
            // After a long press or in focus mode the label is reset to the normal text colour.
            if (longPressed) {
                setLabelColor(textColor);
            }
        }
    }

    private void setIconDrawable(final Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    private void setLabelColor(final int color) {
        // Skipping an unchanged colour avoids needless redraws of the label.
        if (label.getTextColor() != color) {
            label.setTextColor(color);
        }
    }

    public final void setLayerIconDrawable(final LayerDrawable layers, final int layerId, final Drawable drawable) {
        // A null drawable is ignored, so the layer keeps its previous image.
        if (drawable != null) {
            // mutate gives this drawable its own state, so the colour filters and alpha set here
            // do not spread to other users of the same resource.
            drawable.mutate();
            layers.setDrawableByLayerId(layerId, drawable);
            // The new drawable takes the layer list's bounds and invalidation callback so it draws
            // and refreshes in place.
            drawable.setBounds(layers.getBounds());
            drawable.setCallback(layers);
        }
    }

    public final void refreshAppearance() {
        // Stage one runs only outside grid mode and resolves edit mode into buttons, background
        // and a possibly parked state; stage two below styles by currentState.
        if (!gridMode) {
            if (itemType == ItemType.PRIMARY && !partiallyVisible) {
                switch (editMode) {
                    case EDIT:
                    case MOVE_UNSELECTED:
                        // In edit or move modes a DISABLED state is parked in savedState and
                        // replaced by NORMAL so the item looks active while being edited.
                        if (currentState == ItemState.DISABLED) {
                            savedState = currentState;
                            currentState = ItemState.NORMAL;
                        }
                        setPriorityButtonsVisible(false);
                        setEditBackgroundColor(moveUnselectedColor);
                        break;
                    case MOVE_SELECTED:
                        // The selected item carries the buttons that move it.
                        if (currentState == ItemState.DISABLED) {
                            savedState = currentState;
                            currentState = ItemState.NORMAL;
                        }
                        createPriorityButtons();
                        setPriorityButtonsVisible(true);
                        setEditBackgroundColor(editModeColor);
                        break;
                    case DISABLED:
                    case NONE:
                    default:
                        // Leaving edit mode restores the parked state, and a parked PRESSED
                        // becomes NORMAL because the press has ended.
                        setPriorityButtonsVisible(false);
                        setBackgroundDrawable(null);
                        if (savedState != null) {
                            if (savedState == ItemState.PRESSED) {
                                savedState = ItemState.NORMAL;
                            }
                            currentState = savedState;
                            savedState = null;
                        }
                        break;
                }
            } else {
                // Secondary or partially visible items get no edit styling, and any parked state
                // is restored as in the NONE case.
                setPriorityButtonsVisible(false);
                setBackgroundDrawable(null);
                if (savedState != null) {
                    if (savedState == ItemState.PRESSED) {
                        savedState = ItemState.NORMAL;
                    }
                    currentState = savedState;
                    savedState = null;
                }
            }
        }

        switch (currentState) {
            case DISABLED:
                // A disabled item uses the normal background colour, which applies only under the
                // focus-mode rule in setFocusBackground.
                setFocusBackground(normalBackgroundColor);
                if (itemType == ItemType.PRIMARY) {
                    // A disabled item still in an edit mode reaches this only when stage one did
                    // not swap its state, for example in grid mode or while partially visible.
                    if (editMode != ItemEditMode.DISABLED && editMode != ItemEditMode.NONE) {
                        iconLayers.setAlpha(alphaFromFloat(partiallyVisible ? focusAlpha : 1.0f));
                        setLabelColor(textColor);
                        setEditBackgroundColor(moveSelectedColor);
                    } else {
                        if (partiallyVisible) {
                            setBackgroundDrawable(null);
                        }
                        // Example: with disabledAlpha 0.4 and focusAlpha 0.5, a partially visible
                        // disabled icon gets 0.2, which is alpha 51.
                        iconLayers.setAlpha(alphaFromFloat(partiallyVisible ? disabledAlpha * focusAlpha : disabledAlpha));
                        setLabelColor(disabledTextColor);
                    }
                    NavUtils.setVisibilityIfChanged(
                            label.getView(),
                            partiallyVisible ? View.INVISIBLE : View.VISIBLE);
                    setOpacity(1.0f);
                } else {
                    // Secondary items never show a label, in any state.
                    iconLayers.setAlpha(alphaFromFloat(partiallyVisible ? disabledAlpha * focusAlpha : disabledAlpha));
                    NavUtils.setVisibilityIfChanged(
                            label.getView(),
                            View.GONE);
                    setOpacity(1.0f);
                }
                break;

            case NORMAL:
            default:
                // In the normal state the color layer is tinted and the base layer drawn with no
                // filter.
                iconLayers.findDrawableByLayerId(LAYER_ID_COLOR_ICON).setColorFilter(colorIconTint, PorterDuff.Mode.MULTIPLY);
                iconLayers.findDrawableByLayerId(LAYER_ID_BASE_ICON).clearColorFilter();
                iconLayers.setAlpha(alphaFromFloat(partiallyVisible ? focusAlpha : 1.0f));
                // The focus background is set first so that the edit backgrounds below can replace
                // it.
                setFocusBackground(focusBackgroundColor);
                if (itemType == ItemType.PRIMARY) {
                    if (partiallyVisible) {
                        setBackgroundDrawable(null);
                    } else if (editMode == ItemEditMode.MOVE_SELECTED) {
                        setEditBackgroundColor(editModeColor);
                    } else if (editMode == ItemEditMode.EDIT || editMode == ItemEditMode.MOVE_UNSELECTED) {
                        setEditBackgroundColor(moveUnselectedColor);
                    }
                    setLabelColor(textColor);
                    NavUtils.setVisibilityIfChanged(
                            label.getView(),
                            partiallyVisible ? View.INVISIBLE : View.VISIBLE);
                    setOpacity(1.0f);
                } else {
                    NavUtils.setVisibilityIfChanged(
                            label.getView(),
                            View.GONE);
                    setOpacity(1.0f);
                }
                break;

            case PRESSED:
                // Pressing drops the tint on the color layer.
                iconLayers.findDrawableByLayerId(LAYER_ID_COLOR_ICON).clearColorFilter();
                setFocusBackground(focusBackgroundColor);
                final int pressedColor = Color.BLACK;
                final int pressedTint = 0x00FFFFFF;
                // Multiplying by black zeroes each colour channel and adding 0xFF to each turns it
                // fully on, so the base icon is drawn in white with its alpha kept.
                iconLayers.findDrawableByLayerId(LAYER_ID_BASE_ICON).setColorFilter(
                        new LightingColorFilter(pressedColor, pressedTint));
                iconLayers.setAlpha(alphaFromFloat(partiallyVisible ? focusAlpha : 1.0f));
                if (itemType == ItemType.PRIMARY) {
                    if (partiallyVisible) {
                        setBackgroundDrawable(null);
                    } else if (editMode == ItemEditMode.MOVE_SELECTED) {
                        setEditBackgroundColor(editModeColor);
                    } else if (editMode == ItemEditMode.EDIT || editMode == ItemEditMode.MOVE_UNSELECTED) {
                        setEditBackgroundColor(moveUnselectedColor);
                    }
                    setLabelColor(textColor);
                    NavUtils.setVisibilityIfChanged(
                            label.getView(),
                            partiallyVisible ? View.INVISIBLE : View.VISIBLE);
                } else {
                    NavUtils.setVisibilityIfChanged(
                            label.getView(),
                            View.GONE);
                }
                // Only the pressed state fades the whole view, by defaultAlpha; every other state
                // sets full opacity.
                setOpacity(defaultAlpha);
                break;
        }
    }

    @Override
    public Point getContentOffset() {
        // Content is offset by the start and top padding only while the priority buttons are
        // visible.
        if (increasePriorityButton != null && increasePriorityButton.getView().getVisibility() == View.VISIBLE) {
            return new Point(paddingStart, paddingTop);
        } else {
            return new Point(0,0);
        }
    }

    @Override
    public void getFocusedRect(Rect r) {
        super.getFocusedRect(r);
        /* while partially visible, the focused rect shrinks to a small area near the bottom */
        if (partiallyVisible) {
            // Example: a rect with top 0, bottom 80, left 0 and right 100 becomes top 60, bottom
            // 70, left 49 and right 51.
            final int b = r.bottom;
            final int d = b - r.top;
            r.top = b - (d / 4);
            r.bottom = b - (d / 8);
            final int middle = (r.left + r.right) / 2;
            r.left = middle - 1;
            r.right = middle + 1;
        }
    }

    public boolean requestFocusMode() {
        // Writing FOCUS_MODE first makes setFocusBackground's check pass for this item before
        // focus is requested.
        getModel().putBoolean(ItemField.FOCUS_MODE, true);
        return requestFocus();
    }

    private void setOpacity(final float opacity) {
        // Redrawing only on a real change avoids needless invalidation; dispatchDraw reads
        // overallAlpha.
        final int newAlpha = alphaFromFloat(opacity);
        if (overallAlpha != newAlpha) {
            overallAlpha = newAlpha;
            invalidate();
        }
    }

    public final void setPriorityButtonsVisible(final boolean visible) {
        // Before the buttons are created this does nothing.
        if (increasePriorityButton != null) {
            NavUtils.setVisibilityIfChanged(
                    increasePriorityButton.getView(),
                    visible ? View.VISIBLE : View.GONE);
            NavUtils.setVisibilityIfChanged(
                    decreasePriorityButton.getView(),
                    visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // Showing the buttons insets the backgrounds and content by the stored paddings;
                // hiding them removes every inset.
                backgroundLayers.setLayerInset(0, paddingStart, paddingTop, paddingEnd, paddingBottom);
                editLayers.setLayerInset(0, paddingStart, paddingTop, paddingEnd, paddingBottom);
                contentContainer.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
            } else {
                backgroundLayers.setLayerInset(0, 0, 0, 0, 0);
                editLayers.setLayerInset(0, 0, 0, 0, 0);
                contentContainer.setPaddingRelative(0, 0, 0, 0);
            }
        }
    }

    public final int alphaFromFloat(final float alpha) {
        // Values are clamped to the 0 to 255 range; inside it they are truncated, so 0.5 becomes
        // 127.
        if (alpha <= 0.0f) {
            return 0x00;
        } else if (alpha >= 1.0f) {
            return 0xFF;
        } else {
            return (int) (alpha * 0xFF);
        }
    }

    public final void setViewSize(final View view, final int width, final int height) {
        boolean touched = false;
        // The view's layout params must be MarginLayoutParams or this cast throws; null params are
        // ignored.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (layoutParams != null) {
            // NO_SIZE_CHANGE leaves a dimension as it is, and setLayoutParams runs only when a
            // value actually changed, avoiding an extra layout request.
            if (width != NO_SIZE_CHANGE && layoutParams.width != width) {
                layoutParams.width = width;
                touched = true;
            }
            if (height != NO_SIZE_CHANGE && layoutParams.height != height) {
                layoutParams.height = height;
                touched = true;
            }

            if (touched) {
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public final Model.Listener baseIconListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The drawable is resolved with this view's context and placed in the base layer.
            final Drawable baseIcon = model.getDrawable(ItemField.BASE_ICON, getContext());
            setLayerIconDrawable(iconLayers, LAYER_ID_BASE_ICON, baseIcon);
            // The layer list is handed back to the icon so it displays the updated layers.
            setIconDrawable(iconLayers);
        }
    };

    public final Model.Listener colorIconListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final Drawable colorIcon = model.getDrawable(ItemField.COLOR_ICON, getContext());
            setLayerIconDrawable(iconLayers, LAYER_ID_COLOR_ICON, colorIcon);
            // The tint is applied to the new drawable unless the item is disabled, mirroring the
            // NORMAL case in refreshAppearance.
            if (colorIcon != null && currentState != ItemState.DISABLED) {
                colorIcon.setColorFilter(colorIconTint, PorterDuff.Mode.MULTIPLY);
            }
            setIconDrawable(iconLayers);
        }
    };

    public final Model.Listener markerIconListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final Drawable markerIcon = model.getDrawable(ItemField.MARKER_ICON, getContext());
            setLayerIconDrawable(iconLayers, LAYER_ID_MARKER_ICON, markerIcon);
            setIconDrawable(iconLayers);
        }
    };

    public final Model.Listener typeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            itemType = model.getEnum(ItemField.TYPE);
            // Secondary items hide the label and badge and shrink to wrap their content.
            if (itemType == ItemType.SECONDARY) {
                NavUtils.setVisibilityIfChanged(label.getView(), View.GONE);
                final Boolean focusMode = model
                        .getBoolean(ItemField.FOCUS_MODE);
                // In focus mode, when start, end and bottom padding are equal, the bottom padding
                // is copied to all four sides; example: 8, 8 and 8 with a top of 0 become 8 all
                // round. Otherwise every padding is zeroed.
                if ((focusMode == null ? false : focusMode)
                        && icon.getView().getPaddingStart() == icon.getView().getPaddingEnd()
                        && icon.getView().getPaddingEnd() == icon.getView().getPaddingBottom()) {
                    final int padding = icon.getView().getPaddingBottom();
                    icon.getView().setPaddingRelative(padding, padding, padding, padding);
                } else {
                    icon.getView().setPaddingRelative(0, 0, 0, 0);
                }
                icon.getModel().putEnum(
                        NavBadgedImage.BadgeProperty.BADGE_VISIBILITY,
                        Visibility2.GONE);
                setViewSize(SigActionMenuItemView.this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                // Any other type shows the label, icon and badge again.
                NavUtils.setVisibilityIfChanged(label.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(icon.getView(), View.VISIBLE);
                icon.getModel().putEnum(NavBadgedImage.BadgeProperty.BADGE_VISIBILITY, Visibility2.VISIBLE);
            }
            refreshAppearance();
        }
    };

    public final Model.Listener stateListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final ItemState state = model.getEnum(ItemField.STATE);
            // While edit mode has parked a state, a new state from the model updates only the
            // parked value, so it takes effect when edit mode ends.
            if (savedState != null) {
                savedState = state;
            } else {
                currentState = state;
                refreshAppearance();
            }
        }
    };

    public final Model.Listener partiallyVisibleListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A missing value counts as false.
            partiallyVisible = Boolean.TRUE.equals(model
                    .getBoolean(ItemField.PARTIALLY_VISIBLE));
            refreshAppearance();
        }
    };

    public final Model.Listener focusableListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // true is passed as the fallback when the model has no value for FOCUSABLE.
            setFocusable(model
                    .getBoolean(ItemField.FOCUSABLE, true));
        }
    };

    public final Model.Listener focusModeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final Boolean focusMode = model
                    .getBoolean(ItemField.FOCUS_MODE);
            // Entering focus mode sets longPressed so that setFocusBackground resets the label to
            // the text colour.
            if (focusMode != null && focusMode) {
                longPressed = true;
            }
            refreshAppearance();
        }
    };

    public final Model.Listener editModeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            editMode = model.getEnum(ItemField.EDIT_MODE);
            refreshAppearance();
        }
    };

    public final Model.Listener increasePriorityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The flag is cached so buttons created later start with it; a missing value counts as
            // false.
            increasePriorityEnabled = Boolean.TRUE.equals(model
                    .getBoolean(ItemField.INCREASE_PRIORITY_ENABLED));
            if (increasePriorityButton != null) {
                increasePriorityButton.getView().setEnabled(increasePriorityEnabled);
            }
        }
    };

    public final Model.Listener decreasePriorityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            decreasePriorityEnabled = Boolean.TRUE.equals(model
                    .getBoolean(ItemField.DECREASE_PRIORITY_ENABLED));
            if (decreasePriorityButton != null) {
                decreasePriorityButton.getView().setEnabled(decreasePriorityEnabled);
            }
        }
    };

    public AttributeSet attributeSet = null;
    public Model<ItemField> model = null;
    /**
     * Reused buffer for getViewLocationOnScreen.
     */
    public final int[] locationOnScreen = new int[2];
    public ViewHost viewContext = null;
    public NavLabel label = null;
    public NavBadgedImage icon = null;
    public NavButton increasePriorityButton = null;
    public boolean increasePriorityEnabled = true;
    public NavButton decreasePriorityButton = null;
    public boolean decreasePriorityEnabled = true;
    public LayerDrawable iconLayers = null;
    public LayerDrawable backgroundLayers = null;
    public LayerDrawable editLayers = null;

    public int colorIconTint = 0;
    public int focusBackgroundColor = Color.WHITE;
    public int normalBackgroundColor = 0;
    public float disabledAlpha = 0f;
    public float defaultAlpha = 0f;
    public float focusAlpha = 0f;
    public int textColor = 0;
    public int disabledTextColor = 0;
    public int labelMargin = 0;
    public int labelWidth = 0;
    public int labelHeight = 0;
    public int paddingStart = 0;
    public int paddingTop = 0;
    public int paddingEnd = 0;
    public int paddingBottom = 0;
    public boolean longPressed = false;
    public boolean partiallyVisible = false;
    public boolean gridMode;
    /**
     * State that refreshAppearance styles by; edit mode may temporarily replace it.
     */
    public ItemState currentState = ItemState.NORMAL;
    /**
     * Non-null only while edit mode has parked a DISABLED state, which stateListener then updates
     * in place.
     */
    public ItemState savedState = null;
    /**
     * The state before the current press, or null when no press is in progress.
     */
    public ItemState pressedState = null;
    public ItemType itemType = ItemType.PRIMARY;
    public ItemEditMode editMode = ItemEditMode.DISABLED;
    public TouchDrawableHelper focusHelper;
    public int gridWidth;
    public int gridHeight;
    public int gridIconMargin;
    /**
     * At 255 dispatchDraw draws directly without an offscreen layer.
     */
    public int overallAlpha = 0xFF;
    public boolean compactLayout = false;
    /**
     * -1 never matches a real line count, so the first measure always adjusts the label.
     */
    public int lastLineCount = -1;
    public int editModeColor;
    public int moveUnselectedColor;
    public int moveSelectedColor;
    public ViewGroup contentContainer;

    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is set before the long click so that the following up event does not also
            // click.
            longPressed = true;
            removeCallbacks(longPressRunnable);
            performLongClick();
        }
    };

    /**
     * Distinct ids let each icon listener replace its own layer with setDrawableByLayerId.
     */
    private static final int LAYER_ID_BASE_ICON = 100;
    private static final int LAYER_ID_COLOR_ICON = 101;
    private static final int LAYER_ID_MARKER_ICON = 102;

    /**
     * Lies below every real size and outside the LayoutParams constants -1 and -2, so it cannot be
     * confused with an actual dimension.
     */
    private static final int NO_SIZE_CHANGE = Integer.MIN_VALUE + 1;
    private static final int NO_MARGIN_CHANGE = NO_SIZE_CHANGE;
}
