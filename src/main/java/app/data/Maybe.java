/*
 * Optional value type with two cases: Something holds a value and Nothing holds none, and each
 * operation is defined once per case. Maybe.of picks the case and gives the shared NOTHING for
 * null, so a null argument never becomes a Something. Nothing answers map, flatMap, filter, peek
 * and castTo with NOTHING without calling the given function, while Something calls it. The
 * fallbacks of orElse, getOrElse and ifEmpty take effect only in the Nothing case. A Maybe is also
 * Iterable, yielding either one element or none.
 */
package app.data;

import app.util.Action;
import app.util.Preconditions;

import java.io.Serializable;
import java.util.Iterator;

// Classic Maybe data class implementation
public abstract class Maybe<A> implements Serializable, Iterable<A> {
    /**
     * Single shared empty instance. Every Nothing operation that returns a Maybe returns this
     * object, except orElse, which returns its argument.
     */
    public static final Nothing NOTHING = new Nothing<>();

    public static <B> Maybe<B> of(final B value) {
        return value != null ? new Something<B>(value) : NOTHING;
    }

    /**
     * Gives the stored value, or null for Nothing, through getOrElse(null).
     */
    public A orNull() {
        return this.getOrElse(null);
    }

    public boolean isEmpty() {
        return !this.isPresent();
    }

    /**
     * A present value is iterated as a one-element array, so a for-each loop runs once. Nothing
     * gives an empty iterator, so the loop body never runs.
     */
    @Override
    public Iterator<A> iterator() {
        Iterator iterator;
        if (this.isPresent()) {
            Object[] values = {this.get()};
            Preconditions.requireNonNullWithMessage(values, "values");
            iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(values);
        } else {
            iterator = kotlin.collections.EmptyIterator.INSTANCE;
        }
        return iterator;
    }

    public abstract <B> Maybe<B> map(final Mapper<? super A, ? extends B> function);

    public abstract boolean isPresent();

    public abstract <B> Maybe<B> flatMap(final Mapper<? super A, ? extends Maybe<? extends B>> function);

    public abstract Maybe<A> orElse(final Maybe<A> other);

    public abstract Maybe<A> peek(final ValueConsumer<A> action);

    public abstract Maybe<A> ifEmpty(final Action action);

    /**
     * Narrows to a subtype when the value's runtime class allows it; otherwise the result is
     * NOTHING.
     */
    public abstract <B extends A> Maybe<B> castTo(final Class<B> target);

    /**
     * Throws IllegalStateException on Nothing, so check isPresent or use getOrElse first.
     */
    public abstract A get();

    public abstract Maybe<A> filter(final Predicate<? super A> predicate);

    public abstract A getOrElse(final A fallback);

    public static final class Nothing<A> extends Maybe<A> {
        @Override
        public A getOrElse(final A fallback) {
            return fallback;
        }

        @Override
        public boolean isPresent() {
            return false;
        }

        @Override
        public Maybe<A> peek(final ValueConsumer<A> action) {
            return Maybe.NOTHING;
        }

        @Override
        public <B> Maybe<B> flatMap(final Mapper<? super A, ? extends Maybe<? extends B>> function) {
            return Maybe.NOTHING;
        }

        /**
         * The only Nothing operation that runs its argument: the action executes and the empty
         * result is kept.
         */
        @Override
        public Maybe<A> ifEmpty(final Action action) {
            action.execute();
            return Maybe.NOTHING;
        }

        @Override
        public A get() {
            throw new IllegalStateException("No value is stored in Nothing!");
        }

        @Override
        public <B> Maybe<B> map(final Mapper<? super A, ? extends B> function) {
            return Maybe.NOTHING;
        }

        @Override
        public Maybe<A> filter(final Predicate<? super A> predicate) {
            return Maybe.NOTHING;
        }

        @Override
        public <B extends A> Maybe<B> castTo(final Class<B> target) {
            return Maybe.NOTHING;
        }

        /**
         * Falls through to the alternative as given, and that alternative may itself be empty.
         */
        @Override
        public Maybe<A> orElse(final Maybe<A> other) {
            return other;
        }
    }

    /**
     * Something holds the value. Its operations return a new Something or the mapper's Maybe,
     * never this instance.
     */
    public static final class Something<A> extends Maybe<A> {
        public final A value;

        @Override
        public A get() {
            return this.value;
        }

        @Override
        public <B> Maybe<B> flatMap(final Mapper<? super A, ? extends Maybe<? extends B>> function) {
            // The mapper's Maybe is returned as it is, so flatMap can turn a present value into
            // NOTHING. Example: flatMap(v -> Maybe.of(null)) gives NOTHING.
            Preconditions.requireNonNullWithMessage(function, "function");
            return (Maybe<B>)function.apply(this.value);
        }

        /**
         * A value is present, so the action is not run and an equal Something is returned.
         */
        @Override
        public Maybe<A> ifEmpty(final Action action) {
            return new Something<A>(this.value);
        }

        /**
         * Runs the consumer on the value for its side effect and returns a Something holding the
         * same value.
         */
        @Override
        public Maybe<A> peek(ValueConsumer<A> action) {
            Preconditions.requireNonNullWithMessage(action, "action");
            action.accept(this.value);
            return new Something<A>(this.value);
        }

        /**
         * Two Somethings are equal when their values are equal, with null matching only null. A
         * Nothing and a Something are never equal, because their classes differ.
         */
        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || (Object)this.getClass() != (Object)o.getClass()) {
                return false;
            }

            // Type cast to appropriate class type.
            final Something<A> something = (Something)o;

            // Comparing this value with that value for the class.
            return (this.value != null ? this.value.equals(something.value) : (something.value == null));
        }

        /**
         * Always returns a Something wrapping whatever the mapper returns. Use flatMap with
         * Maybe.of when the result may be absent.
         */
        @Override
        public <B> Maybe<B> map(Mapper<? super A, ? extends B> function) {
            Preconditions.requireNonNullWithMessage(function, "function");
            return new Something<B>(function.apply(this.value));
        }

        @Override
        public Maybe<A> orElse(Maybe<A> other) {
            return new Something<A>(this.value);
        }

        /**
         * Matches equals: equal values give equal hashes, and a null value hashes to 0.
         */
        @Override
        public int hashCode() {
            return  (this.value != null ? this.value.hashCode() : 0);
        }

        /**
         * Keeps the value when the predicate passes and gives NOTHING otherwise. Example:
         * filter(IsNullPredicate.INSTANCE.not()) on a Something holding 5 keeps 5.
         */
        @Override
        public Maybe<A> filter(Predicate<? super A> predicate) {
            Preconditions.requireNonNullWithMessage(predicate, "predicate");
            return predicate.test(this.value) ? new Something<A>(this.value) : NOTHING;
        }

        @Override
        public boolean isPresent() {
            return true;
        }

        /**
         * Checks the value's runtime class, not its declared type. Example: castTo(Integer.class)
         * on a Something holding 7 gives a Something holding 7, but on a Something holding a
         * String it gives NOTHING.
         */
        @Override
        public <B extends A> Maybe<B> castTo(final Class<B> target) {
            return target.isAssignableFrom(this.value.getClass()) ? new Something<B>((B)this.value) : NOTHING;
        }

        /**
         * The fallback is ignored whenever a value is present.
         */
        @Override
        public A getOrElse(final A fallback) {
            return this.value;
        }

        public Something(final A value) {
            super();
            this.value = value;
        }
    }
}
