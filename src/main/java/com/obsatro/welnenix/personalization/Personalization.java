package com.obsatro.welnenix.personalization;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.CoordinatesList;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Java-side proxy for the Personalization feature.
 *
 * <p>
 *
 * This class allows the developer to get learning status information from the personalization
 * module (e.g. learned locations), set the learning state, unlearn locations or listen for
 * suggested destinations.
 */
public class Personalization extends ApiBase {

    /**
     * Receives the outcome of setting the learning state.
     */
    public interface SetLearningStateCallback {

        /**
         * Called upon successful execution.
         */
        void onLearningStateSet(LearningState state);

        /**
         * Called to report an error.
         *
         * @param status
         *            The status code which describes the error.
         */
        void onSetLearningStateFailed(LearningStateFailedStatusCode status);
    }

    /**
     * Can be used to get the current active learning state.
     */
    public interface GetLearningStateCallback {
        /**
         * Called when successfully obtained active learning state.
         *
         * @param learningState
         *            The currently active state.
         */
        void onLearningState(LearningState learningState);
    }

    /**
     * Receives lists of suggested destinations.
     */
    public interface DestinationSuggestionListener {
        /**
         * Callback called when a destination suggestion response is successfully received.
         *
         * @param predictionEngineSource
         *          Indicates from which {@link PredictionEngineSource} the destinations are taken.
         * @param suggestedDestinationList
         *          List of suggested destinations.
         */
        void onDestinationsSuggested(PredictionEngineSource predictionEngineSource,
                SuggestedDestinationList suggestedDestinationList);

        /**
         * Callback called when suggesting destinations failed.
         *
         * @param status
         *          Status code describing the error.
         */
        void onDestinationSuggestionFailed(DestinationSuggestionStatusCode status);
    }

    /**
     * Receives the outcome of a route trajectory prediction.
     */
    public interface PredictRouteTrajectoryCallback {
        /**
         * Called when a trajectory prediction request was processed successfully.
         *
         * @param destination Destination position associated with the predicted route trajectory.
         * @param trajectory List of predicted positions along the route.
         */
        void onRouteTrajectoryPredicted(Coordinates destination,
                                        PredictedRouteTrajectoryList trajectory);

        /**
         * Called to indicate that an error occurred during route trajectory prediction.
         *
         * @param destination The destination for which no route trajectory was predicted.
         * @param statusCode The status code describing the error.
         */
        void onPredictRouteTrajectoryFailed(Coordinates destination,
                                            PredictRouteTrajectoryErrorCode statusCode);
    }

    /**
     * Receives the list of learned locations.
     */
    public interface GetLearnedLocationsCallback {

        /**
         * Called when successfully obtained a list of learned locations.
         *
         * @param predictionEngineSource
         *          Origin of the destinations.
         * @param predictedDestinationList
         *          List of predicted destinations.
         */
        void onGetLearnedLocations(PredictionEngineSource predictionEngineSource,
                PredictedDestinationList predictedDestinationList);

        /**
         * Called when retrieving the list of learned locations fails.
         *
         * @param status
         *          Status code describing the error.
         */
        void onGetLearnedLocationsFailed(GetLearnedLocationsErrorCode status);

    }

    /**
     * Receives the outcome of unlearning locations.
     */
    public interface UnlearnLocationsCallback {
        /**
         * Called after a list of PredictedDestinations have been unlearned successfully.
         */
        void onUnlearnLocations();

        /**
         * Called when unlearning a list of locations fails.
         *
         * @param status
         *            The status code which describes the error.
         */
        void onUnlearnLocationsFailed(UnlearnLocationsErrorCode status);
    }

    /**
     * Receives the outcome of storing the vehicle parking position.
     */
    public interface StoreVehicleParkingPositionCallback {
        /**
         * Called after the current vehicle parking position has been stored.
         */
        void onStoreVehicleParkingPosition();

        /**
         * Called when storing current vehicle parking position fails.
         *
         * @param errorCode Status code describing the error.
         */
        void onStoreVehicleParkingPositionFailed(StoreVehicleParkingPositionErrorCode errorCode);
    }

