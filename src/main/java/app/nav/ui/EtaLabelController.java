/*
 * Formats the ETA shown in the map context popup in the device's clock style, and keeps a distance
 * formatter chosen from the last known position. The constructor picks the clock source, registers
 * a position listener and computes the formatter. updateEtaLabel writes the formatted time into
 * the model. execute removes the listener and clears everything queued on the main-looper handler.
 */
package app.nav.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.TripStatus;
import app.screens.MapScreenController.MapContextKey;
import app.screens.NavTextUtils;
import app.settings.NavigationHost;
import app.settings.SettingsConstants;
import app.text.quantity.QuantityDescriptor;
import app.util.Action;
import app.util.DistanceFormatter;
import app.util.SystemTimeProvider;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class EtaLabelController implements Action {
    public final CurrentPositionTask positionTask;

    public final Function0<Long> systemTimeProvider;

    public DistanceFormatter.DistanceFormatterType distanceFormatter;

    public final Model<MapContextKey> model;

    public final NavigationHost systemContext;

    public final Handler handler;

    public final CurrentPositionTask.SnapshotListener positionListener;

    public final SettingsConstants.DistanceUnit unitMode;

    public long lastUpdateTime;
    /**
     * One second in milliseconds, that is 1000, computed once when the class loads.
     */
    public static final long oneSecondMillis;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        oneSecondMillis = unit.toMillis((long) 1);
    }

    /**
     * The null checks run after the clock is chosen, so a null provider is accepted when the mask
     * has bit value 8 set; model is not checked and may be null.
     */
    public EtaLabelController(CurrentPositionTask currentPositionTask, Model model, NavigationHost systemContext, Function0 systemTimeProvider, int defaultsMask) {
        Function0<Long> timeProvider;
        // Bit 8 of the mask selects the default clock provider; when it is clear the passed
        // provider is used.
        if ((defaultsMask & 8) != 0) {
            timeProvider = SystemTimeProvider.INSTANCE;
        } else {
            timeProvider = systemTimeProvider;
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentPositionTask, "currentPositionTask");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(systemContext, "systemContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeProvider, "systemTimeProvider");
        this.positionTask = currentPositionTask;
        this.model = model;
        this.systemContext = systemContext;
        this.systemTimeProvider = timeProvider;
        // Bound to the main looper; execute removes everything queued on it.
        this.handler = new Handler(Looper.getMainLooper());
        this.positionListener = new CountryChangeListener(this);
        this.unitMode = SettingsConstants.DistanceUnit.AUTOMATIC;
        // Registered before the formatter is computed; execute is the matching removal.
        currentPositionTask.addSnapshotListener(this.positionListener);
        TripStatus currentCountry = currentPositionTask.getLastPosition();
        // A null last position throws NullPointerException here, so the task must already have a
        // position when this is constructed.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentCountry, "currentPositionTask.currentCountry");
        // The formatter uses AUTOMATIC units together with the last position's source kind.
        DistanceFormatter.DistanceFormatterType distanceFormatterType = DistanceFormatter.DistanceFormatterType.fromUnits(this.unitMode, currentCountry.getSourceKind());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(distanceFormatterType, "DistanceFormattingUtil.F…rrentCountry.countryCode)");
        this.distanceFormatter = distanceFormatterType;
    }

    @Override
    public void execute() {
        // Passing null removes every pending callback and message on this handler, not just one of
        // them.
        this.handler.removeCallbacksAndMessages(null);
        this.positionTask.removeSnapshotListener(this.positionListener);
    }

    public final void updateEtaLabel(long time) {

        QuantityDescriptor eta;

        // Chooses 24- or 12-hour formatting from the system setting, read through systemContext's
        // Context on each call.
        if (DateFormat.is24HourFormat(systemContext.getContext())) {
            eta = NavTextUtils.formatClockTime24(time);
        } else {
            eta = NavTextUtils.formatClockTime12(time);
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eta, "etaDescriptor");
        Model<MapContextKey> etaModel = this.model;
        // With no model, the formatted value is dropped.
        if (etaModel != null) {
            etaModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY, eta);
            return;
        }
    }
}
