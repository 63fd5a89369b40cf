/*
 * Matches weather cache entries whose request point equals the held point under GeoPoint equals,
 * with combinators delegating to Predicates.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerCacheDecorator;

import app.core.GeoPoint;
import app.data.Predicate;
import app.data.Predicates;

public final class WeatherCacheKeyFilter implements Predicate {
  public final GeoPoint key;

  @Override
  public final boolean test(Object obj) {
    GeoPoint expected = key;
    // equals is called on each entry's request, so every tested entry must carry a non-null
    // request point.
    return ((WeatherFeedManagerCacheDecorator.ResponseCache.CacheEntry) obj).request.equals(expected);
  }

  public WeatherCacheKeyFilter(GeoPoint geoPoint) {
    this.key = geoPoint;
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
