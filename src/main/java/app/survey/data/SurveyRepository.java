/*
 * Coroutine-style repository: each method takes a Continuation last and returns Object, either the
 * result or the suspension marker.
 */
package app.survey.data;

import android.content.Context;

import app.ui.descriptor.string.StringDescriptor;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SurveyRepository {
    Object loadSurveys(Continuation<? super List<SurveyDetails>> continuation);

    /**
     * The answer comes as a StringDescriptor along with an Android Context; it completes with
     * Unit.
     */
    Object submitSurvey(SurveyDetails survey, StringDescriptor answer, Context context, Continuation<? super Unit> continuation);
}
