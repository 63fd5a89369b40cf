/*
 * Provides one shared adapter through Holder.INSTANCE, created when Holder is first used; the
 * private constructor blocks other instances.
 */
package d.a.a.route.legacy;

import compat.base.AdapterBase;

@Deprecated
public class LegacyAdapter extends AdapterBase {
    private LegacyAdapter() {
    }

    public static class Holder {

        public static final LegacyAdapter INSTANCE = new LegacyAdapter();
    }
}
