/*
 * Style provider that returns the same precomputed TextAttributes for any context. Equality and
 * hashing delegate to those attributes.
 */
package app.ralrolin;

import android.content.Context;

import app.telrirex.PrilaRiaStyle.TextAttributes;
import app.telrirex.StyleProvider;

public final class ShieldIconProvider implements StyleProvider {
    public final TextAttributes attributes;

    @Override
    public TextAttributes getTextAttributes(Context context) {
        return attributes;
    }

    @Override
    public boolean equals(Object rq) {
        if(this == rq) {
            return true;
        }

        if(rq == null || getClass() != rq.getClass()) {
            return false;
        }

        return attributes.equals(((ShieldIconProvider)rq).attributes);
    }

    @Override
    public int hashCode() {
        return attributes.hashCode();
    }

    public ShieldIconProvider(TextAttributes attrs) {
        this.attributes = attrs;
    }
}
