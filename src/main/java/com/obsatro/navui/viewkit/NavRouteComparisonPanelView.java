package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navigation.guidance.GuidanceLocation;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.text.ClickListener;

import java.util.List;

/**
 * View contract for the route comparison panel. Callers drive it only through the Attributes keys
 * below, and each value must match the type that key declares.
 */
public interface NavRouteComparisonPanelView extends ViewWrapper<NavRouteComparisonPanelView.Attributes>, DefaultViewProvider {
    @FunctionalInterface
    interface RouteItemClickedListener extends Model.Callback {
        /**
         * Receives the same RouteItem instance that was supplied through ROUTES, so the listener
         * can match it by id or by equals.
         */
        void onRouteItemClicked(RouteItem route);
    }

    @FunctionalInterface
    interface RouteItemFocusedListener extends Model.Callback {
        /**
         * Called when focus moves onto a route item. Keep this separate from a click, because
         * focus can change without the user choosing the route.
         */
        void onRouteItemFocused(RouteItem route);
    }

    /**
     * Immutable holder for one route row. The lists are stored as given and never copied, so a
     * caller that mutates a list afterwards also changes this item and its hash code.
     */
    final class RouteItem {
        public final long id;
        public final List<QuantityDescriptor> distances;

        public final QuantityDescriptor timeInformation;
        public final StringDescriptor timezoneOffset;

        public final List<QuantityDescriptor> delayTimes;
        public final List<DrawableDescriptor> routeTypeIndicators;
        public final List<DrawableDescriptor> specialIndicators;
        public final StringDescriptor routeTypeDescriptor;
        public final List<StringDescriptor> specialSectionLabels;

        /**
         * The list arguments must not be null, because equals and hashCode dereference them
         * without a check. timeInformation, timezoneOffset and routeTypeDescriptor may be null.
         */
        public RouteItem(final long id,
                         final List<QuantityDescriptor> distances,
                         final QuantityDescriptor timeInformation,
                         final StringDescriptor timezoneOffset,
                         final List<QuantityDescriptor> delayTimes,
                         final List<DrawableDescriptor> routeTypeIndicators,
                         final List<DrawableDescriptor> specialIndicators,
                         final StringDescriptor routeTypeDescriptor,
                         final List<StringDescriptor> specialSectionLabels) {
            this.id = id;
            this.distances = distances;
            this.timeInformation = timeInformation;
            this.timezoneOffset = timezoneOffset;
            this.delayTimes = delayTimes;
            this.routeTypeIndicators = routeTypeIndicators;
            this.specialIndicators = specialIndicators;
            this.routeTypeDescriptor = routeTypeDescriptor;
            this.specialSectionLabels = specialSectionLabels;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Compares the runtime class rather than using instanceof, so the check stays
            // symmetric. RouteItem is final, so the two are equivalent here.
            if (other == null || getClass() != other.getClass()) {
                return false;
            }

            RouteItem routeItem = (RouteItem) other;
            // Every field takes part in equality, so two items with the same id but different
            // content are different. Code that needs "same route" has to compare id instead.
            return id == routeItem.id
                    && distances.equals(routeItem.distances)
                    && (timeInformation != null ? timeInformation.equals(routeItem.timeInformation) : routeItem.timeInformation == null)
                    && (timezoneOffset != null ? timezoneOffset.equals(routeItem.timezoneOffset) : routeItem.timezoneOffset == null)
                    && delayTimes.equals(routeItem.delayTimes)
                    && routeTypeIndicators.equals(routeItem.routeTypeIndicators)
                    && specialIndicators.equals(routeItem.specialIndicators)
                    && specialSectionLabels.equals(routeItem.specialSectionLabels)
                    && (routeTypeDescriptor != null ? routeTypeDescriptor.equals(routeItem.routeTypeDescriptor) : routeItem.routeTypeDescriptor == null);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits by XORing its high half into its low half. For
            // example, id 0x1_00000002 gives 1 ^ 2 = 3.
            int result = (int) (id ^ (id >>> 32));
            // Standard 31-multiplier chain. It must cover exactly the fields that equals compares,
            // otherwise equal items could hash differently.
            result = 31 * result + distances.hashCode();
            result = 31 * result + (timeInformation != null ? timeInformation.hashCode() : 0);
            result = 31 * result + (timezoneOffset != null ? timezoneOffset.hashCode() : 0);
            result = 31 * result + delayTimes.hashCode();
            result = 31 * result + routeTypeIndicators.hashCode();
            result = 31 * result + specialIndicators.hashCode();
            result = 31 * result + specialSectionLabels.hashCode();
            // A null descriptor contributes 0, which matches equals treating two nulls as equal.
            result = 31 * result + (routeTypeDescriptor != null ? routeTypeDescriptor.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // The m-prefixed labels do not match the field names, so log parsing should not rely
            // on them.
            return "RouteItem{"
                    + "mId=" + id
                    + ", mDistance=" + distances
                    + ", mTimeInformation=" + timeInformation
                    + ", mTimezoneOffset=" + timezoneOffset
                    + ", mDelayTime=" + delayTimes
                    + ", mRouteTypeIndicators=" + routeTypeIndicators
                    + ", mSpecialIndicators=" + specialIndicators
                    + ", mRouteTypeDescriptor=" + routeTypeDescriptor
                    + ", mSpecialSectionLabels=" + specialSectionLabels
                    + '}';
        }
    }

