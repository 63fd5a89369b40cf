package app.core.model;

import java.util.EnumSet;
import java.util.List;

import m0.a.g0.g;
import m0.a.j;
import o0.v.c.k;

/**
 * 加载voice内容的映射。
 *
 * @param <T> 输入内容的类型
 * @param <R> 已加载的内容的类型
 */
public final class VoiceContentLoader<T, R>
    implements g<List<T>, j<List<Content>>>
{
    /**
     * The incoming list serves only as a trigger; its contents are ignored and a fresh stream of
     * VOICE-only content is returned.
     */
    @Override
    public j<List<Content>> h(List<T> contentResult)
    {
        k.e(contentResult, "it");
        return voiceService.observeContents(EnumSet.of(Content.ContentType.VOICE));
    }

    /**
     * The service queried on every emission; it is fixed at construction.
     */
    public final VoiceService voiceService;

    public VoiceContentLoader(VoiceService voiceService)
    {
        this.voiceService = voiceService;
    }
}
