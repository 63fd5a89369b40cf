package app.mapregions;

/**
 * Holds the stream emitter that RegionsTaskHolder casts to and emits into.
 */
public final class RegionStateHandler extends RegionsTaskHolder{
    public final m0.a.r emitter;

    public RegionStateHandler(m0.a.r emitter){
        this.emitter=emitter;
    }
}
