/*
 * Three view display states, default, shown and gone, with no data.
 */
package d.a.a.route.viewstate;

public interface ViewState {
   public static enum State {
      DEFAULT,
      SHOWN,
      GONE;
   }
}
