package app.util;

import android.content.Context;

import app.data.Mapper;
import app.data.Result2;
import app.data.ResultMapper;

import java.io.Serializable;

public final class RecoveringFunction implements Mapper, Serializable {

    public final Context context;
    public final String key;
    public final Mapper fallback;

    @Override
    public final Object apply(Object error) {
        // The lookup is wrapped so that any exception it throws becomes a failed Result2 rather
        // than being thrown here.
        Result2 lookup = Result2.fromCallable(() -> ResourceIds.lookup(this.context, this.key));
        // If the lookup fails, the stored fallback Mapper is returned, not the result of applying
        // it.
        return lookup.branch(DefaultIcons.icon, new ResultMapper(lookup)).orElse(this.fallback);
    }

    public RecoveringFunction(Context context, String key, Mapper fallback) {
        this.context = context;
        this.key = key;
        this.fallback = fallback;
    }
}
