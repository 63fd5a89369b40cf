package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigSearchResultView;

/**
 * A delayed task which begins the reverse suggestion highlight transition.
 */
public final class SearchResultTransitionTask implements Runnable {

    public final SigSearchResultView resultView;

    public SearchResultTransitionTask(SigSearchResultView resultView) {
        this.resultView = resultView;
    }

    /**
     * Reverses the highlight transition over highlightDuration, so it fades back at the same speed
     * it came in.
     */
    @Override
    public final void run() {
        resultView.highlightTransition.reverseTransition(resultView.highlightDuration);
    }
}
