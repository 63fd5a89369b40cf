/*
 * Resolves a persist key string to the stored item through the storage of the owning
 * StoreLocationAction2; the argument must be a String.
 */
package app.action;

import app.data.Mapper;

import java.io.Serializable;

public final class PlaceLookupFunction implements Mapper, Serializable
{
    @Override
    public final Object apply(final Object arg)
    {
        return source.appContext.getStorage().getTask((String) arg);
    }

    public PlaceLookupFunction(final StoreLocationAction2 source)
    {
        this.source = source;
    }

    public final StoreLocationAction2 source;
}
