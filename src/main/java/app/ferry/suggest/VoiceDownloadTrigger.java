/*
 * A Function1 bound to a MapManagementHookRx that starts a voice download when the region update
 * reaches STARTED. If the owner holds a pending Voice2 in extraRequest, it builds a
 * DownloadCallback around a new VoiceDownloadListener. It then schedules that single voice with no
 * network-type constraint and publishes the resulting session on the VoiceDownloadManager. Finally
 * it reports the start to the listener, which clears extraRequest. Any other state, or no pending
 * voice, returns Unit with no side effects.
 */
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

public final class VoiceDownloadTrigger
    extends FunctionReferenceImpl
    implements Function1
{
    public VoiceDownloadTrigger(MapManagementHookRx mapManagementHookRx)
    {
        super(1, mapManagementHookRx, MapManagementHookRx.class, "downloadVoice", "downloadVoice(Lcom/obsatro/navui/mobileappkit/map/RegionsDownloadAndInstallObserver$State;)V", 0);
    }
    
    @Override
    public final Object invoke(Object p1)
    {
        RegionsUpdater.UpdateState updateState = (RegionsUpdater.UpdateState) p1;
        Intrinsics.checkNotNullParameter(updateState, "p1");
        MapManagementHookRx owner = (MapManagementHookRx)receiver;
        Objects.requireNonNull(owner);
        if (updateState == RegionsUpdater.UpdateState.STARTED)
        {
            Voice2 voiceContent = owner.extraRequest;
            // onDownloadStarted clears extraRequest, so a second STARTED emission finds null here
            // and does nothing. Each stored voice therefore triggers at most one download.
            if (voiceContent != null)
            {
                VoiceDownloadManager manager = owner.voiceDownloadHelper;
                Intrinsics.checkNotNull(voiceContent);
                VoiceDownloadListener listener = new VoiceDownloadListener(owner);
                Objects.requireNonNull(manager);
                Intrinsics.checkNotNullParameter(voiceContent, "voiceContent");
                Intrinsics.checkNotNullParameter(listener, "listener");
                String voiceData = ScreenUtilKt.getSanitizedVoiceData(voiceContent);
                TransferListeners transferListeners = manager.contentContext.getTransferListeners();
                List voices = kotlin.collections.CollectionsKt.listOf(voiceContent);
                VoiceDownloadManager.DownloadCallback downloadCallback = manager.new DownloadCallback(voiceData, listener);
                NetworkConstraints.Builder constraintsBuilder = new NetworkConstraints.Builder();
                // NetworkType.ANY places no network-type constraint on the scheduled transfer.
                constraintsBuilder.networkType = NetworkType.ANY;
                NetworkConstraints constraints = constraintsBuilder.build();
                // Assumes the transfer listeners object is a ContentRequestManager; any other
                // implementation throws ClassCastException here.
                manager.publishDownloadSession(((ContentRequestManager)transferListeners).scheduleContent(voices, downloadCallback, constraints));
                // The start is reported only after scheduling returns, so a failure while
                // scheduling leaves extraRequest set.
                listener.onDownloadStarted(voiceData);
            }
        }
        return Unit.INSTANCE;
    }
}
