package app.debug.status;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Turns each network status line into styled text.
 */
public final class HtmlFunctionAdapter implements Function {
    /**
     * The argument is ignored; apply always calls the shared NetworkStatusHtmlFunction.
     */
    public HtmlFunctionAdapter(Function1 function) {
    }

    @Override
    public final Object apply(Object obj) {
        // Input must be a String, otherwise the cast throws.
        return NetworkStatusHtmlFunction.INSTANCE.invoke((String) obj);
    }
}
