package app.maps.ui;

import com.obsatro.navui.mapkit.BrareMexTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Forwards an action to BrareMexIdleHelper.onIdle with the held BrareMexTask, the same as the other
 * OnIdle references.
 */
public final class OnIdleReference3 extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object action) {
        BrareMexIdleHelper.onIdle((BrareMexTask) this.receiver, (Function0<Unit>) action);
        return Unit.INSTANCE;
    }

    public OnIdleReference3(BrareMexTask task) {
        super(1, task, BrareMexIdleHelper.class, "onIdle", "onIdle(Lcom/obsatro/navui/mapkit/BrareMexTask;Lkotlin/jvm/functions/Function0;)V", 1);
    }
}
