package app.ferry.suggest;

import app.core.model.NetworkType;
import app.transfer.NetworkConstraints;
import app.transfer.TransferListeners;
import app.voice.item.Voice2;
import d.a.a.b.ya.i.p1.voicedownload.VoiceDownloadManager;
import app.mapregions.RegionsUpdater;
import app.content.ContentRequestManager;
import app.screen.util.ScreenUtilKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

/**
 * Bound reference to downloadVoice. It acts only on the STARTED state and only when a voice is
 * pending, and every other state is a no-op.
 */
public final class VoiceDownloadTrigger
    extends FunctionReferenceImpl
    implements Function1
{
    public VoiceDownloadTrigger(MapManagementHookRx paramMapManagementHookRx)
    {
        super(1, paramMapManagementHookRx, MapManagementHookRx.class, "downloadVoice", "downloadVoice(Lcom/obsatro/navui/mobileappkit/map/RegionsDownloadAndInstallObserver$State;)V", 0);
    }
    
    @Override
    public final Object invoke(Object paramUpdateState0)
    {
        RegionsUpdater.UpdateState paramUpdateState = (RegionsUpdater.UpdateState) paramUpdateState0;
        Intrinsics.checkNotNullParameter(paramUpdateState, "p1");
        MapManagementHookRx localOwner = (MapManagementHookRx)receiver;
        Objects.requireNonNull(localOwner);
        if (paramUpdateState == RegionsUpdater.UpdateState.STARTED)
        {
            Voice2 localVoiceContent = localOwner.extraRequest;
            if (localVoiceContent != null)
            {
                VoiceDownloadManager localManager = localOwner.voiceDownloadHelper;
                // Already checked for null just above, so this assertion cannot fail.
                Intrinsics.checkNotNull(localVoiceContent);
                VoiceDownloadListener localVoiceDownloadListener = new VoiceDownloadListener(localOwner);
                Objects.requireNonNull(localManager);
                Intrinsics.checkNotNullParameter(localVoiceContent, "voiceContent");
                Intrinsics.checkNotNullParameter(localVoiceDownloadListener, "listener");
                String str = ScreenUtilKt.getSanitizedVoiceData(localVoiceContent);
                TransferListeners localTransferListeners = localManager.contentContext.getTransferListeners();
                // The scheduler takes a list, so the single voice is wrapped in a one-element
                // list.
                List localList = kotlin.collections.CollectionsKt.listOf(localVoiceContent);
                VoiceDownloadManager.DownloadCallback localDownloadCallback = localManager.new DownloadCallback(str, localVoiceDownloadListener);
                NetworkConstraints.Builder localBuilder = new NetworkConstraints.Builder();
                // ANY lets the voice download run over any network type instead of waiting for a
                // particular one.
                localBuilder.networkType = NetworkType.ANY;
                NetworkConstraints localConstraints = localBuilder.build();
                localManager.publishDownloadSession(((ContentRequestManager)localTransferListeners).scheduleContent(localList, localDownloadCallback, localConstraints));
                // Called after scheduling, so the pending voice is cleared only once the request
                // has been handed to the scheduler.
                localVoiceDownloadListener.onDownloadStarted(str);
            }
        }
        return Unit.INSTANCE;
    }
}
