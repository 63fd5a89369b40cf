package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavImageProgressBar;

import app.navui.binding.ViewHelpers;
import app.util.DebugFlags;
import app.util.StateDrawables;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

/**
 * Mobile implementation of NavImageProgressBar. It layers a clipped foreground drawable over a background drawable.
 * Progress value and direction are taken from the model, and model listeners keep the drawables up to date.
 */
public class MobileImageProgressBar extends FrameLayout implements NavImageProgressBar {

    /**
     * NavImage used in this progress bar.
     */
    public NavImage progressImage;

    /**
     * Model holding the progress value, direction and drawables.
     */
    public Model<Attribute> model;

    /**
     * Drawable for having a background for the progress bar.
     */
    public Drawable backgroundDrawable;

    /**
     * Drawable for creating clipped version which depicts the real progress bar.
     */
    public Drawable foregroundDrawable;

    /**
     * View context passed in at construction.
     */
    public ViewHost viewContext = null;

    /**
     * Clipped drawable which corresponds to the progress.
     */
    public ClipDrawable progressClipDrawable;

    /**
     * Layer drawable with fixed background and updating in-bar.
     */
    public CircleLayerDrawable layerDrawable;

    /**
     * Layer drawable that additionally draws a centered circle once a paint is set.
     */
    public static class CircleLayerDrawable extends LayerDrawable {

        public Paint circlePaint;

        public int circleRadius;
        
