/*
 * Adapts a zero-argument Kotlin function to a model listener that runs it on each change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaModelListener implements Model.Listener {

    public final Function0 block;

    public LambdaModelListener(final Function0 block) {
        this.block = block;
    }

    @Override
    public final void onChanged() {
        // Throws if the block returns null.
        Intrinsics.checkNotNullExpressionValue(block.invoke(), "invoke(...)");
    }
}
