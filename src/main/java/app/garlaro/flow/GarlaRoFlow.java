/*
 * Builds the single gate condition for this flow: the caller's extra conditions come first, then
 * nine built-in checks, all joined in one AndCondition stored in conditions. The preference store
 * is fetched from the app context once, in the constructor, and handed to every built-in check
 * that takes settings, so they all read the same store.
 */
package app.garlaro.flow;

import app.analytics.control.Action;
import app.context.AppContext;
import app.rate.condition.AndCondition;
import app.rate.condition.Condition;
import app.rate.condition.CrashFreeSessionsCondition;
import app.rate.condition.NetworkConnectionCondition;
import app.rate.condition.NotMovingCondition;
import app.rate.condition.NotRatedCondition;
import app.rate.condition.NumberOfAppStartsCondition;
import app.rate.condition.OrCondition;
import app.rate.condition.RateNotSkippedBeforeCondition;
import app.rate.condition.GarlaRoEnabledCondition;
import app.rate.condition.GarlaRoTimePassedCondition;
import app.rate.condition.SurveyReminderTimePassedCondition;
import app.rate.condition.UserExperienceCondition;
import app.routes.callback.ActionHandler;
import app.settings.PreferenceStore;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

public final class GarlaRoFlow {
    public final ActionHandler garlaRoManager;
    public final Action garlaRoFinishListener;
    public final PreferenceStore settings;
    public final AndCondition conditions;

    public GarlaRoFlow(AppContext appContext, ActionHandler garlaRoManager, Action garlaRoFlowFinishListener, List<? extends Condition> additionalConditions) {
        // Each argument is checked before any field is set, so a null argument fails construction
        // and no condition is built.
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(garlaRoManager, "garlaRoManager");
        Intrinsics.checkNotNullParameter(garlaRoFlowFinishListener, "garlaRoFlowFinishListener");
        Intrinsics.checkNotNullParameter(additionalConditions, "additionalConditions");
        this.garlaRoManager = garlaRoManager;
        this.garlaRoFinishListener = garlaRoFlowFinishListener;
        this.settings = Log2.getSystemPortSettings(appContext, "appContext.systemPort", "appContext.systemPort.settings");
        // Built-in conditions, appended after the additional ones
        Condition[] conditionArr = new Condition[9];
        conditionArr[0] = new GarlaRoEnabledCondition(this.settings);
        conditionArr[1] = new NetworkConnectionCondition(appContext);
        // NotMovingCondition also receives a StartUpTriggerCheck, a function that reads the
        // reminder trigger setting.
        conditionArr[2] = new NotMovingCondition(appContext, new StartUpTriggerCheck(appContext));
        conditionArr[3] = new NotRatedCondition(this.settings);
        conditionArr[4] = new GarlaRoTimePassedCondition(this.settings, 24L);
        conditionArr[5] = new SurveyReminderTimePassedCondition(this.settings, 24L);
        conditionArr[6] = new CrashFreeSessionsCondition(this.settings);
        conditionArr[7] = new RateNotSkippedBeforeCondition(this.settings);
        // This last slot is satisfied when either UserExperienceCondition or
        // NumberOfAppStartsCondition holds, so only one of those two has to pass.
        conditionArr[8] = new OrCondition(kotlin.collections.CollectionsKt.listOf(new Condition[]{new UserExperienceCondition(appContext), new NumberOfAppStartsCondition(this.settings)}));
        // plus returns a new list with additionalConditions first and the nine built-ins after,
        // leaving the caller's list unchanged; for example, with two additional conditions the
        // AndCondition receives eleven entries.
        this.conditions = new AndCondition(kotlin.collections.CollectionsKt.plus(additionalConditions, kotlin.collections.CollectionsKt.listOf(conditionArr)));
    }
}
