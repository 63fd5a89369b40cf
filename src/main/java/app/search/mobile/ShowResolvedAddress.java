/*
 * Runs after a contact's addresses are resolved and opens the screen that fits the result. It
 * sorts the addresses of a copy of the item into invalid ones, meaning those with no LOCATION_KEY
 * value and not hidden, and checks whether any address is visible. If none is visible, the
 * no-address dialog opens. If any address is invalid, the unknown-address screen opens with the
 * invalid list. Otherwise the location preview opens. All three paths then clear the
 * AddressLoader's disposables.
 */
package app.search.mobile;

import android.content.Intent;

import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.NoAddressDialog;
import com.obsatro.navui.appkit.UnknownAddressScreen;

import app.contacts.address.ContactClickHandler;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.map.cache.PageTag;
import app.reporting.ScreenHost;
import app.util.DebugFlags;
import app.util.SettingsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ShowResolvedAddress implements io.reactivex.functions.Action {
    public final PageTag.Marker2 callback;
    public final MapIconCache item;

    public ShowResolvedAddress(MapIconCache item, PageTag.Marker2 callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MapIconCache item = this.item;
        PageTag.Marker2 callback = this.callback;
        if (DebugFlags.DEBUG_UI) {
            String message = "onAddressesResolved item=" + item;
        }

        ContactClickHandler.ResolveCallback resolveCallback = (ContactClickHandler.ResolveCallback) callback;

        // Every screen started below receives this copy, not the original item.
        MapIconCache copy = item.copy();
        ContactClickHandler contactClickHandler = resolveCallback.handler;

        Objects.requireNonNull(contactClickHandler);
        ArrayList invalidAddresses = new ArrayList();
        // The Addresses value must be a non-null List, or this cast or iterator call throws.
        Iterator it = ((List) copy.getObject("Addresses")).iterator();
        boolean hasVisibleAddress = false;
        // The if branch is the first pass over all addresses. The else branch runs once when that
        // pass ends, and then the loop is left.
        while (true) {
            if (it.hasNext()) {
                // addresses that are neither resolved nor hidden are invalid
                SettingsStore settingsStore = (MapCacheStore) it.next();
                boolean resolvedOrHidden = settingsStore.getObject("com.obsatro.navui.appkit.search.LOCATION_KEY") != null || settingsStore.containsKey("Is hidden");
                if (!resolvedOrHidden) {
                    invalidAddresses.add(settingsStore);
                }
            } else {
                // The second pass stops at the first address without the "Is hidden" key.
                Iterator it2 = ((List) copy.getObject("Addresses")).iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (!((MapCacheStore) it2.next()).containsKey("Is hidden")) {
                        hasVisibleAddress = true;
                        break;
                    }
                }
                // Example: one hidden address plus one with a location gives a visible address and
                // no invalid ones, so the preview opens. If the visible address had no location,
                // the unknown-address screen would open instead. An empty list, or one where every
                // address is hidden, opens the dialog.
                if (!hasVisibleAddress) {
                    ContactClickHandler handler = resolveCallback.handler;
                    Objects.requireNonNull(handler);
                    // Screens are chosen by their simple class name used as the intent action.
                    // Only the dialog also gets the DialogScreen category.
                    Intent intent = new Intent(NoAddressDialog.class.getSimpleName());
                    intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                    intent.putExtra("argument-item", copy);
                    handler.app.getSystemPort().getService(ScreenHost.class).startIntent(intent);
                } else if (!invalidAddresses.isEmpty()) {
                    ContactClickHandler handler = resolveCallback.handler;
                    Objects.requireNonNull(handler);
                    Intent intent = new Intent(UnknownAddressScreen.class.getSimpleName());
                    intent.putExtra("argument-item", copy);
                    intent.putExtra("argument-invalid-addresses", invalidAddresses);
                    handler.app.getSystemPort().getService(ScreenHost.class).startIntent(intent);
                } else {
                    Objects.requireNonNull(resolveCallback.handler);
                    ContactClickHandler handler = resolveCallback.handler;
                    Objects.requireNonNull(handler);
                    Intent intent = new Intent(LocationPreviewScreen.class.getSimpleName());
                    // Only the preview intent is marked single-top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("navui-mobilelocationpreviewscreen-mobile-search-item", copy);
                    handler.app.getSystemPort().getService(ScreenHost.class).startIntent(intent);
                }
                ((AddressLoader) resolveCallback.source).disposables.clear();
                // The loader cleanup on the line above runs for every one of the three screens,
                // and this break ends the outer loop.
                break;
            }
        }

    }
}
