/*
 * Describes one MyPlaces shortcut as a label string id and a click action that takes a string. The
 * two subclasses split shortcuts into full rows and condensed entries, and MyPlacesShortcuts
 * styles each kind differently.
 */
package app.search.myplaces;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A class to define available items for our combined MyPlaces shortcuts
 * list.
 */
public abstract class ShortcutItem {
  public final int stringId;
  /**
   * When this is null, MyPlacesShortcuts builds a result item with no click action.
   */
  public final Function1<String, Unit> clickAction;

  /**
   * Condensed entries pick one of their two icon styles by orientation. The constructor takes the
   * portrait style before the landscape one.
   */
  public static final class CondensedShortcutItem extends ShortcutItem {
    public final int landscapeIconStyle;
    public final int portraitIconStyle;

    public CondensedShortcutItem(final int stringId, final int portraitIconStyle, final int landscapeIconStyle, final Function1<? super String, Unit> clickAction) {
      super(stringId, clickAction, null);
      this.portraitIconStyle = portraitIconStyle;
      this.landscapeIconStyle = landscapeIconStyle;
    }
  }

  /**
   * Full entries always show their label and use the same icon style in either orientation.
   */
  public static final class FullShortcutItem extends ShortcutItem {
    public final int iconStyle;

    public FullShortcutItem(final int stringId, final int iconStyle, final Function1<? super String, Unit> clickAction) {
      super(stringId, clickAction, null);
      this.iconStyle = iconStyle;
    }
  }

  /** The marker is not used; it only sets this constructor apart. */
  public ShortcutItem(final int stringId, final Function1 clickAction, final DefaultConstructorMarker marker) {
    this.stringId = stringId;
    this.clickAction = clickAction;
  }

}
