/*
 * Mapper that reads a map under one fixed enum key and returns the value stored there.
 */
package app.model;

import app.data.Mapper;

import java.io.Serializable;
import java.util.Map;

public final class EnumKeyLookup implements Mapper, Serializable {
    public final Enum key;

    public EnumKeyLookup(Enum key) {
        this.key = key;
    }

    @Override // app.data.Mapper
    public final Object apply(Object map) {
        return ((Map) map).get(this.key);
    }
}
