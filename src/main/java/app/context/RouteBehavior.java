/*
 * Route behaviors, each carrying three fixed booleans: the default sets none, the POI grid variant
 * sets only the first, and the subcategory variant sets the last two.
 */
package app.context;

public enum RouteBehavior {
   BEHAVIOR_DEFAULT(false, false, false),
   BEHAVIOR_FROM_POI_GRID(true, false, false),
   BEHAVIOR_FROM_SUBCATEGORY(false, true, true);

   public final boolean poiFlag;
   public final boolean gridFlag;
   public final boolean subcategoryFlag;

   private RouteBehavior(boolean poi, boolean grid, boolean subcategory) {
      this.poiFlag = poi;
      this.gridFlag = grid;
      this.subcategoryFlag = subcategory;
   }
}
