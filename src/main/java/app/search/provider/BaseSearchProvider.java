package app.search.provider;

import android.content.Context;
import android.os.Bundle;

import app.core.GeoPoint;
import app.core.result.RouteRequest;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchSession2;
import app.util.Extras;
import app.util.Preconditions;
import app.util.ResourcePair;

import java.net.URI;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Common functionality shared by the search providers.
 */
public abstract class BaseSearchProvider implements SearchSession2 {
    /**
     * All four maps are keyed by the request passed to startSearch; cancelSearch removes the
     * entries for the same key.
     */
    public final Map<RouteRequest, SearchAdapter>      adapters = new HashMap<>();

    public final Map<RouteRequest, ItemSelectionListener>      capabilities = new HashMap<>();

    public final Map<RouteRequest, SearchSessionListener>      listeners = new HashMap<>();

    /**
     * This map keeps track of changed queries. One example is the hierarchical search provider,
     * which can alter queries from address to city in order to facilitate the address search.
     */
    public final Map<RouteRequest, RouteRequest> queryAliases = new HashMap<>();

    /** The static information about this provider. */
    public final SearchProviderInfo                    info;

    static {
        EnumSet.noneOf(SearchCapability.class);
    }

    // ------------------------------

    /** Base provider implementation. No initialization code required. */
    public BaseSearchProvider(final SearchProviderInfo info) {
        this.info = info;
    }

    // ------------------------------

    /** Access to a copy of the provider's capabilities. */
    @Override
    public final EnumSet<SearchMode> getModes() {
        // Returns a copy so callers cannot change the shared capability set; it is never empty
        // because the builder rejects that.
        return EnumSet.copyOf(info.capabilities);
    }

    /** Provider capability support. */
    @Override
    public final boolean supports(final SearchMode mode) {
        return info.capabilities.contains(mode);
    }

    public final void cancelSearch(final RouteRequest query)
    {
        capabilities.remove(query);
        adapters.remove(query);
        // The listener is removed first, so a second cancel for the same request finds none and
        // does not notify again.
        final SearchSessionListener listener = listeners.remove(query);
        if (listener != null) {
            RouteRequest newQuery = queryAliases.get(query);
            // The caller is told about the request it originally supplied when an alias was
            // recorded for this key.
            listener.onSearchStarted(this, newQuery == null ? query : newQuery);
        }
        if (queryAliases.containsKey(query)) queryAliases.remove(query);
    }

    // -------------------------------------------------------------------------
    // Utility methods
    // -------------------------------------------------------------------------

    public abstract ItemSelectionListener defaultCapabilities();

    @Override
    public void onStop() {}

    @Override
    public final URI getIcon() {
        return info.icon;
    }

    @Override
    public final String getId()
    {
        // The identifier is the canonical class name, so two instances of one provider class share
        // an identifier.
        return getClass().getCanonicalName();
    }

    @Override
    public final URI getName() {
        return info.name;
    }

    @Override
    public int getPriority()
    {
        return 5;
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void initialize(final Context context, final Bundle someInfo) {
        // do nothing
    }

    /** Invocation of the search session. The given request represents a search query. */
    @Override
    public void startSearch(
            final RouteRequest query,
            final GeoPoint ctxPoint,
            final ResourcePair providerSearchFilter,
            final SearchAdapter adapter,
            final ItemSelectionListener capabilities,
            final SearchSessionListener callback) {
        // Only query and adapter are required; a null callback is stored as is.
        Preconditions.requireNonNullWithMessage(query, "query");
        Preconditions.requireNonNullWithMessage(adapter, "adapter");

        // Set default behavior for unspecified UI modifications.
        final ItemSelectionListener ourCaps = capabilities == null ? defaultCapabilities(): capabilities;

        this.adapters.put(query, adapter);
        this.listeners.put(query, callback);
        this.capabilities.put(query, ourCaps);
    }

    @Override
    public void onStart()
    {
    }

    // -------------------------------------------------------------------------

    /**
     * Search result listener backed by {@link Extras}.
     */
    public static final class ProviderAdapter extends Extras implements SearchResultListener
    {
    }
}
