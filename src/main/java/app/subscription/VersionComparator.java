package app.subscription;

import app.billing.model.SubscriptionDetails;

import java.util.Comparator;

import o0.b0.e;
import o0.b0.m;
import o0.v.c.k;

/**
 * Orders by the numeric price; if either price cannot be parsed, the two count as equal.
 */
public final class VersionComparator implements Comparator<SubscriptionDetails> {
    public final e numberStripper;

    @Override
    public int compare(SubscriptionDetails first, SubscriptionDetails second) {
        k.e(first, "o1");
        k.e(second, "o2");
        String firstPrice = first.price;
        // Example: "€4.99" strips to "4.99" and parses to 4.99; a price with two dots fails to
        // parse.
        Double firstValue = m.c(this.numberStripper.d(firstPrice, ""));
        String secondPrice = second.price;
        Double secondValue = m.c(this.numberStripper.d(secondPrice, ""));
        int result = 0;
        if (firstValue != null && secondValue != null) {
            if (firstValue < secondValue) {
                result = -1;
            } else if (firstValue > secondValue) {
                result = 1;
            }
        }
        return result;
    }

    public VersionComparator() {
        super();
        // removes everything except digits and dots before parsing the price as a number
        e stripper = new e("[^\\d.]");
        this.numberStripper = stripper;
    }
}
