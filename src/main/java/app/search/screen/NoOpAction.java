package app.search.screen;

import o0.o;
import o0.v.c.l;

/**
 * Function that takes no argument and does nothing; a shared INSTANCE is reused.
 */
public final class NoOpAction extends l implements o0.v.b.a<o> {

    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public o m() {
        return o.a;
    }

    public NoOpAction() {
        super(0);
    }
}
