/*
 * Stateless shared function that turns a traffic status HTML string into Spanned text via
 * Html.fromHtml, rendering its font color tags as colour spans.
 */
package app.debug.status;

import android.text.Html;
import android.text.Spanned;

import kotlin.jvm.functions.Function1;

public final class TrafficStatusHtmlFunction implements Function1<String, Spanned> {

    public static final TrafficStatusHtmlFunction INSTANCE = new TrafficStatusHtmlFunction();

    public TrafficStatusHtmlFunction() {
    }

    @Override
    public final Spanned invoke(String html) {
        return Html.fromHtml(html);
    }
}
