/*
 * Takes a map icon cache, fetches the cache store through the owning controller's migration
 * context, adds and flushes the item, records it as the migration's pending cache and then
 * finishes the migration. Whether the store lookup or the write fails, the migration is still
 * finished.
 */
package app.nav.eta;

import app.core.GeoCoderException;
import app.data.ValueConsumer;
import app.map.cache.MapIconCache;
import app.map.cache.MapStoreHost;
import app.store.CacheStore;

public final class CameraReportConsumer implements ValueConsumer {

    public final MapsController owner;

    public CameraReportConsumer( final MapsController owner ) {
        this.owner = owner;
    }

    @Override
    public final void accept( final Object cache ) {
        // Any object that is not a MapIconCache throws ClassCastException here, which neither
        // catch block handles.
        final MapIconCache item = (MapIconCache) cache;
        final CacheStore store;
        try {
            store = (CacheStore) owner.migration.appContext.getTheme().getService( MapStoreHost.class ).getStore();
        } catch ( InterruptedException | GeoCoderException x ) {
        	// Every failure path still finishes the migration and restores the interrupt flag when interrupted.
        	StoreMigration.finish( owner.migration );
            if ( x instanceof InterruptedException ) {
                Thread.currentThread().interrupt();
            }
            return;
        }

        // Persist the cache, then complete the migration
        try {
            store.add( item );
            store.storage.flush();
            final StoreMigration migration = owner.migration;
            // pendingCache is set only after add and flush have both returned, so a failed write
            // leaves it unchanged.
            migration.pendingCache = item;
            StoreMigration.finish( migration );
        } catch ( InterruptedException | GeoCoderException x ) {
        	StoreMigration.finish( owner.migration );
            if ( x instanceof InterruptedException ) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
