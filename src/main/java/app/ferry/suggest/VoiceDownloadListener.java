/*
 * A download listener bound to a MapManagementHookRx that turns voice-download callbacks into
 * map-management analytics events. The events are built from the owner's settings and sent through
 * its analyticsContext, with the sanitized voice data string as the detail. onDownloadStarted also
 * clears the owner's pending extraRequest, so later STARTED states do not request the same voice
 * again.
 */
package app.ferry.suggest;

import app.screens2.AppUtils;
import app.screens2.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceDownloadListener
    implements d.a.a.b.ya.i.p1.voicedownload.VoiceDownloadListener
{
    public final MapManagementHookRx owner;
    
    public VoiceDownloadListener(MapManagementHookRx mapManagementHookRx)
    {
        owner = mapManagementHookRx;
    }
    
    @Override
    public void onComplete(String voiceData)
    {
        Intrinsics.checkNotNullParameter(voiceData, "voiceData");
        MapManagementHookRx hook = owner;
        // Completion is reported as a failure event with the extra value "Canceled", which
        // distinguishes it from onError, which passes null there.
        AppUtils.logEvent(hook.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(hook.settings, "Voice download failed", voiceData, "Canceled"));
    }
    
    public void onDownloadStarted(String voiceData)
    {
        Intrinsics.checkNotNullParameter(voiceData, "voiceData");
        MapManagementHookRx hook = owner;
        AppUtils.logEvent(hook.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(hook.settings, "Voice download started", voiceData, null));
        // Runs after the start event is logged; VoiceDownloadTrigger checks this field before
        // scheduling.
        owner.extraRequest = null;
    }
    
    @Override
    public void onError(String voiceData)
    {
        Intrinsics.checkNotNullParameter(voiceData, "voiceData");
        MapManagementHookRx hook = owner;
        // Logs the same event name as onComplete but with no extra value.
        AppUtils.logEvent(hook.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(hook.settings, "Voice download failed", voiceData, null));
    }
    
    @Override
    public void onSuccess(String voiceData)
    {
        Intrinsics.checkNotNullParameter(voiceData, "voiceData");
        MapManagementHookRx hook = owner;
        AppUtils.logEvent(hook.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(hook.settings, "Voice download succeeded", voiceData, null));
    }
}
