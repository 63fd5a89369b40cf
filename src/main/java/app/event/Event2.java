/*
 * Wraps a list of Property2 values as an event and offers lookups, filtered iteration and copying
 * over that list. The factories reject null or empty input, while the constructor stores whatever
 * list it is given, which may be shared or fixed-size. copyWith returns a new event rather than
 * changing this one. findFirst and onFirst search through findFirstOrError and report the outcome
 * as a Result2. The iteration methods return this so calls can be chained.
 */
package app.event;

import app.data.IsInstancePredicate;
import app.data.PairConsumer;
import app.data.Predicate;
import app.data.Result2;
import app.data.ValueConsumer;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Event2 {
    public final List<Property2> properties;

    public Event2(List<Property2> properties) {
        this.properties = properties;
    }

    @Deprecated
    public static <T extends Property2> Event2 withDeprecated(List<T> properties) {
        Preconditions.requireNonNullWithMessage(properties, "Event.with cannot accept a null list of properties!");

        if (properties.isEmpty()) {
            throw new IllegalArgumentException("Event needs to have at least one property!");
        }

        // The raw cast lets a List of any Property2 subtype be stored as List<Property2> without
        // copying it.
        return new Event2((List) properties);
    }

    @SafeVarargs
    public static <T extends Property2> Event2 of(T... properties) {
        Preconditions.requireNonNullWithMessage(properties, "Event.with cannot accept a null array of properties!");

        if (properties.length == 0) {
            throw new IllegalArgumentException("Event needs to have at least one property!");
        }

        // Arrays.asList gives a fixed-size list backed by the varargs array, so this event's list
        // cannot grow.
        return new Event2(Arrays.asList(properties));
    }

    @SafeVarargs
    public final boolean hasAny(Class<? extends Property2>... properties) {

        // Returns true at the first property whose class is assignable to any of the given
        // classes; an empty class array or an empty event gives false.
        for (Property2 p : this.properties) {

            for (Class c : properties) {
                if (c.isAssignableFrom(p.getClass())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Properties must not be null.
     */
    public final <T extends Property2> Event2 copyWith(List<T> properties) {
        Preconditions.requireNonNullWithMessage(properties, "Event.copy cannot accept null list of properties!");

        // For example, an event holding [A, B] copied with [C] yields a new list [A, B, C] sized
        // exactly 3, and this event is left unchanged.
        if (!properties.isEmpty()) {
            List<Property2> combined = new ArrayList<>(this.properties.size() + properties.size());

            combined.addAll(this.properties);
            combined.addAll(properties);

            return new Event2(combined);
        }

        // With no new properties the copy shares this event's list instead of copying it.
        return new Event2(this.properties);
    }

    /**
     * Properties must not be null.
     */
    @SafeVarargs
    public final <T extends Property2> Event2 copyWith(T... properties) {
        Preconditions.requireNonNullWithMessage(properties, "Event.copy cannot accept null array of properties!");

        return copyWith(Arrays.asList(properties));
    }

    public final <T extends Property2> Result2<T> findFirstOrError(Predicate<Property2> predicate) {
        Preconditions.requireNonNullWithMessage(predicate, "Event.findFirst cannot accept a null Property predicate!");

        // Scans in list order, so the earliest matching property wins; the cast to T is unchecked
        // and relies on the predicate only accepting T instances.
        for (Property2 p : properties) {

            if (predicate.test(p)) {
                return Result2.success((T) p);
            }
        }

        return Result2.failure(new EventException("No property satisfied the given predicate!"));
    }

    public final <T extends Property2> Result2<T> findFirst(Class<T> type) {
        Preconditions.requireNonNullWithMessage(type, "Event.findFirst cannot accept a null Property class!");

        Preconditions.requireNonNullWithMessage(type, "type");
        // On success the value passes through IdentityMapper; on failure the generic error is
        // replaced by MissingPropertyMapper's failure, whose message names the requested class.
        return findFirstOrError(new IsInstancePredicate(type)).map(IdentityMapper.INSTANCE).flatMapError(new MissingPropertyMapper(type));
    }

    /**
     * Does not allow adding null action.
     * Does not allow adding null type.
     * Skips null properties.
     */
    public final <R, S, T extends PairProperty<R, S>> Event2 forEachOfType(Class<T> type, PairConsumer<R, S> action) {
        Preconditions.requireNonNullWithMessage(action, "Event.onEach cannot accept a null Property2 class");

        Preconditions.requireNonNullWithMessage(action, "Event.onEach cannot accept a null action!");

        Preconditions.requireNonNullWithMessage(type, "Event.findAll cannot accept a null Property class!");
        Preconditions.requireNonNullWithMessage(type, "type");

        // Matches are collected first and the action runs afterwards, so the action sees a fixed
        // snapshot of matching pairs.
        final List<T> result = new ArrayList<>(properties.size());
        for (Property2 p : properties) {

            if (p != null && type.isAssignableFrom(p.getClass())) {
                result.add((T) p);
            }
        }

        for (T ele : result) {
            // Each matching pair property is split into its first and second values for the
            // two-argument action.
            action.accept(ele.first, ele.second);
        }

        return this;
    }

    /**
     * Does not allow adding null action.
     */
    public final Event2 forEachIndexed(PairConsumer<Integer, ? super Property2> action) {
        Preconditions.requireNonNullWithMessage(action, "Event.onEachIndexed cannot accept a null action!");

        // Passes each property with its zero-based position, in list order.
        for (int i = 0; i < properties.size(); i++) {
            action.accept(i, this.properties.get(i));
        }

        return this;
    }

    /**
     * Does not allow adding null action.
     * Does not allow adding null type.
     */
    public final <R, T extends ValueProperty<R>> Event2 onFirst(Class<T> type, ValueConsumer<R> action) {
        Preconditions.requireNonNullWithMessage(type, "Event.onFirst cannot accept a null Property1 class!");

        Preconditions.requireNonNullWithMessage(action, "Event.onFirst cannot accept a null action!");

        // Finds the first property of type, extracts its wrapped value with ValueExtractor and
        // hands that value to action through ifPresent.
        findFirst(type).map(ValueExtractor.INSTANCE).ifPresent(action);

        return this;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Event{");

        // Appends each property's own toString followed by a separator inside "Event{...}".
        for (Property2 p : properties) {
            stringBuilder.append(p.toString()).append(", ");
        }

        return stringBuilder.append("}").toString();
    }
}
