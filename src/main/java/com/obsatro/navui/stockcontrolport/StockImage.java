/*
 * Image view that keeps its own untinted image and background drawables and shows either those or
 * mutated, color-filtered copies of them, so tinting never alters the source drawables. Setting a
 * drawable or resource stores the original, optionally wraps it for the disabled tint, and then
 * replays the current color filter; setEnabled later dims all of these to the disabled opacity.
 * draw limits Y-tiled bitmaps to the view height, starts frame animations, and mirrors
 * horizontally when the mirrored flag and right-to-left mirroring disagree. The model supplies the
 * drawable descriptor and RTL mirroring through binders, only the mirrored flag survives
 * instance-state saving, and focus changes go to a helper along with the view's size and screen
 * position.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;

import app.ui.binding.ImageMirrorBinder;
import app.ui.binding.ImageDrawableBinding;
import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelReader;
import app.model.ModelBindings;
import app.util.StateDrawables;
import app.util.TouchDrawableHelper;
import app.ui.search.AppUtilsKt;
import app.navui.binding.StyleAttrIds;

import java.util.Set;

/**
 * Stock implementation of the {@link NavImage} control.
 */
public class StockImage extends ImageView implements NavImage, View.OnFocusChangeListener {

    /**
     * Holds the disposables for the current model's bindings; setModel runs them before binding
     * again.
     */
    public final ModelBindings<ImageProperty> modelBinder = new ModelBindings<ImageProperty>();

    public ControlTag controlContext;
    /**
     * Last resource id passed to setImageResource; a repeat of the same id is ignored.
     */
    public int imageResource;
    /**
     * The untinted image, possibly wrapped by the disabled-tint state drawable;
     * tintedImageDrawable is derived from it.
     */
    public Drawable imageDrawable;
    /**
     * imageTintMode and imageTintColor cache the last setImageTint arguments so that a repeat call
     * skips rebuilding the filter; any setImageColorFilter call clears them.
     */
    public PorterDuff.Mode imageTintMode;
    public Integer imageTintColor;
    public int backgroundImageResource;

    public Drawable backgroundDrawable;
    public PorterDuff.Mode backgroundTintMode;
    public Integer backgroundTintColor;
    public ModelReader<ImageProperty> model;
    public ColorFilter imageColorFilter;
    public Drawable tintedImageDrawable;
    public ColorFilter backgroundColorFilter;
    public Drawable tintedBackgroundDrawable;
    /**
     * eventStarted (set by reset) and eventPending (set by clearDrawable) together gate a single
     * timing stamp on the next draw when timing is enabled.
     */
    public boolean eventStarted;
    public boolean eventPending;
    /**
     * Fraction from 0 to 1 of full alpha applied while disabled; read from style index 0 with
     * default 1.0.
     */
    public float disabledOpacity;
    public ColorStateList disabledTint;
    /**
     * Reused buffer for getLocationOnScreen so that focus changes do not allocate.
     */
    public final int[] screenLocation = new int[2];
    public boolean mirrorForRtl;
    /**
     * mirrored is the explicit flag from setMirrored and saved state; mirrorForRtl, from style
     * index 5, adds mirroring in right-to-left layouts.
     */
    public boolean mirrored;
    public Matrix mirrorMatrix;
    public TouchDrawableHelper focusHelper;

    public StockImage(final ControlTag controlContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlContext;

        // The control tag must be a StockViewFactory; its font source is handed to the focus
        // helper.
        final StockViewFactory stockViewFactory = (StockViewFactory) this.controlContext;
        focusHelper = new TouchDrawableHelper(getId(), stockViewFactory.fontSource);

        TypedArray base = context.obtainStyledAttributes(attrs, StyleAttrIds.IMAGE_BASE_ATTRS);
        focusHelper.loadAttributes(base, AppUtilsKt.getPrefIconOrder());
        base.recycle();

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_IMAGE_ATTRS, defStyle, 0);
        disabledOpacity = typedArray.getFloat(0, 1.0f);
        // Index 4 is an optional color state list that, with the disabled opacity, tints the image
        // according to its state.
        if(typedArray.hasValue(4)) {
            int resourceId = typedArray.getResourceId(4, -1);
            disabledTint = AppCompatResources.getColorStateList(context, resourceId);
        }

        // must set the image after setting the disable opacity
        final int imageResourceId = typedArray.getResourceId(1, 0);
        if (imageResourceId != 0) {
            setImageResource(imageResourceId);
        }

