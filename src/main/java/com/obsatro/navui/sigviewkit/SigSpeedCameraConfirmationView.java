/*
 * Speed-camera confirmation bar that asks whether a camera is still there and then shows the
 * answer. The bound model's STATE drives it: stateChangeListener passes each change to
 * updateState, which sets the background color and label text from the model and calls
 * updateVisibility to switch between the yes/no buttons and the response icon. Colors, icons, and
 * the default and wide widths come from styled attributes read once in the constructor. The yes
 * and no buttons forward their clicks to every ConfirmationListener registered under LISTENER.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavSpeedCameraConfirmationView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navui.binding.ResizableBarView;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.text.ClickListener;

import java.util.Collection;
import java.util.Set;

/**
 * The Class SigSpeedCameraConfirmationView.
 */
public class SigSpeedCameraConfirmationView extends
        ResizableBarView<NavSpeedCameraConfirmationView.ConfirmationKey> implements
        NavSpeedCameraConfirmationView {

    /** The default value for integer attributes. */
    public static final int DEFAULT_VALUE = 0;

    /** The label. */
    public final NavLabel label;

    /** The icon. */
    public final NavImage icon;

    /** The response icon. */
    public final NavImage responseIcon;

    /** The yes button. */
    public final NavButton yesButton;

    /** The no button. */
    public final NavButton noButton;

    /** The yes color. */
    public final int yesColor;

    /** The no color. */
    public final int noColor;

    /** The yes icon res id. */
    public final int yesIconResId;

    /** The no icon res id. */
    public final int noIconResId;

    /** The state change listener. */
    public final Model.Listener stateChangeListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // Reads STATE from whichever model is bound when the change fires; updateState ignores
            // a null state.
            NavSpeedCameraConfirmationView.CameraConfirmationState state = (CameraConfirmationState) SigSpeedCameraConfirmationView.this.model
                    .getEnum(NavSpeedCameraConfirmationView.ConfirmationKey.STATE);
            updateState(state);
        }
    };

    /**
     * Instantiates a new sig speed camera confirmation view.
     * 
     * @param root the root
     * @param context the context
     * @param attrs the attrs
     */
    public SigSpeedCameraConfirmationView(ViewHost root, Context context, AttributeSet attrs) {
        this(root, context, attrs, DEFAULT_VALUE);
    }

    /**
     * Instantiates a new sig speed camera confirmation view.
     * 
     * @param root the root
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public SigSpeedCameraConfirmationView(ViewHost root, Context context, AttributeSet attrs, int defStyleAttr) {
        super(root, context, NavSpeedCameraConfirmationView.ConfirmationKey.class);
        inflateView(SigRelativeLayout.class, attrs, defStyleAttr, R.attr.navui_speedCameraConfirmationStyle, R.layout.navui_sigspeedcameraconfirmationview);

        label = (NavLabel) findViewTyped(R.id.navui_speedCameraConfirmationLabel);
        icon = (NavImage) findViewTyped(R.id.navui_speedCameraConfirmationIcon);
        responseIcon = (NavImage) findViewTyped(R.id.navui_speedCameraConfirmationResponseIcon);
        yesButton = (NavButton) findViewTyped(R.id.navui_speedCameraConfirmationYesButton);
        noButton = (NavButton) findViewTyped(R.id.navui_speedCameraConfirmationNoButton);

        // Indexes into this TypedArray are the ordinals of StyleableConfirmationNavBar, so that
        // enum's constant order must match the order of StyleAttrIds.speedCameraConfirmationAttrs.
        // For example, the yes color is read at index 4 and the no color at index 0; reordering
        // the enum would swap values.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.speedCameraConfirmationAttrs, viewFlags, 0);

        // A missing color falls back to 0, which as an ARGB int is fully transparent. Missing
        // icons fall back to resource id 0.
        yesColor = a.getColor(
                SigSpeedCameraConfirmationView.StyleableConfirmationNavBar.navui_speedCameraYesNoBarYesColor.ordinal(), DEFAULT_VALUE);
        noColor = a.getColor(
                SigSpeedCameraConfirmationView.StyleableConfirmationNavBar.navui_speedCameraYesNoBarNoColor.ordinal(), DEFAULT_VALUE);
        yesIconResId = a.getResourceId(
                SigSpeedCameraConfirmationView.StyleableConfirmationNavBar.navui_speedCameraYesNoBarYesIcon.ordinal(), DEFAULT_VALUE);
        noIconResId = a.getResourceId(
                SigSpeedCameraConfirmationView.StyleableConfirmationNavBar.navui_speedCameraYesNoBarNoIcon.ordinal(), DEFAULT_VALUE);
        // defaultWidth and wideWidth are inherited fields. They must be assigned before
        // updateWidth below applies them.
        defaultWidth = a.getDimensionPixelSize(
                SigSpeedCameraConfirmationView.StyleableConfirmationNavBar.navui_speedCameraYesNoDefaultWidth.ordinal(), DEFAULT_VALUE);
        wideWidth = a.getDimensionPixelSize(
                SigSpeedCameraConfirmationView.StyleableConfirmationNavBar.navui_speedCameraYesNoWideWidth.ordinal(), DEFAULT_VALUE);

        // Recycled once all six values have been read; the array must not be used after this.
        a.recycle();

        updateWidth();

        // With splitting off, a second finger cannot reach another child while one is already
        // down, so yes and no cannot be pressed at the same time.
        rootView.setMotionEventSplittingEnabled(false);
    }

    /**
     * Gets the focusable views.
     * 
     * @return the focusable views
     */
    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet focusableViews = new FocusableViewSet();
        focusableViews.addViewFromHolder(yesButton);
        focusableViews.addViewFromHolder(noButton);
        return focusableViews;
    }

    /**
     * Sets the model.
     * 
     * @param model the new model
     */
    @Override
    public void setModel(Model<NavSpeedCameraConfirmationView.ConfirmationKey> model) {
        // When unbinding, both buttons also drop their models, so they stop reading text from the
        // old model.
        super.setModel(model);

        if (this.model == null) {
            yesButton.setModel(null);
            noButton.setModel(null);
            return;
        }

        // The same listener field instance is registered each time, not a new object per call.
        this.model.addModelChangedListener(NavSpeedCameraConfirmationView.ConfirmationKey.STATE, stateChangeListener);

        // The yes button's TEXT comes from YES_BUTTON_TEXT through a filtered reader. The click
        // callback is then added to that new reader's model, which is why setModel must come
        // before getModel here.
        yesButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT,
                NavSpeedCameraConfirmationView.ConfirmationKey.YES_BUTTON_TEXT));
        yesButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new ClickListener() {

            @Override
            public void onClick(View view) {
                // Listeners are looked up from this.model when the click happens. Every
                // ConfirmationListener registered under LISTENER gets onYes, and nothing runs if
                // none is registered.
                for (NavSpeedCameraConfirmationView.ConfirmationListener listener : SigSpeedCameraConfirmationView.this.model
                        .<NavSpeedCameraConfirmationView.ConfirmationListener>getModelCallbacks(NavSpeedCameraConfirmationView.ConfirmationKey.LISTENER)) {
                    listener.onYes();
                }
            }
        });

        noButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT,
                NavSpeedCameraConfirmationView.ConfirmationKey.NO_BUTTON_TEXT));
        noButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new ClickListener() {

            @Override
            public void onClick(View view) {
                // Mirrors the yes button, calling onNo on each registered ConfirmationListener
                // instead.
                for (NavSpeedCameraConfirmationView.ConfirmationListener listener : SigSpeedCameraConfirmationView.this.model
                        .<NavSpeedCameraConfirmationView.ConfirmationListener>getModelCallbacks(NavSpeedCameraConfirmationView.ConfirmationKey.LISTENER)) {
                    listener.onNo();
                }
            }
        });

    }

    /**
     * Update visibility.
     */
    public final void updateVisibility() {
        // Visibility follows the model's STATE, not the value passed to updateState, although both
        // are read from the same key.
        CameraConfirmationState state = (CameraConfirmationState) model.getEnum(NavSpeedCameraConfirmationView.ConfirmationKey.STATE);

        // Only ASK_QUESTION shows the two buttons. Every other state, including null, hides them
        // and shows the response icon. The label and main icon are made visible in all cases.
        if (NavSpeedCameraConfirmationView.CameraConfirmationState.ASK_QUESTION.equals(state)) {
            yesButton.getView().setVisibility(View.VISIBLE);
            noButton.getView().setVisibility(View.VISIBLE);
            responseIcon.getView().setVisibility(View.GONE);
        } else {
            yesButton.getView().setVisibility(View.GONE);
            noButton.getView().setVisibility(View.GONE);
            responseIcon.getView().setVisibility(View.VISIBLE);
        }
        label.getView().setVisibility(View.VISIBLE);
        icon.getView().setVisibility(View.VISIBLE);
    }

    /**
     * Update view based on state.
     * 
     * @param state the state
     */
    private void updateState(CameraConfirmationState state) {
        // A null STATE, for example before any value has been put, leaves the view unchanged.
        if (state == null) {
            return;
        }

        switch (state) {
            case ASK_QUESTION:
                // Color 0 is transparent, so the question has no tinted background; the answers
                // use yesColor or noColor.
                rootView.setBackgroundColor(0);
                label.getModel().putCharSequence(NavLabel.Attribute.TEXT,
                        model.getString(NavSpeedCameraConfirmationView.ConfirmationKey.QUESTION_TEXT));
                updateVisibility();
                break;
            case CAMERA_STILL_THERE:
                rootView.setBackgroundColor(yesColor);
                label.getModel().putCharSequence(NavLabel.Attribute.TEXT,
                        model.getString(NavSpeedCameraConfirmationView.ConfirmationKey.YES_RESPONSE_TEXT));
                // The response icon image is set before updateVisibility makes the icon visible.
                responseIcon.setImageResource(yesIconResId);
                updateVisibility();
                break;
            case CAMERA_NOT_THERE:
                rootView.setBackgroundColor(noColor);
                label.getModel().putCharSequence(NavLabel.Attribute.TEXT,
                        model.getString(NavSpeedCameraConfirmationView.ConfirmationKey.NO_RESPONSE_TEXT));
                responseIcon.setImageResource(noIconResId);
                updateVisibility();
                break;
            // Any other state changes nothing, not even visibility.
            default:
                break;
        }
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    /**
     * The Enum StyleableConfirmationNavBar.
     */
    private enum StyleableConfirmationNavBar {

        /** The navui_speed camera yes no bar no color. */
        navui_speedCameraYesNoBarNoColor,
        /** The navui_speed camera yes no bar no icon. */
        navui_speedCameraYesNoBarNoIcon,
        /** The navui_speed camera yes no default width. */
        navui_speedCameraYesNoDefaultWidth,
        /** The navui_speed camera yes no wide width. */
        navui_speedCameraYesNoWideWidth,
        /** The navui_speed camera yes no bar yes color. */
        navui_speedCameraYesNoBarYesColor,
        /** The navui_speed camera yes no bar yes icon. */
        navui_speedCameraYesNoBarYesIcon;
    }
}
