/*
 * Resumes a suspended survey submission when the feedback widget finishes. A null error completes
 * normally, and any other value resumes with an IllegalStateException carrying that message.
 */
package app.minerix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.resume;
import kotlin.coroutines.resumeWithException;

import ly.count.android.sdk.ModuleFeedback;

internal class MinerixFeedbackCallback(
    private val continuation: Continuation<Unit>
) : ModuleFeedback.FeedbackCallback {

    override fun onFinished(error: String?) = when (error) {
        null -> continuation.resume(Unit)
        else -> continuation.resumeWithException(IllegalStateException(error))
    }
}
