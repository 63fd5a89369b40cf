package app.content.external;

import app.voice.external.ExternalContent;
import app.voice.external.ExternalContentResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps any error to no content, so a failure looks the same as not found to callers.
 */
public final class NullErrorMapper extends Lambda<ExternalContent> implements Function1<ExternalContentResponse.Error, ExternalContent> {
    public static final NullErrorMapper INSTANCE = new NullErrorMapper();

    @Override
    public final ExternalContent invoke(ExternalContentResponse.Error failure) {
        return null;
    }

    public NullErrorMapper() {
        super(1);
    }
}
