/*
 * Accepts the destination shown on a suggestion confirmation screen. It notifies every proposal
 * listener, updates the confirmation view, saves the destination, logs the acceptance and sends
 * analytics, then clears the shared suggestions and stops refreshing. For a proposed trip, each
 * place is saved through LocationSaveMapper and the collected results go to
 * DriveToProposedDestinationHandler on the main thread. Any other suggestion type is saved
 * directly through the location storage service with a SuggestionLocationListener.
 */
package app.search.screen;

import android.view.View;

import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.data.Maybe;
import app.destination.suggestions.DestinationSuggestions;
import app.event.Property2;
import app.geo.model.Trip;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.screens.AddressLabelProvider;
import app.screens.OptionsResultCallback;
import app.text.ClickListener;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.ProposedDestinationImpl;
import app.util.AcceptanceStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableFromIterable;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionAcceptClickListener implements ClickListener {
    public final SuggestionConfirmationScreen owner;

    public SuggestionAcceptClickListener(SuggestionConfirmationScreen suggestionConfirmationScreen) {
        this.owner = suggestionConfirmationScreen;
    }

    @Override
    public final void onClick(View view) {
        for (DestinationSuggestions.ProposalListener listener : this.owner.suggestions.proposalListeners) {
            listener.onProposal(this.owner.destination);
        }
        this.owner.getViewOrError().ifPresent(confirmationView -> ((NavSuggestionConfirmationView) confirmationView).modify());
        if (this.owner.destination.getSuggestionType() == ProposedDestination2.SuggestionType.PROPOSED_DESTINATION) {
            // Places are queued in this order: the departure when it is set, then the destination,
            // then the waypoints.
            List places = new ArrayList();
            Trip trip = ((ProposedDestinationImpl) this.owner.destination).trip;
            if (trip.departure != null) {
                places.add(trip.departure);
            }
            places.add(trip.destination);
            Maybe.of(trip.waypoints).peek(places::addAll);
            // flatMapSingle runs the saves concurrently and merges their results as they finish,
            // so the list handed on follows completion order rather than necessarily this order.
            // An error in any save goes to ThrowableLogger instead of the handler. The
            // subscription is kept in the owner's disposables.
            this.owner.disposables.add(
                new ObservableFromIterable<>(places)
                    .flatMapSingle(new LocationSaveMapper(this.owner))
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DriveToProposedDestinationHandler(owner, trip), ThrowableLogger.INSTANCE)
            );
        } else {
            LocationStorageTask locationStorageTask = this.owner.appContext.getTaskContext().getService(LocationStorageTask.class);
            locationStorageTask.saveProposedDestination(this.owner.destination,
                    new SuggestionLocationListener(this.owner, locationStorageTask));
        }
        // The destination and its index are read here for logging and analytics, before the
        // suggestions are reset at the end.
        ProposedDestination2 proposedDestination = this.owner.destination;
        int destinationIndex = this.owner.destinationIndex;
        this.owner.logUserAction(AcceptanceStatus.ACCEPTED);
        AddressLabelProvider labelProvider = this.owner.labelProvider;
        String valueOf = String.valueOf(destinationIndex);
        String label = labelProvider.labelFor(proposedDestination.getSuggestionType());
        // Probability is reported as a percentage string, for example 0.5 becomes "50.0".
        String value = String.valueOf(proposedDestination.getProbability() * 100.0);
        Property2[] propertyArr = new Property2[6];
        propertyArr[0] = new CategoryProperty("Suggestions");
        propertyArr[1] = new LabelProperty("Home screen");
        propertyArr[2] = new ActionProperty("Suggested destination accepted");
        propertyArr[3] = new DimensionProperty("Destination Type", label);
        propertyArr[4] = new DimensionProperty("Suggestion order number", valueOf);
        propertyArr[5] = new DimensionProperty("Confidence Level", value);
        // The six properties are sent only when the label provider holds a result listener.
        labelProvider.listenerResult.ifPresent(new OptionsResultCallback(propertyArr));
        // Resetting and stopping the refresh come last, after the save has been started and the
        // events recorded.
        this.owner.suggestions.reset();
        this.owner.stopRefreshing();
    }
}
