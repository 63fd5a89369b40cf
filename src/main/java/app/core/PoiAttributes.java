/*
 * Groups the serializable types that describe a point of interest. It holds enums for opening
 * type, price type, payment kind, contact type, service and facility, plus StorageEvent and
 * MemoryEvent, whose values name fill levels and fill trends. Every enum starts with UNKNOWN, and
 * the two event enums also have UNDECODABLE as a separate value. Descriptor gives a description, a
 * label and an int priority, while Attributed, Capability, Priced and Tagged declare no methods.
 */
package app.core;

import java.io.Serializable;

public interface PoiAttributes extends Serializable {

    enum OpeningType {
        UNKNOWN,
        ENTRY_HOURS,
    }

    enum PriceType {
        UNKNOWN,
        MINIMUM,
        MAXIMUM,
        ADDITIONAL,
        SEASON_TICKET,
        TEMPORARY_PRICE,
        NIGHT_PRICE,
        DAY_PRICE,
        MONTH_PRICE,
        YEAR_PRICE,
        FIRST_HOUR_PRICE,
        FREE_PARKING,
        FLAT,
    }

    enum PaymentKind {
        UNKNOWN,
        CASH,
        CREDIT_CARD,
    }

    enum ContactType {
        UNKNOWN,
        TELEPHONE,
        INTERNET_ADDR,
    }

    enum StorageEvent {
        UNKNOWN,
        FULL,
        BUSY,
        VACANT,
        CLOSED,
        NO_PARKING_ALLOWED,
        SPECIAL_CONDITIONS_APPLY,
        UNDECODABLE,
    }

    enum MemoryEvent {
        UNKNOWN,
        FILLING_QUICKLY,
        FILLING,
        FILL_SLOWLY,
        UNCHANGING,
        EMPTYING_SLOWLY,
        EMPTYING,
        EMPTYING_QUICKLY,
        UNDECODABLE,
    }

    enum Service {
        UNKNOWN,
        CARWASH,
    }

    enum Facility {
        UNKNOWN,
        TOILET,
    }

    interface Descriptor extends Serializable {

        String getDescription();

        String getLabel();

        /**
         * A plain int; no ordering rule for it is defined here.
         */
        int getPriority();
    }

    /**
     * One opening period: the days it applies to and its open and close times, as given.
     */
    interface OpeningPeriod extends Serializable {

        /**
         * The days are packed into a single int mask, so one period can cover several days.
         */
        int getDayMask();

        /**
         * The open and close times are strings and are not parsed or checked here.
         */
        String getOpenTime();

        String getCloseTime();
    }

    interface Attributed extends Serializable {
    }

    interface Capability extends Serializable {
    }

    interface Priced extends Serializable {
    }

    interface Tagged extends Serializable {
    }
}
