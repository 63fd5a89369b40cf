/*
 * A mapper that returns the fixed value for inputs the predicate accepts and passes every other
 * input through unchanged; for example, with a null test and value 0, null maps to 0.
 */
package d.a.a.q0.functional;

import app.data.Mapper;
import app.data.Predicate;

import java.io.Serializable;

public final class ReplaceIf implements Mapper, Serializable {

    public final Predicate predicate;
    public final Object value;

    @Override
    public final Object apply(Object input) {
        Predicate predicate = this.predicate;
        Object value = this.value;

        return predicate.test(input) ? value : input;
    }

    public ReplaceIf(Predicate predicate, Object value) {
        this.predicate = predicate;
        this.value = value;
    }
}
