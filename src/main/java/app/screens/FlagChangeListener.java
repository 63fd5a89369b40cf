package app.screens;

import app.destination.suggestions.DestinationSuggestions;
import app.trip.suggestion.ProposedDestination2;

/**
 * Marks the popup screen as active when a proposal arrives.
 */
public final class FlagChangeListener implements DestinationSuggestions.ProposalListener
{
    public final ArrivalScreen owner;

    public FlagChangeListener( final ArrivalScreen owner )
    {
        this.owner = owner;
    }

    @Override
    public void onProposal( final ProposedDestination2 proposal )
    {
        // Any proposal marks the owner active; the content of the proposal is ignored.
        owner.isActive = true;
    }
}
