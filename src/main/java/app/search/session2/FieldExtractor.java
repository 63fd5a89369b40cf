package app.search.session2;

import app.core.ConnectorType;
import app.data.Mapper;

import java.io.Serializable;

public final class FieldExtractor implements Mapper, Serializable {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public final Object apply(Object obj) {
        // Returns the connector's own profile type (the first of its compatible types) and fails
        // with ClassCastException on any other type.
        return ((ConnectorType) obj).compatibleTypes.iterator().next();
    }
}
