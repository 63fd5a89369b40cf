/*
 * Shows a centred vertical message made of a title, a placeholder image and a tick animation, each
 * bound to one shared model. initViews inflates the layout and finds the three controls, then
 * setModel routes TITLE to the label and TICK_ICON_ANIMATION_PATH to the tick image, and passes
 * SHOW_ANIMATION changes to a StatusChangedAnimator. Two nested helpers connect lifecycle
 * callbacks: CallbackGroup sends one reset to a collection of listeners, and
 * AnimationCallbackAdapter forwards animator start and end events to a single listener.
 */
package com.obsatro.navui.sigmapviewkit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavNotifyMapStatusChangedAnimatedView;

import app.screen.NavUtils;
import app.text.ControlHelpersKt;
import app.text.LifecycleListener;
import app.model.ModelReaders;
import app.mapview.animation.StatusChangedAnimator;
import app.mapview.animation.MapStatusCallback;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import java.util.Collection;

public class SigMapNotifyMapStatusChangedAnimatedView
        extends LinearLayout implements NavNotifyMapStatusChangedAnimatedView {

    public ViewHost viewContext;

    /**
     * Reference to the control model
     */
    public Model<NotifyMapStatusChangedAnimatedProperty> model;

    /**
     * Reference to the title label
     */
    public NavLabel titleLabel;

    public NavImage placeholderImage;

    public NavAnimatedImage tickImage;

    public SigMapNotifyMapStatusChangedAnimatedView(ViewHost viewContext, Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(viewContext, context);
    }

    @Override
    public Model<NotifyMapStatusChangedAnimatedProperty> getModel() {
        // Creates and wires a default model on first access, the same way setModel does for a
        // model set from outside.
        if (model == null) {
            setModel(Model.getModel(NotifyMapStatusChangedAnimatedProperty.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    public final void initViews(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;
        inflate(context, R.layout.navui_sigmapnotifymapstatuschangedanimatedview, this);
        // Gravity and orientation are set in code after inflation, stacking the children in one
        // centred column.
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        placeholderImage = NavUtils.getInterface(findViewById(R.id.navui_imagePlaceholder));
        tickImage = NavUtils.getInterface(findViewById(R.id.navui_imageTick));
        titleLabel = NavUtils.getInterface(findViewById(R.id.navui_labelMainMessage));
    }

    @Override
    public void setModel(Model<NotifyMapStatusChangedAnimatedProperty> model) {

        this.model = model;
        // A null model only clears the field and returns before any binding.
        if (model == null) {
            return;
        }
        titleLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, NotifyMapStatusChangedAnimatedProperty.TITLE));

        // The tick image reads its animation path from the shared model, while LOOP is written on
        // the filter model itself, so the tick plays once rather than repeating.
        Model<NavAnimatedImage.AnimatedImageProperty> imageModel = FilterModel.create(this.model, NavAnimatedImage.AnimatedImageProperty.class)
                .addFilter(NavAnimatedImage.AnimatedImageProperty.ANIMATION_PATH, NotifyMapStatusChangedAnimatedProperty.TICK_ICON_ANIMATION_PATH);
        imageModel.putBoolean(NavAnimatedImage.AnimatedImageProperty.LOOP, false);
        tickImage.setModel(imageModel);

        // Each change to SHOW_ANIMATION is handled by a StatusChangedAnimator that is given this
        // view and the model.
        this.model.addModelChangedListener(NotifyMapStatusChangedAnimatedProperty.SHOW_ANIMATION, new StatusChangedAnimator(this, model));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Groups listeners so that a single reset reaches each of them; the collection is stored by
     * reference, so later changes to it are seen here.
     */
    public static final class CallbackGroup implements LifecycleListener {

        public final Collection<LifecycleListener> callbacks;

        public CallbackGroup(final Collection<LifecycleListener> callbacks,
                      final MapStatusCallback notifyCallback) {

            this.callbacks = callbacks;
        }

        @Override
        public void onReset() {
            for (final LifecycleListener callback : callbacks) {

                callback.onReset();
            }
        }

        @Override
        public void onEnter() {
            // Enter and exit pass the group itself to ControlHelpersKt.onAttach and onDetach
            // rather than looping over its members.
            ControlHelpersKt.onAttach(this);
        }

        @Override
        public void onExit() {
            ControlHelpersKt.onDetach(this);
        }
    }

    /**
     * Maps animator events onto one LifecycleListener: an animation's start calls its onExit, and
     * the animation's end calls its onReset.
     */
    public static final class AnimationCallbackAdapter extends AnimatorListenerAdapter {

        public final LifecycleListener listener;

        public AnimationCallbackAdapter(final LifecycleListener listener,
                                 final MapStatusCallback notifyCallback) {

            this.listener = listener;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {

            listener.onReset();
        }

        @Override
        public void onAnimationStart(final Animator animation) {

            listener.onExit();
        }
    }
}
