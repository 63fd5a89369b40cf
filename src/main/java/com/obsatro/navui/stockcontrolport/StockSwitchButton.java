package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;

import app.model.ModelBindings;
import app.model.ModelReader;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.HitAreaProvider;
import app.ui.binding.SwitchButtonCheckListener;

/**
 * A simple two-way toggle button. This control uses different drawables for
 * thumb and trackBackground. On/off transitions are animated by interpolating
 * between (overlapping) images of on/off state.
 */
public class StockSwitchButton extends CompoundButton implements NavSwitchButton, Model.Listener, HitAreaProvider {

    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;
    private static final int TOUCH_MODE_UP = 3;
    /**
     * State set merged into the drawable state when the switch is checked.
     */
    public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    /**
     * Drawable used as the switch track.
     */
    public Drawable trackDrawable;
    /**
     * Drawable drawn over the track while the thumb moves away from the off state.
     */
    public Drawable trackOverlayDrawable;
    /**
     * Thumb which slides left or right.
     */
    public Drawable thumbDrawable;

    public float pressedAlpha;
    public float disabledAlpha;

    public final Rect extendedHitArea = new Rect();

    /** Holds the kinetic scroll for the slider. */
    public final VelocityTracker velocityTracker = VelocityTracker.obtain();
    public ModelReader<NavSwitchButton.Attribute> model;
    public final ModelBindings<NavSwitchButton.Attribute> modelBinding = new ModelBindings<>();
    public ControlTag controlContext;
    public int trackWidth;
    public int trackHeight;
    public int thumbWidth;
    public int thumbHeight;
    public int trackIntrinsicHeight;
    public int thumbPadding;
    public int drawLeft;
    public int drawTop;
    public int drawRight;
    public int drawBottom;

    public float thumbPosition;
    public int touchMode;
    public int touchSlop;
    public int minFlingVelocity;
    public float lastTouchX;
    public float lastTouchY;
    public final Rect drawablePadding = new Rect();

    /**
     * {@inheritDoc}
     * <p>
     * Drawables for the thumb are rendered on top of the track drawables
     */
    public StockSwitchButton(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlContext;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, app.navui.binding.StyleAttrIds.SwitchButton, defStyle, 0);

        // The drawables at indexes 7, 8 and 9 are required, because mutate() is called on them
        // directly. Mutating gives this view its own drawable state, so the alpha changes made
        // here do not affect other views that use the same resource.
        thumbDrawable = typedArray.getDrawable(7).mutate();
        trackDrawable = typedArray.getDrawable(8).mutate();
        trackOverlayDrawable = typedArray.getDrawable(9)
                .mutate();
        // The alpha values are percentages from 0 to 100 and are converted by toAlpha. The default
        // of 100 means fully opaque.
        pressedAlpha = typedArray.getFloat(5, 100);
        disabledAlpha = typedArray.getFloat(0, 100);
        // The values are read in left, top, right, bottom order from indexes 2, 4, 3 and 1.
        extendedHitArea.set(typedArray.getDimensionPixelOffset(2, 0),
                typedArray.getDimensionPixelOffset(4, 0),
                typedArray.getDimensionPixelOffset(3, 0),
                typedArray.getDimensionPixelOffset(1, 0));

        NavSwitchButton.Side initialState = NavSwitchButton.Side.LEFT;
        // Only 0 (LEFT) and 1 (RIGHT) are accepted. Any other value in the style throws an
        // exception while the view is being built.
        switch (typedArray.getInteger(6, 0)) {
        case 0:
            initialState = NavSwitchButton.Side.LEFT;
            break;
        case 1:
            initialState = NavSwitchButton.Side.RIGHT;
            break;
        default:
            throw new IllegalArgumentException("Unknown value - there are only two states");
        }

        // Calling getModel() here creates the model on first use and registers this view as a
        // listener. The SELECTED change it causes therefore comes back through onChanged and sets
        // the checked state.
        getModel().putEnum(NavSwitchButton.Attribute.SELECTED, initialState);
        typedArray.recycle();
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Refresh display with current params
        refreshDrawableState();
        // Calling setChecked again makes thumbPosition match the current checked state. Layout has
        // not run yet, so the scroll range is based on a track width of 0.
        setChecked(isChecked());

        if (isEnabled()) {
            if (thumbDrawable != null) {
                thumbDrawable.setAlpha(255);
                refreshDrawableState();
            }
        }

