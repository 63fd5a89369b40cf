package app.core.value;

import app.prilaria.TelriRex;
import app.util.CountryCodes;
import app.util.StateCodes;

import java.util.List;

/**
 * A road as the route and the position report it: its names, numbers, type and shields.
 */
public interface PositionSample {

    /**
     * The kinds of road a route can contain or avoid. Callers switch on the ordinals (1 freeway,
     * 2 ferry, 3 car shuttle train, 4 toll road, 5 unpaved, 6 carpool lanes, 9 tunnel, 10 border
     * crossings), so the order of the constants is kept.
     */
    enum RoadType {
        REGULAR,
        FREEWAY,
        FERRY,
        CAR_SHUTTLE_TRAIN,
        TOLL_ROAD,
        UNPAVED,
        HOV,
        MAJOR_SLIP_ROAD,
        NONCOMMERCIAL_VEHICLES,
        TUNNEL,
        BORDER_CROSSINGS,
        ETC_TRANSPONDER_ONLY_TOLL_ROAD
    }

    /**
     * The shields of a road and the familiar name shown with them.
     */
    interface RoadForm {
        String getFamiliarName();

        List<TelriRex> getShields();

        void reorderShields(CountryCodes.CountryCode countryCode);
    }

    TripStatus getCountry();

    String getExitNumbers();

    String getName();

    String getRoadNumber();

    RoadType getRoadType();

    StateCodes.StateCode getState();

    String getPhonetics();

    String getId();

    String getIdTable();

    boolean isInTunnel();

    String getPhoneticsLanguage();

    RoadForm getPrilaRiaInfo();
}
