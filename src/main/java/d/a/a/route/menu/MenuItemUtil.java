/*
 * True only if every requested bit is set: flags 0b101 against item flags 0b111 gives true,
 * against 0b100 gives false, and flags 0 always gives true.
 */
package d.a.a.route.menu;

public final class MenuItemUtil {
   public static boolean hasFlag(MenuItem item, int flags) {
      return (item.getFlags() & flags) == flags;
   }
}
