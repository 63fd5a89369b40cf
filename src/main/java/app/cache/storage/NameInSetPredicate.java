/*
 * Mapper that answers whether a given set of names contains the one name fixed at construction.
 */
package app.cache.storage;

import app.data.Mapper;

import java.io.Serializable;
import java.util.Set;

public final class NameInSetPredicate implements Mapper<Set<String>, Boolean>, Serializable {
    public final String name;

    @Override
    public final Boolean apply(Set<String> names) {
        return names.contains(name);
    }

    public NameInSetPredicate(String name) {
        this.name = name;
    }
}
