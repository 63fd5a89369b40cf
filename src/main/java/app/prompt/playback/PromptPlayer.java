/*
 * Playback contract the service drives for either voice back end: it plays a built instruction for
 * a client request, cancels by request id, pauses or silences output, and reports whether it is
 * speaking.
 */
package app.prompt.playback;

import app.nav.base.voice.PromptConfig.PromptCategory;
import app.guidance.instruction.BaseInstruction;

import java.util.UUID;

public interface PromptPlayer {
    public void cancel(UUID requestId);

    public boolean isSpeaking2();

    public void play(BaseInstruction instruction, PromptService.ClientRequest request, boolean releaseFocus, PromptCategory category);

    public void setPaused(boolean paused);

    public void silence();
}
