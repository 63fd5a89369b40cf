/*
 * A FrameLayout that wraps a StockButton and a StockImage inflated from its layout. The wrapper
 * itself takes every click and long click and forwards them to the inner button, which also owns
 * the model and text styling. The image is rotated with RotateAnimation, always the shorter way
 * round. The last target angle is kept in currentAngle, restored from saved state and reapplied
 * whenever layout changes the view's bounds. Styled attributes supply the disabled opacity, image,
 * state background, focus drawable settings and extra touch margins. Focus changes update the
 * focus helper with a cached screen location and notify the model's focus listeners.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedButton;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;

import app.ui.search.AppUtilsKt;
import app.ui.binding.StockViewFactory;
import app.navui.binding.StyleAttrIds;
import app.text.ControlTag;
import app.text.ImageControl;
import app.text.ControlUtils;
import app.text.TextWeight;
import app.text.HitAreaProvider;
import app.text.FocusChangeListener2;
import app.model.ModelReader;
import app.util.StateDrawables;
import app.util.TouchDrawableHelper;
import app.util.OutlineProvider;

import java.util.Iterator;
import java.util.Set;

/**
 * Stock implementation of {@code NavAnimatedButton}.
 *
 * @see NavAnimatedButton
 */
public class StockAnimatedButton extends FrameLayout implements NavAnimatedButton,
        HitAreaProvider, View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {

    /**
     * Extra touch margins in pixels, one per side, read from style and changeable through
     * setExtendedHitArea.
     */
    public final Rect extendedHitArea = new Rect();
    /**
     * Cached result of getLocationOnScreen; it is refreshed only when locationStale is set.
     */
    public final int[] screenLocation = new int[2];
    public StockImage animatedContents;
    public StockButton realButton;
    public ControlTag controlContext;
    /**
     * Fraction from 0 to 1 applied to the background alpha while disabled, and passed on to the
     * image.
     */
    public float disabledOpacity;
    /**
     * Last target angle in degrees. Java's % keeps the sign, so the value stays strictly between
     * -360 and 360.
     */
    public float currentAngle;
    public Animation.AnimationListener animationListener;
    /**
     * Set by each layout pass and each focus change. getViewLocationOnScreen clears it after
     * re-reading the location.
     */
    public boolean locationStale;
    public TouchDrawableHelper focusController;

    public StockAnimatedButton(ControlTag context, Context viewContext, /*@Nullable*/ AttributeSet
        attrs, int defStyleAttr) {
        super(viewContext, attrs, defStyleAttr);
        controlContext = context;
        // The layout must be inflated into this view before findViewById can return the two
        // children.
        inflate(viewContext, R.layout.stockanimatedbutton, this);

        realButton = (StockButton) findViewById(R.id.real_button);
        animatedContents = (StockImage) findViewById(R.id.animated_contents);

        // Button should handle all input.
        animatedContents.setClickable(false);
        realButton.setClickable(false);

        // The wrapper receives the touches the children ignore, and onClick and onLongClick pass
        // them to realButton.
        this.setClickable(true);
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);

        // defStyleAttr is passed as both the default style attribute and the default style
        // resource. The attributes are read by index into StyleAttrIds.ANIMATED_BUTTON.
        TypedArray a = viewContext.obtainStyledAttributes(attrs,
            StyleAttrIds.ANIMATED_BUTTON, defStyleAttr, defStyleAttr);
        // Defaults to 1, so a disabled button is not dimmed unless a style sets this.
        disabledOpacity = a.getFloat(5, 1f);
        animatedContents.setDisabledOpacityPercentage(disabledOpacity);

        Drawable image = a.getDrawable(18);
        if (image != null) {
            animatedContents.setImageDrawable(image);
        }
        // The integer flags become a state set that, together with the resource id, builds the
        // background. Without a resource id, no background is set here.
        int earlyFlags = a.getInteger(3, 0);
        Set<Integer> stateSet = StateDrawables.stateFlagsToSet(earlyFlags);
        int stateDrawableID = a.getResourceId(4, 0);
        if (stateDrawableID != 0) {
            setBackground(StateDrawables.createStateDrawable(viewContext, getResources(),
                stateDrawableID, stateSet));
        }
        // getControlContext must return a StockViewFactory; any other ControlTag makes this cast
        // throw ClassCastException.
        focusController = new TouchDrawableHelper(getId(), ((StockViewFactory) getControlContext()).fontSource);
        focusController.loadAttributes(a, AppUtilsKt.getPrefTextOrder());
        this.setOnFocusChangeListener(this);

        // Rect.set takes left, top, right, bottom, so indices 15, 17, 16 and 14 fill those sides
        // in that order. Each side defaults to 0.
        extendedHitArea.set(a.getDimensionPixelOffset(15, 0),
            a.getDimensionPixelOffset(17, 0),
            a.getDimensionPixelOffset(16, 0),
            a.getDimensionPixelOffset(14, 0));
        // Recycled only after the last attribute read, because the TypedArray must not be used
        // afterwards.
        a.recycle();
        // Only the default background-based outline is replaced, so an outline provider already
        // set some other way is kept.
        if (getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            setOutlineProvider(new OutlineProvider());
        }
    }

    @Override
    public void setImage(int resourceId) {
        animatedContents.setImageResource(resourceId);
    }

    @Override
    public Drawable getImageDrawable() {
        return animatedContents.getImageDrawable();
    }

    @Override
    public int getImage() {
        return animatedContents.getImageResource();
    }

    @Override
    public Model<NavButton.ButtonProperty> getModel() {
        return this.realButton.getModel();
    }

    @Override
    public void setModel(ModelReader<NavButton.ButtonProperty> model) {
        this.realButton.setModel(model);
    }

    public void setNavTypeface(TextWeight textWeight) {
        this.realButton.setNavTypeface(textWeight);
    }

    @Override
    public TextWeight getNavTypeface() {
        return this.realButton.getNavTypeface();
    }

    @Override
    public void setTextColor(ColorStateList text) {
        this.realButton.setTextColor(text);
    }

    @Override
    public int getTextColor() {
        return this.realButton.getTextColor();
    }

    @Override
    public void setTextColor(int text) {
        this.realButton.setTextColor(text);
    }

    @Override
    public float getTextSize() {
        return this.realButton.getTextSize();
    }

    public ImageControl.Gravity getImageGravity() {
        return null;
    }

    @Override
    public void setImageGravity(ImageControl.Gravity gravity) {
    }

    @Override
    public Rect getExtendedHitArea() {
        // Returns a copy, so callers cannot change the stored margins.
        return new Rect(extendedHitArea);
    }

    @Override
    public void setExtendedHitArea(Rect rect) {
        // A negative side keeps its current value. For example, with current (4,4,4,4) and
        // argument (-1,10,-1,0), the result is (4,10,4,0).
        Rect mRect = this.extendedHitArea;
        mRect.set(rect.left < 0 ? mRect.left : rect.left,
            rect.top < 0 ? mRect.top : rect.top,
            rect.right < 0 ? mRect.right : rect.right,
            rect.bottom < 0 ? mRect.bottom : rect.bottom);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public void onClick(View v) {
        this.realButton.performClick();
    }

    @Override
    public boolean onLongClick(View v) {
        this.realButton.performLongClick();
        // Reports the long click as handled no matter what the inner button did with it.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        animatedContents.setEnabled(enabled);
        Drawable background = getBackground();
        if (background != null) {
            // Opacity maps to 0–255 alpha. For example, disabledOpacity 0.4 gives (int) 102.0 =
            // 102, and enabling restores 255.
            background.setAlpha((int) (255f * (enabled ? 1f : disabledOpacity)));
        }
    }

    @Override
    public void animate(float angle, int speedLimit) {
        animateRotation(angle, speedLimit, false);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // RotateAnimation takes its pivot from the image size when the animation is created. After
        // a bounds change the current angle is reapplied around the new center; speedLimit 0 makes
        // the duration 0.
        if (changed && animatedContents != null) {
            animatedContents.clearAnimation();
            animateRotation(currentAngle, 0, true);
        }
        // Layout may have moved the view, so the next focus change re-reads the screen location.
        locationStale = true;
    }

    /**
     * Animates from currentAngle to targetAngle by the shorter arc. speedLimit is the duration, in
     * milliseconds, of a full 360-degree turn. For example, from currentAngle 350 to target 10: 10
     * + 180 = 190 < 350, so toAngle is 370. That is a 20-degree turn lasting speedLimit * 20 /
     * 360, so 200 ms for speedLimit 3600.
     */
    public final void animateRotation(float targetAngle, int speedLimit, boolean force) {

        // Normalize angles.
        targetAngle %= 360;

        // Take the shorter way round.
        float toAngle = targetAngle;
        if (targetAngle > 180 + currentAngle) {
            toAngle = targetAngle - 360;
        } else if (targetAngle + 180 < currentAngle) {
            toAngle = targetAngle + 360;
        }
        // Targets within 0.01 degrees of the current angle are skipped unless force is set. Layout
        // and restore need force to redraw the same angle.
        if ((!force) && (Math.abs(targetAngle - currentAngle) < 0.01d)) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(currentAngle, toAngle,
            animatedContents.getWidth() / 2f, animatedContents.getHeight() / 2f);
        rotate.setDuration((long) (speedLimit * Math.abs(currentAngle - toAngle) / 360f));
        // View animations do not change the view's own rotation, so fill-after is what keeps the
        // image at the final angle once the animation ends.
        rotate.setFillAfter(true);
        if (animationListener != null) {
            rotate.setAnimationListener(animationListener);
        }
        animatedContents.clearAnimation();
        animatedContents.startAnimation(rotate);
        // Stores the normalized target, not toAngle. In the example above that is 10 rather than
        // 370, which draws the same but keeps the next arc computation in range.
        currentAngle = targetAngle;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ButtonSavedState data = new ButtonSavedState(superState);
        // Only the angle is added to the superclass state.
        data.angle = currentAngle;
        return data;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of any other type goes straight to the superclass.
        if (state instanceof ButtonSavedState) {
            ButtonSavedState data = (ButtonSavedState) state;
            super.onRestoreInstanceState(data.getSuperState());
            currentAngle = data.angle;
            // Forced with zero duration, so the restored angle shows at once.
            animateRotation(currentAngle, 0, true);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public static class ButtonSavedState extends BaseSavedState {

        public float angle;

        public ButtonSavedState(Parcelable state) {
            super(state);
        }

        /**
         * Reads the angle after the superclass state, in the same order writeToParcel writes it.
         */
        private ButtonSavedState(Parcel parcel) {
            super(parcel);
            this.angle = parcel.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(this.angle);
        }

        /**
         * The Parcelable mechanism looks up this static CREATOR to rebuild saved state from a
         * Parcel.
         */
        public static final Creator<ButtonSavedState> CREATOR = new Creator<ButtonSavedState>() {

            @Override
            public ButtonSavedState createFromParcel(Parcel parcel) {
                return new ButtonSavedState(parcel);
            }

            @Override
            public ButtonSavedState[] newArray(int size) {
                return new ButtonSavedState[size];
            }
        };
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        // Marked stale so the focus helper gets a fresh screen location, since the view may have
        // moved since it was last read.
        locationStale = true;
        this.focusController.updateVisibility(
            gainFocus,
            getWidth(),
            getHeight(),
            getViewLocationOnScreen()
        );

        Model<NavButton.ButtonProperty> model = getModel();
        if (model != null) {
            // Each callback registered on the model under FOCUS_CHANGE_LISTENER is cast to
            // FocusChangeListener2 and called with this view.
            for (Iterator iterator = model.getModelCallbacks(NavButton.ButtonProperty.FOCUS_CHANGE_LISTENER).iterator();
                 iterator.hasNext(); ) {
                FocusChangeListener2 callback = (FocusChangeListener2) iterator.next();
                callback.onFocusChange(view, gainFocus);
            }
        }
    }

    /**
     * Calls getLocationOnScreen only when locationStale is set; otherwise the cached array is
     * returned.
     */
    private int[] getViewLocationOnScreen() {
        if (locationStale) {
            this.getLocationOnScreen(screenLocation);
            locationStale = false;
        }
        return this.screenLocation;
    }
}
