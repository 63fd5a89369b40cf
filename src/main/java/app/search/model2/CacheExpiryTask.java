/*
 * A Runnable that empties its SearchCache when run, posted delayed as that cache's expiry
 * callback.
 */
package app.search.model2;

public final class CacheExpiryTask implements Runnable
{
    public final SearchCache cache;

    public CacheExpiryTask(SearchCache searchCache)
    {
        this.cache = searchCache;
    }
    @Override
    public final void run()
    {
        this.cache.clear();
    }

}
