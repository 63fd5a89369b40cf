/*
 * Maps any failure to false and discards its details; it holds no state, so one shared INSTANCE
 * serves every caller.
 */
package app.content.external;

import app.voice.external.Result2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FalseMapper extends Lambda<Boolean> implements Function1<Result2.Failure, Boolean> {
    public static final FalseMapper INSTANCE = new FalseMapper();

    @Override
    public final Boolean invoke(Result2.Failure failure) {
        return false;
    }

    public FalseMapper() {
        super(1);
    }
}
