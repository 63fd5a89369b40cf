package app.context;

/**
 * The observable context. It can be globally visible or locale oriented and revoked.
 */
public interface ObservableContext {

    /**
     * The observable context listener.
     */
    interface ObservableContextListener {
        /**
         * Called when the context becomes usable and again when it stops being usable.
         */
        void onActive();
        void onInactive();
    }

    /**
     * Check if the context is active and can be used.
     *
     * @return true if active, false otherwise.
     */
    boolean isReady();

    /**
     * Listen to observable context changes.
     *
     * @param listener the observable context listener.
     */
    void addListener(ObservableContextListener listener);

    /**
     * Remove an existing the observable context listener.
     *
     * @param listener the existing listener.
     */
    void removeListener(ObservableContextListener listener);

    /**
     * Attach an app context to this one.
     *
     * @param appContext the app context.
     */
    void setAppContext(AppContext appContext);

    /**
     * Attach a route context to this one.
     */
    void setLocaleComponent(RouteContext routeContext);

    /**
     * Shutdown the context.
     */
    void shutdown();
}