        public CircleLayerDrawable(Drawable[] layers) {
            super(layers);
        }
        
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (circlePaint != null) {
                // The circle is centred on the drawable bounds; with bounds of 200 by 100 the
                // centre is at 100, 50.
                canvas.drawCircle(getBounds().width() / (float) 2, getBounds().height() / (float) 2, circleRadius, circlePaint);
            }
        }
    }

    /**
     * Listener updating the clip level when the progress value changes.
     */
    public Model.Listener progressValueListener = new Model.Listener() {

        @Override
        public void onChanged() {
            if (progressClipDrawable != null) {
                final int progressVal = getModel().getInt(Attribute.PROGRESS_VALUE);
                final int scale = getScale();
                // Values outside 0 to the scale of 100 are rejected by throwing, not clamped, so
                // the model must only hold values in that range.
                if (progressVal > scale || progressVal < 0) {
                    throw new IllegalArgumentException("Progress outside of the bounds");
                }
                // The level runs from 0 to 10000 for a ClipDrawable, so a value of 0 to 100 is
                // multiplied by 100; for example 37 gives level 3700.
                progressClipDrawable.setLevel(progressVal * 100);
            }
        }
    };

    /**
     * Listener recreating the clip drawable when the progress direction changes.
     */
    public Model.Listener progressTypeListener = new Model.Listener() {

        @Override
        public void onChanged() {
            if (progressClipDrawable != null) {
                // The direction only affects a clip drawable that already exists; before a
                // foreground drawable is set, a change of type is ignored.
                progressClipDrawable = createClipDrawable(foregroundDrawable);
                progressValueListener.onChanged();
                updateLayers();
            }
        }
    };

    /**
     * Listener for initializing the progress bar and apply the foreground drawable as progress.
     */
    public Model.Listener foregroundListener = new Model.Listener() {

        @Override
        public void onChanged() {
            foregroundDrawable = model.getObject(Attribute.FOREGROUND_DRAWABLE);
            if (foregroundDrawable != null) {
                // The current progress level is applied to the new clip drawable.
                progressClipDrawable = createClipDrawable(foregroundDrawable);
                progressValueListener.onChanged();
                updateLayers();
            }
        }
    };

    /**
     * Listener for initializing the progress bar and apply the background drawable.
     */
    public Model.Listener backgroundListener = new Model.Listener() {

        @Override
        public void onChanged() {
            backgroundDrawable = model.getObject(Attribute.BACKGROUND_DRAWABLE);
            if (backgroundDrawable != null) {
                updateLayers();
            }
        }
    };

    public MobileImageProgressBar(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void drawProgress(final Paint paint, int pxRadius) {
        if (layerDrawable != null) {
            // Software rendering is set before the circle paint is stored, so the circle is drawn
            // in software from the next draw onwards.
            progressImage.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null); // the circle is drawn with software rendering
            layerDrawable.circlePaint = paint;
            layerDrawable.circleRadius = pxRadius;
        } else {
            if (DebugFlags.DEBUG_ERRORS) {
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<Attribute> getModel() {
        if (model == null) {
            // A default model is created on first access, which also fills in default progress and
            // direction.
            setModel(new BaseModel<Attribute>(Attribute.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    private int getScale() {
        return 100;
    }

    /**
     * Tints the given drawable white and wraps it in a clip drawable. Gravity and orientation of the clip follow the
     * progress direction of the model.
     *
     * @param drawable
     *            Drawable to wrap in a {@link ClipDrawable}.
     * @return The clip drawable created for the given drawable.
     */
    public final ClipDrawable createClipDrawable(Drawable drawable) {
        final Model<Attribute> model = getModel();
        final ProgressDirection progressDir = (ProgressDirection) model.getEnum(Attribute.PROGRESS_TYPE);
        // Any direction other than the two horizontal ones, including a null direction, counts as
        // vertical.
        final boolean isVertical = progressDir == ProgressDirection.LEFT_TO_RIGHT || progressDir == ProgressDirection.RIGHT_TO_LEFT ? false : true;
        int directionOpt = Gravity.BOTTOM;
        // A null direction throws here when the switch reads the enum; setModel stores left to
        // right when none is given.
        switch (progressDir) {
            case BOTTOM_TO_TOP:
                directionOpt = Gravity.BOTTOM;
                break;
            case LEFT_TO_RIGHT:
                directionOpt = Gravity.LEFT;
                break;
            case RIGHT_TO_LEFT:
                directionOpt = Gravity.RIGHT;
                break;
            case TOP_TO_BOTTOM:
                directionOpt = Gravity.TOP;
                break;
        }

        // (Re)color the drawable to white.
        StateDrawables.tintDrawable(getContext(), drawable, Color.WHITE);
        final ClipDrawable clip = new ClipDrawable(drawable, directionOpt, (isVertical == true ? ClipDrawable.VERTICAL : ClipDrawable.HORIZONTAL));

        return clip;
    }

    public MobileImageProgressBar(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(viewContext, context);
    }

    /**
     * Initializes the view by inflating the progress bar layout and looking up its image.
     *
     * @param viewContext context of the view to be used in order to find compatible views
     * @param context android context used for inflater
     */
    public void initView(final ViewHost viewContext, final Context context) {
        this.viewContext = viewContext;
        final LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.mobile_sigimageprogressbar, this, true);

        progressImage = (NavImage) findViewById(R.id.mobile_progressImage);
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // The superclass state is saved under the class name, so restoring uses the same key
            // that onSaveInstanceState wrote.
            super.onRestoreInstanceState(bundle.getParcelable(getClass().toString()));
            ViewHelpers.dispatchAttributes(getModel(), bundle, Attribute.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(getClass().toString(), super.onSaveInstanceState());
        if (model != null) {
            // Attributes are only saved when a model exists, so saving never creates a default
            // model.
            ViewHelpers.dispatchAttributesQuiet(getModel(), bundle, Attribute.values());
        }
        return bundle;
    }

    @Override
    public void setModel(final Model<Attribute> newModel) {
        model = newModel;
        if (model != null) {
            final Integer progressValue = model.getInt(Attribute.PROGRESS_VALUE);
            final ProgressDirection progressDir = (ProgressDirection) model.getEnum(Attribute.PROGRESS_TYPE);

            // Missing values are replaced with 0 and left to right before the listeners are added,
            // so the listeners never read empty values.
            model.putInt(Attribute.PROGRESS_VALUE, progressValue == null ? 0 : progressValue);
            model.putEnum(Attribute.PROGRESS_TYPE, progressDir == null ? ProgressDirection.LEFT_TO_RIGHT : progressDir);

            model.addModelChangedListener(Attribute.PROGRESS_VALUE, progressValueListener);
            model.addModelChangedListener(Attribute.PROGRESS_TYPE, progressTypeListener);
            model.addModelChangedListener(Attribute.FOREGROUND_DRAWABLE, foregroundListener);
            model.addModelChangedListener(Attribute.BACKGROUND_DRAWABLE, backgroundListener);
        }
    }

    public final void updateLayers() {
        if (foregroundDrawable != null && backgroundDrawable != null) {
            // The layer drawable is rebuilt whenever both drawables are present, keeping any circle
            // settings of the previous layers.
            final CircleLayerDrawable previous = layerDrawable;
            layerDrawable = new CircleLayerDrawable(new Drawable[] { backgroundDrawable, progressClipDrawable });
            if (previous != null) {
                layerDrawable.circlePaint = previous.circlePaint;
                layerDrawable.circleRadius = previous.circleRadius;
            }
            progressImage.setImageDrawable(layerDrawable);
        }
    }
}
