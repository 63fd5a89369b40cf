/*
 * Callback with one method that receives two ints, a long and a boolean on each horizon update.
 */
package app.horizon;

public interface VehicleHorizonListener {
    void onHorizonUpdated(int firstValue, long longValue, int secondValue, boolean flag);
}
