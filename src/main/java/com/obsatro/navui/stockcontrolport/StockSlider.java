package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavSlider;
import com.obsatro.navui.core.Model;

import app.ui.binding.SliderEnabledUpdater;
import app.ui.binding.SliderLevelUpdater;
import app.ui.binding.SliderPopupTextUpdater;
import app.ui.binding.SliderPopupVisibilityUpdater;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.SeekBarChangeListener;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.StateDrawables;

import java.util.Collection;
import java.util.Set;

/**
 * A SeekBar whose own listener drives a value popup above the thumb and forwards progress to the
 * model's SEEKBAR_LISTENER callbacks, scaled by progressScale.
 */
public class StockSlider extends SeekBar implements NavSlider, SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_FLAGS = 0;
    public final ModelBindings<Attribute> modelRegistry = new ModelBindings<Attribute>();
    public ModelReader<Attribute> model = null;
    public ControlTag controlContext = null;
    public NavButton popupButton = null;
    public PopupWindow popupWindow = null;
    public Context context = null;

    // Used to convert the int progress value (0 - max, see
    // SeekBar.getProgress)
    // to the user readable value to display
    public int progressScale = 1;
    public int maxValue = 100;
    public int thumbWidth = 0;
    public boolean userInteracting = false;
    public Drawable normalThumb;
    public Drawable disabledThumb;
    public Drawable focusedThumb;
    public Drawable background;
    public final int[] popupLocation = new int[2];
    public int lastProgress = -1;
    public boolean labelEnabled = true;

    private static final int HIDE_POPUP_MESSAGE_ID = 1;
    private static final int DISMISSAL_DELAY = 1000;

    /**
     *
     * @param context
     *            Context to create the view in.
     * @param attrs
     *            AttributeSet to use for the view.
     */
    public StockSlider(ControlTag tag, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        this.controlContext = tag;

        // Create the popup NavView instance, which will hold the value when
        // the seekbar is dragged.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupButton = (NavButton) inflater.inflate(R.layout.stocksliderpopup, null);

        this.popupWindow = new PopupWindow(this.popupButton.getView(), RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // TypedArray which is used to retrieve the the relevant StockSlider
        // attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_SLIDER, defStyle, defStyle);

        // Retrieve the animation style for the popup window.
        this.popupWindow.setAnimationStyle(NavUtils.resolveAttrResourceId(this.context, R.attr.navui_sliderPopupAnimationStyle));

        // Retrieve the text color.
        this.popupButton.setTextColor(typedArray.getColor(6, Color.WHITE));

        // Retrieve the drawable for the background.
        Drawable backgroundDrawable = typedArray.getDrawable(3);

        if (backgroundDrawable != null) {
            // Store padding of background drawable
            View view = this.popupButton.getView();
            int bottom = view.getPaddingBottom();
            int left = view.getPaddingLeft();
            int right = view.getPaddingRight();
            int top = view.getPaddingTop();

            // Setting a background drawable replaces the view's padding with the drawable's own,
            // which is why the padding is read before and put back after.
            view.setBackgroundDrawable(backgroundDrawable);

            // Restore padding to background drawable
            view.setPadding(left, top, right, bottom);
        }

        // Retrieve the scale between the progress and the displayed value.
        this.progressScale = typedArray.getInteger(8, 1);

        // A zero scale would divide by zero in setMax and setProgressValue, and a negative one
        // would flip the range, so both fall back to 1.
        if (this.progressScale <= 0) {
            this.progressScale = 1;
        }

        // The current level is read here but not applied.
        typedArray.getInteger(1, 0);

        // Retrieve the max value for the seekbar.
        this.maxValue = typedArray.getInteger(2, 100);

        // A non-positive max would leave no range for the thumb, so it falls back to 100.
        if (this.maxValue <= 0) {
            this.maxValue = 100;
        }

        // The bar's internal max is in unscaled steps: maxValue 100 with progressScale 10 gives 10
        // steps, and reported values are step times 10. Integer division drops any remainder, so
        // 105 / 10 also gives 10.
        super.setMax(this.maxValue / this.progressScale);

        // If a Drawable has been defined for the progress bar extract that
        // here as well.
        Drawable progressDrawable = typedArray.getDrawable(7);
        if (progressDrawable != null) {
            super.setProgressDrawable(progressDrawable);
        }

        // Obtain the disabled / focused thumb here
        this.disabledThumb = typedArray.getDrawable(9);
        this.focusedThumb = typedArray.getDrawable(12);

        int flags = typedArray.getInteger(10, DEFAULT_FLAGS);
        Set<Integer> stateSet = StateDrawables.stateFlagsToSet(flags);

        // Retrieve the thumb drawable for the seekbar button.
        int resId = typedArray.getResourceId(11, 0);
        if (resId != 0) {
            this.normalThumb = StateDrawables.createStateDrawable(context, this.getResources(), resId, stateSet);

            // Retrieve the thumb width, which will be used to calculate the
            // offset for the popup.
            this.thumbWidth = this.normalThumb.getMinimumWidth();

            super.setThumb(this.normalThumb);
        }

        // -1 marks "not set", so an explicit offset of -1 pixels cannot be asked for.
        int thumbOffset = typedArray.getDimensionPixelSize(13, -1);

        if (thumbOffset != -1) {
            super.setThumbOffset(thumbOffset);
        } else {
            // With a 40 px thumb, 20 px is added on each side so the thumb's edges line up with
            // the track ends.
            int halfThumbSize = this.thumbWidth / 2;
            super.setThumbOffset(halfThumbSize);
            // padding at each end is needed to give space for the thumb to
            // travel. It needs to be half the width/size of the thumb so that
            // the left/right edge of the image is aligned with the ends.
            int paddingLeft = this.getPaddingLeft() + halfThumbSize;
            int paddingRight = this.getPaddingRight() + halfThumbSize;
            int paddingTop = this.getPaddingTop();
            int paddingBottom = this.getPaddingBottom();
            super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        // Retrieve the track background.
        this.background = typedArray.getDrawable(0);

        super.setBackgroundDrawable(this.background);

        typedArray.recycle();
        this.popupButton.getView().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Measuring with unspecified specs gives the popup a measured width and height before it
        // is shown, which getPopupX and getScreenY depend on.
        this.popupButton.getView().measure(0, 0);

        this.setOnSeekBarChangeListener(this);

    }

    /**
     * Centers the popup over the thumb. xAdjust goes from +thumbWidth/2 at progress 0 to
     * -thumbWidth/2 at max: with max 100, thumb 40 and progress 0 it is +20, at 100 it is -20. A
     * max of 1 makes halfMax 0, so the full max is used as the divisor instead.
     */
    public final int getPopupX(int progress) {
        int max = getMax();
        int halfMax = max / 2;
        int xAdjust = halfMax == 0 ? (max - 2 * progress) * (this.thumbWidth / 2) / max
                : (halfMax - progress) * (this.thumbWidth / 2) / halfMax;
        int offset = (progress * getWidth()) / max;
        int popupWidth = this.popupButton.getView().getMeasuredWidth();
        int xOnScreen = this.popupLocation[0];
        return xOnScreen - (popupWidth / 2) + offset + xAdjust;
    }

    private int getScreenY() {
        int popupHeight = this.popupButton.getView().getMeasuredHeight();
        // Puts the popup's bottom edge on the slider's top edge.
        return this.popupLocation[1] - popupHeight;
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    /**
     * Creates and binds an empty model on first access, so this never returns null.
     */
    @Override
    public Model<Attribute> getModel() {
        if (this.model == null) {
            // No model is yet set - retrieve and set an empty model.
            this.setModel(Model.getModel(Attribute.class));
        }

        return this.model.getModel();
    }

    public int getProgressValue() {
        return getProgress() * this.progressScale;
    }

    /**
     * Maps the touch x, less padding, to a progress value. Touches in the left padding give 0 and
     * in the right padding give max.
     */
    public final void updateProgressFromTouch(MotionEvent event) {
        // determine the scale
        final int width = this.getWidth();
        // Anything within 0.9 of max rounds up to max, so the last step is easy to reach.
        final float range = this.getMax() - 0.9f;

        final int thumbOffsetRight = this.getPaddingRight();
        final int thumbOffsetLeft = this.getPaddingLeft();

        // determine the progress relative to the view
        float progress;
        final int touchPos = (int) event.getX();
        if (touchPos < thumbOffsetLeft) {
            progress = 0.0f;
        } else if (touchPos > width - thumbOffsetRight) {
            progress = 1.0f;
        } else {
            // take off the padding after the touch as this area should be
            // ignored when working out the progress
            float x = event.getX() - thumbOffsetLeft;
            x /= width - thumbOffsetLeft - thumbOffsetRight;
            progress = x;
        }

        // Transform the progress value to the local [min..max] range.
        progress = (progress * this.getMax()) + 0f;

        // Round the progress value.
        final int roundedProgress;

        if (progress >= range) {

            roundedProgress = (int) Math.ceil(progress);

        } else if (progress < 1.0f) {

            roundedProgress = (int) Math.floor(progress);

        } else {

            roundedProgress = Math.round(progress);

        }

        // Only update the seekBar progress when the rounded value changed.
        if (this.getProgress() != roundedProgress) {
            this.setProgress(roundedProgress);
            this.lastProgress = roundedProgress;
        }
    }

    public final void dismissPopup() {

        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.SLIDER_POPUP_DISMISSED);
            }

        }
    }

    @Override
    public void onDetachedFromWindow() {
        // A pending delayed hide is dropped, so the handler does not dismiss the popup after the
        // view has left its window.
        this.handler.removeMessages(HIDE_POPUP_MESSAGE_ID);
        this.dismissPopup();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Query location for positioning the popup.
        this.getLocationOnScreen(this.popupLocation);
    }


    /**
     * @see SeekBar.OnSeekBarChangeListener#onProgressChanged(SeekBar, int, boolean)
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (this.labelEnabled) {
            setProgressValueWithPercentageCalculation(progress);
        }

        // Called for programmatic changes too, so the popup only follows the thumb while it is
        // showing.
        if (this.popupWindow.isShowing()) {

            // Update position of label pop-up.
            this.popupWindow.update(getPopupX(progress), getScreenY(), -1, -1);
        }

        // Inform registered SeekBarChangeListeners of the update.
        if (this.model != null) {
            Collection<SeekBarChangeListener> listeners = this.model.getModelCallbacks(Attribute.SEEKBAR_LISTENER);

            for (SeekBarChangeListener l : listeners) {
                // Listeners get the scaled value, and fromUser is taken from userInteracting, not
                // from the SeekBar argument.
                l.onProgressChanged(this, this.progressScale * progress, this.userInteracting);
            }
        }
    }

    /**
     * @see SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(SeekBar)
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Starting a new drag cancels a pending hide from the last one, so the popup stays up.
        handler.removeMessages(HIDE_POPUP_MESSAGE_ID);

        int progress = getProgress();
        userInteracting = true;

        // Update label value for final time before showing label pop-up.
        if (this.labelEnabled) {
            setProgressValueWithPercentageCalculation(progress);
        }

        this.popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, this.getPopupX(progress), this.getScreenY());

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SLIDER_POPUP_SHOWN);
        }

        // Notify SeekBarChangeListeners that user is now dragging the bar.
        if (this.model != null) {
            Collection<SeekBarChangeListener> listeners = this.model.getModelCallbacks(Attribute.SEEKBAR_LISTENER);
            for (SeekBarChangeListener l : listeners) {
                l.onStartTrackingTouch(this);
            }
        }

    }

    /**
     * @see SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(SeekBar)
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // hide the popup after one second
        handler.sendEmptyMessageDelayed(HIDE_POPUP_MESSAGE_ID, DISMISSAL_DELAY);
        userInteracting = false;

        if (this.model != null) {
            Collection<SeekBarChangeListener> listeners = this.model.getModelCallbacks(Attribute.SEEKBAR_LISTENER);
            for (SeekBarChangeListener l : listeners) {
                l.onStopTrackingTouch(this);
            }
        }
    }

    @SuppressWarnings("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HIDE_POPUP_MESSAGE_ID:
                // Dismiss the popup, which is presented when the slider
                // is dragged.
                dismissPopup();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN opens the popup and starts tracking even on a disabled slider; only the
        // progress update is skipped there.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a touch on an enabled slider moves the progress.
            MotionEvent touchEvent = isEnabled() ? event : null;
            setPressed(true);
            onStartTrackingTouch(this);
            if (touchEvent != null) {
                updateProgressFromTouch(touchEvent);
            }
        }

        // A disabled slider still takes every event, so parents never receive them; its lift
        // ends the tracking that ACTION_DOWN started.
        if (!isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                onStopTrackingTouch(this);
                setPressed(false);
            }
            return true;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            updateProgressFromTouch(event);
            onStopTrackingTouch(this);
            setPressed(false);
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            updateProgressFromTouch(event);
            if (getParent() != null) {
                // Stops parents such as scroll containers from taking over a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            onStopTrackingTouch(this);
            setPressed(false);
            invalidate();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Swaps the thumb only on a real state change; the check has to come before
        // super.setEnabled changes isEnabled.
        if (enabled != this.isEnabled()) {
            this.setThumb(enabled ? this.normalThumb : this.disabledThumb);
            invalidate();
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setModel(ModelReader<Attribute> model) {
        // Dispose of current callbacks and set the new model.
        this.modelRegistry.execute();
        this.model = model;

        if (model == null) {
            return;
        }
        // Register updaters for the model attributes.
        ModelBindings<Attribute>.FilterScope scope = this.modelRegistry.createFilterScope(model);
        scope.bindListener(Attribute.CURRENT_LEVEL, new SliderLevelUpdater(this));
        scope.bindListener(Attribute.POPUP_TEXT, new SliderPopupTextUpdater(this));
        scope.bindListener(Attribute.POPUP_VISIBILITY, new SliderPopupVisibilityUpdater(this));
        scope.bindListener(Attribute.SLIDER_ENABLED, new SliderEnabledUpdater(this));

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    /**
     * Set maximum value of slider..
     *
     * @param maxValue
     *            Maximum progress value of slider.
     */
    public void setMaxValueSlider(int maxValue) {
        // Sets the internal max directly, without dividing by progressScale as the constructor
        // does.
        super.setMax(maxValue);
    }

    /**
     * Set the progress value of the slider.
     *
     * @param progressValue
     *            New progress value of slider.
     */
    public void setProgressValue(int progressValue) {
        // Takes a scaled value; integer division rounds down to a whole step, e.g. 25 at scale 10
        // gives step 2.
        super.setProgress(progressValue / this.progressScale);
    }



    /**
     * Handle the focus state of the handle.
     *
     * @param focused
     *            focus state.
     */
    public void setHandleFocused(boolean focused) {
        // Focus wins over enabled state; losing focus restores the thumb that matches isEnabled.
        if (focused) {
            this.setThumb(this.focusedThumb);
        } else if (this.isEnabled()) {
            this.setThumb(this.normalThumb);
        } else {
            this.setThumb(this.disabledThumb);
        }
        invalidate();
    }

    /**
     * Set the progress label text with the scaled progress value of the Seekbar and its unit if available.
     *
     * @param progress
     *            The progress of the Seekbar.
     */
    public void setProgressValueWithPercentageCalculation(int progress) {

        // Set popup text to the scaled progress followed by the unit, if any.
        String progressUnit = null;
        if (model != null) {
            progressUnit = model.getString(NavSlider.Attribute.SLIDER_PROGRESS_UNIT, this.context);
        }
        // The text is the scaled value with the unit appended when the model has one, e.g.
        // progress 3 at scale 10 with unit "%" shows "30%".
        this.popupButton.getModel().putCharSequence(NavButton.ButtonProperty.TEXT,
                (progress * this.progressScale) + (!NavUtils.hasText(progressUnit) ? "" : progressUnit));

    }


    public void setUserInteraction(boolean userInteracting) {
        this.userInteracting = userInteracting;
    }

}
