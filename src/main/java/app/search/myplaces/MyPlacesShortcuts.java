/*
 * Builds the shortcut entries of the MyPlaces screen: four fixed items whose click actions start
 * home or work location selection or open the recent or root folder. Helpers fill a result list
 * and turn a ShortcutItem into a styled SearchResultItem. The click actions keep a reference back
 * to this instance, so they read the lock state, searchVerb and appScreenAction when clicked. In
 * landscape the items are icon-only bubble views with room for eight entries; otherwise they are
 * labelled rows with room for six.
 */
package app.search.myplaces;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavSearchResultView;
import com.obsatro.navui.viewkit.NavSuggestionBubbleView;

import app.context.AppContext;
import app.data.Result2;
import app.screens.StyleableAttrs;
import app.search.adapter.SearchAdapter.ResultItem;
import app.search.provider.SearchResultItem;
import app.ui.callbacks.ViewStateListener;
import app.util.Preconditions;
import app.util.ResourceUtils;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

/**
 * A shortcut list provider for the MyPlaces screen.
 */

public class MyPlacesShortcuts implements ShortcutProvider {
  /**
   * Safety lock kit, requested once in the constructor; isMivaRaEnabled maps it to the lock's
   * active state.
   */
  public final Result2<ViewStateListener> mivaRa;
  public final List<ShortcutItem.CondensedShortcutItem> additionalItems;
  public final boolean scheduleMyTransfers;
  public final boolean drivingGames;
  public final ShortcutItem.FullShortcutItem homeItem;
  public final ShortcutItem.FullShortcutItem workItem;
  public final ShortcutItem.CondensedShortcutItem recentsItem;
  public final ShortcutItem.CondensedShortcutItem favouritesItem;
  /**
   * The constructor leaves this unset. When it is non-null at click time, FolderOpenAction passes
   * it as an intent extra, and appScreenAction below is handled the same way.
   */
  public SearchScreen.SearchAction searchVerb;
  public Uri appScreenAction;

  /**
   * A new MyPlacesShortcuts instance needs an appContext to obtain the safety lock kit and to
   * launch the actions of the shortcut items.
   *
   * @param appContext the application context.
   * @param additionalItems a list of additionalItems to be shown on the my places screen.
   */
  public MyPlacesShortcuts(final AppContext appContext, final List<ShortcutItem.CondensedShortcutItem> additionalItems, final boolean scheduleMyTransfers, final boolean drivingGames) {
    this.additionalItems = additionalItems;
    this.scheduleMyTransfers = scheduleMyTransfers;
    this.drivingGames = drivingGames;
    mivaRa = appContext.getKitComponent().getKitAsync(ViewStateListener.class);

    // The type numbers pick home (0) or work (1) here, and the recent (0) or root (1) folder for
    // the two condensed items.
    homeItem = new ShortcutItem.FullShortcutItem(R.string.navui_home_location_add, R.attr.navui_myPlacesAddHomeIconStyle,
            new LocationSelectAction(0, this, appContext));
    workItem = new ShortcutItem.FullShortcutItem(R.string.navui_work_location_add, R.attr.navui_myPlacesAddWorkIconStyle,
            new LocationSelectAction(1, this, appContext));
    recentsItem = new ShortcutItem.CondensedShortcutItem(R.string.navui_more_recents, R.attr.navui_recentIconStyle, R.attr.navui_myPlacesRecentDestinationsIconStyle,
            new FolderOpenAction(0, this, appContext));
    favouritesItem = new ShortcutItem.CondensedShortcutItem(R.string.navui_favourites, R.attr.navui_myPlacesFavoriteIconStyle, R.attr.navui_myPlacesFavoriteIconStyle,
            new FolderOpenAction(1, this, appContext));

  }

  /**
   * Adds contextItem when it is non-null. Otherwise, only when contextEnabled is true and count is
   * at most 1, it asks isEnabledAction for a fallback and adds that if it is non-null. For
   * example, a null contextItem with count 2 adds nothing.
   */
  public final void addItem(final ResultItem contextItem, final Function0<? extends ResultItem> isEnabledAction, final int count, final List<ResultItem> target, final boolean contextEnabled) {
    ResultItem item = contextItem;
    if (item == null && contextEnabled && (count <= 1)) {
      item = isEnabledAction.invoke();
    }
    if (item != null) {
      target.add(item);
    }
  }

  /**
   * Tops target up from the additionalItems parameter, not the field, to eight entries in
   * landscape or six otherwise. For example, in portrait with 2 entries already in target and 7
   * extra items, it adds the first 4. If target already holds six or more, the limit is zero or
   * negative and nothing is added.
   */
  public final void addShortcuts(int orientation, final List<? extends ResultItem> additionalItems, final List<ResultItem> target) {
    final int availableSize = target.size();
    final int additionalSize = orientation == Configuration.ORIENTATION_LANDSCAPE
            ? 8 - availableSize
            : 6 - availableSize;
    final int maxItems = Math.min(additionalSize, additionalItems.size());
    for (int i = 0; i < maxItems; i++) {
      target.add(additionalItems.get(i));
    }
  }

