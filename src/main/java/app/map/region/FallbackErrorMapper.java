/*
 * Recovery mapper that ignores the incoming Throwable and yields Kotlin's shared empty list, so a
 * failed lookup reads as no entries.
 */
package app.map.region;

import app.data.Mapper;


public final class FallbackErrorMapper<A, R> implements Mapper {
    public static final FallbackErrorMapper INSTANCE = new FallbackErrorMapper();

    public FallbackErrorMapper() {
        super();
    }

    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        return kotlin.collections.EmptyList.INSTANCE;
    }
}
