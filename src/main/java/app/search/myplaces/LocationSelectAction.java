/*
 * Starts home or work location selection. When the safety lock kit reports the lock as active, it
 * only calls reset() on that kit.
 */
package app.search.myplaces;

import android.net.Uri;

import app.context.AppContext;
import app.action2.ActionHost;
import app.action2.ActionKeys;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Starts the selection of the home (type 0) or work (type 1) location.
 */
public final class LocationSelectAction extends Lambda<Unit> implements Function1<String, Unit> {
  /**
   * 0 gives "Home" and 1 gives "Work". Any other value throws a NullPointerException when invoked.
   */
  public final int type;
  public final Object shortcuts;
  public final Object appContext;

  public LocationSelectAction(int type, Object shortcuts, Object appContext) {
    super(1);
    this.type = type;
    this.shortcuts = shortcuts;
    this.appContext = appContext;
  }


  @Override
  public final Unit invoke(final String locationType) {
    final String locationName;
    if (type == 0) {
      locationName = "Home";
    } else if (type == 1) {
      locationName = "Work";
    } else {
      throw null;
    }
    // Reads the lock state at click time. It is false when no kit value is present.
    Boolean isMivaRaEnabled = MyPlacesShortcuts.isMivaRaEnabled((MyPlacesShortcuts) shortcuts);
    if (isMivaRaEnabled) {
      ((MyPlacesShortcuts) shortcuts).mivaRa.ifPresent(new FunctionUnavailableCallback(FunctionUnavailableNotifier.INSTANCE));
    } else {
      final AppContext context = (AppContext) appContext;
      String format;
      // A non-null locationType is added to the URI unescaped as returnTo, so "Search" gives
      // "…MyPlacesScreen?returnTo=Search". A null locationType drops the query.
      if (locationType != null) {
        format = String.format("action://StartSpecialLocationSelection/MyPlacesScreen?returnTo=%s", Arrays.copyOf(new Object[] { locationType }, 1));
      } else {
        format = "action://StartSpecialLocationSelection/MyPlacesScreen";
      }
      ActionHost resolveItem = context.resolveItem(Uri.parse(format));
      // The chosen location name goes onto the resolved action under locationTypeKey before
      // isEnabled is called on it.
      resolveItem.setValue(ActionKeys.locationTypeKey, locationName);
      resolveItem.isEnabled();
    }
    return Unit.INSTANCE;
  }

}
