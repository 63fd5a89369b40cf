/*
 * Describes the data model for a long-distance electric vehicle route view. It pairs an enum of
 * attribute keys, each tied to the class its value must have, with immutable value classes used as
 * entries of the LIST_ITEMS list. Entries implement RouteItem and report a fixed view type, so one
 * list can mix current location, charging stop, time/distance and destination entries. The value
 * classes follow Kotlin data-class conventions: required fields are null-checked with Intrinsics
 * in the constructor, and equals, hashCode and toString cover every field in declaration order.
 * ChargingPowerInfo is held inside a charging stop entry rather than being a list entry itself.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.navigation.guidance.GuidanceLocation;
import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;
import app.navview.Visibility2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Values are read through the LongDistanceEVRouteKey attributes; the interface declares no methods
 * of its own beyond those inherited from NavModelReaderView and FocusProvider.
 */
public interface NavLongDistanceEVRouteView extends NavModelReaderView<NavLongDistanceEVRouteView.LongDistanceEVRouteKey>, FocusProvider {

    /**
     * Each key pairs an attribute with the class its value must have, stored in valueType and
     * returned by getType. Every key uses ModelConfigs.emptyConfig(this) as its callback factory,
     * so keys differ only in value type. For LIST_ITEMS, getType reports only List; the RouteItem
     * element type is stated in the Javadoc and not expressed by the key.
     */
    enum LongDistanceEVRouteKey implements Model.Attribute {
        /**
         * The text for the drive button. Must be of type {@link StringDescriptor}.
         */
        DRIVE_BUTTON_TEXT(StringDescriptor.class),

        /**
         * The listener for clicks on the the drive button. Must be of type {@link ClickListener}.
         */
        DRIVE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * The listener for clicks on the cancel button. Must be of type {@link ClickListener}.
         */
        CANCEL_ROUTE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * The destination guidance information (formatted). Must be of type {@link GuidanceLocation}.
         */
        FORMATTED_DESTINATION(GuidanceLocation.class),

        /**
         * The arrival time (formatted). Must be of type {@link StringDescriptor}.
         */
        ARRIVAL_TIME_VALUE(StringDescriptor.class),

        /**
         * The formatter for the arrival time. Must be of type {@link String}.
         */
        ARRIVAL_TIME_FORMAT(String.class),

        /**
         * The time zone offset. Must be of type {@link StringDescriptor}.
         */
        TIME_ZONE_OFFSET(StringDescriptor.class),

        /**
         * The total distance (formatted). Must be of type {@link QuantityDescriptor}.
         */
        TOTAL_DISTANCE_VALUE(QuantityDescriptor.class),

        /**
         * The traffic delay (formatted). Must be of type {@link QuantityDescriptor}.
         */
        TRAFFIC_DELAY_PRIMARY(QuantityDescriptor.class),

        /**
         * Secondary quantity to show for traffic delay . Must be of type QuantityDescriptor.
         */
        TRAFFIC_DELAY_SECONDARY(QuantityDescriptor.class),

        /**
         * Specifies the visibility of the secondary label for traffic delay.
         */
        TRAFFIC_DELAY_SECONDARY_VISIBILITY(Visibility2.class),

        /**
         * Specifies the visibility of the traffic delay information overall.
         */
        TRAFFIC_DELAY_VISIBILITY(Visibility2.class),

        /**
         * Specifies the visibility of charging information overall.
         */
        CHARGING_INFO_VISIBILITY(Visibility2.class),


        /**
         * The total charging time. Must be of type {@link QuantityDescriptor}.
         */
        TOTAL_CHARGING_TIME_PRIMARY(QuantityDescriptor.class),

        /**
         * Secondary quantity to show for charging time . Must be of type QuantityDescriptor.
         */
        TOTAL_CHARGING_TIME_SECONDARY(QuantityDescriptor.class),

        /**
         * Specifies the visibility of the secondary label for charging time.
         */
        TOTAL_CHARGING_TIME_SECONDARY_VISIBILITY(Visibility2.class),

        /**
         * List of Route items. Must be of type {@link List}.
         * Holds {@link RouteItem} with attributes for {@link RouteItem#getViewType()}
         */
        LIST_ITEMS(List.class);


