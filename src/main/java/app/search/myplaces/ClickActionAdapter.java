package app.search.myplaces;

import app.search.adapter.SearchAdapter.ResultItem;

import kotlin.jvm.functions.Function1;

/** Runs a shortcut's click action as the action of its result item. */
public final class ClickActionAdapter implements ResultItem.ItemAction {
  public final Function1 clickAction;

  public ClickActionAdapter(Function1 clickAction) {
    this.clickAction = clickAction;
  }

  @Override
  public final void onSelected(String value) {
    // The value is passed on unchanged and may be null; the action's result is dropped.
    this.clickAction.invoke(value);
  }
}
