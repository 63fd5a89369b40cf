/*
 * Shows a circular progress indicator with a message, an optional secondary message and an
 * optional button, all read from one CircularProgressProperty model. The constructor inflates the
 * layout and caches the four children. setModel binds each child to a filtered reader over the
 * model. It also registers change listeners for the button-text, additional-message,
 * button-enabled and fade-out-start keys, each handled by an updater object given this view.
 * getModel creates a default model on first use through setModel. Only the cancel button takes
 * part in focus.
 */
package com.obsatro.navui.sigmapviewkit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.mapview.animation.AdditionalMessageVisibilityUpdater;
import app.mapview.animation.ButtonEnabledUpdater;
import app.mapview.animation.ButtonTextVisibilityUpdater;
import app.mapview.animation.FadeOutAnimator;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.screen.NavUtils;
import app.text.LifecycleListener;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavCircularProgressIndicatorView;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * This class contains a circular progress widget and some text describing what we're waiting for. It can optionally display a secondary message as
 * well as a button.
 */
public class SigMapCircularProgressView extends LinearLayout implements NavCircularProgressView {
    public final ViewHost viewContext;

    public NavCircularProgressIndicatorView progressIndicator;
    public NavLabel messageLabel;
    public NavLabel secondaryMessageLabel;
    public NavButton cancelButton;
    public Model<CircularProgressProperty> model;

    public SigMapCircularProgressView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = viewContext;

        inflate(context, R.layout.navui_sigmapcircularprogressview, this);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // The indicator is itself a view, so it is cast directly instead of being unwrapped with
        // NavUtils.getInterface like the other children.
        progressIndicator = (NavCircularProgressIndicatorView) findViewById(R.id.progressBar);
        messageLabel = (NavLabel) NavUtils.getInterface(findViewById(com.obsatro.gplay.navapp.nds.R.id.message));
        secondaryMessageLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.secondaryMessage));
        cancelButton = (NavButton) NavUtils.getInterface(findViewById(R.id.cancelButton));
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // The cancel button, when the layout supplied one, is the only view focused by default;
        // otherwise the list is empty.
        FocusableViewList focusableViewList = new FocusableViewList();

        if (cancelButton != null) {
            focusableViewList.addView(cancelButton.getView());
        }

        return focusableViewList;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // Same membership as getDefaultViews, returned as a set for focus navigation.
        final FocusableViewSet focusableViews = new FocusableViewSet();

        if (cancelButton != null) {
            focusableViews.addView(cancelButton.getView());
        }

        return focusableViews;
    }

    @Override
    public Model<CircularProgressProperty> getModel() {
        if (model == null) {
            setModel(Model.getModel(CircularProgressProperty.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void setModel(final Model<CircularProgressProperty> model) {
        // Stored before the null check, so null clears the field but leaves the children bound to
        // their earlier readers.
        this.model = model;
        if (model == null) {
            return;
        }

        this.messageLabel
            .setModel(ModelReaders
                .createReader(this.model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, CircularProgressProperty.MESSAGE));
        this.secondaryMessageLabel
            .setModel(ModelReaders
                .createReader(this.model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, CircularProgressProperty.ADDITIONAL_MESSAGE));

        // One reader feeds the indicator both the ICON key and the PROGRESS_VALUE key.
        this.progressIndicator
            .setModel(ModelReaders
                .createReader(this.model, NavCircularProgressIndicatorView.IndicatorProperty.class)
                .addFilter(NavCircularProgressIndicatorView.IndicatorProperty.ICON, CircularProgressProperty.ICON)
                .addFilter(NavCircularProgressIndicatorView.IndicatorProperty.PROGRESS_VALUE, CircularProgressProperty.PROGRESS_VALUE));
        this.cancelButton
            .setModel(ModelReaders
                .createReader(this.model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, CircularProgressProperty.BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, CircularProgressProperty.BUTTON_CLICK_LISTENER));

        // These listeners are added to the given model on every non-null call, and nothing here
        // removes listeners added to an earlier model.
        this.model.addModelChangedListener(CircularProgressProperty.BUTTON_TEXT, new ButtonTextVisibilityUpdater(this));
        this.model.addModelChangedListener(CircularProgressProperty.ADDITIONAL_MESSAGE, new AdditionalMessageVisibilityUpdater(this));
        this.model.addModelChangedListener(CircularProgressProperty.ENABLE_BUTTON, new ButtonEnabledUpdater(this));
        model.addModelChangedListener(CircularProgressProperty.FADE_OUT_ANIMATION_START, new FadeOutAnimator(this,model));
    }


    @Override
    public void onFocusChanged2( final CompletionCallback callback ) {
        // The completion callback goes unchanged to ViewStateHelper.apply; focus loss does the
        // same through ViewStateHelper.reset.
        ViewStateHelper.apply(this, callback);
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


    @Override
    public void onFocusLost( final CompletionCallback callback ) {
        ViewStateHelper.reset(this, callback);
    }


    /**
     * Animator listener that calls onReset on every LifecycleListener in the collection, in its
     * iteration order, when an animation ends.
     */
    public static final class AnimationEndNotifier extends AnimatorListenerAdapter {
        public final Collection<LifecycleListener> callbacks;

        public AnimationEndNotifier(final Collection<LifecycleListener> callbacks) {
            // The collection reference itself is kept, not a copy, so listeners added to it later
            // are also notified.
            this.callbacks = callbacks;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            for (final LifecycleListener callback : this.callbacks) {
                callback.onReset();
            }
        }
    }
}
