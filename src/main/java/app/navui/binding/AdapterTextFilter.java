/*
 * A predicate over adapters whose answer comes from three strings captured at construction: the
 * query, the filter and the inline completion are handed to the owning SuggestionBarPresenter's
 * matchesFilter, and the adapter passed to test is not consulted. The and, or, not and xor
 * combinators wrap this instance through Predicates, so it can be joined with other adapter
 * predicates.
 */
package app.navui.binding;

import android.widget.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.Predicate;
import app.data.Predicates;

public final class AdapterTextFilter implements Predicate<Adapter> {

    public AdapterTextFilter(@NonNull final SuggestionBarPresenter owner, @Nullable final String query,
            @Nullable final String filter, @Nullable final CharSequence inlineCompletion) {
        firstText = query;
        secondText = filter;
        thirdText = inlineCompletion;
        this.owner = owner;
    }

    public final String firstText;
    public final String secondText;
    public final CharSequence thirdText;
    public final SuggestionBarPresenter owner;

    @NonNull
    @Override
    public final Predicate<Adapter> and(@NonNull final Predicate<Adapter> other) {
        return Predicates.and(this, other);
    }

    @NonNull
    @Override
    public final Predicate<Adapter> not() {
        return Predicates.not(this);
    }

    @NonNull
    @Override
    public final Predicate<Adapter> or(@NonNull final Predicate<Adapter> other) {
        return Predicates.or(this, other);
    }

    @NonNull
    @Override
    public final Predicate<Adapter> xor(@NonNull final Predicate<Adapter> other) {
        return Predicates.xor(this, other);
    }

    @Override
    public final boolean test(final Adapter it) {
        final SuggestionBarPresenter owner = this.owner;
        final String first = this.firstText;
        // Null inputs become empty strings and the completion is flattened with toString, so
        // matchesFilter always gets three non-null strings; for example a null filter with query
        // "ab" is passed on as ("ab", "", completion).
        final String firstString = null != first ? first : "";
        final String second = this.secondText;
        final String secondString = null != second ? second : "";
        final CharSequence third = this.thirdText;
        final String thirdString = null != third ? third.toString() : "";
        return owner.matchesFilter(firstString, secondString, thirdString);
    }
}
