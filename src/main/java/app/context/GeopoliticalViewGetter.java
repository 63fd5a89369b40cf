package app.context;

import d.a.a.text.TextProvider;
import o0.v.b.l;
import o0.v.c.j;
import o0.v.c.k;

/**
 * Function object that calls getGeopoliticalView on a TextProvider.
 */
public final class GeopoliticalViewGetter extends j implements l<TextProvider, String> {

    public static final GeopoliticalViewGetter INSTANCE = new GeopoliticalViewGetter();

    public GeopoliticalViewGetter() {
        super(1, TextProvider.class, "getGeopoliticalView", "getGeopoliticalView()Ljava/lang/String;", 0);
    }

    @Override
    public Object g(Object o) {
        TextProvider p1 = (TextProvider) o;
        // Fails fast when the argument is null.
        k.e(p1, "p1");
        return p1.getGeopoliticalView();
    }
}
