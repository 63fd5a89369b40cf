/*
 * A FrameLayout that hosts a LottieAnimationView inflated from its layout and drives it from a
 * model. setModel runs the disposables left by the previous model, then binds four listeners to
 * the new one: animation path, loop, visibility and progress. getModel creates and binds a default
 * model on first use. The animation view's animator events go to a dispatcher built around this
 * view.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.core.Model;

import app.ui.binding.AnimationVisibilityBinding;
import app.ui.binding.AnimationLoopBinding;
import app.ui.binding.AnimationPathBinding;
import app.ui.binding.AnimatorCallbackDispatcher;
import app.ui.binding.ProgressUpdater;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelReader;
import app.model.ModelBindings;

/**
 * Stock implementation of {@code NavAnimatedImage}.
 *
 * @see NavAnimatedImage
 * @see StockImage
 */
public class StockAnimatedImage extends FrameLayout implements NavAnimatedImage {

    /**
     * Its disposables run at the start of each setModel, before any listeners are bound to the new
     * model.
     */
    public final ModelBindings<NavAnimatedImage.AnimatedImageProperty> bindings = new ModelBindings<>();
    public LottieAnimationView lottieView;
    public ControlTag controlContext;
    public Boolean animationVisible;
    public Boolean loop;
    public ModelReader<NavAnimatedImage.AnimatedImageProperty> model;

    public StockAnimatedImage(ControlTag context, Context viewContext, AttributeSet attrs) {
        super(viewContext, attrs, R.attr.navui_quantityStyle);
        // Both constructors finish in initView, so the controls exist before any model is set.
        initView(context,viewContext);
    }

    public StockAnimatedImage(ControlTag context, Context viewContext, AttributeSet attrs,
                              int defStyleAttr) {
        super(viewContext, attrs, defStyleAttr);
        initView(context,viewContext);
    }

    public void initView(ControlTag context, Context viewContext) {
        controlContext = context;
        inflate(viewContext, R.layout.stockanimatedimage, this);

        lottieView = (LottieAnimationView) findViewById(R.id.animation_view);
        AnimatorCallbackDispatcher listener = new AnimatorCallbackDispatcher(this);
        // Registered once per view, when the view is built.
        lottieView.addAnimatorListener(listener);
    }

    @Override
    public Model<NavAnimatedImage.AnimatedImageProperty> getModel() {
        if (model == null) {
            // Created and bound through setModel, so the default model gets the same four
            // listeners as one set from outside.
            setModel(Model.getModel(NavAnimatedImage.AnimatedImageProperty.class));
        }
        return model.getModel();
    }

    @Override
    public void setModel(ModelReader<NavAnimatedImage.AnimatedImageProperty> modelReader) {
        bindings.disposables.execute();

        this.model = modelReader;
        // A null reader leaves no bindings and a null model. The next getModel call then creates a
        // fresh default model.
        if (modelReader == null) {
            return;
        }

        ModelBindings<NavAnimatedImage.AnimatedImageProperty>.FilterScope b = bindings.createFilterScope
            (modelReader);
        // Each listener is built around this view, and only changes to its one property reach it.
        b.bindListener(NavAnimatedImage.AnimatedImageProperty.ANIMATION_PATH, new AnimationPathBinding(this));
        b.bindListener(NavAnimatedImage.AnimatedImageProperty.LOOP, new AnimationLoopBinding(this));
        b.bindListener(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION, new AnimationVisibilityBinding(this));
        b.bindListener(NavAnimatedImage.AnimatedImageProperty.PROGRESS, new ProgressUpdater(this));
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
}
