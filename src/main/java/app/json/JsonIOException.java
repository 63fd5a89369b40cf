/*
 * Checked IOException subtype that carries only a message, with no cause.
 */
package app.json;

import java.io.IOException;

public final class JsonIOException extends IOException {
    public JsonIOException(String msg) {
        super(msg);
    }
}
