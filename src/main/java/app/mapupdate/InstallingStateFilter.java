/*
 * Maps a Product to a Boolean that is true only when its update info reports
 * UpdateInfo.UpdateState.INSTALLING. The shared INSTANCE serves wherever an app.data Mapper is
 * expected.
 */
package app.mapupdate;

import app.data.Mapper;
import app.map.update.UpdateInfo;
import app.map.update.Product;

import java.io.Serializable;

public final class InstallingStateFilter implements Mapper, Serializable {
    public static final InstallingStateFilter INSTANCE = new InstallingStateFilter();

    @Override
    public final Object apply(Object o) {
        Product product = (Product) o;
        // static read, the value is not used
        int marker = UpdateQueue.defaultPriority;
        return product.getUpdateInfo().getState() == UpdateInfo.UpdateState.INSTALLING;
    }
}
