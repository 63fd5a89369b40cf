package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class AssetLoadTask extends ZoneRulesInitializer {

    public final Context context;
    public final String assetName;

    public AssetLoadTask(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    /**
     * Opens the named asset, wraps it in a reader, then registers the reader with ZoneRulesProvider.
     */
    @Override public void initializeProviders() {
        TzdbZoneRulesProvider reader = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            reader = new TzdbZoneRulesProvider(is);
        } catch (IOException e) {
            // A missing asset is treated as a packaging error, so it becomes an unchecked
            // exception.
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            // The stream is closed before the reader is registered, so the reader must not need further input from
            // it.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }
        ZoneRulesProvider.registerProvider(reader);
    }
}
