package app.core.value;

import app.prilaria.TelriRex;
import app.util.CountryCodes;
import app.util.StateCodes;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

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
     * Road types that a route can be told to avoid (the route options' avoidance settings), for
     * motor vehicles.
     */
    Set<RoadType> DEFAULT_ROAD_TYPES = Collections.unmodifiableSet(EnumSet.of(RoadType.FREEWAY, RoadType.FERRY,
            RoadType.TOLL_ROAD, RoadType.UNPAVED, RoadType.HOV, RoadType.TUNNEL, RoadType.BORDER_CROSSINGS,
            RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD));

    /**
     * The avoidable road types that apply to bicycles and pedestrians.
     */
    Set<RoadType> OTHER_ROAD_TYPES = Collections.unmodifiableSet(EnumSet.of(RoadType.FERRY, RoadType.UNPAVED,
            RoadType.TUNNEL, RoadType.BORDER_CROSSINGS));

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
