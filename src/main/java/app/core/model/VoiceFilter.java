/*
 * Narrows a list of contents to those that are Voice2 instances, keeping their original order,
 * with one shared instance used as an RxJava mapping function.
 */
package app.core.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.voice.item.Voice2;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 映射过滤voice所有内容。
 *
 * @param <T> 已加载内容的类型
 * @param <R> 列表类型
 */
public final class VoiceFilter<T, R>
    implements Function<List<? extends Content>, List<Voice2>>
{
    @Override
    public List<Voice2> apply(List<? extends Content> contents)
    {
        Intrinsics.checkNotNullParameter(contents, "contents");
        Collection destination = new ArrayList();
        for (Object element : contents)
        {
            if (element instanceof Voice2)
            {
                destination.add(element);
            }
        }
        // The result is a new list separate from the working buffer; an input with no voices, or
        // an empty input, yields an empty list.
        return CollectionsKt.toList((List) destination);
    }

    public static final VoiceFilter INSTANCE;

    static
    {
        INSTANCE = new VoiceFilter();
    }
}
