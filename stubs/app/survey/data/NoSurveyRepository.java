package app.survey.data;

import android.content.Context;

import app.ui.descriptor.string.StringDescriptor;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stand-in for the survey backend, whose key and address the code keeps hidden: it has no
 * surveys, so none can be answered.
 */
public final class NoSurveyRepository implements SurveyRepository {

    @Override
    public Object loadSurveys(final Continuation<? super List<SurveyDetails>> continuation) {
        return Collections.<SurveyDetails>emptyList();
    }

    @Override
    public Object submitSurvey(final SurveyDetails survey, final StringDescriptor answer, final Context context,
            final Continuation<? super Unit> continuation) {
        throw new IllegalStateException("No survey backend: " + survey);
    }
}
