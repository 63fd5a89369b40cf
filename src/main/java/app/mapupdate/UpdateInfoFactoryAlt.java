/*
 * Maps a Product to a new BrareMexUpdate carrying fixed update types and a fixed region scope.
 * Every product in a mapped collection gets the same flags and scope, with a new object created on
 * each call. UpdateInfoFactory has the same body.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.Mapper;
import app.map.update.Product;

import java.io.Serializable;
import java.util.EnumSet;

public final class UpdateInfoFactoryAlt implements Mapper, Serializable {
    public final EnumSet types;
    public final BrareMexTask.RegionScope mode;

    public UpdateInfoFactoryAlt(EnumSet types, BrareMexTask.RegionScope mode) {
        this.types = types;
        this.mode = mode;
    }

    @Override
    public final Object apply(Object o) {
        Product product = (Product) o;
        return new BrareMexUpdate(product, this.types, this.mode);
    }
}
