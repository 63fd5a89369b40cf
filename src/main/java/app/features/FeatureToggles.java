/*
 * Declares the feature-flag contract: a fixed set of feature ids, start and shutdown hooks,
 * registration of status listeners, and a per-feature enabled query. Implementations report their
 * readiness to listeners through the nested Status values.
 */
package app.features;

public interface FeatureToggles {

    enum FeatureId {
        NAVIGATION,
        HIERARCHICAL_SEARCH,
        GUIDANCE,
        PERSONALIZATION,
        MAP_DATA,
        VEHICLE_HORIZON,
        USER_PROFILE
    }

    void start();

    void shutdown();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    boolean isEnabled(FeatureId featureId);

    // ---- the same members under the names the callers use -------------------------------------

    default boolean isFeatureEnabled(FeatureId featureId) {
        // Delegates to isEnabled, so an implementation supplies only that method and both names
        // always give the same answer for a feature id.
        return isEnabled(featureId);
    }

    public interface Listener {

        enum Status {
            NOT_READY,
            READY,
            SHUTDOWN,
            CONNECTION_DROPPED,
        }

        void onStatusChanged(Status status);
    }

}
