package app.debug.status;

import android.text.Html;
import android.text.Spanned;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to Html.fromHtml, turning the formatted status markup into styled text.
 */
public final class NetworkStatusHtmlFunction extends FunctionReferenceImpl implements Function1<String, Spanned> {

    public static final NetworkStatusHtmlFunction INSTANCE = new NetworkStatusHtmlFunction();

    public NetworkStatusHtmlFunction() {
        super(1, Html.class, "fromHtml", "fromHtml(Ljava/lang/String;)Landroid/text/Spanned;", 0);
    }

    @Override
    public final Spanned invoke(String html) {
        return Html.fromHtml(html);
    }
}
