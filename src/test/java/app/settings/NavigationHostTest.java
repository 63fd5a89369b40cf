package app.settings;

import static org.junit.Assert.assertNull;

import app.map.cache.MapStoreHost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class NavigationHostTest {

    /** A host that holds nothing: only the interface's own default lookups answer. */
    private static NavigationHost emptyHost() {
        final InvocationHandler handler = (proxy, method, args) -> {
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            return null;
        };
        return (NavigationHost) Proxy.newProxyInstance(NavigationHost.class.getClassLoader(),
                new Class<?>[] {NavigationHost.class}, handler);
    }

    /** ProfileCallable asks for the map store kit and reads the answer as a Maybe. */
    @Test
    public void kitLookupFindsNone() {
        assertNull(emptyHost().getService(MapStoreHost.class));
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherUnknownTypeIsRefused() {
        emptyHost().getService(String.class);
    }
}