    /**
     * Each pending request keeps its adapter in one of these sets so that the adapter stays
     * strongly reachable until the native side reports an outcome. Callback base classes such as
     * PredictRouteTrajectoryCallbackNative delete their native peer when finalized. Every request
     * creates a new adapter, so passing the same callback twice gives two separate entries.
     */
    private final Set<SetLearningStateCallbackAdapter> mSetLearningStateCallbackAdapters = new HashSet<>();
    private final Set<GetLearningStateCallbackAdapter> mGetLearningStateCallbackAdapters = new HashSet<>();
    private final Set<DestinationSuggestionListenerAdapter> mDestinationSuggestionListenerAdapters = new HashSet<>();
    private final Set<PredictRouteTrajectoryCallbackAdapter> mPredictRouteTrajectoryCallbackAdapters = new HashSet<>();
    private final Set<GetLearnedLocationsCallbackAdapter> mGetLearnedLocationsCallbackAdapters = new HashSet<>();
    private final Set<UnlearnLocationsCallbackAdapter> mUnlearnLocationsCallbackAdapters = new HashSet<>();
    private final Set<StoreVehicleParkingPositionCallbackAdapter> mStoreVehicleParkingPositionCallbackAdapters = new HashSet<>();

    /**
     * Every public method forwards to this native peer through the adapters below.
     */
    private final PersonalizationNative mPersonalization;

    /**
     * The native peer is created from the client context. This wrapper owns it.
     */
    public Personalization(NavClientContext navClientContext) {
        mPersonalization = new PersonalizationNative(getNativeContext(navClientContext));
    }

    /**
     * The adapters below call these helpers after an outcome has been delivered. That releases the
     * reference taken when the request was made. Removing an adapter that is no longer in the set
     * does nothing.
     */
    private void removeDestinationSuggestionListenerAdapter(DestinationSuggestionListenerAdapter callbackAdapter) {
        mDestinationSuggestionListenerAdapters.remove(callbackAdapter);
    }

    private void removeGetLearnedLocationsCallbackAdapter(GetLearnedLocationsCallbackAdapter callbackAdapter) {
        mGetLearnedLocationsCallbackAdapters.remove(callbackAdapter);
    }

    private void removeGetLearningStateCallbackAdapter(GetLearningStateCallbackAdapter callbackAdapter) {
        mGetLearningStateCallbackAdapters.remove(callbackAdapter);
    }

    private void removePredictRouteTrajectoryCallbackAdapter(PredictRouteTrajectoryCallbackAdapter callbackAdapter) {
        mPredictRouteTrajectoryCallbackAdapters.remove(callbackAdapter);
    }

    private void removeSetLearningStateCallbackAdapter(SetLearningStateCallbackAdapter callbackAdapter) {
        mSetLearningStateCallbackAdapters.remove(callbackAdapter);
    }

    private void removeStoreVehicleParkingPositionCallbackAdapter(StoreVehicleParkingPositionCallbackAdapter callbackAdapter) {
        mStoreVehicleParkingPositionCallbackAdapters.remove(callbackAdapter);
    }

    private void removeUnlearnLocationsCallbackAdapter(UnlearnLocationsCallbackAdapter callbackAdapter) {
        mUnlearnLocationsCallbackAdapters.remove(callbackAdapter);
    }

    /**
     * Adds listener that will be notified about suggested destinations.
     *
     * @param personalizedDestinations Number of personalized destinations to be suggested.
     * @param friendsWorkHomeDestinations Number of friends/work/home destinations to be suggested.
     * @param listener Listener to be called when suggested destinations are predicted.
     */
    public void addDestinationSuggestionsListener(int personalizedDestinations, int
            friendsWorkHomeDestinations, DestinationSuggestionListener listener) {
        // The adapter is stored before the native side is called. If a failure were reported
        // synchronously during registration, the adapter's self-removal would run before a later
        // add, and the dead entry would stay in the set.
        final DestinationSuggestionListenerAdapter callbackAdapter =
                new DestinationSuggestionListenerAdapter(listener);
        mDestinationSuggestionListenerAdapters.add(callbackAdapter);

        mPersonalization.addDestinationSuggestionListener(personalizedDestinations,
                friendsWorkHomeDestinations, callbackAdapter);
    }

