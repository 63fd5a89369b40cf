/*
 * A RelativeLayout-based button whose look comes from styled attributes. The constructor builds a
 * normal and a pressed tinted state drawable from one resource, sets the normal one as background,
 * reads hit-area insets, the mirroring flag and the focus highlight attributes, and registers the
 * button as its own click, long-click and focus listener. The enabled state is shown through
 * background alpha in applyEnabledAlpha, which the constructor, setBackground and setEnabled all
 * call. Clicks, long clicks, focus changes and lifts on a disabled button are forwarded to
 * callbacks held by the model. setModel disposes of earlier bindings before binding focus,
 * next-focus and visibility updaters.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;

import app.ui.search.AppUtilsKt;
import app.ui.binding.SpecialButtonFocusUpdater;
import app.ui.binding.SpecialButtonNextFocusUpdater;
import app.ui.binding.SpecialButtonVisibilityBinder;
import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.FocusChangeListener2;
import app.text.HitAreaProvider;
import app.text.LongClickListener;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;
import app.util.OutlineProvider;
import app.util.StateDrawables;
import app.util.TintedStateDrawable;
import app.util.TouchDrawableHelper;

import java.util.Collection;
import java.util.Set;

/**
 * Stock special button.
 */

@SuppressLint("ViewConstructor")
public class StockSpecialButton extends RelativeLayout implements NavSpecialButton, HitAreaProvider, View.OnClickListener,
        View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * Owns the listener bindings created in setModel; setModel calls execute on it before binding
     * a new model, so bindings from an earlier model are dropped.
     */
    public final ModelBindings<Attribute> modelRegistry = new ModelBindings<Attribute>();
    /**
     * Stays null until setModel or getModel runs; while null, onClick, onFocusChange, onLongClick
     * and onTouchEvent dispatch no callbacks.
     */
    public ModelReader<Attribute> model = null;
    // Cache the background color.
    public int backgroundColor = Color.WHITE;
    /**
     * The constructor casts this tag to StockViewFactory to read fontSource, so it must be that
     * type when the button is built.
     */
    public ControlTag controlContext;
    /**
     * When true, applyEnabledAlpha returns at once and enabling or disabling never changes the
     * background alpha.
     */
    public boolean skipAlphaFade = false;
    // Cache the focus color.
    public int focusColor = Color.WHITE;
    /**
     * Only when this is true do Enter key down and up swap the background between pressedDrawable
     * and normalDrawable.
     */
    public Boolean enterKeyPressed = false;
    /**
     * Second tint passed to pressedDrawable, in the same position that focusColor takes for
     * normalDrawable.
     */
    public int pressedColor = Color.WHITE;
    /**
     * Drawable for normal appearance.
     */
    public TintedStateDrawable normalDrawable;
    /**
     * Drawable for pressed appearance.
     */
    public TintedStateDrawable pressedDrawable = null;
    /**
     * Fraction from 0 to 1, read from attribute 5 with a default of 1, so by default a disabled
     * button stays fully opaque.
     */
    public float disabledAlpha;
    /**
     * Holds the extra touch insets as left, top, right and bottom; getExtendedHitArea hands out a
     * copy, so callers cannot change it.
     */
    public final Rect extendedHitArea = new Rect();
    /**
     * Created lazily on the first mirrored draw as a horizontal flip, then reused.
     */
    public Matrix mirrorMatrix;
    public boolean mirrorRtl = false;
    /**
     * Created in the constructor with this view's id; it is shown again after each layout while
     * focused, and its visibility changes on every focus change.
     */
    public TouchDrawableHelper focusHighlighter;

    /**
     * Resource ids from attributes 7 and 8; they stay -1, not 0, when the attribute is absent.
     */
    public int primaryResId;
    public int secondaryResId;

    /**
     * Every read from the typed array happens before it is recycled, and the listeners are
     * registered only after that.
     */
    @SuppressWarnings("javadoc")
    public StockSpecialButton(ControlTag tag, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = tag;

        final Resources resources = getResources();

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_SPECIAL_BUTTON, defStyle, 0);

        // The defaults give no skipped fade, full opacity when disabled (1 scales to 255) and
        // white for all three colors.
        this.skipAlphaFade = typedArray.getBoolean(22, false);
        this.disabledAlpha = typedArray.getFloat(5, 1f);
        this.backgroundColor = typedArray.getColor(1, Color.WHITE);
        this.focusColor = typedArray.getColor(9, Color.WHITE);
        this.pressedColor = typedArray.getColor(10, Color.WHITE);

        // A resource id of 0 means no background drawable, so normalDrawable and pressedDrawable
        // both stay null.
        int drawableResource = typedArray.getResourceId(4, 0);
        if (drawableResource != 0) {

            final int flags = typedArray.getInteger(3, 0);
            final Set<Integer> stateSet = StateDrawables.stateFlagsToSet(flags);

            // Both drawables share the resource, the state set and the background color; they
            // differ only in the second tint, focus versus pressed.
            this.normalDrawable = StateDrawables.createStateDrawableFromArray(context, resources, drawableResource, stateSet, this.backgroundColor,
                    this.focusColor);

            this.pressedDrawable = StateDrawables.createStateDrawableFromArray(context, resources, drawableResource, stateSet,
                    this.backgroundColor, this.pressedColor);

            // The exit fade is set only on the pressed drawable and is 0 when the theme attribute
            // is absent.
            this.pressedDrawable.setExitFadeDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_buttonDrawableStateExitFadeDuration,
                    0));

            // Store padding of background drawable and restore after background change.
            int rightPadding = this.getPaddingRight();
            // Padding is read before the background is replaced because a new background can
            // replace the view's padding with the drawable's own.
            int leftPadding = this.getPaddingLeft();
            int endPadding = this.getPaddingEnd();
            int startPadding = this.getPaddingStart();
            int topPadding = this.getPaddingTop();
            int bottomPadding = this.getPaddingBottom();

            setBackgroundDrawable(this.normalDrawable);

            // Restore padding to background drawable using one of the previously
            // retrieved values.
            int horizontalPadding = (rightPadding + leftPadding);
            // If either absolute side is set, the absolute values are restored; for example, left
            // 12 and right 0 sum to 12, so setPadding is used. Only when both are 0 are the
            // relative start and end restored.
            if (horizontalPadding > 0) {
                setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            } else {
                setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding);
            }
        }

        // setBackgroundDrawable above does not pass through the overridden setBackground, so the
        // alpha for the initial enabled state is applied here.
        applyEnabledAlpha(isEnabled());

        // Attributes 15, 16, 17 and 14 give left, right, top and bottom; Rect.set then takes them
        // in left, top, right, bottom order.
        int hitAreaLeft = typedArray.getDimensionPixelOffset(15, 0);
        int hitAreaRight = typedArray.getDimensionPixelOffset(16, 0);
        int hitAreaTop = typedArray.getDimensionPixelOffset(17, 0);
        int hitAreaBottom = typedArray.getDimensionPixelOffset(14, 0);

        this.extendedHitArea.set(hitAreaLeft, hitAreaTop, hitAreaRight, hitAreaBottom);
        this.mirrorRtl = typedArray.getBoolean(30, false);
        this.focusHighlighter = new TouchDrawableHelper(getId(), ((StockViewFactory) getControlContext()).fontSource);

        // With a text appearance style, the highlighter loads from that style using the icon
        // order; otherwise it loads from the button's own attributes using the text order.
        int textAppearance = typedArray.getResourceId(12, 0);
        if (textAppearance != 0) {
            TypedArray appearance = context.getTheme().obtainStyledAttributes(textAppearance, StyleAttrIds.TEXT_APPEARANCE);
            this.focusHighlighter.loadAttributes(appearance, AppUtilsKt.getPrefIconOrder());
            appearance.recycle();
        } else {
            this.focusHighlighter.loadAttributes(typedArray, AppUtilsKt.getPrefTextOrder());
        }

        this.primaryResId = typedArray.getResourceId(7, -1);
        this.secondaryResId = typedArray.getResourceId(8, -1);

        typedArray.recycle();

        // Register this button as its own click, long click and focus listener.
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        this.setOnFocusChangeListener(this);

        NavUtils.setSoftwareLayerIfNeeded(this.getView());

        // Check if OutlineProvider is at the default state.
        if (getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            setOutlineProvider(new OutlineProvider());
        }
    }

    /**
     * Return the opacity on a 0~255 scale which the view should be at if it is disabled.
     *
     * @return opacity of background drawable
     */
    private int getDisabledOpacity() {
        // The cast truncates: 0.4 gives 102, and 0.5 gives 127.5, which becomes 127.
        return (int) (this.disabledAlpha * 255f);
    }

    /**
     * Goes through the overridden setBackground so that alpha is reapplied, then restores only the
     * relative padding, unlike the constructor.
     */
    private void setBackgroundDrawableAndPadding(TintedStateDrawable tsDrawable) {
        int endPadding = this.getPaddingEnd();
        int startPadding = this.getPaddingStart();
        int topPadding = this.getPaddingTop();
        int bottomPadding = this.getPaddingBottom();

        this.setBackground(tsDrawable);

        // Restore padding to background drawable using the previously
        // retrieved values.
        this.setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding);
    }

    /**
     * Walks depth-first through every descendant and strips its click, long-click and focus
     * ability, so touches and focus land on this button; onLayout calls it each pass, so children
     * added later are cleared after the next layout.
     */
    private void setChildViewAsDisplayOnly(ViewGroup parent) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);

            if (view instanceof ViewGroup) {
                this.setChildViewAsDisplayOnly((ViewGroup) view);
            }

            view.setClickable(false);
            view.setLongClickable(false);
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
    }

    /**
     * Uses 255 when enabled and the disabled opacity otherwise; mutate comes before setAlpha so
     * the change stays off other drawables that share the same state, and a null background is
     * left alone.
     */
    public final void applyEnabledAlpha(boolean enabled) {
        if (this.skipAlphaFade) {
            return;
        }

        Drawable background = getBackground();
        int opacity = enabled ? 255 : getDisabledOpacity();

        if (background != null) {
            // Only change the alpha when it differs from the current one.
            if (opacity != background.getAlpha()) {
                background.mutate().setAlpha(opacity);
            }
        }
    }

    /**
     * @see android.view.View#draw(android.graphics.Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
        // Translating by the width and then scaling x by -1 maps x to width - x, so with width 100
        // a point at 10 is drawn at 90; restoreToCount keeps the flip out of later drawing.
        if (this.mirrorRtl && isEnabled2()) {
            if (this.mirrorMatrix == null) {
                this.mirrorMatrix = new Matrix();
                this.mirrorMatrix.preScale(-1, 1);
            }

            int state = canvas.save();
            canvas.translate(getWidth(), 0);
            canvas.concat(mirrorMatrix);
            super.draw(canvas);
            canvas.restoreToCount(state);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public Rect getExtendedHitArea() {
        return new Rect(this.extendedHitArea);
    }

    @Override
    public Model<Attribute> getModel() {
        // Goes through setModel so that the bindings are created along with the new model.
        if (this.model == null) {
            // Get and save the model.
            this.setModel(Model.getModel(Attribute.class));
        }

        return this.model.getModel();
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        if (this.model != null) {
            Collection<ClickListener> listeners = this.model.getModelCallbacks(Attribute.CLICK_LISTENER);
            for (ClickListener l : listeners) {
                l.onClick(v);
            }
        }
    }

    /**
     * @see View.OnFocusChangeListener#onFocusChange(View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The screen position is taken on every focus change so the highlighter follows the
        // button's current location.
        int[] pos = new int[2];
        this.getLocationOnScreen(pos);
        this.focusHighlighter.updateVisibility(hasFocus, getWidth(), getHeight(), pos);

        if (this.model != null) {
            Collection<FocusChangeListener2> listeners = this.model.getModelCallbacks(Attribute.FOCUS_MODE);
            for (FocusChangeListener2 l : listeners) {
                l.onFocusChange(v, hasFocus);
            }
        }
    }

    /**
     * @see android.view.KeyEvent.Callback#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result from super is returned unchanged; the background swap is only visual.
        final boolean ret = super.onKeyDown(keyCode, event);
        if (this.enterKeyPressed && keyCode == KeyEvent.KEYCODE_ENTER) {
            setBackgroundDrawableAndPadding(pressedDrawable);
        }
        return ret;
    }

    /**
     * @see android.view.KeyEvent.Callback#onKeyUp(int, KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        final boolean ret = super.onKeyUp(keyCode, event);
        if (this.enterKeyPressed && keyCode == KeyEvent.KEYCODE_ENTER) {
            setBackgroundDrawableAndPadding(normalDrawable);
        }
        return ret;
    }

    /**
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When focused, the highlighter is shown again with the new size and position after each
        // layout.
        this.setChildViewAsDisplayOnly(this);
        if (isFocused()) {
            int[] pos = new int[2];
            this.getLocationOnScreen(pos);
            this.focusHighlighter.showAt(getWidth(), getHeight(), pos);
        }
    }

    /**
     * @see View.OnLongClickListener#onLongClick(View)
     */
    @Override
    public boolean onLongClick(View v) {
        // Returns true only when at least one long-click listener is registered; that marks the
        // long press as handled, so no click follows it.
        boolean result = false;
        if (this.model != null) {
            Collection<LongClickListener> listeners = this.model.getModelCallbacks(Attribute.LONG_CLICK_LISTENER);
            if (listeners != null && !listeners.isEmpty()) {
                result = true;
            }
            for (LongClickListener l : listeners) {
                l.onLongClick(this);
            }
        }

        return result;
    }

    /**
     * @see View#onTouchEvent(MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift on a disabled button still reaches the disabled-click callbacks, and the event is
        // then passed on to super as usual.
        if (model != null && event.getAction() == MotionEvent.ACTION_UP && isEnabled() == false) {
            Collection<ClickListener> listeners = this.model.getModelCallbacks(Attribute.DISABLED_CLICKABLE_CLICK_LISTENER);
            for (ClickListener l : listeners) {
                l.onClick(this.getView());
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * @see View#setBackground(android.graphics.drawable.Drawable)
     */
    @Override
    public void setBackground(Drawable background) {
        // Reapplies alpha after each background change, so a new drawable matches the current
        // enabled state.
        super.setBackground(background);
        applyEnabledAlpha(isEnabled());
    }

    /**
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Alpha changes only on a real state change; after that, only direct children, not deeper
        // descendants, receive the new enabled state.
        if (enabled != this.isEnabled()) {
            applyEnabledAlpha(enabled);
        }
        super.setEnabled(enabled);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            view.setEnabled(enabled);
        }
    }

    @Override
    public void setExtendedHitArea(Rect hitArea) {
        // A negative side keeps the stored value, while zero is accepted; for example, stored
        // (4,4,4,4) and input (-1,10,-1,0) give (4,10,4,0).
        int left = hitArea.left;
        int top = hitArea.top;
        int right = hitArea.right;
        int bottom = hitArea.bottom;

        // Negative numbers should be ignored.
        if (left < 0) {
            left = this.extendedHitArea.left;
        }

        if (top < 0) {
            top = this.extendedHitArea.top;
        }

        if (right < 0) {
            right = this.extendedHitArea.right;
        }

        if (bottom < 0) {
            bottom = this.extendedHitArea.bottom;
        }

        this.extendedHitArea.set(left, top, right, bottom);
    }

    @Override
    public void setModel(ModelReader<Attribute> model) {
        // Dispose of current callbacks and set the new model.
        this.modelRegistry.execute();
        this.model = model;

        // A null model leaves no bindings, and from then on the listener methods dispatch nothing.
        if (model == null) {
            return;
        }

        // Register updaters for the model attributes.
        ModelBindings<Attribute>.FilterScope scope = this.modelRegistry.createFilterScope(model);

        // Each attribute gets a single updater bound within the scope that the registry disposes
        // of on the next setModel.
        scope.bindListener(Attribute.FOCUS_MODE, new SpecialButtonFocusUpdater(this));
        scope.bindListener(Attribute.NEXT_FOCUS, new SpecialButtonNextFocusUpdater(this));
        scope.bindListener(Attribute.VISIBILITY, new SpecialButtonVisibilityBinder(this));
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

}
