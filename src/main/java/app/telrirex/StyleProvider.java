/*
 * Callback that builds the TextAttributes for a PrilaRiaStyle from a given Context.
 */
package app.telrirex;

import android.content.Context;

public interface StyleProvider {
    PrilaRiaStyle.TextAttributes getTextAttributes(Context context);
}
