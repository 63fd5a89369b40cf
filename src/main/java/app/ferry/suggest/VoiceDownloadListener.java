package app.ferry.suggest;

import app.screens2.AppUtils;
import app.screens2.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reports voice download lifecycle events to analytics through the owner's analytics context and
 * settings.
 */
public final class VoiceDownloadListener
    implements d.a.a.b.ya.i.p1.voicedownload.VoiceDownloadListener
{
    public final MapManagementHookRx owner;
    
    public VoiceDownloadListener(MapManagementHookRx paramMapManagementHookRx)
    {
        owner = paramMapManagementHookRx;
    }
    
    @Override
    public void onComplete(String paramString)
    {
        Intrinsics.checkNotNullParameter(paramString, "voiceData");
        MapManagementHookRx localObject = owner;
        AppUtils.logEvent(localObject.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(localObject.settings, "Voice download failed", paramString, "Canceled"));
    }
    
    public void onDownloadStarted(String paramString)
    {
        Intrinsics.checkNotNullParameter(paramString, "voiceData");
        MapManagementHookRx localObject = owner;
        AppUtils.logEvent(localObject.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(localObject.settings, "Voice download started", paramString, null));
        // Clearing the pending voice once its download starts means a later STARTED state cannot
        // schedule the same voice a second time.
        owner.extraRequest = null;
    }
    
    @Override
    public void onError(String paramString)
    {
        Intrinsics.checkNotNullParameter(paramString, "voiceData");
        MapManagementHookRx localObject = owner;
        AppUtils.logEvent(localObject.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(localObject.settings, "Voice download failed", paramString, null));
    }
    
    @Override
    public void onSuccess(String paramString)
    {
        Intrinsics.checkNotNullParameter(paramString, "voiceData");
        MapManagementHookRx localObject = owner;
        AppUtils.logEvent(localObject.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(localObject.settings, "Voice download succeeded", paramString, null));
    }
}
