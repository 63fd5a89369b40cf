/*
 * Runs when a download Single is subscribed. It checks that the content is a Voice2 and looks up
 * its id in the local repository. For content that is not entitled, it loads the preview URI
 * through the loader's sample cache with a SoundSampleCallback. That callback plays the sample and
 * completes the emitter.
 */
package app.voice.audio;

import static app.util.Preconditions.checkArgument;
import static app.util.Preconditions.requireNonNullWithMessage;

import app.content.ContentService;
import app.core.model.Content;
import app.voice.item.Voice2;
import app.voice.sample.VoiceCacheDelegate;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

import java.util.Objects;

public final class VoiceSampleSubscription implements SingleOnSubscribe<ContentService.Outcome> {
    public final VoiceDataLoader loader;
    public final Content content;

    public VoiceSampleSubscription(VoiceDataLoader loader, Content content) {
        this.loader = loader;
        this.content = content;
    }

    @Override public final void subscribe(SingleEmitter<ContentService.Outcome> emitter) {
        VoiceDataLoader voiceLoader = this.loader;
        Content sampleContent = this.content;
        Objects.requireNonNull(voiceLoader);
        requireNonNullWithMessage(sampleContent, "Cannot play audio sample from a null content.");
        // Non-Voice2 content fails here, before any repository lookup; the exception is thrown
        // from subscribe, and SingleCreate reports it to the subscriber as an error.
        checkArgument(sampleContent instanceof Voice2,
                "To play an audio sample content needs to be VoiceContent.");
        Voice2 content = (Voice2) sampleContent;
        boolean isEntitled =
                voiceLoader.requestContext.localRepository.getEntitlement(content.getId()) != null;

        // For entitled content no sample is loaded; the subscriber is still told the request is
        // done.
        if (isEntitled) {
            emitter.onSuccess(ContentService.Outcome.SUCCESS);
        } else {
            String uriString = content.getPreviewUri().toString();
            VoiceCacheDelegate genericLoader = voiceLoader.genericLoader;
            SoundSampleCallback callback = new SoundSampleCallback(voiceLoader, emitter);

            // The emitter is handed to the callback, which completes it with SUCCESS after
            // handling playback, or with ERROR on a download error.
            genericLoader.delegate.load(uriString, callback);
        }
    }
}
