/*
 * Function object of arity one that takes a TextProvider and returns its text. INSTANCE is the
 * shared copy that GeopoliticalViewFunction calls.
 */
package app.context;

import d.a.a.text.TextProvider;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class GeopoliticalViewGetter extends FunctionReferenceImpl implements Function1 {

    public static final GeopoliticalViewGetter INSTANCE = new GeopoliticalViewGetter();

    public GeopoliticalViewGetter() {
        super(1, TextProvider.class, "getGeopoliticalView", "getGeopoliticalView()Ljava/lang/String;", 0);
    }

    @Override
    public Object invoke(Object o) {
        // Input that is not a TextProvider fails the cast, and null fails the parameter check.
        TextProvider textProvider = (TextProvider) o;
        Intrinsics.checkNotNullParameter(textProvider, "p1");
        return textProvider.getText();
    }
}