        // Index 2 holds state flags turned into a set, and index 3 the background resource; both
        // feed a state drawable built by StateDrawables.
        final Set<Integer> states = StateDrawables.stateFlagsToSet(typedArray.getInteger(2, 0));
        final int backgroundDrawable = typedArray.getResourceId(3, 0);
        if (backgroundDrawable != 0) {
            setBackgroundDrawable(StateDrawables.createStateDrawable(context, getResources(), backgroundDrawable, states));
        }
        mirrorForRtl = typedArray.getBoolean(5, false);
        // This view listens to its own focus changes.
        setOnFocusChangeListener(this);
        NavUtils.setSoftwareLayerIfNeeded(getView());
        typedArray.recycle();
    }

    private int getDisabledOpacity() {
        // Converts the fraction to an alpha value by truncation, so 0.5 gives 127; no clamping is
        // applied here.
        return (int) (disabledOpacity * 255);
    }

    private int[] getViewLocationOnScreen() {
        getLocationOnScreen(screenLocation);
        return screenLocation;
    }

    @Override
    public void clearDrawable() {
        // Marks that a timing stamp is wanted on the next draw.
        eventPending = true;
    }

    @Override
    public void setBackgroundTint(final int imageTintColor, final PorterDuff.Mode imageTintMode) {
        // A null cached color never equals the boxed value, so the first call always builds a
        // filter. The cache is written after the call because setBackgroundImageColorFilter resets
        // it.
        if (!Integer.valueOf(imageTintColor).equals(this.backgroundTintColor) || imageTintMode != this.backgroundTintMode) {
            setBackgroundImageColorFilter(new PorterDuffColorFilter(imageTintColor, imageTintMode));
            backgroundTintColor = imageTintColor;
            backgroundTintMode = imageTintMode;
        }
    }

    @Override
    public void reset() {
        eventStarted = true;
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
    }

    /**
     * Takes two resource ids and behaves like setImageResources: background first, then image.
     */
    @Override
    public void setBackgroundColor(final int backgroundResourceId, final int imageResourceId) {
        setBackgroundImageResource(backgroundResourceId);
        setImageResource(imageResourceId);
    }

    @Override
    public void setImageTint(final int imageTintColor, final PorterDuff.Mode imageTintMode) {
        // Same caching as setBackgroundTint but for the image; two calls with the same color and
        // MULTIPLY create one filter.
        if (!Integer.valueOf(imageTintColor).equals(this.imageTintColor) || imageTintMode != this.imageTintMode) {
            setImageColorFilter(new PorterDuffColorFilter(imageTintColor, imageTintMode));
            this.imageTintColor = imageTintColor;
            this.imageTintMode = imageTintMode;
        }
    }

    @Override
    public void draw(final Canvas canvas) {

        final int viewHeight = getHeight();
        Drawable background = super.getBackground();
        // For a bitmap tiling vertically, the bottom is cut to top plus the view height on every
        // draw, so the tiled area follows the current height.
        if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getTileModeY() == Shader.TileMode.REPEAT) {
            // Make sure that the repeating (tiled) background image is only repeated in the Y direction
            final Rect bounds = background.copyBounds();
            bounds.bottom = bounds.top + viewHeight;
            background.setBounds(bounds);
        } else if (background instanceof AnimationDrawable) {
            final AnimationDrawable bgAnimation = (AnimationDrawable) background;
            // Frame animations are started lazily when drawn, and restarted if they were stopped.
            if (!bgAnimation.isRunning()) {
                bgAnimation.start();
            }
        }
        Drawable image = super.getDrawable();
        if (image instanceof BitmapDrawable && ((BitmapDrawable) image).getTileModeY() == Shader.TileMode.REPEAT) {
            // Make sure that the repeating (tiled) image is only repeated in the Y direction
            final Rect bounds = image.copyBounds();
            bounds.bottom = bounds.top + viewHeight;
            image.setBounds(bounds);
        } else if (image instanceof AnimationDrawable) {
            final AnimationDrawable imageAnimation = (AnimationDrawable) image;
            if (!imageAnimation.isRunning()) {
                imageAnimation.start();
            }
        }

        // XOR: the image is mirrored when exactly one of the explicit flag and RTL mirroring
        // holds, so mirrored=true in an RTL layout with mirrorForRtl set draws unmirrored.
        // isEnabled2 returns the RTL check.
        if (mirrored ^ (mirrorForRtl && isEnabled2())) {
            // Built once and reused for every mirrored draw.
            if (null == mirrorMatrix) {
                mirrorMatrix = new Matrix();
                // Mirror the image on the X axis
                mirrorMatrix.preScale(-1, 1);
            }
            int saveCount = canvas.save();
            // Translating by the width before the -1 X scale maps x to width − x, keeping the
            // mirrored content inside the view bounds.
            canvas.translate(getWidth(), 0);
            canvas.concat(mirrorMatrix);
            super.draw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }

        // Logs at most once per clearDrawable after reset has been called, and only when timing is
        // enabled.
        if (NavUtils.timingEnabled && eventStarted && eventPending) {
            NavUtils.timeStamp("StockImage", "ASRKPI: UI_EVENT image draw");
            eventPending = false;
        }
    }

    @Override
    public ColorFilter getBackgroundColorFilter() {
        return backgroundColorFilter;
    }

    @Override
    public Drawable getBackgroundImageDrawable() {
        return backgroundDrawable;
    }

    @Override
    public int getBackgroundImageResource() {
        return backgroundImageResource;
    }

    /**
     * Returns the filter passed to setImageColorFilter.
     */
    @Override
    public ColorFilter getColorFilter() {
        return imageColorFilter;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    @Override
    public int getImageResource() {
        return imageResource;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public Model<ImageProperty> getModel() {
        if (model == null) {
            setModel(Model.getModel(NavImage.ImageProperty.class));
        }
        return model.getModel();
    }

    @Override
    public void setImageColorFilter(final ColorFilter colorFilter) {
        // With both a filter and a drawable, a fresh copy from the constant state is mutated so
        // the filter does not spread to other drawables sharing that state; otherwise the original
        // is shown and the copy dropped.
        if (colorFilter != null && imageDrawable != null) {
            // Tint a mutated copy of the drawable
            tintedImageDrawable = imageDrawable.getConstantState().newDrawable().mutate();
            tintedImageDrawable.setColorFilter(colorFilter);
            super.setImageDrawable(tintedImageDrawable);
        } else {
            tintedImageDrawable = null;
            super.setImageDrawable(imageDrawable);
        }
        // Stores the filter so it can be replayed when the drawable changes, and clears the tint
        // cache so a later setImageTint always applies.
        imageColorFilter = colorFilter;
        imageTintColor = null;
        imageTintMode = null;
    }

    @Override
    public void setMirrored(boolean mirrorImageToo) {
        mirrored = mirrorImageToo;
        invalidate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Passes the focus state with the current size and on-screen position to the focus helper.
        focusHelper.updateVisibility(hasFocus, this.getWidth(), this.getHeight(), this.getViewLocationOnScreen());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not produced by this class is passed straight to the superclass.
        if (!(state instanceof StockImageSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        StockImageSavedState ss = (StockImageSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.mirrored = ss.mirrored;

        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the mirrored flag is added; RTL mirroring is recomputed from the layout on each
        // draw.
        Parcelable superState = super.onSaveInstanceState();
        StockImageSavedState ss = new StockImageSavedState(superState);
        // Write our state to ss.
        ss.mirrored = this.mirrored;
        return ss;
    }

    @Override
    public void setAlpha(final int alpha) {
        super.setAlpha(alpha);
    }

    @Override
    public void setBackgroundDrawable(final Drawable backgroundDrawable) {
        // Routes the platform setter through the tracking below so the background keeps the
        // current filter and takes part in setEnabled dimming.
        setBackgroundImageDrawable(backgroundDrawable);
    }

    @Override
    public void setBackgroundImageColorFilter(final ColorFilter colorFilter) {
        // Same copy-and-filter scheme as setImageColorFilter, applied to the background.
        if (colorFilter != null && backgroundDrawable != null) {
            // Tint a mutated copy of the drawable
            tintedBackgroundDrawable = backgroundDrawable.getConstantState().newDrawable().mutate();
            tintedBackgroundDrawable.setColorFilter(colorFilter);
            super.setBackgroundDrawable(tintedBackgroundDrawable);
        } else {
            tintedBackgroundDrawable = null;
            super.setBackgroundDrawable(backgroundDrawable);
        }
        backgroundColorFilter = colorFilter;
        backgroundTintColor = null;
        backgroundTintMode = null;
    }

    @Override
    public void setBackgroundImageDrawable(final Drawable drawable) {
        // The same instance is ignored; a new one drops the old tinted copy and gets the current
        // background filter.
        if (drawable != backgroundDrawable) {
            backgroundDrawable = drawable;
            tintedBackgroundDrawable = null;
            setBackgroundImageColorFilter(backgroundColorFilter);
        }
    }

    @Override
    public void setBackgroundImageResource(final int resourceId) {
        // Resource 0 clears the background; the check compares only against the last id given
        // here.
        if (backgroundImageResource != resourceId) {
            backgroundImageResource = resourceId;
            setBackgroundImageDrawable(resourceId == 0 ? null : getResources().getDrawable(backgroundImageResource));
        }
    }

    /**
     * Sets the level to use for opacity when the button is disabled. Represented as percentage from 0 to 1.
     *
     * @param opacity
     *            the percentage of opacity to use while disabled
     */
    public void setDisabledOpacityPercentage(float opacity) {
        // No range check is made; the value is read by the next enabled-state change and by images
        // wrapped afterwards.
        disabledOpacity = opacity;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Alphas are rewritten only when the enabled state actually changes, and mutate keeps the
        // alpha from reaching drawables that share the same state. With opacity 0.5, disabling
        // sets each present drawable to 127, and enabling restores 255.
        if (enabled != isEnabled()) {
            if (imageDrawable != null) {
                imageDrawable.mutate().setAlpha(enabled ? 255 : getDisabledOpacity());
            }
            if (backgroundDrawable != null) {
                backgroundDrawable.mutate().setAlpha(enabled ? 255 : getDisabledOpacity());
            }
            if (tintedImageDrawable != null) {
                tintedImageDrawable.mutate().setAlpha(enabled ? 255 : getDisabledOpacity());
            }
            if (tintedBackgroundDrawable != null) {
                tintedBackgroundDrawable.mutate().setAlpha(!enabled ? getDisabledOpacity() : 255);
            }
            invalidate();
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        if (drawable != imageDrawable) {
            imageDrawable = drawable;
            // With a disabled tint configured, the image is wrapped in a color state drawable
            // built from the mutated drawable, the tint list and the disabled alpha; imageDrawable
            // then holds the wrapper.
            if (disabledTint != null && drawable != null) {
                imageDrawable = StateDrawables.createColorStateDrawable(this.getContext(), drawable.mutate(), disabledTint, this.getDisabledOpacity());
            }
            tintedImageDrawable = null;
            // Replays the current image filter so a new image keeps the existing tint.
            setImageColorFilter(imageColorFilter);
        }
    }

    @Override
    public void setImageResource(final int resourceId) {
        if (imageResource != resourceId) {
            imageResource = resourceId;
            // The drawable is loaded with the context theme, unlike the background, which uses the
            // theme-less getDrawable.
            setImageDrawable(resourceId == 0 ? null : getResources().getDrawable(imageResource, getContext().getTheme()));
        }
    }

    @Override
    public void setImageResources(final int backgroundResId, final int imageResId) {
        setBackgroundImageResource(backgroundResId);
        setImageResource(imageResId);
    }

    @Override
    public void setModel(final ModelReader<NavImage.ImageProperty> model) {
        // Releases the previous model's bindings; a null model leaves the image unbound, and
        // getModel will then create a new one.
        modelBinder.disposables.execute();
        this.model = model;
        if (model == null) {
            return;
        }

        // The drawable descriptor and the RTL mirroring property are each applied by a binder that
        // receives this view.
        modelBinder.bindListener(model, ImageProperty.DRAWABLE_DESCRIPTOR, new ImageDrawableBinding(this));
        modelBinder.bindListener(this.model, ImageProperty.MIRROR_FOR_RTL, new ImageMirrorBinder(this));
    }

    @Override
    public void startAnimation(Animation anim) {
        super.startAnimation(anim);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Saved state holding the mirrored flag.
     */
    public static class StockImageSavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<StockImageSavedState> CREATOR = new Parcelable.Creator<StockImageSavedState>() {

            @Override
            public StockImageSavedState createFromParcel(Parcel in) {
                return new StockImageSavedState(in);
            }

            @Override
            public StockImageSavedState[] newArray(int size) {
                return new StockImageSavedState[size];
            }
        };
        public boolean mirrored;

        public StockImageSavedState(Parcelable superState) {
            super(superState);
        }

        private StockImageSavedState(Parcel in) {
            super(in);
            // The flag travels as an int, where nonzero means true, and is written as 1 or 0 in
            // writeToParcel.
            mirrored = in.readInt() == 0 ? false : true;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mirrored ? 1 : 0);
        }
    }
}