        /**
         * Runs once per constant when the enum initializes, recording the class given in that
         * constant's declaration, e.g. StringDescriptor.class for DRIVE_BUTTON_TEXT.
         */
        LongDistanceEVRouteKey(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Assigned only by the constructor in the shown code and read back by getType.
         */
        public Class<?> valueType;
    }

    /**
     * Common type of LIST_ITEMS entries. Each implementation returns a fixed number from
     * getViewType: CurrentLocationData 0, ChargingStationWayPointInfo 1, DestinationData 2,
     * TimeDistanceItem 3. The four numbers are distinct, which is what lets a reader of the list
     * tell entry kinds apart, so a new entry class needs an unused number.
     */
    interface RouteItem {
        int getViewType();
    }

    /**
     * Power details for one charging stop, held by ChargingStationWayPointInfo and not placed in
     * the list, so it does not implement RouteItem. All fields are final; the three descriptors
     * are required non-null, while powerValue is a plain float with no range check.
     */
    final class ChargingPowerInfo {
        public final DrawableDescriptor mainIcon;
        public final float powerValue;
        public final DrawableDescriptor powerIcon;
        public final StringDescriptor powerTextFormat;

        public ChargingPowerInfo(DrawableDescriptor mainIcon, float powerValue, DrawableDescriptor powerIcon, StringDescriptor powerTextFormat) {
            // Intrinsics.checkNotNullParameter throws when the argument is null, naming the
            // parameter in the message, so no instance is built with a null descriptor; powerValue
            // is primitive and needs no check.
            Intrinsics.checkNotNullParameter(mainIcon, "mainIcon");
            Intrinsics.checkNotNullParameter(powerIcon, "powerIcon");
            Intrinsics.checkNotNullParameter(powerTextFormat, "powerTextFormat");
            this.mainIcon = mainIcon;
            this.powerValue = powerValue;
            this.powerIcon = powerIcon;
            this.powerTextFormat = powerTextFormat;
        }

