package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;
import app.text.ClickListener;

/**
 * Contract for one row in the route list. A row shows exactly one of the DisplayState forms at a
 * time.
 */
public interface NavRouteListItemView extends NavModelReaderView<NavRouteListItemView.Attributes> {
    /**
     * NONE is distinct from the three display forms. It means no form has been requested yet.
     */
    enum DisplayState {
        NONE,
        DISPLAY_PLACEHOLDER,
        DISPLAY_ROUTE_ITEM,
        DISPLAY_NO_ROUTE_POSSIBLE_ITEM;
    }

    /**
     * Most keys fill in the route form. NO_ROUTE_POSSIBLE_TEXT overrides all of them when it is
     * set.
     */
    enum Attributes implements Model.Attribute {
        /**
         * Hide route type text field
         *
         * Type: {@link Visibility}
         */
        ROUTE_TYPE_TEXT_VISIBILITY(Visibility2.class),
        /**
         * Route type description, e.g. 'Proposed route'
         *
         * Type: {@link StringDescriptor}
         */
        ROUTE_TYPE_TEXT(StringDescriptor.class),
        /**
         * ETA timestamp
         *
         * Type: {@link QuantityDescriptor}
         */
        TIMESTAMP(QuantityDescriptor.class),
        /**
         * The time difference between the selected timezone and UTC.
         *
         * Type: {@link StringDescriptor}
         */
        TIMEZONE_OFFSET_TEXT(StringDescriptor.class),
        /**
         * Route type icon drawable
         *
         * Type: {@link DrawableDescriptor}
         */
        ROUTE_TYPE_ICON(DrawableDescriptor.class),
        /**
         * Route distance
         *
         * Type: {@link QuantityDescriptor}
         */
        DISTANCE(QuantityDescriptor.class),
        /**
         * Secondary route distance
         *
         * Type: {@link QuantityDescriptor}
         */
        DISTANCE_SECONDARY(QuantityDescriptor.class),
        /**
         * Enable/disable the secondary route distance
         *
         * Type: {@link Visibility}
         */
        DISTANCE_SECONDARY_VISIBILITY(Visibility2.class),
        /**
         * The first special section item
         *
         * Type: {@link NavSpecialSectionBar.SpecialSectionItem}
         */
        SPECIAL_SECTION_ITEM1(NavSpecialSectionBar.SpecialSectionItem.class),
        /**
         * The second special section item
         *
         * Type: {@link NavSpecialSectionBar.SpecialSectionItem}
         */
        SPECIAL_SECTION_ITEM2(NavSpecialSectionBar.SpecialSectionItem.class),
        /**
         * The third special section item
         *
         * Type: {@link NavSpecialSectionBar.SpecialSectionItem}
         */
        SPECIAL_SECTION_ITEM3(NavSpecialSectionBar.SpecialSectionItem.class),
        /**
         * The fourth special section item
         *
         * Type: {@link NavSpecialSectionBar.SpecialSectionItem}
         */
        SPECIAL_SECTION_ITEM4(NavSpecialSectionBar.SpecialSectionItem.class),

        /**
         * Text to be shown when route item is disabled because there is no route possible.
         * If this value is set, all other properties will be ignored.
         * If you don't want to show this value, just set it to empty Descriptor.
         *
         * Type: {@link StringDescriptor}
         */
        NO_ROUTE_POSSIBLE_TEXT(StringDescriptor.class),

        /**
         * Primary delay time
         *
         * Type: {@link QuantityDescriptor}
         */
        DELAY_PRIMARY(QuantityDescriptor.class),
        /**
         * Secondary delay time
         *
         * Type: {@link QuantityDescriptor}
         */
        DELAY_SECONDARY(QuantityDescriptor.class),
        /**
         * Enable/disable secondary delay time
         *
         * Type: {@link Visibility}
         */
        DELAY_SECONDARY_VISIBILITY(Visibility2.class),
        /**
         * Enable/disable the delay view
         *
         * Type: {@link Visibility}
         */
        DELAY_VISIBILITY(Visibility2.class),
        /**
         * The text used for the drive button
         *
         * Type: {@link StringDescriptor}
         */
        DRIVE_BUTTON_TEXT(StringDescriptor.class),
        /**
         * The drive button click listener
         *
         * Type: {@link ClickListener}
         */
        DRIVE_BUTTON_LISTENER(ClickListener.class),
        /**
         * Shows/hides the drive button
         *
         * Type: {@link Visibility}
         */
        DRIVE_BUTTON_VISIBILITY(Visibility2.class),

        /**
         * Enable/disable the drive button
         *
         * Type: {@link Boolean}
         */
        DRIVE_BUTTON_ENABLED(Boolean.class),

        /**
         * The drive button click listener when it is disabled
         *
         * Type: {@link ClickListener}
         */
        DRIVE_BUTTON_DISABLED_LISTENER(ClickListener.class),

        /**
         * Incoming display state where this listItem is requested to show
         * @see NavRouteListItemView.DisplayState
         *
         * Type: {@link DisplayState}
         */
        DISPLAY_STATE(DisplayState.class);

        /**
         * The model checks values against this type. Keep each constant's class argument in step
         * with the type named in its comment.
         */
        public final Class<?> valueType;

        Attributes(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            // Returns the class given at construction.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Correctly show the route item.
     */
    void showRouteItem();

    /**
     * If not showing route item, show placeholder instead.
     */
    void showPlaceholder();

    /**
     * If route is not possible, show no route view.
     */
    void showNoRoutePossible();
}
