/*
 * Route cost criteria, each paired with a fixed integer code: time is 0, distance is 1.
 */
package app.navigation.guidance;

public enum CostMode {
   TIME(0),
   DISTANCE(1);

   public final int value;

   CostMode(int value) {
      this.value = value;
   }
}
