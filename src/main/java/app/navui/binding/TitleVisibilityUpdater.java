/*
 * Model listener that copies the model's title visibility enum onto the address search view's
 * title whenever the model changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.navview.Visibility2;

public final class TitleVisibilityUpdater implements Model.Listener {
  public final SigHierarchicalAddressSearchView addressSearchView;
  /**
   * The model is passed in with the view and read again on each change.
   */
  public final Model model;

  @Override public final void onChanged() {
    SigHierarchicalAddressSearchView addressSearchView = this.addressSearchView;
    Model model = this.model;
    Visibility2 visibility = (Visibility2)model.getEnum(NavHierarchicalAddressSearchView.Attribute.TITLE_VISIBILITY);
    // A null value leaves the title as it is, rather than hiding or showing it.
    if (visibility != null) {
      visibility.applyTo(addressSearchView.searchTitle);
    }
  }

  public TitleVisibilityUpdater(SigHierarchicalAddressSearchView addressSearchView, Model model) {
    this.addressSearchView = addressSearchView;
    this.model = model;
  }
}
