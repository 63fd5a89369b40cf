/*
 * Decides whether a survey may be shown and runs the survey flow. At construction it builds one
 * AND condition from the caller's extra conditions plus fixed checks. It also launches a
 * main-thread coroutine that fills availableSurveys, leaving the list empty when the network flag
 * is off. run() reads that list, so it must follow a completed load. It then waits for an
 * activity, submits the first survey, stores the reminder timestamp and reports true, or reports
 * false when an IllegalStateException occurs, while releasing disposables cancels the loading job.
 */
package app.garlaro.flow

import android.app.Activity
import app.analytics.control.BooleanCallback
import app.context.AppContext
import app.util.Action
import app.data.ValueConsumer
import app.rate.condition.AndCondition
import app.rate.condition.Condition
import app.rate.condition.CrashFreeSessionsCondition
import app.rate.condition.NetworkConnectionCondition
import app.rate.condition.NotMovingCondition
import app.rate.condition.NumberOfAppStartsCondition
import app.rate.condition.OrCondition
import app.rate.condition.GarlaRoTimePassedCondition
import app.rate.condition.SurveyReminderTimePassedCondition
import app.rate.condition.SurveysEnabledCondition
import app.rate.condition.SurveysUserEnabledCondition
import app.rate.condition.UserExperienceCondition
import app.screen.NavUtils
import app.sdl.bridge.resolveFlag
import app.settings.ModelHolder
import app.settings.NetworkSetting
import app.settings.StartupScreen
import app.settings.PreferenceStore
import app.settings.ReportSink
import app.reporting.ActivityResultHost
import app.survey.data.SurveyDetails
import app.survey.data.SurveyRepository
import app.ui.descriptor.string.ResourceStringDescriptor
import app.util.CompositeReleasable
import app.util.Releasable
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.systemport.SystemMobileNetworkObservable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class SurveyConditionsController(
    private val appContext: AppContext,
    private val surveyManager: SurveyRepository,
    @JvmField internal val surveyFlowFinishListener: BooleanCallback,
    additionalConditions: List<Condition>
) {

    private val settings: PreferenceStore = appContext.systemPort.defaultSettings

    /**
     * All listed checks must pass; the caller's conditions come first, followed by the fixed ones.
     */
    @JvmField internal val conditions = AndCondition(additionalConditions + listOf(
        SurveysEnabledCondition(settings),
        SurveysUserEnabledCondition(settings),
        NetworkConnectionCondition(appContext),
        NotMovingCondition(appContext) {
            // Passes only when the trigger-point setting, which defaults to START_UP, is anything
            // other than ARRIVAL_PANEL.
            NavUtils.getEnumSetting(appContext.systemPort.defaultSettings,
                "com.obsatro.mobile.setting.MOBILE_SURVEYS_TRIGGER_POINT",
                StartupScreen.START_UP) != StartupScreen.ARRIVAL_PANEL
        },
        GarlaRoTimePassedCondition(settings, 48),
        SurveyReminderTimePassedCondition(settings, 48),
        CrashFreeSessionsCondition(settings),
        OrCondition(listOf(
            UserExperienceCondition(appContext),
            NumberOfAppStartsCondition(settings)
        ))
    ))

    @JvmField internal val disposables = CompositeReleasable()
    /**
     * Resolved on first use, so the report sink is only fetched once an exception is actually
     * logged.
     */
    @JvmField internal val logger: Lazy<ReportSink> = lazy { appContext.systemPort.profileStore.reportSink }

    /**
     * SupervisorJob keeps one failing child from cancelling the scope; all work here runs on the
     * main dispatcher.
     */
    @JvmField internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName("SurveyControllerScope"))

    init {
        val job = scope.launch {
            try {
                val networkObservable: SystemMobileNetworkObservable = appContext.systemPort.getService(
                    SystemMobileNetworkObservable::class.java)
                val networkActive =
                    networkObservable.model.getBoolean(NetworkSetting.NETWORK_ACTIVE, false)
                networkObservable.refresh()

                networkActive.resolveFlag("NetworkConnectionCondition")
                // With no active network the repository is not queried at all and the list is
                // empty.
                availableSurveys = if (!networkActive)
                    emptyList()
                else
                    surveyManager.loadSurveys()

            }
            catch (e: IllegalStateException) {
                // Only IllegalStateException is caught here; in that case availableSurveys stays
                // unassigned.
                logger.value.reportException(e)
            }
        }
        // Releasing disposables cancels this load job only, not the whole scope.
        disposables.track(CancelScopeOnFinish(job))
    }

    internal lateinit var availableSurveys: List<SurveyDetails>

    private class CancelScopeOnFinish(private val job: Job) : Releasable {
        override fun execute() {
            job.cancel()
        }
    }

    // Suspends until an activity is available; fails with IllegalStateException when there is none.
    suspend fun awaitActivity():Activity
        = suspendCoroutine { cont ->
            appContext.systemPort.getViewModel(ActivityResultHost::class.java).launchScreen(
                ActivityContinuationCallback(cont), NoActivityContinuationCallback(cont))
    }

    suspend fun run() {

        try {
            // Resumes with the activity, or throws IllegalStateException through
            // NoActivityContinuationCallback, which the catch below turns into a false result.
            val activity = awaitActivity()
            surveyManager.submitSurvey(availableSurveys.first(),
                ResourceStringDescriptor(R.string.mobile_surveys_dismiss), activity)
            // Written only after submitSurvey returns normally, so a failed submit leaves the
            // previous timestamp in place.
            settings.putLong("com.obsatro.mobile.settings.MOBILE_SURVEY_LAST_REMINDER_TIMESTAMP",
                System.currentTimeMillis())

            surveyFlowFinishListener.onValue(true)
        }
        catch (e:IllegalStateException) {
            logger.value.reportException(e)
            surveyFlowFinishListener.onValue(false)
        }
    }

    /**
     * Bridges the host's callbacks to the suspended awaitActivity call; this class and
     * NoActivityContinuationCallback resume the same continuation, one with a value and the other
     * with an exception.
     */
    private class ActivityContinuationCallback(private val cont: Continuation<Activity>) :
        ValueConsumer<Activity> {

        override fun accept(value: Activity) {
            cont.resume(value)
        }
    }

    private class NoActivityContinuationCallback(private val cont: Continuation<Activity>) : Action {
        override fun execute() {
            cont.resumeWithException(IllegalStateException("No activity available"))
        }
    }
}
