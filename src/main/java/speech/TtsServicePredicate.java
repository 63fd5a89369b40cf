/*
 * Predicate that tells whether a bundle name matches the fixed TTS service, as decided by
 * BundleTtsService.matchesBundle.
 */
package speech;

import com.obsatro.navui.nuancespeech.BundleTtsService;

import app.data.Predicate;

public final class TtsServicePredicate implements Predicate<String> {

    public final BundleTtsService service;


    public TtsServicePredicate(final BundleTtsService service) {

        this.service = service;
    }


    @Override
    public boolean test(final String bundle) {
        return BundleTtsService.matchesBundle(this.service, bundle);
    }
}
