package app.nav.ui;

import app.data.Predicate;
import app.data.Predicates;
import app.navview.TimelineItemData;

/**
 * Matches timeline items that are no vehicle restrictions (those apply to trucks only); shared
 * through INSTANCE since it keeps no state.
 */
public final class NotAvailablePredicate implements Predicate {
    public static final NotAvailablePredicate INSTANCE = new NotAvailablePredicate();

    public NotAvailablePredicate() {
    }

    @Override
    public final boolean test(Object value) {
        // The value must be a TimelineItemData, or the cast throws.
        final TimelineItemData timelineItemData = ((TimelineItemData) value);
        final boolean test_result = timelineItemData.getTimelineElement().isVehicleRestriction();
        return !test_result;
    }

    @Override
    public Predicate and(Predicate other) {
        // The combinators delegate to Predicates so this class keeps only its own test.
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
