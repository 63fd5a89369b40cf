package app.search.mobile;

import app.core.Location2;

import java.util.List;

/**
 * Emits the first location of a list and releases the rest; an empty list emits nothing.
 */
public final class FirstItemOrEmpty implements m0.a.g0.g {
    public static final FirstItemOrEmpty INSTANCE = new FirstItemOrEmpty();

    public FirstItemOrEmpty() {
    }

    @Override
    public final Object h(Object obj) {
        List list = (List) obj;
        int i = AddressLoader.DEFAULT_MODE;
        // Index 0 is skipped because it is the one passed on.
        if (!list.isEmpty()) {
            // only the first location is emitted, the others are released
            for (int i2 = 1;
                 i2 < list.size();
                 i2++) {
                ((Location2) list.get(i2)).release();
            }
            return m0.a.q.y(list.get(0));
        }
        return m0.a.h0.e.e.q.a;
    }
}
