/*
 * Speed-camera reporting bar that shows a report in progress, its success or its cancellation. The
 * bound model's STATE is pushed through updateState on every change and once when setModel binds
 * it. REPORTING starts the camera and spinner animations and a 5-second animation on the track
 * box; SUCCEEDED and CANCELLED stop that animation and switch the label, tick, icon level, button
 * and spinner. When the track animation ends, this view, as its listener, calls every
 * TIMEOUT_LISTENER callback.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navui.binding.ResizableBarView;
import app.navui.binding.SpeedCameraHeightAnimation;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.DefaultViewProvider;
import app.navview.LayoutDirectionHelper;
import app.navview.ReportState;
import app.navview.ReportingKey;
import app.navview.TimeoutListener;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.ViewWrapper;
import app.text.ClickListener;

import java.util.Collection;
import java.util.Set;

/**
 * The Class SigSpeedCameraReportingView.
 */
public class SigSpeedCameraReportingView extends ResizableBarView<ReportingKey> implements ViewWrapper<ReportingKey>, DefaultViewProvider, Animation.AnimationListener {

    /** The default value for integer attributes. */
    public static final int DEFAULT_VALUE = 0;

    /** The label. */
    public final NavLabel label;

    /** The tick image. */
    public final NavImage tickImage;

    /** The cancel button. */
    public final NavButton cancelButton;

    /** The camera icon drawable. */
    public final LevelListDrawable cameraIconDrawable;

    /** The spinner. */
    public final NavImage spinner;

    /** The available box. */
    public final View availableBox;

    /** The track box. */
    public final View trackBox;

    /** The chevron. */
    public final View chevron;

    /** The expanded height. */
    public int expandedHeight;

    /** The chevron height. */
    public int chevronHeight;

    /** The track box height. */
    public int trackBoxHeight;

    public SigSpeedCameraReportingView(ViewHost root, Context context, AttributeSet attrs) {
        this(root, context, attrs, DEFAULT_VALUE);
    }

