package app.content.install;

import app.core.model.NetworkType;

/**
 * Any emitted value, which after the filter is always true, becomes WIFI.
 */
public final class WifiNetworkMapper<T, R> implements m0.a.g0.g
{
    public static final WifiNetworkMapper INSTANCE = new WifiNetworkMapper<>();

    @Override // m0.a.g0.g
    public Object h(Object obj) {
        o0.v.c.k.e((Boolean) obj, "it");
        return NetworkType.WIFI;
    }
}
