/*
 * Always-true predicate: test accepts any attribute list, and the combinator methods wrap this
 * instance in the And, Or, Not, Xor and Implies predicates from app.data. The shared INSTANCE is
 * the selector LocalKeysInflater uses when none is given, so every key element is kept.
 */
package com.obsatro.navui.setting;

import app.data.AndPredicate;
import app.data.Mapper;
import app.data.ImpliesPredicate;
import app.data.NotPredicate;
import app.data.OrPredicate;
import app.data.Predicate;
import app.data.XorPredicate;

import java.util.List;

public final class AcceptAllPredicate<T> implements Predicate {
    public final boolean test(final List<AttributeEntry> attributes) {
        return true;
    }

    public static final AcceptAllPredicate INSTANCE = new AcceptAllPredicate();

    @Override
    public Predicate and(Predicate other) {
        return new AndPredicate(this, other);
    }

    public Predicate<T> equivalence(Predicate<T> other) {
        // Equivalence is built as the negation of xor, so it holds when both sides agree.
        return this.xor(other).not();
    }

    @Override
    public Predicate<T> not() {
        return new NotPredicate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return new OrPredicate(this, other);
    }

    @Override
    public boolean test(Object attributes) {
        // The cast means a non-List argument throws ClassCastException instead of returning true.
        return test((List) attributes);
    }

    public Predicate<T> then(Predicate<T> thenPredicate) {
        return (Predicate)(new ImpliesPredicate(this, thenPredicate));
    }

    public Mapper<T, Boolean> toFunction() {
        return (Mapper<T, Boolean>) this::test;
    }

    @Override
    public Predicate xor(Predicate other) {
        return new XorPredicate(this, other);
    }
}
