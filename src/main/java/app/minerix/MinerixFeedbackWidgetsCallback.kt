package app.minerix;

import app.survey.data.SurveyDetails;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.resume;
import kotlin.coroutines.resumeWithException;

import ly.count.android.sdk.ModuleFeedback;

/**
 * Completes a suspended survey load. A null widget list resumes with an IllegalStateException
 * built from the error text. Any non-null list succeeds, even when it is empty or comes with an
 * error, and is mapped through toSurveyDetails.
 */
internal class MinerixFeedbackWidgetsCallback(
    private val continuation: Continuation<List<SurveyDetails>>,
    private val service: MinerixFeedbackService
) : ModuleFeedback.RetrieveFeedbackWidgets {

    override fun onFinished(
        retrievedWidgets: List<ModuleFeedback.CountlyFeedbackWidget>?,
        error: String?
    ) = when (retrievedWidgets) {
        null -> continuation.resumeWithException(IllegalStateException(error))
        else -> continuation.resume(retrievedWidgets.map { service.toSurveyDetails(it) })
    }
}
