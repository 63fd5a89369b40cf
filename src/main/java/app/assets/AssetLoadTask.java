package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import s0.e.a.y.c;
import s0.e.a.y.h;
import s0.e.a.y.i;

public final class AssetLoadTask extends h {

    public final Context context;
    public final String assetName;

    public AssetLoadTask(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    /**
     * Opens the named asset, wraps it in a reader, then hands the reader to i.d.
     */
    @Override public void a() {
        c reader = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            reader = new c(is);
        } catch (IOException e) {
            // A missing asset is treated as a packaging error, so it becomes an unchecked
            // exception.
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            // The stream is closed before i.d runs, so the reader must not need further input from
            // it.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }
        i.d(reader);
    }
}