        setOnCheckedChangeListener(new SwitchButtonCheckListener(this));
    }

    /**
     * @return true if the slider should be considered to be on its final
     *         target state.
     */
    private boolean getTargetCheckedState() {
        // The switch counts as checked once the thumb reaches half the scroll range. For example,
        // with a range of 40, a position of 20 or more is checked.
        int minRange = getThumbScrollRange() / 2;
        return (int) thumbPosition >= minRange;
    }

    // range of the thumb sliding back and forth
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }

        // The padding is read into the shared drawablePadding Rect. onDraw and onTouchEvent
        // overwrite that same Rect, so any value read from it must be used before the next
        // getPadding call.
        trackDrawable.getPadding(drawablePadding);

        // This is the travel distance: track width minus thumb width minus the track's horizontal
        // padding. It can be negative if the drawables do not fit.
        return trackWidth - thumbWidth - drawablePadding.left - drawablePadding.right;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChanged() {
        // Sync the checked state with the selected model value.
        NavSwitchButton.Side enumToCheck = (NavSwitchButton.Side) model.getEnum(NavSwitchButton.Attribute.SELECTED);
        // Only RIGHT maps to checked. LEFT and null both leave the switch unchecked.
        this.setChecked(NavSwitchButton.Side.RIGHT.equals(enumToCheck));
    }

    public final void notifyDisabledClick() {
        for (ClickListener listener : model.<ClickListener>getModelCallbacks(NavSwitchButton.Attribute.DISABLED_STATE_CLICK_LISTENER)) {
            listener.onClick(this);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        int[] myDrawableState = getDrawableState();

        // Set the state of the track and thumb images
        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        if (trackOverlayDrawable != null) {
            trackOverlayDrawable.setState(myDrawableState);
        }

        invalidate();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserving the track width on the right keeps the button text from overlapping the switch
        // track.
        int padding = super.getCompoundPaddingRight() + trackWidth;
        return padding;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Rect getExtendedHitArea() {
        // A copy is returned so that callers cannot change the stored hit area.
        return new Rect(extendedHitArea);
    }

    @Override
    public Model<NavSwitchButton.Attribute> getModel() {
        if (model == null) {
            setModel(Model.getModel(NavSwitchButton.Attribute.class));
        }
        // If setModel was given null, model stays null and this call will fail.
        return model.getModel();
    }

    /**
     * Returns the drawable used to represent the switch thumb.
     *
     * @return The switch thumb drawable.
     */
    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    /**
     * Returns the amount of padding on either side of the thumb.
     *
     * @return The thumb padding in pixels.
     */
    public int getThumbPadding() {
        int pos = 0;

        if (trackDrawable != null) {
            // Cache the intrinsic track height and the resulting padding
            trackIntrinsicHeight = trackDrawable.getIntrinsicHeight();
            // The thumb is centred vertically in the track. For example, a 40px track and a 30px
            // thumb give a padding of 5px. A thumb taller than the track gives a negative padding.
            pos = (trackIntrinsicHeight - thumbHeight) / 2;
            thumbPadding = pos;
        }

        return thumbPadding;
    }

    /**
     * Returns the drawable used to represent the switch track.
     *
     * @return The switch track drawable
     */
    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that the checked state can be merged in.
        final int[] states = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(states, CHECKED_STATE_SET);
        }

        return states;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int left = drawLeft;
        final int top = drawTop;
        final int right = drawRight;
        final int bottom = drawBottom;

        trackDrawable.setBounds(left, top, right, bottom);
        trackDrawable.draw(canvas);

        // If the switch is off, draw an overlay on to the selected state to give a fade out effect.
        if (thumbPosition > 0 && !isChecked()) {
            final Drawable trackOverlay = trackOverlayDrawable;
            trackOverlay.setAlpha(toAlpha(thumbPosition * 100 / getThumbScrollRange()));
            trackOverlay.setBounds(left, top, right, bottom);
            trackOverlay.draw(canvas);
        }

        canvas.save();

        trackDrawable.getPadding(drawablePadding);
        int switchLeft = left + drawablePadding.left;
        int switchTop = top;
        int switchRight = right - drawablePadding.right;
        int switchBottom = bottom;

        int thumbInitialLeft = switchLeft + getThumbPadding();

        // The clip begins at the thumb's resting left edge, so any part of the thumb drawable that
        // would extend past the track padding is not drawn.
        canvas.clipRect(thumbInitialLeft, switchTop, switchRight, switchBottom);

        thumbDrawable.getPadding(drawablePadding);
        // The position is rounded to the nearest pixel. For example, 12.5 becomes 13 and 12.4
        // becomes 12.
        int thumbPos = (int) (thumbPosition + 0.5f);
        int thumbLeft = thumbInitialLeft - drawablePadding.left + thumbPos;
        int thumbRight = thumbInitialLeft + thumbPos + thumbWidth + drawablePadding.right;
        // When the padded thumb would reach the right edge of the clip, it is moved left by twice
        // the thumb padding. This keeps the checked thumb inside the clip, with the same inset as
        // on the left.
        if (thumbRight >= switchRight) {
            thumbLeft -= 2 * getThumbPadding();
            thumbRight -= 2 * getThumbPadding();
        }

        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchTop + thumbHeight);

        // This shifts the thumb down by the vertical padding, which centres it inside the track's
        // intrinsic height.
        canvas.translate(0, getThumbPadding());
        thumbDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The thumb is snapped to the end that matches the checked state, using the track size
        // measured in onMeasure.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;

        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - trackWidth;
        int switchTop = 0;
        int switchBottom = 0;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
        default:
        case Gravity.TOP:
            switchTop = getPaddingTop();
            switchBottom = switchTop + trackHeight;
            break;
        case Gravity.CENTER_VERTICAL:
            final int switchVCenter = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
            switchTop = switchVCenter - trackHeight / 2;
            switchBottom = switchTop + trackHeight;
            break;
        case Gravity.BOTTOM:
            switchBottom = getHeight() - getPaddingBottom();
            switchTop = switchBottom - trackHeight;
            break;
        }

        drawLeft = switchLeft;
        drawTop = switchTop;
        // switchRight and switchBottom already allow for the right and bottom padding.
        drawBottom = switchBottom;
        drawRight = switchRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The intrinsic sizes must be cached before super.onMeasure runs, because
        // getCompoundPaddingRight uses trackWidth while text is measured.
        trackWidth = trackDrawable.getIntrinsicWidth();
        trackHeight = trackDrawable.getIntrinsicHeight();
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // The view is never measured smaller than the track. Both checks read the current measured
        // size, so both corrections can apply together.
        if (height < trackHeight) {
            setMeasuredDimension(getMeasuredWidth(), trackHeight);
        }
        if (width < trackWidth) {
            setMeasuredDimension(trackWidth, getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN: {

            if (!isEnabled() || (!isClickable() && !isLongClickable())) {
                return super.onTouchEvent(ev);
            }

            final float x = ev.getX();
            final float y = ev.getY();

            setPressed(true);

            boolean hit = false;
            if (isEnabled()) {
                // Use an expanded thumb rect for hitscan.
                thumbDrawable.getPadding(drawablePadding);
                int top = drawTop;
                final int thumbPos = (int) (thumbPosition + 0.5f);
                // The thumb hit box is enlarged by touchSlop on every side. It is anchored at
                // drawLeft and does not include the track padding.
                int left = drawLeft + thumbPos - touchSlop;
                int right = left + thumbWidth + drawablePadding.left + drawablePadding.right + touchSlop;
                int bottom = drawBottom + touchSlop;
                final boolean isXInRange = x > left && x < right;
                final boolean isYInRange = y > (top - touchSlop) && y < bottom;
                hit = isXInRange && isYInRange;
            }

            if (hit) {
                touchMode = TOUCH_MODE_DOWN;
                lastTouchX = x;
                lastTouchY = y;
            }
            else {
                touchMode = TOUCH_MODE_IDLE;
            }

            // The down event is consumed even when the thumb is missed, so the later UP event
            // still toggles the switch.
            return true;
        }

        case MotionEvent.ACTION_MOVE: {
            switch (touchMode) {
            case TOUCH_MODE_DOWN:
                // Not enough movement to resolve what the user is doing
                // yet, don't do anything about it.

                if (!isEnabled()) {
                    return super.onTouchEvent(ev);
                }

                final float x = ev.getX();
                final float y = ev.getY();
                // A drag begins only once movement exceeds touchSlop on either axis. From then on,
                // the parent may not steal the gesture.
                if (Math.abs(x - lastTouchX) > touchSlop || Math.abs(y - lastTouchY) > touchSlop) {
                    touchMode = TOUCH_MODE_DRAGGING;
                    // Scroll to follow the motion event
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                }
                break;
            case TOUCH_MODE_DRAGGING:
                // Scroll to follow the motion event

                if (!isEnabled()) {
                    return super.onTouchEvent(ev);
                }

                final float nextX = ev.getX();
                final float thumbScrollOffset = nextX - lastTouchX;
                final float thumbPos = thumbPosition + thumbScrollOffset;
                // The thumb position is clamped to the range 0 to getThumbScrollRange(). For
                // example, with a range of 40, a position of 55 becomes 40 and a position of -8
                // becomes 0.
                final float extraRange = Math.min(getThumbScrollRange(), thumbPos);
                final float targetPos = Math.max(0, extraRange);

                // Position changes smaller than one whole pixel are ignored, and lastTouchX is not
                // moved forward either. Small moves therefore build up against the old anchor
                // until they reach a full pixel, so slow drags are not lost.
                if ((int) targetPos != (int) thumbPosition) {
                    thumbPosition = targetPos;
                    lastTouchX = nextX;
                    invalidate();
                }
                return true;
            }

            break;
        }
        case MotionEvent.ACTION_UP: {
            if (!isEnabled()) {
                notifyDisabledClick();
                break;
            }

            if ((isClickable() || isLongClickable()) && touchMode != TOUCH_MODE_DRAGGING) {
                NavUtils.playClickSound(getView());
                setPressed(false);
                // An enabled UP event that does not end a drag toggles the switch.
                setChecked(!isChecked());
                touchMode = TOUCH_MODE_UP;
                return true;
            }
            if (touchMode != TOUCH_MODE_DRAGGING) {
                break;
            }
            // A drag falls through so that the dragged position decides the final state.
        }
        case MotionEvent.ACTION_CANCEL: {
            if (!isEnabled()) {
                break;
            }

            setPressed(false);
            if (this.touchMode == TOUCH_MODE_DRAGGING) {
                this.touchMode = TOUCH_MODE_IDLE;

                // This comparison is true only when a drag ends with ACTION_UP. On ACTION_CANCEL
                // the fling or midpoint commit below does not run and the drag keeps the current
                // checked state.
                final boolean commitChange = (ev.getAction() == MotionEvent.ACTION_UP) && isEnabled();
                // Send a cancel motion to the parent class so that
                // no click will occur.
                MotionEvent cancelEvent = MotionEvent.obtain(ev);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancelEvent);
                cancelEvent.recycle();

                if (commitChange) {
                    velocityTracker.computeCurrentVelocity(1000);
                    final float xvel = velocityTracker.getXVelocity();
                    final boolean newState;
                    if (Math.abs(xvel) > minFlingVelocity) {
                        // Commit the thumb drag to the state indicated
                        // by the motion direction.
                        newState = xvel > 0;
                    }
                    else {
                        // Just commit the current state
                        newState = getTargetCheckedState();
                    }

                    setChecked(newState);
                }
                else {
                    // Commit the current state
                    setChecked(isChecked());
                }
                return true;
            }

            // Commit the regular state change
            refreshDrawableState();
            this.touchMode = TOUCH_MODE_IDLE;
            velocityTracker.clear();
            break;
        }
        default:
            return super.onTouchEvent(ev);
        }

        // Dispatch everything not consumed above to super.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            notifyDisabledClick();
            return true;
        }

        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        final Drawable thumb = getThumbDrawable();
        if (thumb != null) {
            if (!enabled) {
                thumb.setAlpha(toAlpha(disabledAlpha));
            }
            else {
                thumb.setAlpha(255);
            }
            invalidate();
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setExtendedHitArea(Rect newExtendedHitArea) {
        int left = newExtendedHitArea.left;
        int top = newExtendedHitArea.top;
        int right = newExtendedHitArea.right;
        int bottom = newExtendedHitArea.bottom;

        // A negative value on any side keeps the current value for that side.
        if (left < 0) {
            left = extendedHitArea.left;
        }
        if (top < 0) {
            top = extendedHitArea.top;
        }
        if (right < 0) {
            right = extendedHitArea.right;
        }
        if (bottom < 0) {
            bottom = extendedHitArea.bottom;
        }
        extendedHitArea.set(left, top, right, bottom);
    }

    @Override
    public void setModel(ModelReader<NavSwitchButton.Attribute> bindings) {
        // The listeners of the previous model are disposed before rebinding, so the old model
        // stops calling onChanged.
        modelBinding.disposables.execute();
        model = bindings;
        if (model == null) {
            return;
        }

        modelBinding.createFilterScope(model).bindListener(NavSwitchButton.Attribute.SELECTED, this);
    }

    @Override
    public void setPressed(boolean pressed) {
        final Drawable d = getThumbDrawable();
        if (d != null && isEnabled() && pressed) {
            d.setAlpha(toAlpha(pressedAlpha));
            invalidate();
        }
        else if (isEnabled() && (isChecked() || !isChecked())) {
            if (d != null) {
                d.setAlpha(255);
                invalidate();
            }
        }
        super.setPressed(pressed);
    }

    /**
     * Sets the drawable used to represent the switch thumb.
     *
     * @param thumb
     *            The switch thumb drawable.
     */
    public void setThumbDrawable(Drawable thumb) {
        thumbDrawable = thumb;
        // Make sure the control is relaid out
        requestLayout();
    }

    /**
     * Sets the drawable used to represent the switch track.
     *
     * @param track
     *            The switch track drawable.
     */
    public void setTrackDrawable(Drawable track) {
        trackDrawable = track;
        // Make sure the control is relaid out
        requestLayout();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }

    public final int toAlpha(float percent) {
        // This converts a percentage to a value from 0 to 255. For example, 50 gives 127, and 100
        // gives 255.
        return (int) (percent * 255 / 100);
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
