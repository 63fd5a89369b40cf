/*
 * Checks that activating search params that hold a stored place copies it, releases the copy and
 * does not save it. The place is a dynamic proxy over Location2 whose handler logs every method
 * name in order, runs default methods through their own bodies, returns the proxy itself from copy
 * and returns null from other abstract methods.
 */
package app.search.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.core.Location2;

public class SearchParamsTest {

    /** A stored place that records which of its methods run; default methods keep their own code. */
    private static Location2 recordingPlace(final List<String> calls) {
        final InvocationHandler handler = (proxy, method, args) -> {
            calls.add(method.getName());
            if (method.isDefault()) {
                // Running the default body sends its own calls on the proxy back through this
                // handler, so they are logged too.
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            // Because copy hands back the same proxy, calls made on the copy are logged as well.
            return "copy".equals(method.getName()) ? proxy : null;
        };
        return (Location2) Proxy.newProxyInstance(Location2.class.getClassLoader(),
                new Class<?>[] {Location2.class}, handler);
    }

    @Test
    public void activateReleasesTheStoredCopyWithoutDeletingThePlace() {
        final List<String> calls = new ArrayList<>();
        final SearchParams params = new SearchParams().putLocation("destination", recordingPlace(calls));

        params.activate();

        assertEquals("copy", calls.get(0));
        assertTrue(calls.contains("release"));
        assertFalse(calls.contains("save"));
    }
}
