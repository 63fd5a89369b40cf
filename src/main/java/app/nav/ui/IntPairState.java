/*
 * Mutable holder of two ints, both starting at zero, returned unchanged by the RouteValues
 * getters.
 */
package app.nav.ui;

public class IntPairState implements RouteCallbacks.RouteValues {
    public int firstValue = 0;
    public int secondValue = 0;

    public IntPairState() { }
    
    @Override
    public int getFirst() {
        return firstValue;
    }

    @Override
    public int getSecond() {
        return secondValue;
    }
}
