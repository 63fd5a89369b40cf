/*
 * Tests whether a hit area's touch rectangle contains a fixed point given at construction; test
 * casts its argument to TouchLayout.HitArea. The not, and, xor and or methods build combined
 * predicates through Predicates, with this one as the first operand.
 */
package app.screen;

import com.obsatro.navui.stocksystemport.TouchLayout;

import app.data.Predicate;
import app.data.Predicates;

public final class TouchPointPredicate implements Predicate
{
    @Override
    public final boolean test(Object value)
    {
        return ((TouchLayout.HitArea) value).touchRect
                .contains(this.x, this.y);
    }

    @Override
    public final Predicate not()
    {
        return Predicates.not(this);
    }

    @Override
    public final Predicate and(Predicate other)
    {
        return Predicates.and(this, other);
    }

    @Override
    public final Predicate xor(Predicate other)
    {
        return Predicates.xor(this, other);
    }

    @Override
    public final Predicate or(Predicate other)
    {
        return Predicates.or(this, other);
    }

    public TouchPointPredicate(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public final int x;

    public final int y;
}
