/*
 * Zero-argument callbacks for three outcomes of the GarlaRoFlow held in owner, and each one ends
 * by invoking the flow's garlaRoFinishListener. Case 0 first records in settings that the rating
 * is done. Case 1 first adds one to the stored skip count. Case 2 only finishes.
 */
package unnamed;

import app.garlaro.flow.GarlaRoFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GarlaRoAction extends Lambda<Unit> implements Function0<Unit> {
    public final int caseIndex;
    public final Object owner;

    @Override
    public final Unit invoke() {
        int i = this.caseIndex;
        if (i == 0) {
            GarlaRoFlow garlaRoFlow = (GarlaRoFlow) this.owner;
            // The flag is written before the finish listener runs, so anything the listener reads
            // from settings already includes it.
            garlaRoFlow.settings.putBoolean("com.obsatro.mobile.settings.RATE_APPLICATION_ALREADY_DONE", true);
            ((GarlaRoFlow) this.owner).garlaRoFinishListener.invoke();
            return Unit.INSTANCE;
        } else if (i == 1) {
            GarlaRoFlow garlaRoFlow = (GarlaRoFlow) this.owner;
            // This is a read-increment-write: a missing value counts as 0, so the first skip
            // stores 1 and the third stores 3.
            int skippedTimes = garlaRoFlow.settings.getIntOrDefault("com.obsatro.mobile.settings.RATE_APPLICATION_REMINDER_SKIPPED_TIMES", 0) + 1;
            garlaRoFlow.settings.putInt("com.obsatro.mobile.settings.RATE_APPLICATION_REMINDER_SKIPPED_TIMES", skippedTimes);
            ((GarlaRoFlow) this.owner).garlaRoFinishListener.invoke();
            return Unit.INSTANCE;
        } else if (i == 2) {
            ((GarlaRoFlow) this.owner).garlaRoFinishListener.invoke();
            return Unit.INSTANCE;
        } else {
            // Any caseIndex other than 0, 1 or 2 throws a NullPointerException.
            throw null;
        }
    }

    public GarlaRoAction(int caseIndex, Object owner) {
        super(0);
        this.caseIndex = caseIndex;
        this.owner = owner;
    }
}
