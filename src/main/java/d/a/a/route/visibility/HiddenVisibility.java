/*
 * Visibility state that always reports not visible, shared through the static HIDDEN instance.
 */
package d.a.a.route.visibility;

public final class HiddenVisibility implements Visibility2.VisibilityState {
   public static final HiddenVisibility HIDDEN = new HiddenVisibility();

   @Override
   public final boolean isVisible() {
      return false;
   }
}
