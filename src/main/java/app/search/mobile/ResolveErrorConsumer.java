/*
 * Error path of address resolution. It casts the callback to ContactClickHandler.ResolveCallback
 * and clears the disposables of the AddressLoader that is its source. ShowResolvedAddress does the
 * same cleanup on success.
 */
package app.search.mobile;

import app.contacts.address.ContactClickHandler;
import app.map.cache.PageTag;
import app.util.DebugFlags;

import java.util.Objects;

public final class ResolveErrorConsumer implements io.reactivex.functions.Consumer {
    public final PageTag.Marker2 callback;

    public ResolveErrorConsumer(PageTag.Marker2 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        PageTag.Marker2 marker2 = this.callback;
        Throwable error = (Throwable) obj;
        Exception runtimeException = new RuntimeException(error);
        ContactClickHandler.ResolveCallback resolveCallback = (ContactClickHandler.ResolveCallback) marker2;
        // A null callback fails here with NullPointerException.
        Objects.requireNonNull(resolveCallback);
        if (DebugFlags.DEBUG_ERRORS) {
            runtimeException.getMessage();
        }
        ((AddressLoader) resolveCallback.source).disposables.clear();
    }
}
