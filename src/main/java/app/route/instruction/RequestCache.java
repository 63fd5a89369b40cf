package app.route.instruction;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches request-related data such that a request key can associate callbacks and parameters in a
 * type-safe way.
 */
public class RequestCache {

  /**
   * Result data.
   */
  public final Map<Long, Object> values = new HashMap<>();

  /**
   * Request data.
   */
  public final Map<Long, Object> keys = new HashMap<>();

  /**
   * Store result and keys.
   *
   * @param request key.
   * @param queryParams used to issue the request.
   * @param result received from the back end.
   */
  public synchronized void store(long request, Object queryParams, Object result) {
    // A repeated request id overwrites the earlier result and parameters.
    values.put(request, result);
    keys.put(request, queryParams);
  }

  /**
   * Retrieve the result associated with a given token. Calling this method will clear the reference
   * to the result and request.
   *
   * @param request key.
   * @param clazz parameter class type.
   * @return the query parameters. null if token nor type matched.
   */
  public synchronized <T> T take(long request, Class<T> clazz) {
    // need to remove main reference, so that we can free it up
    values.remove(request);

    final Object key = keys.get(request);
    // A missing key is not an instance of any class, so an unknown id returns null.
    if (clazz.isInstance(key)) {
      // clean up at the same time as returning the object
      keys.remove(request);
      return clazz.cast(key);
    }
    return null;
  }
}
