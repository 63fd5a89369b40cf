/*
 * Contract for offering three choices, each run as a callback.
 */
package app.routes.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ActionHandler {
    void showOptions(Function0<Unit> action1, Function0<Unit> action2, Function0<Unit> action3);
}
