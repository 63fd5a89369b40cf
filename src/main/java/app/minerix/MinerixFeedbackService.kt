/*
 * Backs SurveyRepository with the shared SDK instance's feedback module and turns its callback API
 * into suspend functions. loadSurveys and submitSurvey both get the module through feedbackLazy,
 * which initialises the SDK on first access. Each call then suspends until its callback object
 * resumes it.
 */
package app.minerix;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.obsatro.gplay.navapp.nds.R;

import app.survey.data.SurveyDetails;
import app.survey.data.SurveyRepository;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.coroutines.suspendCoroutine;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;
import ly.count.android.sdk.ModuleFeedback;

/**
 * Minerix implementation of SurveyRepository to implement in-app surveys.
 */
class MinerixFeedbackService(
    val minerixConfig: CountlyConfig
) : SurveyRepository {

    val minerix: Countly = Countly.sharedInstance()

    /**
     * The feedback module is fetched once, on first survey call, so Minerix init is deferred until
     * then.
     */
    private val feedbackLazy = lazy(MinerixFeedbackProvider(this))

    /**
     * Each retrieved widget becomes a SurveyDetails through toSurveyDetails. A null widget list
     * makes the call fail.
     */
    override suspend fun loadSurveys(): List<SurveyDetails> = suspendCoroutine { cont ->
        feedbackLazy.value.getAvailableFeedbackWidgets(MinerixFeedbackWidgetsCallback(cont, this))
    }

    /**
     * header must be a ResourceStringDescriptor; any other type makes the cast throw
     * ClassCastException before a widget is shown.
     */
    override suspend fun submitSurvey(survey: SurveyDetails, header: StringDescriptor, context: Context) = suspendCoroutine<Unit> { cont ->
        feedbackLazy.value.presentFeedbackWidget(ModuleFeedback.CountlyFeedbackWidget().also {
            // The survey is rebuilt as a survey-type widget from only its stored id and name.
            it.type = ModuleFeedback.FeedbackWidgetType.survey
            it.widgetId = survey.surveyId
            it.name = survey.surveyName
        }, ContextThemeWrapper(context, R.style.MinerixSurveyDialog),
        (header as ResourceStringDescriptor).resolve(context),
        MinerixFeedbackCallback(cont))
    }

    fun toSurveyDetails(widget: ModuleFeedback.CountlyFeedbackWidget) = SurveyDetails(widget.widgetId, widget.name)
}
