package com.obsatro.navui.controlport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.method.MovementMethod;
import android.view.animation.Animation;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.text.Control;
import app.text.ClickListener;
import app.text.TextWeight;
import app.navview.Visibility2;
import app.ui.descriptor.string.StringDescriptor;

/**
 * A simple Label. You can set a string and that will be visible.
 */
public interface NavLabel extends Control<NavLabel.Attribute> {

    /**
     * Attributes of this label.
     */
    enum Attribute implements Model.Attribute {
        /**
         * The text of this label.
         */
        TEXT(CharSequence.class),
        /**
         * The text of this label as a string descriptor.
         */
        TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * Set whether numbers in the string descriptor should be localised or not.
         */
        SHOULD_LOCALISE_NUMBERS_IN_STRINGS(Boolean.class),
        /**
         * The visibility of the label.
         */
        VISIBILITY(Visibility2.class),
        /**
         * The drawable to display to the left of the label.
         */
        LEFT_DRAWABLE(DrawableDescriptor.class),
        /**
         * The drawable to display to the right of the label.
         */
        RIGHT_DRAWABLE(DrawableDescriptor.class),
        /**
         * A click listener.
         */
        CLICK_LISTENER(ClickListener.class);

        /**
         * Declared type of the value stored under this attribute, returned by getType(); values
         * put into the model for this key are expected to be of this class.
         */
        public final Class<?> valueClass;

        /**
         * Each constant passes its value class, so adding an attribute means naming the class its
         * model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * No attribute of a label binds a callback back into the model, so every constant shares
         * the empty configuration.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Lets model code check or cast values for this key, for example a CharSequence for TEXT
         * or a StringDescriptor for TEXT_DESCRIPTOR.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }

    /**
     * Clears any existing animations on this view.
     */
    void clearAnimation();

    /**
     * Clears any drawables set on this view.
     */
    void clearDrawables();

    /**
     * Returns the number of lines set on this view.
     *
     * @return the number of lines on this view.
     */
    int getLineCount();

    /**
     * Returns the maximum number of lines set on this view.
     *
     * @return the maximum number of lines on this view.
     */
    int getMaxLines();

    /**
     * Returns the text in the currently set text well.
     *
     * @return the text currently being displayed.
     */
    CharSequence getText();

    /**
     * Returns the color for this label when it is enabled.
     *
     * @return the color of this enabled label.
     */
    int getTextColor();

    /**
     * Returns the text color state list for this label.
     *
     * @return the color state of this label.
     */
    ColorStateList getTextColors();

    /**
     * Returns the size of the text in pixels.
     *
     * @return the size of this label.
     */
    float getTextSize();

    /**
     * Returns the style with which the text is set.
     *
     * @return the style currently being set on the text.
     */
    TextWeight getNavTypeface();

    /**
     * Returns the padding of this label after having added texteffects.
     *
     * @return the rectangle padding of this label in left, top, right, bottom.
     */
    Rect getTextEffectPadding();

    /**
     * Return the state of this label.
     *
     * @return true if this label is clickable. Otherwise, return false.
     */
    boolean isSelectable();

    /**
     * Associates this view to the specified Animation and starts the animation.
     *
     * @param anim the animation to start
     */
    void startAnimation(Animation anim);

    /**
     * Sets the display of this label to the specified drawable on the left side.
     *
     * @param context used to extract data such as screen density.
     * @param drawable the resource identifier of the drawable.
     */
    void setLeftDrawable(Context context, int drawable);

    /**
     * Sets the maximum number of lines this view should have.
     *
     * @param maxlines the maximum number of lines of text this view must fit.
     */
    void setMaxLines(int maxlines);

    /**
     * Sets the maximum width of the displayed text.
     *
     * @param maxWidth the maximum width of the text to be displayed.
     */
    void setMaxWidth(int maxWidth);

    /**
     * Sets the movement method for this label.
     *
     * @param newMethod the movement method to use.
     */
    void setMovementMethod(MovementMethod newMethod);

    /**
     * Set the enabled state of this view.
     *
     * @param enabled true to enable this view, false to disable it.
     */
    void setEnabled(boolean enabled);

    /**
     * Set the gravity (ie placement of the text).
     *
     * @param gravity the new gravity.
     */
    void setGravity(int gravity);

    /**
     * Sets the spacing between lines.
     *
     * @param extra the extra space that is added to the height of each lines of this label.
     * @param multiplier the value by which each line's natural height is multiplied to obtain the
     *        line height.
     */
    void setLineSpacing(float extra, float multiplier);

    /**
     * Sets the style of the text to the specified value.
     *
     * @param typeface the style of text to set.
     */
    void setNavTypeface(TextWeight typeface);

    /**
     * Sets the color of the text when the view is enabled.
     *
     * @param color the color of the text.
     */
    void setTextColor(int color);

    /**
     * Sets the view's text color.
     *
     * @param colors the new text color.
     */
    void setTextColor(ColorStateList colors);

    /**
     * Sets the text size for this label.
     *
     * @param unit the unit of measurement the size has to be interpreted in.
     * @param size the size to set for this label.
     */
    void setTextSize(int unit, float size);

    /**
     * Display the specified drawable on the right side of the label.
     *
     * @param context an android context
     * @param drawable the resource identifier of the drawable to set on this label
     */
    void setRightDrawable(Context context, int drawable);
}
