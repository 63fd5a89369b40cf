package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.text.Control;
import app.text.ControlAppearance;
import app.navview.Visibility2;
import app.model.ModelConfigs;
import app.text.animation.AnimationDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;

/**
 * Control definition for a badged image i.e. an image with a badge on top.
 *
 */
public interface NavBadgedImage extends Control<NavBadgedImage.BadgeProperty>, ControlAppearance {

    /** Type representing attributes of the BadgedImage Control. */
    enum BadgeProperty implements Model.Attribute {
        /**
         * Attribute keys of the badge, each tied to its value type.
         */
        BADGE_TEXT(String.class),
        BADGE_CONTENTS_ICON(DrawableDescriptor.class),
        BADGE_BACKGROUND_COLOR(Integer.class),
        BADGE_VISIBILITY(Visibility2.class),
        BADGE_HORIZONTAL_POSITION(HorizontalPosition.class),
        BADGE_VERTICAL_POSITION(VerticalPosition.class),
        BADGE_ANIMATION(AnimationDescriptor.class);

        public final Class<?> valueType;

        private BadgeProperty(Class<?> clz) {
            valueType = clz;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No attribute binds control changes back into the model.
            return ModelConfigs.emptyConfig(this);
        }
    }

    /** Type representing horizontal position of the badge contents i.e. text or icon. */
    enum HorizontalPosition {
        LEFT,
        CENTER,
        RIGHT
    }

    /** Type representing vertical position of the badge contents i.e. text or icon. */
    enum VerticalPosition {
        TOP,
        CENTER,
        BOTTOM
    }
}
