/*
 * Builds a lockscreen view that inflates a layout holding an image and a message label, tints the
 * image white and paints a radial gradient background sized to the view. The two gradient colors
 * are read from theme attributes once during construction and reused on every size change. The
 * model is created lazily on the first getModel call. setModel gives the label only the
 * MESSAGE_TEXT entry of the lockscreen model, as the label's TEXT attribute.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLockscreenView;

import app.graphics.DrawableUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * This View displays a simple Lockscreen
 *
 */
public class MobileLockscreenView extends ConstraintLayout implements NavLockscreenView {
    public int gradientCenterColor;
    public int gradientEdgeColor;
    public ViewHost viewContext;
    public Model<LockscreenAttribute> model;
    public NavLabel messageLabel;

    public MobileLockscreenView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileLockscreenView(final ViewHost viewContext, final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(viewContext, context);
    }

    /**
     * Runs from the constructor, so messageLabel exists before any setModel call dereferences it.
     * The final argument 0 is the fallback color handed to getColorOrDefault for each gradient
     * attribute.
     */
    public void initViews(final ViewHost viewContext, final Context context) {
        this.viewContext = viewContext;
        inflate(context, R.layout.mobile_lockscreenview, this);
        final NavImage img = findViewById(R.id.mobile_lockscreenImage);
        DrawableUtils.tintDrawable(context, img.getImageDrawable(), Color.WHITE);
        messageLabel = NavUtils.getInterface(findViewById(R.id.mobile_lockscreen_text));
        this.gradientCenterColor = NavUtils.getColorOrDefault(context,
                R.attr.mobile_splashscreenGradientCenterColor, 0);
        this.gradientEdgeColor = NavUtils.getColorOrDefault(context,
                R.attr.mobile_splashscreenGradientEdgeColor, 0);
    }

    @Override
    public Model<LockscreenAttribute> getModel() {
        // Goes through setModel rather than assigning the field, so the label wiring also runs for
        // the lazily created empty BaseModel; later calls return that same instance.
        if (model == null) {
            setModel(new BaseModel<LockscreenAttribute>(LockscreenAttribute.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after the new frame is applied, so getWidth and getHeight already equal w and h
        // and the gradient is rebuilt to the new size every time.
        NavUtils.setRadialBackground(this, getWidth(), getHeight(), gradientCenterColor, gradientEdgeColor);
    }

    @Override
    public void setModel(final Model<LockscreenAttribute> newModel) {
        // The field is assigned before the null check, so passing null clears it and the next
        // getModel builds a fresh model; the label keeps the filter model it had before.
        this.model = newModel;
        if (newModel == null) {
            return;
        }

        // The filter exposes the lockscreen model to the label under the label's own attribute
        // keys; the single addFilter pairs the label's TEXT with MESSAGE_TEXT.
        final FilterModel<NavLabel.Attribute, LockscreenAttribute> labelFilterModel = new FilterModel<>(newModel,
                NavLabel.Attribute.class);
        labelFilterModel.addFilter(NavLabel.Attribute.TEXT, LockscreenAttribute.MESSAGE_TEXT);

        messageLabel.setModel(labelFilterModel);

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
