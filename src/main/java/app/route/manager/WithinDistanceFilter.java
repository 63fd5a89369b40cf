/*
 * Matches weather cache entries whose request point lies within a maximum distance of the held
 * point. The distance comes from NavUtils and is rounded to the nearest whole unit before the
 * comparison. Combinators delegate to Predicates, so this test can be joined with key or other
 * filters.
 */
package app.route.manager;

import app.core.GeoPoint2;
import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerCacheDecorator;

import app.core.GeoPoint;
import app.data.Predicate;
import app.data.Predicates;
import app.screen.NavUtils;
import app.util.DebugFlags;

public final class WithinDistanceFilter implements Predicate {
  public final GeoPoint key;
  public final int maxDistance;

  @Override
  public final boolean test(Object obj) {
    boolean matches = true;
    GeoPoint center = key;
    int limit = this.maxDistance;
    WeatherFeedManagerCacheDecorator.ResponseCache.CacheEntry cacheEntry = (WeatherFeedManagerCacheDecorator.ResponseCache.CacheEntry) obj;
    // The comparison is inclusive after rounding: with a limit of 150, a distance of 150.4 rounds
    // to 150 and matches, while 150.5 rounds to 151 and does not.
    if (Math.round(NavUtils.calculateDistance(cacheEntry.request, center)) <= limit) {
      if (DebugFlags.DEBUG_CACHE) {
        GeoPoint2.isValid(cacheEntry.request.getLatitudeMicro(), cacheEntry.request.getLongitudeMicro());
        cacheEntry.request.toString();
      }
      return matches;
    }
    matches = false;
    return matches;
  }

  /**
   * A maxDistance of 0 matches only entries whose rounded distance is 0.
   */
  public WithinDistanceFilter(GeoPoint geoPoint, int maxDistance) {
    this.key = geoPoint;
    this.maxDistance = maxDistance;
  }

  @Override
  public Predicate and(Predicate predicate) {
    return Predicates.and(this, predicate);
  }

  @Override
  public Predicate not() {
    return Predicates.not(this);
  }

  @Override
  public Predicate or(Predicate predicate) {
    return Predicates.or(this, predicate);
  }

  @Override
  public Predicate xor(Predicate predicate) {
    return Predicates.xor(this, predicate);
  }
}
