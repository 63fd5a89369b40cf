package app.nav.ui;

import app.core.Place2;
import app.util.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for POI category conditions.
 */
public abstract class PoiCategoryCondition implements Action {

  /**
   * The category which the condition is being tested against.
   */
  public final Place2.PlaceCategory categoryType;

  /**
   * Notified when the condition changes.
   */
  public final StateCallback listener;

  /**
   * Both arguments are required; null for either throws at construction.
   */
  public PoiCategoryCondition(Place2.PlaceCategory categoryType, StateCallback listener) {
    Intrinsics.checkNotNullParameter(categoryType, "categoryType");
    Intrinsics.checkNotNullParameter(listener, "poiCategoryConditionChangedListener");
    this.categoryType = categoryType;
    this.listener = listener;
  }

  /**
   * @return Returns whether the condition is met.
   */
  public abstract boolean matches();
}
