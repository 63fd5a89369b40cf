/*
 * A zero-argument callback that asks the manager's voice service to cancel the task keyed by the
 * manager's lastCheckTime, passing along the manager's download listener.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoiceCheckAction extends Lambda<Unit> implements Function0<Unit> {
    public final VoiceCheckManager manager;

    public VoiceCheckAction(VoiceCheckManager manager) {
        super(0);
        this.manager = manager;
    }

    @Override
    public Unit invoke() {
        VoiceCheckManager manager = this.manager;
        manager.contentContext.cancelTask(manager.lastCheckTime, manager.listener);
        return Unit.INSTANCE;
    }
}
