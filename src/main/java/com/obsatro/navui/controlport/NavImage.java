package com.obsatro.navui.controlport;

import android.graphics.PorterDuff;
import android.view.animation.Animation;

import com.obsatro.navui.core.Model;

import app.text.Control;
import app.text.ControlAppearance;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;

/**
 * Image control configured through ImageProperty attributes, with direct alpha, enable and
 * animation calls.
 */
public interface NavImage extends Control<NavImage.ImageProperty>, ControlAppearance
{
    /** Sets the alpha of the image */
    public void setAlpha(int grayscale);
    void setEnabled(boolean enabled);

    /**
     * Start an animation
     * @param animation the animation to start.
     */
    public void startAnimation(final Animation animation);
    public void reset();

    public void clearAnimation();
    /** Clears the drawable. */
    public void clearDrawable();
    /** Tints the image with the color in the given blending mode. */
    void setColorFilter(int color, PorterDuff.Mode mode);
    /** Sets the background image and the image resources in one call; 0 clears either. */
    void setImageResources(int backgroundResId, int imageResId);
    /** Model attributes to set on an image */
    public enum ImageProperty implements Model.Attribute
    {
        /** {@link DrawableDescriptor} : Drawable to show in the image. */
        DRAWABLE_DESCRIPTOR(DrawableDescriptor.class),

        /** Does the drawable need to be mirrored in right to left locale*/
        MIRROR_FOR_RTL(Boolean.class),

        /**
         * The trailing comma before this semicolon is allowed in a Java enum constant list.
         */
        ;

        private ImageProperty(Class<?> valueType)
        {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            return ModelConfigs.emptyConfig(this);
        }
        /**
         * Value type callers must store for each attribute.
         */
        public final Class<?>    valueType;
    }
}