        /**
         * The same reference returns true at once; null or another class fails instanceof and
         * returns false; otherwise all four fields must match.
         */
        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof ChargingPowerInfo)) {
                    return false;
                } else {
                    ChargingPowerInfo otherInfo = (ChargingPowerInfo)other;
                    // Float.compare rather than == keeps equals consistent with hashCode's
                    // floatToIntBits: NaN equals NaN, while 0.0f and -0.0f differ because their
                    // bit patterns differ.
                    if(!Intrinsics.areEqual(this.mainIcon, otherInfo.mainIcon) || Float.compare(this.powerValue, otherInfo.powerValue) != 0 || !Intrinsics.areEqual(this.powerIcon, otherInfo.powerIcon) || !Intrinsics.areEqual(this.powerTextFormat, otherInfo.powerTextFormat)) {
                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * Folds the fields in declaration order with multiplier 31, the Kotlin data-class scheme.
         * The null branches yield 0 but are not reached for objects built by the constructor,
         * which rejects null descriptors.
         */
        public int hashCode() {
            DrawableDescriptor icon = this.mainIcon;
            int powerIconHash = 0;
            int mainIconHash;
            if(icon != null) {
                mainIconHash = icon.hashCode();
            } else {
                mainIconHash = 0;
            }

            icon = this.powerIcon;
            if(icon != null) {
                powerIconHash = icon.hashCode();
            }

            // Equals ((mainIcon*31 + bits(powerValue))*31 + powerIcon)*31 + powerTextFormat, with
            // int overflow wrapping silently. Example: icon hashes 1 and 1, bits 2, format hash 1:
            // 1*31+2 = 33, 33*31+1 = 1024, 1024*31+1 = 31745.
            return ((powerIconHash + ((mainIconHash * 31 + Float.floatToIntBits(this.powerValue)) * 31)) * 31 + (this.powerTextFormat != null ? this.powerTextFormat.hashCode() : 0));
        }

        public String toString() {
            // String concatenation prints null fields as null and powerValue in Float.toString
            // form, e.g. 50.0.
            return "ChargingPowerInfo(mainIcon=" + this.mainIcon + ", powerValue=" + this.powerValue + ", powerIcon=" + this.powerIcon + ", powerTextFormat=" + this.powerTextFormat + ")";
        }
    }

    /**
     * Route list entry with view type 1. Name, address and the start and end percentages with
     * their separator arrive as ready-made strings; this class neither formats nor parses them.
     */
    final class ChargingStationWayPointInfo implements RouteItem {
        @Override
        public final int getViewType() {
            return 1;
        }
        public final String name;
        public final String address;
        public final String startPercentage;
        public final String chargingPercentageSeparator;
        public final String endPercentage;
        public final StringDescriptor eta;
        public final QuantityDescriptor formattedChargingTime;
        public final ChargingPowerInfo chargingPowerInfo;

        /**
         * Seven parameters are null-checked; chargingPowerInfo is not, so it is the one field that
         * may be null, and equals, hashCode and toString all accept that.
         */
        public ChargingStationWayPointInfo(String name, String address, String startPercentage, String chargingPercentageSeparator, String endPercentage, StringDescriptor eta, QuantityDescriptor formattedChargingTime, ChargingPowerInfo chargingPowerInfo) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(address, "address");
            Intrinsics.checkNotNullParameter(startPercentage, "startPercentage");
            Intrinsics.checkNotNullParameter(chargingPercentageSeparator, "chargingPercentageSeparator");
            Intrinsics.checkNotNullParameter(endPercentage, "endPercentage");
            Intrinsics.checkNotNullParameter(eta, "eta");
            Intrinsics.checkNotNullParameter(formattedChargingTime, "formattedChargingTime");
            this.name = name;
            this.address = address;
            this.startPercentage = startPercentage;
            this.chargingPercentageSeparator = chargingPercentageSeparator;
            this.endPercentage = endPercentage;
            this.eta = eta;
            this.formattedChargingTime = formattedChargingTime;
            this.chargingPowerInfo = chargingPowerInfo;
        }

        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof ChargingStationWayPointInfo)) {
                    return false;
                } else {
                    ChargingStationWayPointInfo otherInfo = (ChargingStationWayPointInfo)other;
                    // Compares the eight fields in declaration order and stops at the first
                    // mismatch; Intrinsics.areEqual treats two nulls as equal, which matters for
                    // chargingPowerInfo.
                    if(!(Intrinsics.areEqual(this.name, otherInfo.name)) || !(Intrinsics.areEqual(this.address, otherInfo.address)) || !(Intrinsics.areEqual(this.startPercentage, otherInfo.startPercentage)) || !(Intrinsics.areEqual(this.chargingPercentageSeparator, otherInfo.chargingPercentageSeparator)) || !(Intrinsics.areEqual(this.endPercentage, otherInfo.endPercentage)) || !(Intrinsics.areEqual(this.eta, otherInfo.eta)) || !(Intrinsics.areEqual(this.formattedChargingTime, otherInfo.formattedChargingTime)) || !(Intrinsics.areEqual(this.chargingPowerInfo, otherInfo.chargingPowerInfo))) {
                        return false;
                    }
                }
            }

            return true;
        }

        /**
         * For constructed objects only the chargingPowerInfo null branch can be taken; it
         * contributes 0, so an entry without power info hashes as if the last field added nothing.
         */
        public int hashCode() {
            String text = this.name;
            int powerInfoHash = 0;
            int nameHash;
            if(text != null) {
                nameHash = text.hashCode();
            } else {
                nameHash = 0;
            }

            text = this.address;
            int addressHash;
            if(text != null) {
                addressHash = text.hashCode();
            } else {
                addressHash = 0;
            }

            text = this.startPercentage;
            int startHash;
            if(text != null) {
                startHash = text.hashCode();
            } else {
                startHash = 0;
            }

            text = this.chargingPercentageSeparator;
            int separatorHash;
            if(text != null) {
                separatorHash = text.hashCode();
            } else {
                separatorHash = 0;
            }

            text = this.endPercentage;
            int endHash;
            if(text != null) {
                endHash = text.hashCode();
            } else {
                endHash = 0;
            }

            StringDescriptor etaDescriptor = this.eta;
            int etaHash;
            if(etaDescriptor != null) {
                etaHash = etaDescriptor.hashCode();
            } else {
                etaHash = 0;
            }

            QuantityDescriptor chargingTime = this.formattedChargingTime;
            int chargingTimeHash;
            if(chargingTime != null) {
                chargingTimeHash = chargingTime.hashCode();
            } else {
                chargingTimeHash = 0;
            }

            ChargingPowerInfo powerInfo = this.chargingPowerInfo;
            if(powerInfo != null) {
                powerInfoHash = powerInfo.hashCode();
            }

            // Unrolls h = h*31 + next over name, address, startPercentage,
            // chargingPercentageSeparator, endPercentage, eta, formattedChargingTime and
            // chargingPowerInfo. Example: with name hash 1 and all others 0, the name term is
            // multiplied by 31 seven times, giving 31^7, which exceeds int range and wraps.
            return ((chargingTimeHash + ((etaHash + ((endHash + ((separatorHash + ((startHash + ((addressHash + nameHash * 31) * 31)) * 31)) * 31)) * 31)) * 31)) * 31) + powerInfoHash;
        }

        public String toString() {
            return "ChargingStationWayPointInfo(name=" + this.name + ", address=" + this.address + ", startPercentage=" + this.startPercentage + ", chargingPercentageSeparator=" + this.chargingPercentageSeparator + ", endPercentage=" + this.endPercentage + ", eta=" + this.eta + ", formattedChargingTime=" + this.formattedChargingTime + ", chargingPowerInfo=" + this.chargingPowerInfo + ")";
        }
    }

    /**
     * Route list entry with view type 2. The constructor checks nothing, so any of the three
     * descriptors may be null, and equals, hashCode and toString handle null fields.
     */
    final class DestinationData implements NavLongDistanceEVRouteView.RouteItem {

        @Override
        public final int getViewType() {
            return 2;
        }

        /**
         * Destination Charge level data
         */
        public final StringDescriptor chargeDescriptor;

        /**
         * Destination arrival time data
         */
        public final StringDescriptor arrivalTime;

        /**
         * Destination name data
         */
        public final StringDescriptor locationName;

        public DestinationData(StringDescriptor chargeDescriptor, StringDescriptor arrivalTime, StringDescriptor locationName) {
            this.chargeDescriptor = chargeDescriptor;
            this.arrivalTime = arrivalTime;
            this.locationName = locationName;
        }

        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof NavLongDistanceEVRouteView.DestinationData)) {
                    return false;
                } else {
                    NavLongDistanceEVRouteView.DestinationData otherData = (NavLongDistanceEVRouteView.DestinationData)other;
                    // Intrinsics.areEqual lets a null field match a null field, so two entries
                    // built with all nulls are equal.
                    if(!Intrinsics.areEqual(this.chargeDescriptor, otherData.chargeDescriptor) || !Intrinsics.areEqual(this.arrivalTime, otherData.arrivalTime) || !Intrinsics.areEqual(this.locationName, otherData.locationName)) {
                        return false;
                    }
                }
            }

            return true;
        }

        public int hashCode() {
            StringDescriptor descriptor = this.chargeDescriptor;
            int locationNameHash = 0;
            int chargeHash;
            if(descriptor != null) {
                chargeHash = descriptor.hashCode();
            } else {
                chargeHash = 0;
            }

            descriptor = this.arrivalTime;
            int arrivalTimeHash;
            if(descriptor != null) {
                arrivalTimeHash = descriptor.hashCode();
            } else {
                arrivalTimeHash = 0;
            }

            descriptor = this.locationName;
            if(descriptor != null) {
                locationNameHash = descriptor.hashCode();
            }

            // Equals (charge*31 + arrivalTime)*31 + locationName; e.g. hashes 1, 2 and 3 give
            // 33*31+3 = 1026, and an entry with all fields null hashes to 0.
            return ((arrivalTimeHash + chargeHash * 31) * 31) + locationNameHash;
        }

        public String toString() {
            return "DestinationData(chargeDescriptor=" + this.chargeDescriptor + ", arrivalTime=" + this.arrivalTime + ", locationName=" +this. locationName + ")";
        }
    }

    /**
     * Route list entry with view type 3, pairing a list of time quantities with one distance. Both
     * references are required non-null, but the list may be empty and its elements are not
     * checked.
     */
    final class TimeDistanceItem implements NavLongDistanceEVRouteView.RouteItem {

        @Override
        public final int getViewType() {
            return 3;
        }

        /**
         * Time data
         */
        public final List<QuantityDescriptor> timeDescriptors;
        /**
         * Distance data
         */
        public final QuantityDescriptor distanceDescriptor;

        public TimeDistanceItem(List<QuantityDescriptor> timeDescriptors, QuantityDescriptor distanceDescriptor) {
            Intrinsics.checkNotNullParameter(timeDescriptors, "timeDescriptors");
            Intrinsics.checkNotNullParameter(distanceDescriptor, "distanceDescriptor");
            // The list is stored as passed, not copied, so later changes made through the caller's
            // reference show up in equals, hashCode and toString.
            this.timeDescriptors = timeDescriptors;
            this.distanceDescriptor = distanceDescriptor;
        }

        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof NavLongDistanceEVRouteView.TimeDistanceItem)) {
                    return false;
                } else {
                    NavLongDistanceEVRouteView.TimeDistanceItem otherItem = (NavLongDistanceEVRouteView.TimeDistanceItem)other;
                    // List equality is element by element and order-sensitive under the List
                    // contract, so the same quantities in another order make two entries unequal.
                    if(!Intrinsics.areEqual(this.timeDescriptors, otherItem.timeDescriptors) || !Intrinsics.areEqual(this.distanceDescriptor, otherItem.distanceDescriptor)) {
                        return false;
                    }
                }
            }

            return true;
        }

        public int hashCode() {
            List descriptors = this.timeDescriptors;
            int distanceHash = 0;
            int timeHash;
            if(descriptors != null) {
                timeHash = descriptors.hashCode();
            } else {
                timeHash = 0;
            }

            QuantityDescriptor distance = this.distanceDescriptor;
            if(distance != null) {
                distanceHash = distance.hashCode();
            }

            // timeHash comes from List.hashCode and so depends on element order; the result is
            // timeHash*31 + distanceHash.
            return timeHash * 31 + distanceHash;
        }

        public String toString() {
            return "TimeDistanceItem(timeDescriptors=" + this.timeDescriptors + ", distanceDescriptor=" + this.distanceDescriptor + ")";
        }
    }

    /**
     * Route list entry with view type 0. Like DestinationData, it checks no parameter, so each
     * descriptor may be null.
     */
    final class CurrentLocationData implements NavLongDistanceEVRouteView.RouteItem {

        @Override
        public final int getViewType() {
            return 0;
        }

        /**
         * Current charge level data
         */
        public final StringDescriptor chargeDescriptor;

        /**
         * Charging stops data
         */
        public final StringDescriptor numChargingStops;

        /**
         * Current location data
         */
        public final StringDescriptor currentLocation;

        public CurrentLocationData(StringDescriptor chargeDescriptor, StringDescriptor numChargingStops, StringDescriptor currentLocation) {
            this.chargeDescriptor = chargeDescriptor;
            this.numChargingStops = numChargingStops;
            this.currentLocation = currentLocation;
        }

        public boolean equals(Object other) {
            if(this != other) {
                if(!(other instanceof NavLongDistanceEVRouteView.CurrentLocationData)) {
                    return false;
                } else {
                    NavLongDistanceEVRouteView.CurrentLocationData otherData = (NavLongDistanceEVRouteView.CurrentLocationData)other;
                    if(!Intrinsics.areEqual(this.chargeDescriptor, otherData.chargeDescriptor) || !Intrinsics.areEqual(this.numChargingStops, otherData.numChargingStops) || !Intrinsics.areEqual(this.currentLocation, otherData.currentLocation)) {
                        return false;
                    }
                }
            }

            return true;
        }

        public int hashCode() {
            StringDescriptor descriptor = this.chargeDescriptor;
            int locationHash = 0;
            int chargeHash;
            if(descriptor != null) {
                chargeHash = descriptor.hashCode();
            } else {
                chargeHash = 0;
            }

            descriptor = this.numChargingStops;
            int stopsHash;
            if(descriptor != null) {
                stopsHash = descriptor.hashCode();
            } else {
                stopsHash = 0;
            }

            descriptor = this.currentLocation;
            if(descriptor != null) {
                locationHash = descriptor.hashCode();
            }

            // Same shape as DestinationData: (charge*31 + stops)*31 + location, with a null field
            // counted as 0.
            return ((stopsHash + chargeHash * 31) * 31) + locationHash;
        }

        public String toString() {
            return "CurrentLocationData(chargeDescriptor=" + this.chargeDescriptor + ", numChargingStops=" + this.numChargingStops + ", currentLocation=" + this.currentLocation + ")";
        }
    }
}
