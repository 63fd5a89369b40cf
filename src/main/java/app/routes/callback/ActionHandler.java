package app.routes.callback;

import o0.Unit;
import o0.v.b.Function0;

public interface ActionHandler {
    /**
     * Offers three choices; each function runs when its option is picked.
     */
    void showOptions(Function0<Unit> action1, Function0<Unit> action2, Function0<Unit> action3);
}