    /**
     * Releases the resources used.
     */
    @Override
    public void close() {
        // The native peer is closed first. The sets are cleared only afterwards, so the adapters
        // stay reachable while closing runs.
        mPersonalization.close();
        mSetLearningStateCallbackAdapters.clear();
        mGetLearningStateCallbackAdapters.clear();
        mDestinationSuggestionListenerAdapters.clear();
        mGetLearnedLocationsCallbackAdapters.clear();
        mStoreVehicleParkingPositionCallbackAdapters.clear();
        mPredictRouteTrajectoryCallbackAdapters.clear();
        mUnlearnLocationsCallbackAdapters.clear();
    }

    /**
     * Retrieves a list of locations that have been learned by the personalization module.
     *
     * @param callback Callback that will be notified about learned locations.
     */
    public void getLearnedLocations(GetLearnedLocationsCallback callback) {
        GetLearnedLocationsCallbackAdapter callbackAdapter =
                new GetLearnedLocationsCallbackAdapter(callback);
        // The adapter is added before the request for the same reason as in
        // addDestinationSuggestionsListener.
        mGetLearnedLocationsCallbackAdapters.add(callbackAdapter);
        mPersonalization.getLearnedLocations(callbackAdapter);
    }

    /**
     * Retrieves the current personalization learning state
     */
    public void getLearningState(GetLearningStateCallback callback) {
        GetLearningStateCallbackAdapter callbackAdapter = new GetLearningStateCallbackAdapter(callback);
        mGetLearningStateCallbackAdapters.add(callbackAdapter);
        mPersonalization.getLearningState(callbackAdapter);
    }

    /**
     * Returns the maximum number of personalized destination predictions that can be returned by
     * Personalization.
     */
    public int maxDestinationPredictions() {
        return mPersonalization.maxDestinationPredictions();
    }

    /**
     * Returns the maximum number of trip events that are scheduled.
     */
    public int maxScheduledEvents() {
        return mPersonalization.maxScheduledEvents();
    }

    /**
     * Returns the predicted trajectory of the ongoing trip for the given destination.
     *
     * @param destination The trip destination for which the route trajectory is requested.
     * @param maximumTrajectoryLength Maximum number of points in the route trajectory.
     * @param callback The callback that will be notified about the outcome of the operation.
     */
    public void predictRouteTrajectory(Coordinates destination, int maximumTrajectoryLength,
                                       PredictRouteTrajectoryCallback callback) {
        PredictRouteTrajectoryCallbackAdapter callbackAdapter = new PredictRouteTrajectoryCallbackAdapter(callback);
        mPredictRouteTrajectoryCallbackAdapters.add(callbackAdapter);
        mPersonalization.predictRouteTrajectory(destination, maximumTrajectoryLength, callbackAdapter);
    }

    /**
     * Stops the listener from listening to suggested destinations.
     */
    public void removeDestinationSuggestionsListener(DestinationSuggestionListener listener) {
        // Listeners are matched by identity, not by equals. Only the first matching adapter is
        // removed, so a listener added twice needs two calls. A listener that is not found is
        // ignored silently.
        for (DestinationSuggestionListenerAdapter callbackAdapter :
                mDestinationSuggestionListenerAdapters) {
            if (callbackAdapter.mCallback == listener) {
                // Removing inside the for-each works only because the method returns right after
                // it. Advancing the HashSet iterator after a removal would throw
                // ConcurrentModificationException.
                mDestinationSuggestionListenerAdapters.remove(callbackAdapter);

                // The adapter that was registered is passed here, not the client listener, because
                // the native side only knows the adapter.
                mPersonalization.removeDestinationSuggestionListener(callbackAdapter);
                return;
            }
        }
    }

