/*
 * Adds start and end times and a label to a suggested destination.
 */
package app.trip.suggestion;

public interface ProposedDestinationDetails extends ProposedDestination2 {
    long getStartTime();

    long getEndTime();

    String getLabel();
}
