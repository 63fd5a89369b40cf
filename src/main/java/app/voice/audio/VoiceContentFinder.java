/*
 * Lists the voice items among the repository's entitlements, requested with a null argument. Order
 * is kept and every entry that is not a Voice2 is skipped. VoiceDataLoader uses the result to
 * detect when no voices remain.
 */
package app.voice.audio;

import app.content.repo.EntitlementStore;
import app.core.model.Content;
import app.voice.item.Voice2;

import java.util.ArrayList;
import java.util.List;

public class VoiceContentFinder {
    public final EntitlementStore contentRepository;

    public VoiceContentFinder(final EntitlementStore contentRepository) {
        this.contentRepository = contentRepository;
    }

    public List<Voice2> findVoiceContents() {
        List<Content> content = this.contentRepository.getEntitlements(null);
        ArrayList<Voice2> arrayList = new ArrayList<>();
        for (Content voiceSearchResults : content) {
            if (voiceSearchResults instanceof Voice2) {
                arrayList.add((Voice2) voiceSearchResults);
            }
        }
        return arrayList;
    }
}
