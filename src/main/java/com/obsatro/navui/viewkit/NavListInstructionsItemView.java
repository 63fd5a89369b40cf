package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.guidance.instruction2.ExitType;
import app.telrirex.PrilaRiaStyle;

/**
 * The NavListInstructionsItemView displays a distance, turn direction, and street information for an instruction
 * in a list.
 */
public interface NavListInstructionsItemView extends ViewWrapper<NavListInstructionsItemView.ListInstructionsItemAttribute> {

    /**
     * Keys of the model for one instruction row in a list, each bound to its value class.
     */
    enum ListInstructionsItemAttribute implements Model.Attribute {

        /**
         * Drawable that visually represents the primary directive.
         */
        PRIMARY_ICON_DRAWABLE(Drawable.class),
        /**
         * Whether the primary icon is shown mirrored.
         */
        FLIP_PRIMARY_ICON(Boolean.class),
        /**
         * Text that describes the primary directive.
         */
        PRIMARY_TEXT(CharSequence.class),
        /**
         * The value of the primary directive's quantity.
         */
        PRIMARY_QUANTITY_VALUE(String.class),
        /**
         * The unit of the primary directive's quantity.
         */
        PRIMARY_QUANTITY_UNIT(String.class),
        /**
         * Name of the next road.
         */
        NEXT_ROAD_NAME(StringDescriptor.class),
        /**
         * Primary road shield display data.
         */
        PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
        /**
         * Primary road shield text.
         */
        PRIMARY_ROAD_SHIELD_TEXT(String.class),
        /**
         * Secondary road shield display data.
         */
        SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
        /**
         * Secondary road shield text.
         */
        SECONDARY_ROAD_SHIELD_TEXT(String.class),
        /**
         * Exit number.
         */
        EXIT_NUMBER(String.class),
        /**
         * Exit text.
         */
        EXIT_TEXT(String.class),
        /**
         * Type of the exit drawable.
         */
        EXIT_DRAWABLE_TYPE(ExitType.class),
        /**
         * State of the item.
         */
        STATE(NavListItem.State.class)

        ;

        public final Class<?> valueType;

        ListInstructionsItemAttribute(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for these keys.
            return ModelConfigs.emptyConfig(this);
        }

    }

    /** Returns a calculator to determine road shield label sizes. */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();

}
