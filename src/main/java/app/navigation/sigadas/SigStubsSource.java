package app.navigation.sigadas;

import app.plate.parse.PlateValidity.ParserTag;

/**
 * Source of the signal-stub state.
 * <p>
 * Reports the current state, notifies registered
 * {@link StateListener}s and exposes the look-ahead window.
 * </p>
 */
public interface SigStubsSource {
    
    /**
     * Current signal-stub state.
     */
    ParserTag getSignalState();
    
    /**
     * Registers a listener for state changes.
     */
    void addListener(
        StateListener listener
    );
    
    /**
     * Unregisters a listener added with addListener.
     */
    void removeListener(
        StateListener listener
    );
    
    /**
     * @return The look-ahead time window.
     */
    long getLookAheadMs();

    /**
     * Listener for state changes.
     */
    public interface StateListener {
        
        /**
         * @param state The new state.
         */
        void onSignalState(ParserTag state);
    }
}
