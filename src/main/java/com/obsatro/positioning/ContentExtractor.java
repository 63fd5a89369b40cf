/*
 * Reads a named asset whole into a String, decoded with the platform default charset.
 */
package com.obsatro.positioning;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ContentExtractor {

    public static String extract(Context ctx, String name) throws FileNotFoundException {
        InputStream is = null;
        String content = null;
        try {
            is = ctx.getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            content = new String(buffer);
        }
        catch (Exception e) {
            // Checked exceptions such as IOException escape through the generic cast trick.
            throw rethrow(e);
        }
        finally {
            // Close failures are ignored so they cannot replace the content or an exception
            // already being thrown.
            if (null != is) {
                try {
                    is.close();
                }
                catch (IOException e) {
                }
            }
        }
        return content;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and erasure makes the cast unchecked,
        // so the original exception, checked or not, is thrown unchanged and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
