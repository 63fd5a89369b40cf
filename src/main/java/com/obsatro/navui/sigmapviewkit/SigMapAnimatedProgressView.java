/*
 * Shows a looping animation above a message label, both driven by one AnimatedProgressProperty
 * model. The constructor inflates the layout into this view and centers the children in a vertical
 * stack. It also hides the message with GONE so that it takes no space until a model is bound.
 * setModel maps the MESSAGE, ANIMATION_PATH, SHOW_ANIMATION and ANIMATION_LISTENER keys onto the
 * label and the image. getModel creates a default model on first use, which runs the same binding.
 */
package com.obsatro.navui.sigmapviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.model.ModelReaders;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavAnimatedProgressView;

public class SigMapAnimatedProgressView extends LinearLayout implements NavAnimatedProgressView {

    public final ViewHost viewContext;
    public Model<AnimatedProgressProperty> model;
    public NavAnimatedImage animatedImage;
    public NavLabel messageLabel;

    public SigMapAnimatedProgressView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = viewContext;

        inflate(context, R.layout.navui_sigmapanimatedprogressview, this);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        messageLabel = (NavLabel) NavUtils.getInterface(findViewById(com.obsatro.gplay.navapp.nds.R.id.message));
        messageLabel.setGravity(Gravity.CENTER);
        // Made visible again only by setModel with a non-null model.
        messageLabel.getView().setVisibility(View.GONE);
        animatedImage = (NavAnimatedImage) NavUtils.getInterface(findViewById(R.id.animated_image));
    }

    @Override
    public Model<AnimatedProgressProperty> getModel() {
        // Creating the default model goes through setModel, so a caller that reads the model
        // before any binding still gets children wired to it.
        if (this.model == null) {
            this.setModel(Model.getModel(AnimatedProgressProperty.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void setModel(final Model<AnimatedProgressProperty> model) {
        // A null model is stored but nothing is bound, and the label keeps its current visibility.
        this.model = model;
        if (model == null) {
            return;
        }

        messageLabel
                .setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, AnimatedProgressProperty.MESSAGE));

        animatedImage.setModel(ModelReaders.createReader(this.model, NavAnimatedImage.AnimatedImageProperty.class)
                .addFilter(NavAnimatedImage.AnimatedImageProperty.ANIMATION_PATH, AnimatedProgressProperty.ANIMATION_PATH)
                .addFilter(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION, AnimatedProgressProperty.SHOW_ANIMATION)
                .addFilter(NavAnimatedImage.AnimatedImageProperty.ANIMATION_LISTENER, AnimatedProgressProperty.ANIMATION_LISTENER));

        // LOOP has no filter to an outer key, so it is written straight into the image's model,
        // and every bind forces it to true.
        animatedImage.getModel().putBoolean(NavAnimatedImage.AnimatedImageProperty.LOOP, true);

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
}
