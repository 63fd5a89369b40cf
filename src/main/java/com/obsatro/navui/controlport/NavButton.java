package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.Control;
import app.text.FocusChangeListener2;
import app.text.FocusIds;
import app.text.ImageControl;
import app.text.IndexChangeListener;
import app.text.LongClickListener;
import app.text.TextStyleProvider;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

import kotlin.jvm.internal.Reflection;

/**
 * Button control configured through ButtonProperty attributes, with text styling and image
 * support.
 */
public interface NavButton extends Control<NavButton.ButtonProperty>, TextStyleProvider, ImageControl
{
    /** Button states */
    enum ButtonState
    {
        NORMAL,
        PRESSED,
        HIGHLIGHT_ANIMATION
    }

    /**
     * The properties of the button model.
     */
    enum ButtonProperty implements Model.Attribute
    {
        /** {@link CharSequence}: The text of this button. */
        TEXT(Reflection.getOrCreateKotlinClass(CharSequence.class)),

        /** {@link StringDescriptor}: The text descriptor of this button. */
        TEXT_DESCRIPTOR(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * {@link DrawableDescriptor}: icon for button {@link DrawableDescriptor}
         */
        DRAWABLE(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),

        /** {@link ClickListener}: Callback method to call when the button is clicked. */
        CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /** {@link ClickListener}: Callback method to call when the disabled button is clicked. */
        DISABLED_CLICKABLE_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /** {@link LongClickListener}. */
        LONG_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(LongClickListener.class)),

        /** Selected index, in combination with {@link IndexChangeListener}. */
        SELECTED_INDEX(Reflection.getOrCreateKotlinClass(int.class)),

        /** The callback to call when the selected index changes. See {@link IndexChangeListener} */
        SELECTION_CHANGED_LISTENER(Reflection.getOrCreateKotlinClass(IndexChangeListener.class)),

        /** Button focusable */
        FOCUS_MODE(Reflection.getOrCreateKotlinClass(boolean.class)),

        /** Focus change listener */
        FOCUS_CHANGE_LISTENER(Reflection.getOrCreateKotlinClass(FocusChangeListener2.class)),

        /** Button state, used both to set the button and read the button state */
        BACKGROUND_STATE(Reflection.getOrCreateKotlinClass(ButtonState.class)),

        /** The next focus to apply */
        NEXT_FOCUS(Reflection.getOrCreateKotlinClass(FocusIds.class)),

        /** {@link Visibility2} Control visibility. */
        VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),

        /** Whether the button is enabled. */
        ENABLED(Reflection.getOrCreateKotlinClass(boolean.class)),

        /** Should the button text strings be localised by the system app (e.g. hindi digits) */
        SHOULD_LOCALISE_NUMBERS_IN_STRINGS(Reflection.getOrCreateKotlinClass(boolean.class)),

        /** Level of the button drawable. */
        DRAWABLE_LEVEL(Reflection.getOrCreateKotlinClass(int.class));

        /**
         * Types are held as Kotlin classes, so primitives such as int map to their Java
         * counterparts on request.
         */
        private ButtonProperty(kotlin.reflect.KClass<?> clz)
        {
            valueType = clz;
        }

        @Override
        public Class<?> getType()
        {
            // Converts the stored Kotlin class to a Java Class for the model's type checks.
            return kotlin.jvm.JvmClassMappingKt.getJavaObjectType(valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Not final, unlike the other controls' valueType fields.
         */
        public kotlin.reflect.KClass<?> valueType;
    }
}
