/*
 * Maps any incoming list to a fresh RxJava Maybe of the service's voice contents; the input list
 * only has to be non-null, and its elements are never read.
 */
package app.core.model;

import java.util.EnumSet;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import kotlin.jvm.internal.Intrinsics;

/**
 * 加载voice内容的映射。
 *
 * @param <T> 输入内容的类型
 * @param <R> 已加载的内容的类型
 */
public final class VoiceContentLoader<T, R>
    implements Function<List<T>, Maybe<List<Content>>>
{
    @Override
    public Maybe<List<Content>> apply(List<T> contentResult)
    {
        Intrinsics.checkNotNullParameter(contentResult, "it");
        // Only VOICE is requested, so map and application resource contents are not asked for.
        return voiceService.observeContents(EnumSet.of(Content.ContentType.VOICE));
    }

    public final VoiceService voiceService;

    public VoiceContentLoader(VoiceService voiceService)
    {
        this.voiceService = voiceService;
    }
}
