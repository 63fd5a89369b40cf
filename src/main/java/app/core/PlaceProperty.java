/*
 * Kotlin read-write delegate holding one Location2, which starts as null. Setting a value first
 * runs execute() on the previous value and then stores newValue.copy(), or null. Getting a value
 * returns that stored object.
 */
package app.core;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PlaceProperty
    implements ReadWriteProperty<Object, Location2>
{
    public PlaceProperty(Location2 aPlace, int params)
    {
        params &= 1;
        value = null;
    }

    @Override
    public void setValue(Object thisRef, KProperty prop, Location2 newValue)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prop, "property");
        // For a Location2 that keeps the interface default, execute() calls delete(), so replacing
        // the value deletes the old stored one.
        if (value != null)
            value.execute();
        value = newValue == null ? null : newValue.copy();
    }

    @Override
    public Location2 getValue(Object thisRef, KProperty prop)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prop, "property");
        return value;
    }

    public Location2 value;
}
