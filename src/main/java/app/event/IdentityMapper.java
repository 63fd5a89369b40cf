/*
 * Stateless shared Mapper that returns its input unchanged after a cast to Property2, so any other
 * input type fails with ClassCastException.
 */
package app.event;

import app.data.Mapper;

import java.io.Serializable;

public final class IdentityMapper implements Mapper, Serializable {
    public final static IdentityMapper INSTANCE = new IdentityMapper();

    @Override
    public final Object apply(Object value) {
        return (Property2) value;
    }
}
