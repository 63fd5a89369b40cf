/*
 * Maps its input to NetworkType.WIFI whatever the value. After BooleanTruePredicate only true,
 * meaning wifi active, reaches it.
 */
package app.content.install;

import app.core.model.NetworkType;

public final class WifiNetworkMapper<T, R> implements io.reactivex.functions.Function
{
    public static final WifiNetworkMapper INSTANCE = new WifiNetworkMapper<>();

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Boolean) obj, "it");
        return NetworkType.WIFI;
    }
}
