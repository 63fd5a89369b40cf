/*
 * Keeps a BLUE or GREEN colour in step with the latest TripStatus snapshot from the
 * CurrentPositionTask service. The constructor seeds the snapshot from getLastPosition, registers
 * positionListener and then calls updateColor. Each later snapshot goes through the same listener
 * into updateColor. The task and an action that unregisters the listener are both added to
 * disposables.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.model.StateHolder;
import app.util.Action;

/**
 * Colour that follows the current country: <em>blue</em> for a fixed set of countries,
 * <em>green</em> everywhere else.
 */
public final class CountryColorState extends StateHolder<CountryColorState.CountryColor> {
    /**
     * Kept in a field so the removal action can unregister the very instance that was added.
     */
    public final CurrentPositionTask.SnapshotListener positionListener = new CurrentPositionTask.SnapshotListener() {
        @Override
        public final void onLocationReady(TripStatus country) {
            CountryColorState.this.currentCountry = country;
            CountryColorState.this.updateColor();
        }
    };
    public TripStatus currentCountry;

    public CountryColorState(TaskContext taskContext) {
        super(CountryColor.GREEN);
        MscContext service = taskContext.getService(CurrentPositionTask.class);
        final CurrentPositionTask t = (CurrentPositionTask) service;
        disposables.add(t);
        TripStatus currentCountry2 = t.getLastPosition();
        this.currentCountry = currentCountry2;
        t.addSnapshotListener(this.positionListener);
        Action action = new Action() {
            @Override // app.util.Action
            public final void execute() {
                t.removeSnapshotListener(CountryColorState.this.positionListener);
            }
        };
        disposables.add(action);
        // The super call set GREEN only as a placeholder; this recomputes the colour from the
        // snapshot read above.
        updateColor();
    }

    /**
     * Derives the colour from the ordinal of the snapshot's getSourceKind(). Any listed ordinal,
     * for example 7, gives BLUE, and an unlisted one such as 8 gives GREEN. The result is then
     * passed to setValue.
     */
    public final void updateColor() {
        CountryColor color;
        // countries with a blue background, by ordinal
        switch (this.currentCountry.getSourceKind().ordinal()) {
            case 7:
            case 15:
            case 18:
            case 28:
            case 59:
            case 69:
            case 75:
            case 79:
            case 101:
            case 106:
            case 110:
            case 133:
            case 166:
            case 167:
            case 179:
            case 182:
            case 191:
            case 218:
                color = CountryColor.BLUE;
                break;
            default:
                color = CountryColor.GREEN;
                break;
        }
        setValue(color);
    }

    public enum CountryColor {
        BLUE,
        GREEN
    }
}
