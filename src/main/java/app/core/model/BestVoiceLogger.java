/*
 * Checks, as an RxJava consumer of a single voice, whether that voice supports the current locale,
 * and prepares a debug message describing the outcome; one shared instance serves all callers.
 */
package app.core.model;

import app.util.DebugFlags;
import app.voice.item.Voice2;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * 检查最佳匹配的voice是否符合当前语言
 *
 * @param <T> 已加载内容的类型
 */
public final class BestVoiceLogger<T>
    implements Consumer<Voice2>
{
    @Override
    public void accept(Voice2 bestMatchingVoice)
    {
        // A null voice is rejected with an exception before either debug flag is read.
        Intrinsics.checkNotNullParameter(bestMatchingVoice, "bestMatchingVoice");
        if (!bestMatchingVoice.isLocaleSupported())
        {
            if (DebugFlags.DEBUG_LOCALE)
            {
                String message = "Returned voice does not match current locale: " + bestMatchingVoice;
            }
        }
        else if (DebugFlags.DEBUG_UI)
        {
            String message = "Voice is OK " + bestMatchingVoice;
        }
    }

    public static final BestVoiceLogger INSTANCE;

    static
    {
        INSTANCE = new BestVoiceLogger();
    }
}
