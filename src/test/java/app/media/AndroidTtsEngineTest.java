/*
 * Checks that AndroidTtsEngine.UtteranceAdapter passes the platform's start and done callbacks for
 * an utterance on to a TtsUtteranceListener, in the order they arrive and with the id unchanged.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.speech.tts.TtsUtteranceListener;

public class AndroidTtsEngineTest {

    /** The platform engine starts speaking an utterance and later finishes it. */
    @Test
    public void theListenerHearsTheStartAtTheStartAndTheDoneAtTheEnd() {
        // Each callback appends one tagged entry, so the list records both the order and the id.
        final List<String> heard = new ArrayList<>();
        final AndroidTtsEngine.UtteranceAdapter adapter = new AndroidTtsEngine.UtteranceAdapter(new TtsUtteranceListener() {
            @Override
            public void onUtteranceStart(String utteranceId) {
                heard.add("start " + utteranceId);
            }

            @Override
            public void onUtteranceDone(String utteranceId) {
                heard.add("done " + utteranceId);
            }
        });

        adapter.onStart("u1");
        adapter.onDone("u1");

        // An equal list needs the start before the done and "u1" passed through in both.
        assertEquals(Arrays.asList("start u1", "done u1"), heard);
    }
}