    /**
     * Allows the setting of the current learning state of the Personalization module.
     */
    public void setLearningState(LearningState learningState, SetLearningStateCallback callback) {
        SetLearningStateCallbackAdapter callbackAdapter = new SetLearningStateCallbackAdapter(callback);
        mSetLearningStateCallbackAdapters.add(callbackAdapter);
        mPersonalization.setLearningState(learningState, callbackAdapter);
    }

    /**
     * Allows the storage of the current vehicle parking position.
     *
     * @param parkingPosition The parking position coordinates.
     * @param parkingTime The parking time.
     * @param callback The callback.
     */
    public void storeVehicleParkingPosition(Coordinates parkingPosition, long parkingTime, StoreVehicleParkingPositionCallback callback) {
        StoreVehicleParkingPositionCallbackAdapter callbackAdapter = new StoreVehicleParkingPositionCallbackAdapter(callback);
        mStoreVehicleParkingPositionCallbackAdapters.add(callbackAdapter);
        mPersonalization.storeVehicleParkingPosition(parkingPosition, parkingTime, callbackAdapter);
    }

    /**
     * Removes the listed locations from the list of known locations.
     *
     * @param destinations
     *            The known locations to forget or unlearn.
     * @param callback
     *            The callback.
     */
    public void unlearnLocations(PredictedDestinationList destinations, UnlearnLocationsCallback callback) {
        UnlearnLocationsCallbackAdapter callbackAdapter = new UnlearnLocationsCallbackAdapter(callback);
        mUnlearnLocationsCallbackAdapters.add(callbackAdapter);
        mPersonalization.unlearnLocations(destinations, callbackAdapter);
    }

    /**
     * Removes the listed locations from the list of known locations.
     *
     * @param destinations
     *            The known locations to forget or unlearn.
     * @param callback
     *            The callback.
     */
    public void unlearnLocations(CoordinatesList destinations, UnlearnLocationsCallback callback) {
        UnlearnLocationsCallbackAdapter callbackAdapter = new UnlearnLocationsCallbackAdapter(callback);
        mUnlearnLocationsCallbackAdapters.add(callbackAdapter);
        mPersonalization.unlearnLocations(destinations, callbackAdapter);
    }

    /**
     * This adapter wraps a client callback for the native layer and delivers exactly one outcome.
     * After either method runs, the adapter takes itself out of the enclosing Personalization's
     * set. Being an inner class, it reaches that set through the outer instance.
     */
    public final class StoreVehicleParkingPositionCallbackAdapter extends StoreVehicleParkingPositionCallbackNative {

        private final StoreVehicleParkingPositionCallback mCallback;

        public StoreVehicleParkingPositionCallbackAdapter(StoreVehicleParkingPositionCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onStoreVehicleParkingPosition() {
            // The client is called before the adapter is removed. If the client throws, the
            // removal does not run and the adapter stays in the set.
            mCallback.onStoreVehicleParkingPosition();
            removeStoreVehicleParkingPositionCallbackAdapter(this);
        }

        @Override
        public void onStoreVehicleParkingPositionFailed(StoreVehicleParkingPositionErrorCode storeVehicleParkingPositionErrorCode) {
            mCallback.onStoreVehicleParkingPositionFailed(storeVehicleParkingPositionErrorCode);
            removeStoreVehicleParkingPositionCallbackAdapter(this);
        }
    }

    /**
     * This adapter is one-shot: success and failure both end the request and release the adapter.
     */
    public final class UnlearnLocationsCallbackAdapter extends UnlearnLocationsCallbackNative {

        private final UnlearnLocationsCallback mCallback;

        public UnlearnLocationsCallbackAdapter(UnlearnLocationsCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onUnlearnLocations() {
            mCallback.onUnlearnLocations();
            removeUnlearnLocationsCallbackAdapter(this);
        }

        @Override
        public void onUnlearnLocationsFailed(UnlearnLocationsErrorCode code) {
            mCallback.onUnlearnLocationsFailed(code);
            removeUnlearnLocationsCallbackAdapter(this);
        }
    }

