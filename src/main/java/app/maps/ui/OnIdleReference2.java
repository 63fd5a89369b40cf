package app.maps.ui;

import com.obsatro.navui.mapkit.BrareMexTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Same forwarding reference as the other OnIdle references: passes the action to
 * BrareMexIdleHelper.onIdle on the held task.
 */
public final class OnIdleReference2 extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object action) {
        BrareMexIdleHelper.onIdle((BrareMexTask) this.receiver, (Function0<Unit>) action);
        return Unit.INSTANCE;
    }

    public OnIdleReference2(BrareMexTask task) {
        super(1, task, BrareMexIdleHelper.class, "onIdle", "onIdle(Lcom/obsatro/navui/mapkit/BrareMexTask;Lkotlin/jvm/functions/Function0;)V", 1);
    }
}
