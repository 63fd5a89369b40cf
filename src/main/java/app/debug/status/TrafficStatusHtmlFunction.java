package app.debug.status;

import android.text.Html;
import android.text.Spanned;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to Html.fromHtml, used to style the traffic status markup.
 */
public final class TrafficStatusHtmlFunction extends FunctionReferenceImpl implements Function1<String, Spanned> {

    public static final TrafficStatusHtmlFunction INSTANCE = new TrafficStatusHtmlFunction();

    public TrafficStatusHtmlFunction() {
        super(1, Html.class, "fromHtml", "fromHtml(Ljava/lang/String;)Landroid/text/Spanned;", 0);
    }

    @Override
    public final Spanned invoke(String html) {
        return Html.fromHtml(html);
    }
}