    public SigSpeedCameraReportingView(ViewHost root, Context context, AttributeSet attrs, int defStyleAttr) {
        super(root, context, ReportingKey.class);
        inflateView(SigLinearLayout.class, attrs, defStyleAttr, R.attr.navui_speedCameraReportingStyle, R.layout.navui_sigspeedcamerareportingview);

        ((SigLinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);

        label = (NavLabel) findViewTyped(R.id.navui_speedCameraReportingLabel);
        tickImage = (NavImage) findViewTyped(R.id.navui_speedCameraReportingTick);
        cancelButton = (NavButton) findViewTyped(R.id.navui_speedCameraReportingCancelButton);
        // The camera image must hold a LevelListDrawable. Its levels select the reporting,
        // succeeded and cancelled looks: 0, 1 and 2 in updateState.
        cameraIconDrawable = (LevelListDrawable) ((NavImage) findViewTyped(R.id.navui_speedCameraReportingCameraIcon)).getImageDrawable();
        availableBox = rootView.findViewById(R.id.navui_speedCameraReportingAvailableBox);
        trackBox = rootView.findViewById(R.id.navui_speedCameraReportingTrackBox);
        chevron = rootView.findViewById(R.id.navui_speedCameraReportingChevron);

        if (cancelButton != null) {
            // Cancel taps go to every CANCEL_CLICK_LISTENER callback, looked up at tap time, with
            // the root view rather than the button passed as the argument.
            cancelButton.getView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    for (ClickListener listener : getModel().<ClickListener>getModelCallbacks(ReportingKey.CANCEL_CLICK_LISTENER)) {
                        listener.onClick(rootView);
                    }
                }
            });
        }

        spinner = (NavImage) findViewTyped(R.id.navui_speedCameraReportingSpinner);

        // Indexes are StyleableReportingBar ordinals, so the default width is index 0 and the wide
        // width is index 1. Reordering the enum would swap them.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.speedCameraReportingAttrs, viewFlags, 0);

        defaultWidth = a
                .getDimensionPixelSize(
                        SigSpeedCameraReportingView.StyleableReportingBar.navui_speedCameraReportingBarDefaultWidth.ordinal(), DEFAULT_VALUE);
        wideWidth = a.getDimensionPixelSize(
                SigSpeedCameraReportingView.StyleableReportingBar.navui_speedCameraReportingBarWideWidth.ordinal(), DEFAULT_VALUE);

        a.recycle();

        // Posted instead of run now, because freshly inflated views have not been laid out yet and
        // report a height of 0. The heights are read later on the UI thread and kept for
        // updateState and the height animation.
        rootView.post(new Runnable() {

            @Override
            public void run() {

                // store expanded height for reporting view
                availableBox.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                trackBox.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                chevronHeight = chevron.getHeight();
                trackBoxHeight = trackBox.getHeight();
                // Adds room for two chevrons. For example, a 200 px available box and a 20 px
                // chevron give 200 + 20 × 2 = 240 px.
                expandedHeight = availableBox.getHeight() + (chevronHeight * 2);
            }
        });

        // Runs after both widths have been read from the style, so the bar starts at the
        // configured width.
        updateWidth();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet focusableViews = new FocusableViewSet();
        // Cancel is focusable only while a report is running, since every other state hides it.
        if (getModel().getEnum(ReportingKey.STATE) == ReportState.REPORTING) {
            focusableViews.addViewFromHolder(this.cancelButton);
        }
        return focusableViews;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when the 5000 ms track animation finishes. stopTrackAnimation removes this listener
        // first, so an animation stopped by SUCCEEDED or CANCELLED does not signal a timeout.
        for (TimeoutListener callback : getModel().<TimeoutListener>getModelCallbacks(ReportingKey.TIMEOUT_LISTENER)) {
            callback.onTimeout(this.rootView);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void setModel(Model<ReportingKey> model) {
        super.setModel(model);

        if (this.model == null) {
            return;
        }

        // A new Model.Listener is added on each bind, and every STATE change goes through
        // updateState.
        this.model.addModelChangedListener(ReportingKey.STATE, new Model.Listener() {

            @Override
            public void onChanged() {
                ReportState state = (ReportState) SigSpeedCameraReportingView.this.model.getEnum(ReportingKey.STATE);
                updateState(state);
            }
        });

        // A newly bound model shows its own STATE, or the cancelled look if it has none.
        ReportState initialState = (ReportState) this.model.getEnum(ReportingKey.STATE);
        updateState(initialState != null ? initialState : ReportState.CANCELLED);
    }

    /**
     * Update state.
     * 
     * @param state the state
     */
    public final void updateState(ReportState state) {
        // Both texts are read for every state, although each branch uses at most one of them.
        String reportingText = model.getString(ReportingKey.REPORTING_LABEL_TEXT);
        String succeededText = model.getString(ReportingKey.SUCCEEDED_LABEL_TEXT);
        // The spinner image must be an AnimationDrawable or this cast throws. A null drawable is
        // allowed and is skipped below.
        final AnimationDrawable spinnerDrawable = (AnimationDrawable) spinner.getImageDrawable();

        switch (state) {
            case REPORTING:
                label.getModel().putString(NavLabel.Attribute.TEXT, reportingText);
                tickImage.getView().setVisibility(View.GONE);
                cameraIconDrawable.setLevel(0);
                cancelButton.getView().setVisibility(View.VISIBLE);
                spinner.getView().setVisibility(View.VISIBLE);

                cameraIconDrawable.setLevel(0);
                // Level 0 must select an AnimationDrawable for this cast. It is started so the
                // camera icon animates while the report runs.
                AnimationDrawable cameraDrawable = (AnimationDrawable) cameraIconDrawable.getCurrent();
                if (cameraDrawable != null) {
                    cameraDrawable.start();
                }

                // The track box is reset to the height saved after layout before a new height
                // animation is started on it.
                trackBox.getLayoutParams().height = trackBoxHeight;
                trackBox.setVisibility(View.VISIBLE);
                Animation anim = new SpeedCameraHeightAnimation(this);
                anim.setAnimationListener(this);
                // Runs for 5000 ms and, with fill-after, keeps its final frame. When it ends,
                // onAnimationEnd notifies the timeout listeners.
                anim.setDuration(5000L);
                anim.setFillAfter(true);
                trackBox.startAnimation(anim);

                if (spinnerDrawable != null) {
                    spinnerDrawable.start();
                }
                break;
            case SUCCEEDED:
                // The track animation is stopped first, so its end cannot fire the timeout
                // callbacks after the report has finished.
                stopTrackAnimation();
                label.getModel().putString(NavLabel.Attribute.TEXT, succeededText);
                tickImage.getView().setVisibility(View.VISIBLE);
                cameraIconDrawable.setLevel(1);
                cancelButton.getView().setVisibility(View.GONE);
                spinner.getView().setVisibility(View.GONE);

                if (spinnerDrawable != null) {
                    spinnerDrawable.stop();
                }
                break;
            case CANCELLED:
                stopTrackAnimation();
                // A cancelled report shows an empty label and icon level 2, with no tick, cancel
                // button or spinner.
                label.getModel().putString(NavLabel.Attribute.TEXT, "");
                tickImage.getView().setVisibility(View.GONE);
                cameraIconDrawable.setLevel(2);
                cancelButton.getView().setVisibility(View.GONE);
                spinner.getView().setVisibility(View.GONE);

                if (spinnerDrawable != null) {
                    spinnerDrawable.stop();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removing the listener before clearAnimation matters, because ending the animation would
     * otherwise call onAnimationEnd and notify the TIMEOUT_LISTENER callbacks. With no animation
     * running, this does nothing.
     */
    private void stopTrackAnimation() {
        Animation current = trackBox.getAnimation();
        if (current != null) {
            current.setAnimationListener(null);
            trackBox.clearAnimation();
        }
    }

    /**
     * The Enum StyleableReportingBar.
     */
    private enum StyleableReportingBar {

        /** The navui_speed camera reporting bar default width. */
        navui_speedCameraReportingBarDefaultWidth,
        /** The navui_speed camera reporting bar wide width. */
        navui_speedCameraReportingBarWideWidth;
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Returns the same views as getFocusableViews, as a list, so the default views are empty
        // unless a report is running.
        FocusableViewList views = new FocusableViewList();
        views.addAll(getFocusableViews());
        return views;
    }
}
