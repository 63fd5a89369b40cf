package app.subscription;

import app.billing.model.SubscriptionDetails;

import java.util.Comparator;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VersionComparator implements Comparator<SubscriptionDetails> {
    public final Regex numberStripper;

    @Override
    public int compare(SubscriptionDetails first, SubscriptionDetails second) {
        Intrinsics.checkNotNullParameter(first, "o1");
        Intrinsics.checkNotNullParameter(second, "o2");
        String firstPrice = first.price;
        Double firstValue = StringsKt.toDoubleOrNull(this.numberStripper.replace(firstPrice, ""));
        String secondPrice = second.price;
        Double secondValue = StringsKt.toDoubleOrNull(this.numberStripper.replace(secondPrice, ""));
        int result = 0;
        // For example, "$4.99" and "$9.99" become 4.99 and 9.99 and give -1. "1.2.3" or a price
        // with no digits does not parse, so any comparison involving it returns 0.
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
        Regex stripper = new Regex("[^\\d.]");
        this.numberStripper = stripper;
    }
}
