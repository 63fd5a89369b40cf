package com.obsatro.welnenix.navcl.sdk.navigation;

import androidx.annotation.NonNull;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.navigation.NavigationApiNative;
import com.obsatro.welnenix.navcl.api.navigation.Route;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

/**
 * Interface to the Navigation API.
 */
public class NavigationApi extends ApiBase {

    private final NavigationApiNative mNavigationApi;

    /**
     * Construct a NavigationApi instance from NavClientContext.
     *
     * @param navClientContext the context
     */
    public NavigationApi(@NonNull NavClientContext navClientContext) {
        super();
        // The native API is bound to the native context taken from the given NavClientContext, so
        // every call on this instance goes to that context.
        mNavigationApi = new NavigationApiNative(getNativeContext(navClientContext));
    }

    /**
     * Calculate a fastest route between start and stop locations and set the found route
     * as active.
     *
     * @param startLocation Start position.
     * @param stopLocation Stop position.
     * @return the planned route.
     */
    public Route planAndActivateFastestRoute(
            @NonNull Coordinates startLocation,
            @NonNull Coordinates stopLocation
    ) {
        // This hands off directly to the native layer, which both plans the route and makes it the
        // active one.
        return mNavigationApi.planAndActivateFastestRoute(startLocation, stopLocation);
    }
}
