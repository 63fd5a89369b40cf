package app.debug.status;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Turns each traffic service status line into styled text.
 */
public final class TrafficHtmlFunctionAdapter implements Function {
    /**
     * The argument is ignored; apply always uses the shared TrafficStatusHtmlFunction.
     */
    public TrafficHtmlFunctionAdapter(Function1 function) {
    }

    @Override
    public final Object apply(Object obj) {
        // Input must be a String, otherwise the cast throws.
        return TrafficStatusHtmlFunction.INSTANCE.invoke((String) obj);
    }
}
