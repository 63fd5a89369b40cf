/*
 * Survey interface that adds nothing to ObservableContext.
 */
package app.survey.api;

import app.context.ObservableContext;

public interface SurveyTask extends ObservableContext {

}
