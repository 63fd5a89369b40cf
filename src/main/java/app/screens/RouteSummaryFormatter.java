/*
 * Maps a proposed destination to a bracketed text holding the label for its suggestion type and
 * its probability as a percentage.
 */
package app.screens;

import app.data.Mapper;
import app.trip.suggestion.ProposedDestination2;

import java.io.Serializable;

public final class RouteSummaryFormatter implements Mapper, Serializable {
    public final AddressLabelProvider formatter;

    @Override
    public final Object apply(Object obj) {
        // The probability is multiplied by 100.0 as a double, so a probability of 0.25 yields
        // "[label,25.0]".
        return "[" + formatter.labelFor(((ProposedDestination2) obj).getSuggestionType()) + "," + (((ProposedDestination2) obj).getProbability() * 100.0d) + "]";
    }

    public RouteSummaryFormatter(AddressLabelProvider addressLabelProvider) {
        this.formatter = addressLabelProvider;
    }
}
