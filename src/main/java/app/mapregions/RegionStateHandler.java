/*
 * Region state holder that forwards each computed MapRegionsState to this Observable emitter.
 */
package app.mapregions;

public final class RegionStateHandler extends RegionsTaskHolder{
    public final io.reactivex.ObservableEmitter emitter;

    public RegionStateHandler(io.reactivex.ObservableEmitter emitter){
        this.emitter=emitter;
    }
}
