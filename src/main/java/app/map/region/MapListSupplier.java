/*
 * Lazy supplier that reads the connection map from a FerryConnectionParser. The parse step runs on
 * a read only while the parser's parsed flag is false, so later reads reuse the parser's state.
 * The map supplier and type supplier of one region share a parser, so whichever is read first can
 * trigger the parse.
 */
package app.map.region;

import app.data.Lazies;
import app.data.LazySupplier;
import app.mapregion.selector.FerryConnectionParser;

public final class MapListSupplier<R> implements LazySupplier {
    public final int index;
    public final Object parser;

    public MapListSupplier(int index, Object parser) {
        this.index = index;
        this.parser = parser;
    }

    /**
     * Index values 0 and 1 both wrap this supplier with Lazies.memoize.
     */
    @Override
    public final LazySupplier memoize() {
        int index = this.index;
        if (index != 0) {
            if (index != 1) {
                throw null;
            }
            return Lazies.memoize(this);
        }
        return Lazies.memoize(this);
    }

    /**
     * The branches for index 0 and index 1 run the same steps; the index only tells instances
     * apart.
     */
    @Override
    public final Object get() {
        int index = this.index;
        if (index != 0) {
            if (index != 1) {
                throw null;
            }
            FerryConnectionParser ferryParser = (FerryConnectionParser) this.parser;
            if (!ferryParser.parsed) {
                ferryParser.parse(ferryParser.systemPort, ferryParser.regionId);
            }
            return ferryParser.connections;
        }

        FerryConnectionParser ferryParser = (FerryConnectionParser) this.parser;
        if (!ferryParser.parsed) {
            ferryParser.parse(ferryParser.systemPort, ferryParser.regionId);
        }
        return ferryParser.connections;
    }
}
