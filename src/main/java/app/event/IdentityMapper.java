package app.event;

import app.data.Mapper;

import java.io.Serializable;

public final class IdentityMapper implements Mapper, Serializable {
    public final static IdentityMapper INSTANCE = new IdentityMapper();

    /**
     * This returns its input unchanged. The cast only checks that the value is a Property2.
     */
    @Override
    public final Object apply(Object value) {
        Property2 value1 = (Property2) value;
        return value1;
    }
}