    /**
     * This adapter is one-shot: both outcomes release it after the client has been called.
     */
    public final class GetLearnedLocationsCallbackAdapter extends GetLearnedLocationsCallbackNative {

        private final GetLearnedLocationsCallback mCallback;

        public GetLearnedLocationsCallbackAdapter(GetLearnedLocationsCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onGetLearnedLocations(PredictionEngineSource source,
                PredictedDestinationList destinations) {
            mCallback.onGetLearnedLocations(source, destinations);
            removeGetLearnedLocationsCallbackAdapter(this);
        }

        @Override
        public void onGetLearnedLocationsFailed(GetLearnedLocationsErrorCode code) {
            mCallback.onGetLearnedLocationsFailed(code);
            removeGetLearnedLocationsCallbackAdapter(this);
        }
    }

    /**
     * This adapter is one-shot. The destination is handed through unchanged, so a client with
     * several pending predictions can tell them apart.
     */
    public final class PredictRouteTrajectoryCallbackAdapter extends PredictRouteTrajectoryCallbackNative {
        private final PredictRouteTrajectoryCallback mCallback;

        public PredictRouteTrajectoryCallbackAdapter(PredictRouteTrajectoryCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onPredictRouteTrajectoryFailed(Coordinates destination,
                                                   PredictRouteTrajectoryErrorCode statusCode) {
            mCallback.onPredictRouteTrajectoryFailed(destination, statusCode);
            removePredictRouteTrajectoryCallbackAdapter(this);
        }

        @Override
        public void onRouteTrajectoryPredicted(Coordinates destination,
                                               PredictedRouteTrajectoryList trajectory) {
            mCallback.onRouteTrajectoryPredicted(destination, trajectory);
            removePredictRouteTrajectoryCallbackAdapter(this);
        }
    }

    /**
     * Unlike the other adapters, this one is long-lived. A successful suggestion leaves it
     * registered, so later suggestions reach the same listener.
     */
    public final class DestinationSuggestionListenerAdapter extends DestinationSuggestionListenerNative  {

        private final DestinationSuggestionListener mCallback;

        public DestinationSuggestionListenerAdapter(DestinationSuggestionListener callback) {
            this.mCallback = callback;
        }

        @Override
        public void onDestinationSuggestionFailed(DestinationSuggestionStatusCode statusCode) {
            // A failure drops the adapter from the set. After that,
            // removeDestinationSuggestionsListener no longer finds this listener and does nothing
            // for it.
            mCallback.onDestinationSuggestionFailed(statusCode);
            removeDestinationSuggestionListenerAdapter(this);
        }

        @Override
        public void onDestinationsSuggested(PredictionEngineSource predictionEngineSource,
                SuggestedDestinationList suggestions) {
            // There is no removal here, so the subscription stays active for further suggestions.
            mCallback.onDestinationsSuggested(predictionEngineSource, suggestions);
        }
    }

    /**
     * Only a success outcome exists. The adapter therefore leaves the set only when a state is
     * reported.
     */
    public final class GetLearningStateCallbackAdapter extends GetLearningStateCallbackNative {

        private final GetLearningStateCallback mCallback;

        public GetLearningStateCallbackAdapter(GetLearningStateCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onLearningState(LearningState state) {
            mCallback.onLearningState(state);
            removeGetLearningStateCallbackAdapter(this);
        }
    }

    /**
     * This adapter is one-shot: either outcome releases it after the client has been notified.
     */
    public final class SetLearningStateCallbackAdapter extends SetLearningStateCallbackNative {

        private final SetLearningStateCallback mCallback;

        public SetLearningStateCallbackAdapter(SetLearningStateCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onLearningStateSet(LearningState state) {
            mCallback.onLearningStateSet(state);
            removeSetLearningStateCallbackAdapter(this);
        }

        @Override
        public void onSetLearningStateFailed(LearningStateFailedStatusCode statusCode) {
            mCallback.onSetLearningStateFailed(statusCode);
            removeSetLearningStateCallbackAdapter(this);
        }
    }
}
