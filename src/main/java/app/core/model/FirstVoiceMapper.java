/*
 * Picks one voice from a list by sorting it with the voice sorter supplied by the given
 * VoiceService and returning the head of the sorted list.
 */
package app.core.model;

import java.util.List;

import app.voice.item.Voice2;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 定义映射以获得内部voice内容的排序列表，并取第一个。
 *
 * @param <T> 输入内容的类型
 * @param <R> 结果的类型
 */
public final class FirstVoiceMapper<T, R>
    implements Function<List<Voice2>, Voice2>
{
    @Override
    public Voice2 apply(List<Voice2> unsortedVoiceContents)
    {
        Intrinsics.checkNotNullParameter(unsortedVoiceContents,
            "unsortedVoiceContents");
        // The sorter is fetched from the service on each call, so its ordering alone decides which
        // voice is returned.
        Object sortedContents = voiceService.getContentSorter(Voice2.class).apply(unsortedVoiceContents);
        Intrinsics.checkNotNullExpressionValue(sortedContents, "this.getContentSorter(Vo\u2026ly(unsortedVoiceContents)");
        // An empty input leaves nothing to take, and Kotlin's first throws NoSuchElementException
        // in that case.
        return (Voice2) CollectionsKt.first((List) sortedContents);
    }

    public final VoiceService voiceService;

    public FirstVoiceMapper(VoiceService voiceService)
    {
        this.voiceService = voiceService;
    }
}
