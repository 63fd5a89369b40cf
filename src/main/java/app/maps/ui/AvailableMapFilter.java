/*
 * Matches a Product whose update info state is AVAILABLE, so Kotlin collection helpers can filter
 * or test products by it.
 */
package app.maps.ui;

import app.map.update.Product;
import app.map.update.UpdateInfo;

public final class AvailableMapFilter implements kotlin.jvm.functions.Function1 {
    public static final AvailableMapFilter INSTANCE = new AvailableMapFilter();

    @Override
    public final Object invoke(final Object product) {
        return ((Product) product).getUpdateInfo().getState() == UpdateInfo.UpdateState.AVAILABLE;
    }
}
