/*
 * Visibility state contract with a constant value of 0 from initialValue(), plus isVisible.
 */
package d.a.a.route.visibility;

public interface Visibility2 {
   public interface VisibilityState {
      int value = initialValue();

      static int initialValue() {
         return 0;
      }

      boolean isVisible();
   }
}
