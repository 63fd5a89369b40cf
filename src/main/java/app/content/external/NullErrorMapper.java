/*
 * Maps any failure to a null external item, the same null that FindContentMapper returns when no
 * item matches; the stateless INSTANCE is shared.
 */
package app.content.external;

import app.voice.external.ExternalContent;
import app.voice.external.Result2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullErrorMapper extends Lambda<ExternalContent> implements Function1<Result2.Failure, ExternalContent> {
    public static final NullErrorMapper INSTANCE = new NullErrorMapper();

    @Override
    public final ExternalContent invoke(Result2.Failure failure) {
        return null;
    }

    public NullErrorMapper() {
        super(1);
    }
}
