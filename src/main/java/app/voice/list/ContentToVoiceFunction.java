/*
 * A single shared INSTANCE holds the stateless mapper. apply wraps the content with
 * Result2.ofNullable and narrows it with ofType(Voice2.class); VoiceListFilter checks isPresent
 * before calling get.
 */
package app.voice.list;

import app.core.model.Content;
import app.data.Mapper;
import app.data.Result2;
import app.voice.item.Voice2;

import java.io.Serializable;

public final class ContentToVoiceFunction implements Mapper<Content, Result2<Voice2>>, Serializable {
    public static final ContentToVoiceFunction INSTANCE = new ContentToVoiceFunction();

    @Override // app.data.Mapper
    public final Result2<Voice2> apply(Content content) {
        return Result2.ofNullable(content).ofType(Voice2.class);
    }
}
