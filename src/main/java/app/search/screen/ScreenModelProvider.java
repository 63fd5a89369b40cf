package app.search.screen;

import app.map.listener2.LocationModifierKey;
import app.model.ModelReader;
import o0.v.c.l;

/**
 * Supplies the owner's uuid model on each call, not a value read once at creation.
 */
public final class ScreenModelProvider extends l implements o0.v.b.a<ModelReader<LocationModifierKey>> {

    public final CityScreenScope outer;

    @Override
    public ModelReader<LocationModifierKey> m() {
        return outer.owner.getUuidModel();
    }

    public ScreenModelProvider(CityScreenScope scope) {
        super(0);
        outer = scope;
    }
}
