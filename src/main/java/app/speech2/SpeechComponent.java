/*
 * Base type for speech components; its only operation is start.
 */
package app.speech2;

public interface SpeechComponent {
    void start();
}
