/*
 * A colour state holder driven by a CountryColorState built from the task context. Once at
 * construction and again on each change of that state, onNipStateChanged maps the state to a theme
 * colour attribute and stores it with setValue, where NextInstructionNip's listener picks it up.
 * The CountryColorState is tracked in the inherited disposables so it is released together with
 * this holder.
 */
package app.guidance.nip;

import android.graphics.Color;
import com.obsatro.gplay.navapp.nds.R;

import app.bridge.CountryColorState;
import app.core.TaskContext;
import app.model.StateHolder;
import app.text.color.ColorDescriptor;
import app.text.color.StaticColorDescriptor;
import app.text.color.ThemeColorDescriptor;
import app.screen.util.ScreenUtilKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Nip state holder.
 */
public final class NipStateSource extends StateHolder<ColorDescriptor> {
    public final CountryColorState nipStateComponent;

    public NipStateSource(TaskContext taskContext) {
        // Starts with a static white until the first state read below replaces it.
        super(new StaticColorDescriptor(Color.WHITE));

        Intrinsics.checkNotNullParameter(taskContext, "taskContext");

        final class NipStateChangedAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
            public final NipStateSource receiver;

            public NipStateChangedAction(NipStateSource receiver) {
                super(0);
                this.receiver = receiver;
            }

            @Override
            public Unit invoke() {
                this.receiver.onNipStateChanged();
                return Unit.INSTANCE;
            }
        }


        NipStateChangedAction updateAction = new NipStateChangedAction(this);
        CountryColorState countryColorState = new CountryColorState(taskContext);
        // Tracking it here ties the country state's release to this holder's own release.
        disposables.track(countryColorState);
        nipStateComponent = countryColorState;

        ScreenUtilKt.registerListener(nipStateComponent, new NipStateListener(updateAction));
        // Run once now, so the value reflects the current state before any change notification
        // arrives.
        onNipStateChanged();
    }

    public final void onNipStateChanged() {
        int colorAttr;
        // Ordinal 0 maps to the blue background attribute and 1 to the green one; any other
        // ordinal throws NoWhenBranchMatchedException.
        switch (nipStateComponent.value.ordinal()) {
            case 0:
                colorAttr = R.attr.navui_nipBackgroundBlueColor;
                break;
            case 1:
                colorAttr = R.attr.navui_nipBackgroundGreenColor;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // Stores a theme descriptor rather than a resolved colour, so the final colour depends on
        // the theme that resolves it.
        setValue(new ThemeColorDescriptor(colorAttr));
    }
}
