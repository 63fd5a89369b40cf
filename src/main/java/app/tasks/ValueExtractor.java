/*
 * RxJava mapping function that turns a TripProposal into its routeProposals field. Any other input
 * throws ClassCastException.
 */
package app.tasks;

import app.core.value.TripProposal;

public final class ValueExtractor implements io.reactivex.functions.Function {

    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object apply(final Object t) {
        return ((TripProposal) t).routeProposals;
    }
}
