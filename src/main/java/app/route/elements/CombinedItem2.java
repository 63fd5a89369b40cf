/*
 * Immutable pairing of a RouteInstruction message combination, the stage, with a RouteInstruction.
 * Both are public final fields, and toString prints them under the label CombinedItem.
 */
package app.route.elements;

import app.core.value.RouteInstruction;

/** Combined stage and instruction object */
public final class CombinedItem2 {
    public final RouteInstruction.MessageCombination stage;
    public final RouteInstruction instruction;

    public CombinedItem2(final RouteInstruction.MessageCombination stage, final RouteInstruction instruction) {
        this.stage = stage;
        this.instruction = instruction;
    }

    @Override
    public String toString() {
        return "CombinedItem[stage=" + stage + ", instruction=" + instruction + "]";
    }
}
