package app.garlaro.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that GarlaRoSurveyManager launches in the controller's scope: it runs the
 * survey flow (SurveyConditionsController.run) with the coroutine's continuation.
 */
public final class SurveyRunCoroutine implements Function2<Object, Object, Object> {
    public final SurveyConditionsController controller;

    public SurveyRunCoroutine(SurveyConditionsController controller, Continuation<?> completion) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object continuation) {
        return controller.run((Continuation) continuation);
    }
}
