package d.a.a.v3.subscription;

import app.navview.ViewWrapper;

/**
 * Plain holder for an offer's title, its duration text and a ViewWrapper used as the free-trial
 * text.
 */
public class SubscriptionOffer {
    public final String durationText;
    public final String title;
    public final ViewWrapper tryFreeText;

    public SubscriptionOffer(String title, String durationText, ViewWrapper tryFreeText) {
        this.title = title;
        this.durationText = durationText;
        this.tryFreeText = tryFreeText;
    }
}