  /**
   * newActiveOrder sets both the model's ENABLED flag and the item's own enabled argument.
   * initEnabler attaches a SearchResultEnabler as the item's handler.
   */
  public final SearchResultItem buildResultItem(final Context context, final ShortcutItem shortcutItem, final boolean newActiveOrder, final boolean initEnabler) {
    final String text;
    if (shortcutItem instanceof ShortcutItem.FullShortcutItem) {
      text = context.getString(shortcutItem.stringId);
    } else if (shortcutItem instanceof ShortcutItem.CondensedShortcutItem) {
      // In landscape, condensed items show no label, only their icon.
      if (getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
          text = "";
      } else {
          text = context.getString(shortcutItem.stringId);
      }
    } else {
      throw new NoWhenBranchMatchedException();
    }
    final int iconStyle;
    if (shortcutItem instanceof ShortcutItem.FullShortcutItem) {
      iconStyle = ((ShortcutItem.FullShortcutItem) shortcutItem).iconStyle;
    } else if (shortcutItem instanceof ShortcutItem.CondensedShortcutItem) {
      if (getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
          iconStyle = ((ShortcutItem.CondensedShortcutItem) shortcutItem).landscapeIconStyle;
      } else {
          iconStyle = ((ShortcutItem.CondensedShortcutItem) shortcutItem).portraitIconStyle;
      }
    } else {
      throw new NoWhenBranchMatchedException();
    }
    final int[] styleableAttributes = StyleableAttrs.attrTriple;
    // Indices into StyleableAttrs.attrTriple. Full items read the base icon at 1, the base color
    // at 0 and the colored icon at 2. Condensed items read only index 2 and pass -1 for the other
    // two.
    final Integer baseIconStyleable = shortcutItem instanceof ShortcutItem.FullShortcutItem ? 1 : null;
    final Integer baseColorStyleable = shortcutItem instanceof ShortcutItem.FullShortcutItem ? 0 : null;
    final Integer colorIconStyleable = 2;
    // iconStyle is passed as the default style attribute of obtainStyledAttributes, so zero is
    // rejected before the lookup.
    Preconditions.checkArgument(iconStyle != 0, "invalid resource id");
    final TypedArray array = context.obtainStyledAttributes(null, styleableAttributes, iconStyle, -1);
    final Drawable icon = ResourceUtils.createTintedDrawable(context,
            baseIconStyleable != null ? array.getResourceId(baseIconStyleable, -1) : -1,
            baseColorStyleable != null ? array.getColor(baseColorStyleable, -1) : -1,
            array.getResourceId(colorIconStyleable, -1));
    // Recycled right after the three values are read; the array must not be used after this.
    array.recycle();
    Preconditions.requireNonNullWithMessage(icon, "Failed to resolve drawable for baseIconStyleable:" + baseIconStyleable
            + ", baseColorStyleable: " + baseColorStyleable + ", colorIconStyleable: " + colorIconStyleable);
    // This is an identity check, so only the recents shortcut mirrors its icon for right-to-left
    // layouts.
    final boolean horizontalFlip = shortcutItem == recentsItem;
    final BaseModel<NavSearchResultView.SearchResultProperty> resultItemModel = new BaseModel<>(NavSearchResultView.SearchResultProperty.class);
    resultItemModel.putString(NavSearchResultView.SearchResultProperty.PRIMARY_TEXT, text);
    resultItemModel.putObject(NavSearchResultView.SearchResultProperty.IMAGE_DRAWABLE, icon);
    resultItemModel.putBoolean(NavSearchResultView.SearchResultProperty.MIRROR_IMAGE_FOR_RTL, horizontalFlip);
    resultItemModel.putBoolean(NavSearchResultView.SearchResultProperty.ENABLED, newActiveOrder);
    final Class<?> viewClass = getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE
            ? NavSuggestionBubbleView.class
            : NavSearchResultView.class;
    final ResultItem.ItemType itemType;
    if (shortcutItem instanceof ShortcutItem.FullShortcutItem) {
      itemType = ResultItem.ItemType.EXTRA_ITEM_FULL;
    } else if (shortcutItem instanceof ShortcutItem.CondensedShortcutItem) {
      itemType = ResultItem.ItemType.EXTRA_ITEM_CONDENSED;
    } else {
      throw new NoWhenBranchMatchedException();
    }
    final ResultItem.ItemAction clickAction = shortcutItem.clickAction != null
            ? new ClickActionAdapter(shortcutItem.clickAction)
            : null;
    final SearchResultItem resultItem = new SearchResultItem(null, resultItemModel, (Class) viewClass, itemType, clickAction, newActiveOrder);
    if (initEnabler) {
      resultItem.handler = new SearchResultEnabler(this, resultItem);
    }

    return resultItem;
  }

  /**
   * Calls {@link #buildResultItem} with the defaults for the arguments flagged in the mask:
   * bit 4 enables the item, bit 8 leaves out the enabler.
   */
  public static SearchResultItem buildResultItemWithDefaults(final MyPlacesShortcuts shortcuts, final Context context, final ShortcutItem shortcutItem, final boolean newActiveOrder, final boolean initEnabler, final int defaultsMask, final Object marker) {
    // The mask overrides the passed values. For example, 12 sets bits 4 and 8 and gives an enabled
    // item with no enabler, while 0 keeps both arguments. The marker is ignored.
    return shortcuts.buildResultItem(context, shortcutItem,
            (defaultsMask & 4) != 0 ? true : newActiveOrder,
            (defaultsMask & 8) != 0 ? false : initEnabler);
  }

  /**
   * Reads the current resource configuration on each call, so buildResultItem checks orientation
   * afresh each time it asks.
   */
  public final int getOrientation(final Context context) {
    return context.getResources().getConfiguration().orientation;
  }

  public static Boolean isMivaRaEnabled(final MyPlacesShortcuts shortcuts) {
    // Maps the kit through MivaRaStateMapper to ViewStateListener.isActive(). With no kit value to
    // map, orElse gives FALSE.
    return (Boolean) shortcuts.mivaRa.map(MivaRaStateMapper.INSTANCE).orElse(Boolean.FALSE);
  }
}
