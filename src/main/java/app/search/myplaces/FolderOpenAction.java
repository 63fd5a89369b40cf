/*
 * Builds and starts the intent that opens the MyPlaces screen at a folder chosen by type. It reads
 * the search verb and app screen action from the owning MyPlacesShortcuts at click time, not at
 * construction.
 */
package app.search.myplaces;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.MyPlacesScreen;
import com.obsatro.navui.appkit.SearchScreen;

import app.context.AppContext;
import app.reporting.ScreenHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the MyPlaces screen in the recent folder (type 0) or the root folder (type 1).
 */
public final class FolderOpenAction extends Lambda<Unit> implements Function1<String, Unit> {
  /**
   * Selects the folder: 0 gives "/Recent/" and 1 gives "/". The value is only checked when invoke
   * runs.
   */
  public final int type;
  /**
   * Held as Object and cast to MyPlacesShortcuts in invoke, so every click sees the current values
   * of searchVerb and appScreenAction.
   */
  public final Object shortcuts;
  public final Object appContext;

  public FolderOpenAction(int type, Object shortcuts, Object appContext) {
    super(1);
    this.type = type;
    this.shortcuts = shortcuts;
    this.appContext = appContext;
  }


  @Override
  public final Unit invoke(final String locationType) {
    final String currentFolder;
    if (type == 0) {
      currentFolder = "/Recent/";
    } else if (type == 1) {
      currentFolder = "/";
    } else {
      // Any type other than 0 or 1 ends here in a NullPointerException, because throwing null
      // throws one.
      throw null;
    }
    final AppContext context = (AppContext) appContext;
    final MyPlacesShortcuts myPlacesShortcuts = (MyPlacesShortcuts) shortcuts;
    final SearchScreen.SearchAction searchVerb = myPlacesShortcuts.searchVerb;
    final Uri appScreenAction = myPlacesShortcuts.appScreenAction;
    final Intent intent = new Intent(MyPlacesScreen.class.getSimpleName());
    // A null verb or action is left out of the intent, so the intent never carries null extras.
    if (searchVerb != null) {
      intent.putExtra("navui-search-screen-verb", searchVerb);
    }
    if (appScreenAction != null) {
      intent.putExtra("navui-appscreen-action", appScreenAction);
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("currentFolder", currentFolder);
    context.getSystemPort().getService(ScreenHost.class).startIntent(intent);
    return Unit.INSTANCE;
  }

}
