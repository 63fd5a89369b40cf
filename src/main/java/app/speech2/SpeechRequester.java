/*
 * Speech component that accepts requests from text, a URI or raw bytes, each tagged with a prompt
 * type and returning a UUID. Listeners then receive started, done, cancelled, failed and progress
 * events that carry that same UUID.
 */
package app.speech2;

import android.net.Uri;

import java.util.UUID;

public interface SpeechRequester extends SpeechComponent {
    UUID requestFromText(String text, int offset, int length, AudioPrompt.PromptType audioPromptType);

    public UUID requestFromUri(Uri uri, AudioPrompt.PromptType promptType);

    public UUID requestFromBytes(byte[] bytes, int offset, int length, AudioPrompt.PromptType promptType);

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public boolean stop();

    public boolean isReady();

    public static interface Listener {
        void onRequestStarted(UUID requestId);

        void onRequestDone(UUID requestId);

        void onRequestCancelled(UUID requestId);

        void onRequestFailed(UUID requestId);

        void onRequestProgress(int progress, UUID requestId);
    }

}
