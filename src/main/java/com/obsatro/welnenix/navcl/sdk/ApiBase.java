/*
 * Gives API classes the native context wrapped by a NavClientContext by calling that class's
 * private getNativeContext through reflection; close does nothing.
 */
package com.obsatro.welnenix.navcl.sdk;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class for access to native NavCLContext.
 *
 */
public class ApiBase implements AutoCloseable {

    /****************
     * PUBLIC STATIC (Utility) METHODS
     ****************/

    public static NavClientContextNative getNativeContext(final NavClientContext navClientContext)
    {
        Method getNativeContext = null;
        try {
            // The method is looked up by name, with no parameters, on every call; setAccessible is
            // required because the getter is private.
            getNativeContext = NavClientContext.class.getDeclaredMethod("getNativeContext");
            getNativeContext.setAccessible(true);
        }
        catch (NoSuchMethodException ex) {
            throw new RuntimeException("getNativeContext() not found in NavClientContext", ex);
        }

        NavClientContextNative nativeContext = null;
        try {
            // Any failure from invoke, including an exception thrown by the getter itself, is
            // rethrown as a RuntimeException.
            nativeContext = (NavClientContextNative) getNativeContext.invoke(navClientContext);
        }
        catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ex) {
            throw new RuntimeException(ex);
        }
        return nativeContext;
    }

    @Override
    public void close() {}
}
