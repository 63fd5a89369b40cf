/*
 * Drives a three-stage progress display from one CompoundAnimatedProgressProperty model: a looping
 * progress animation, a progress-bar animation that follows PROGRESS, and an end animation.
 * setModel binds the title, the images and the listeners. A PROGRESS change starts the looping
 * animation if it is not showing and writes the percentage into the message label. A FINISHED
 * change swaps the bar and the loop for the end animation. When the end animation reports onReset,
 * the message is hidden and every ANIMATION_LISTENER callback on the outer model is reset in turn.
 */
package com.obsatro.navui.sigmapviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.text.ControlHelpersKt;
import app.text.LifecycleListener;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCompoundAnimatedProgressView;

/**
 * Implementation of a progress indicator based on a sequence of animations.
 */
public class SigMapCompoundAnimatedProgressView extends LinearLayout implements NavCompoundAnimatedProgressView {

    public final ViewHost viewContext;
    public Model<CompoundAnimatedProgressProperty> model;
    public NavAnimatedImage progressImage;
    public NavAnimatedImage progressEndImage;
    public NavAnimatedImage progressBarImage;
    public NavLabel messageLabel;
    public NavLabel titleLabel;

    public SigMapCompoundAnimatedProgressView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = viewContext;

        inflate(context, R.layout.navui_sigmapmultianimatedprogressview, this);
        setGravity(Gravity.CENTER);
        titleLabel = (NavLabel) NavUtils.getInterface(findViewById(com.obsatro.gplay.navapp.nds.R.id.title));
        messageLabel = (NavLabel) NavUtils.getInterface(findViewById(com.obsatro.gplay.navapp.nds.R.id.message));
        progressImage = (NavAnimatedImage) NavUtils.getInterface(findViewById(R.id.animated_image_progress));
        progressEndImage = (NavAnimatedImage) NavUtils.getInterface(findViewById(R.id.animated_image_progress_end));
        progressBarImage = (NavAnimatedImage) NavUtils.getInterface(findViewById(R.id.animated_image_progress_bar));
    }

    @Override
    public Model<CompoundAnimatedProgressProperty> getModel() {
        // Creating the default model goes through setModel, so the images and listeners are wired
        // before the model is returned.
        if (this.model == null) {
            this.setModel(Model.getModel(CompoundAnimatedProgressProperty.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void setModel(final Model<CompoundAnimatedProgressProperty> model) {
        this.model = model;
        if (model == null) {
            return;
        }

        titleLabel
                .setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, CompoundAnimatedProgressProperty.TITLE));

        // The looping image gets its own FilterModel that takes only the animation path from the
        // outer model. LOOP and SHOW_ANIMATION are written as true before the image is bound, so
        // it plays once it has a path.
        Model<NavAnimatedImage.AnimatedImageProperty> progressModel = new FilterModel<NavAnimatedImage.AnimatedImageProperty, CompoundAnimatedProgressProperty>(this.model, NavAnimatedImage.AnimatedImageProperty.class).addFilter(
                NavAnimatedImage.AnimatedImageProperty.ANIMATION_PATH, CompoundAnimatedProgressProperty.PROGRESS_ANIMATION_PATH);
        progressModel.putBoolean(NavAnimatedImage.AnimatedImageProperty.LOOP, true);
        progressModel.putBoolean(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION, true);
        progressImage.setModel(progressModel);

        Model<NavAnimatedImage.AnimatedImageProperty> progressEndModel = (FilterModel<NavAnimatedImage.AnimatedImageProperty, CompoundAnimatedProgressProperty>) ModelReaders.createReader(this.model, NavAnimatedImage.AnimatedImageProperty.class).addFilter(NavAnimatedImage.AnimatedImageProperty.ANIMATION_PATH,
                CompoundAnimatedProgressProperty.PROGRESS_END_ANIMATION_PATH);
        // The label-hiding listener becomes the end image's animation listener, which is how the
        // finish sequence reaches the outer model's callbacks.
        progressEndModel.addModelCallback(NavAnimatedImage.AnimatedImageProperty.ANIMATION_LISTENER, new LabelHidingListener());
        progressEndImage.setModel(progressEndModel);

        // The bar image reads PROGRESS as its own progress value, in parallel with the text update
        // done by ProgressTextUpdater.
        progressBarImage.setModel(ModelReaders.createReader(this.model, NavAnimatedImage.AnimatedImageProperty.class)
                .addFilter(NavAnimatedImage.AnimatedImageProperty.ANIMATION_PATH, CompoundAnimatedProgressProperty.PROGRESS_BAR_ANIMATION_PATH)
                .addFilter(NavAnimatedImage.AnimatedImageProperty.PROGRESS, CompoundAnimatedProgressProperty.PROGRESS));
        // Listeners are added again on every non-null setModel call.
        this.model.addModelChangedListener(CompoundAnimatedProgressProperty.PROGRESS, new ProgressTextUpdater());
        this.model.addModelChangedListener(CompoundAnimatedProgressProperty.FINISHED, new ProgressEndListener());

        // The bar and the message are shown on bind, while the end image's visibility is left to
        // ProgressEndListener.
        progressBarImage.getView().setVisibility(View.VISIBLE);
        messageLabel.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    private class LabelHidingListener implements LifecycleListener {

        @Override
        public void onReset() {
            // INVISIBLE rather than GONE, so the label keeps its space in the layout.
            messageLabel.getView().setVisibility(View.INVISIBLE);
            for (LifecycleListener callback : model.<LifecycleListener>getModelCallbacks(CompoundAnimatedProgressProperty.ANIMATION_LISTENER)) {
                callback.onReset();
            }
        }

        @Override
        public void onEnter() {
            ControlHelpersKt.onAttach(this);
        }

        @Override
        public void onExit() {
            //Do nothing
        }
    }

    private class ProgressTextUpdater implements Model.Listener {

        @Override
        public void onChanged() {
            // Any progress change turns the looping animation on if it is off. Even after
            // ProgressEndListener has stopped it, a later PROGRESS change switches it back on
            // while the image stays INVISIBLE.
            Boolean showAnimation = progressImage.getModel().getBoolean(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION);
            if (showAnimation == null || showAnimation.equals(Boolean.FALSE)) {
                progressImage.getModel().putBoolean(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION, true);
            }

            Integer progress = model.getInt(CompoundAnimatedProgressProperty.PROGRESS);
            // Plain string concatenation: a progress of 42 gives "42%", and a null progress gives
            // "null%".
            messageLabel.getModel().putString(NavLabel.Attribute.TEXT, progress + "%");
        }

    }

    private class ProgressEndListener implements Model.Listener {

        @Override
        public void onChanged() {
            // Hides the bar, shows and starts the end animation, then hides and stops the loop.
            // The end animation's onReset later hides the message.
            progressBarImage.getView().setVisibility(View.INVISIBLE);
            progressEndImage.getView().setVisibility(View.VISIBLE);
            progressEndImage.getModel().putBoolean(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION, true);
            progressImage.getView().setVisibility(View.INVISIBLE);
            progressImage.getModel().putBoolean(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION, false);
        }

    }
}
