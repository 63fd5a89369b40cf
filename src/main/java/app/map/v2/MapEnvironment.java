/*
 * Provides the welnenix SDK with its runtime environment. Main-thread callbacks, the asset
 * extraction path, the DPI mapping and the main-thread slack time are forwarded to a separate
 * plain Environment built from the same context. The DPI comes from the constructor, while the
 * asset base path and the CPU core count come from the MapThreadHandler.
 */
package app.map.v2;

import android.content.Context;

import app.mapview.MapViewComponent.MapThreadHandler;

import com.obsatro.welnenix.map.Callback;
import com.obsatro.welnenix.map.DpiMapping;
import com.obsatro.welnenix.map.sdk.Environment;

public class MapEnvironment extends Environment {

    public final Environment delegate;

    public final MapThreadHandler deviceInfo;

    /**
     * getDpi returns this value unchanged.
     */
    public final int dpi;

    public MapEnvironment(Context context, MapThreadHandler deviceInfo, int dpi){
        super(context);

        this.delegate = new Environment(context);
        this.deviceInfo = deviceInfo;
        this.dpi = dpi;
    }

    @Override
    public void doCallbackOnMainThread(Callback task) {
        this.delegate.doCallbackOnMainThread(task);
    }

    @Override
    public String getAssetBasePath() {
        // Returns the MapThreadHandler's name as the asset base path.
        return deviceInfo.getName();
    }

    @Override
    public String getAssetExtractionPath() {
        return this.delegate.getAssetExtractionPath();
    }

    @Override
    public long getCpuCoreCount() {
        // Returns the MapThreadHandler's id as the core count.
        return deviceInfo.getId();
    }

    @Override
    public long getDpi() {
        return dpi;
    }

    @Override
    public DpiMapping getDpiMapping() {
        return this.delegate.getDpiMapping();
    }

    @Override
    public long getMainThreadSlackTimeMilliseconds() {
        return this.delegate.getMainThreadSlackTimeMilliseconds();
    }

    @Override
    public long getTouchTolerance() {
        // Always 16, whatever the dpi value.
        return 16;
    }
}
