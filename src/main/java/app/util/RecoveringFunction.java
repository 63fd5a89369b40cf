package app.util;

import android.content.Context;

import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class RecoveringFunction implements Mapper, Serializable {

    public final Context context;
    public final String key;
    public final Mapper fallback;

    @Override
    public final Object apply(Object error) {
        // The lookup is wrapped so that any exception it throws becomes a failed Result2 rather
        // than being thrown here.
        Result2 lookup = Result2.of(() -> ResourceUtils.getResourceId(this.context, this.key));
        // The id found under the plain resource name goes through the fallback mapper; an id that
        // fails the index check or a failed lookup gives null.
        return lookup.filter(IndexValidPredicate.INSTANCE).map(this.fallback).orNull();
    }

    public RecoveringFunction(Context context, String key, Mapper fallback) {
        this.context = context;
        this.key = key;
        this.fallback = fallback;
    }
}