    @FunctionalInterface
    interface DriveButtonClickListener extends Model.Callback {
        void onDriveButtonClick(RouteItem route);
    }

    /**
     * Each constant carries its value type, and getType reports it to the model so values can be
     * type-checked against the key.
     */
    enum Attributes implements Model.Attribute {
        /**
         * List of routes with route info.
         *
         * Type: {@link List<RouteItem>}
         */
        ROUTES(List.class),
        /**
         * Enable/disable route type text
         *
         * Type: {@link Visibility}
         */
        ROUTE_TYPE_TEXT_VISIBILITY(Visibility2.class),
        /**
         * Indicates trip proposal was successfully completed.
         * When it is true it reveals drive button.
         *
         * Type: {@link Boolean}
         */
        IS_TRIP_PROPOSAL_COMPLETE(Boolean.class),
        /**
         * Indicates if auto-complete feature for routes is enabled.
         *
         * Type: {@link Boolean}
         */
        IS_AUTOCOMPLETE_FEATURE_ENABLED(Boolean.class),
        /**
         * Listener for route item click.
         *
         * Type: {@link RouteItemClickedListener}
         */
        ROUTE_ITEM_CLICKED_LISTENER(RouteItemClickedListener.class),
        /**
         * Listener that is called when an item is focused.
         *
         * Type: {@link RouteItemFocusedListener}
         */
        ROUTE_ITEM_FOCUSED_LISTENER(RouteItemFocusedListener.class),
        /**
         * Read-only property. Notifies about the selected route.
         *
         * Type: {@link RouteItem}
         */
        SELECTED_ROUTE(RouteItem.class),
        /**
         * Drive button text
         *
         * Type: {@link StringDescriptor}
         */
        DRIVE_BUTTON_TEXT(StringDescriptor.class),
        /**
         * Listener for drive button.
         *
         * Type: {@link DriveButtonClickListener}
         */
        DRIVE_BUTTON_CLICK_LISTENER(DriveButtonClickListener.class),
        /**
         * Sets drive button as enabled/disabled.
         *
         * Type: {@link Boolean}
         */
        DRIVE_BUTTON_ENABLED(Boolean.class),
        /**
         * Disabled click listener for drive button.
         *
         * Type: {@link DriveButtonClickListener}
         */
        DRIVE_BUTTON_DISABLED_CLICK_LISTENER(DriveButtonClickListener.class),
        /**
         * Formatted search result.
         * <p>
         * Type: {@link GuidanceLocation}
         */
        FORMATTED_LOCATION(GuidanceLocation.class),
        /**
         * Read-only property. Notifies interested parties that the selected item
         * has been changed at least once.
         *
         * Type: {@link Boolean}
         */
        SELECTED_ITEM_CHANGED_AT_LEAST_ONCE(Boolean.class),

        /**
         * Text to be shown in header when there is no route possible.
         *
         * Type: {@link StringDescriptor}
         */
        NO_ROUTE_POSSIBLE_TEXT(StringDescriptor.class),

        /**
         * Use this for enabling automatic route selection for multiple routes comparison.
         *
         * Type: {@link Boolean}
         */
        SHOW_AUTO_SELECT_ROUTE_COMPARISON(Boolean.class),

        /**
         * Sets the 'Add stop' button as visible/hidden
         *
         * Type: {@link Boolean}
         */
        SHOW_ADD_STOP_BUTTON(Boolean.class),

        /**
         * Sets the 'Add stop' button text
         *
         * Type: {@link StringDescriptor}
         */
        ADD_STOP_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Listener for 'add stop' button.
         *
         * Type: {@link ClickListener}
         */
        ADD_STOP_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Sets the visibility of the proposed route text
         *
         * Type: {@link Boolean}
         */
        SHOW_PROPOSED_ROUTE(Boolean.class);

        /**
         * Public but final, so the type bound to each key cannot be changed after the enum is
         * initialised.
         */
        public final Class<?> valueType;

        Attributes(final Class<?> type) {
            valueType = type;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
