package app.search.model2;

import app.core.result.Destination;
import app.core.result.DestinationInfo;
import app.core.result.PoiResult;
import app.core.result.PlaceResult;
import app.core.result.TypedDestination;
import app.data.Mapper;
import app.screen.NavUtils;
import com.obsatro.navui.taskkit.search.LocationSearchTask.ResultList;

import java.io.Serializable;

/**
 * Function called once for each search result. It identifies an adapter for that result.
 */
public final class ResultAdapterFinder implements Mapper<PlaceResult,
                                     ResultList>, Serializable
{

    public final SearchResultPipeline.ResultListener listener;

    public ResultAdapterFinder(SearchResultPipeline.ResultListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final ResultList apply(PlaceResult searchResult)
    {
        // The PoiResult adapter is tried first so home, work and favorite results go to it even
        // when a type-specific adapter exists.
        ResultList adapter = listener.findAdapter(PoiResult.class);
        if (adapter != null
                && NavUtils.isHomeWorkOrFavorite(searchResult))
        {
            return adapter;
        }

        // Find an adapter by the search result type
        ResultList typeAdapter = listener.findAdapter(searchResult.getClass());
        if (typeAdapter != null)
        {
            return typeAdapter;
        }

        // Fall back to the PoiResult adapter for locations and destinations
        if (adapter != null
                && (searchResult instanceof PoiResult || searchResult instanceof Destination))
        {
            return adapter;
        }

        // Find an adapter by the common interface DestinationInfo
        adapter = listener.findAdapter(DestinationInfo.class);
        if (adapter != null
                && (searchResult instanceof DestinationInfo || searchResult instanceof TypedDestination))
        {
            return adapter;
        }

        // No adapter matched; the exception stops the whole batch from being grouped.
        throw new IllegalArgumentException("unable to find a suitable adapter for search result " + searchResult + ": adapter bundle is " + listener.getAdapterMap());
    }
}
