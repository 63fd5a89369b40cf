/*
 * Callbacks for a voice download's outcome, each given the download's voiceData string.
 */
package d.a.a.b.ya.i.p1.voicedownload;

public interface VoiceDownloadListener {
    void onComplete(String voiceData);

    void onError(String voiceData);

    void onSuccess(String voiceData);
}
