/*
 * Maps a Place2.PlaceCategory to the argb value of its group's dark entry; any other input fails
 * the cast.
 */
package app.util;

import app.core.Place2;
import app.data.Mapper;

public final class FamilyTypeMapper<A, R> implements Mapper {
    public static final FamilyTypeMapper INSTANCE = new FamilyTypeMapper<>();
    @Override
    public Object apply(Object it) {
        return ((Place2.PlaceCategory) it).group.dark.argb;
    }
}
