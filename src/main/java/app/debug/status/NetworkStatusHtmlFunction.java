/*
 * Stateless shared function that parses an HTML string with Html.fromHtml, so font color tags
 * become colour spans on the returned Spanned text.
 */
package app.debug.status;

import android.text.Html;
import android.text.Spanned;

import kotlin.jvm.functions.Function1;

public final class NetworkStatusHtmlFunction implements Function1<String, Spanned> {

    public static final NetworkStatusHtmlFunction INSTANCE = new NetworkStatusHtmlFunction();

    public NetworkStatusHtmlFunction() {
    }

    @Override
    public final Spanned invoke(String html) {
        return Html.fromHtml(html);
    }
}
