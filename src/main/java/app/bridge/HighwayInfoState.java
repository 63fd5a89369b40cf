/*
 * Boolean visibility state for extra highway information, recomputed from four source holders: the
 * trip-status country, the current road sample, whether a route is active, and a user setting.
 * Each source gets its own listener that calls updateState, paired with a ListenerDisposer whose
 * kind, 0 to 3, follows the order the sources are bound. The constructor does not call
 * updateState, so the value stays initialValue until a source notifies.
 */
package app.bridge;

import app.core.value.PositionSample;
import app.core.value.TripStatus;
import app.data.Maybe;
import app.model.StateHolder;
import app.screen.NavUtils;
import app.util.CountryCodes;
import kotlin.Unit;

/**
 * The currentRoadStateSource should be a position sample of the road the user is on.
 *
 * The isRouteActiveStateSource should be an indication of if there's an active route.
 */
public final class HighwayInfoState extends StateHolder<Boolean> {

    public final StateHolder<TripStatus> currentCountryStateSource;
    public final StateHolder<Maybe<PositionSample>> currentRoadStateSource;
    public final StateHolder<Boolean> isRouteActiveStateSource;
    public final StateHolder<Boolean> showMoreInformationOnHighwayEnabledSettingSource;

    public HighwayInfoState(StateHolder<TripStatus> currentCountryStateSource,
                            StateHolder<Maybe<PositionSample>> currentRoadStateSource,
                            StateHolder<Boolean> isRouteActiveStateSource,
                            StateHolder<Boolean> showMoreInformationOnHighwayEnabledSettingSource,
                            boolean initialValue) {
        super(initialValue);

        this.currentCountryStateSource = currentCountryStateSource;
        this.currentRoadStateSource = currentRoadStateSource;
        this.isRouteActiveStateSource = isRouteActiveStateSource;
        this.showMoreInformationOnHighwayEnabledSettingSource = showMoreInformationOnHighwayEnabledSettingSource;

        // The lambdas return Unit.INSTANCE, the Kotlin unit value; all four run the same full
        // recomputation, so it does not matter which source changed.
        ActionRunner countryListener = new ActionRunner(() -> {
            updateState(this);
            return Unit.INSTANCE;
        });
        currentCountryStateSource.listeners.add(countryListener);
        // Kind 0 goes with currentCountryStateSource; on disposal the disposer removes
        // countryListener from it.
        disposables.add(new ListenerDisposer(0, currentCountryStateSource, countryListener));

        ActionRunner roadListener = new ActionRunner(() -> {
            updateState(this);
            return Unit.INSTANCE;
        });
        currentRoadStateSource.listeners.add(roadListener);
        disposables.add(new ListenerDisposer(1, currentRoadStateSource, roadListener));

        ActionRunner routeActiveListener = new ActionRunner(() -> {
            updateState(this);
            return Unit.INSTANCE;
        });
        isRouteActiveStateSource.listeners.add(routeActiveListener);
        disposables.add(new ListenerDisposer(2, isRouteActiveStateSource, routeActiveListener));

        ActionRunner settingListener = new ActionRunner(() -> {
            updateState(this);
            return Unit.INSTANCE;
        });
        showMoreInformationOnHighwayEnabledSettingSource.listeners.add(settingListener);
        disposables.add(new ListenerDisposer(3, showMoreInformationOnHighwayEnabledSettingSource, settingListener));
    }

    /**
     * Reads every needed value fresh from the holders instead of taking the changed value, so the
     * result is correct whichever listener triggered it.
     */
    public static final void updateState(HighwayInfoState state) {
        final CountryCodes.CountryCode country = state.currentCountryStateSource.value.getSourceKind();
        boolean isJapanOrKorea = NavUtils.isJapanOrKorea(country);
        boolean visibility;
        // Example: in a country accepted by NavUtils.isJapanOrKorea, with road type FREEWAY, no
        // active route and the setting on, the result is true. An active route, or a road type
        // other than FREEWAY or MAJOR_SLIP_ROAD, makes it false.
        if (isJapanOrKorea) {
            Maybe<PositionSample> roadPositionSample = state.currentRoadStateSource.value;
            // An empty road Maybe gives null here, which makes the road check false.
            PositionSample value = roadPositionSample.orNull();
            boolean isCurrentRoadOnHighwayOrSlipRoad
                    = value != null && (value.getRoadType() == PositionSample.RoadType.FREEWAY
                                        || value.getRoadType() == PositionSample.RoadType.MAJOR_SLIP_ROAD);
            // The remaining sources are only read when the road qualifies
            visibility = isCurrentRoadOnHighwayOrSlipRoad
                    && !state.isRouteActiveStateSource.value.booleanValue()
                    && state.showMoreInformationOnHighwayEnabledSettingSource.value;
        } else {
            // Outside those countries the road, route and setting sources are not read at all.
            visibility = false;
        }
        state.setValue(visibility);
    }
}
