/*
 * Consumer that gives an EV connector info view a filtered model built on the search result view's
 * model. The connector view then reads its four texts from search result properties.
 */
package app.navui.binding;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavEvConnectorInfoView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.data.ValueConsumer;
import app.navview.ViewWrapper;

public final class EvConnectorModelBinder implements ValueConsumer {
  public final SigSearchResultView searchResultView;

  @Override
  public final void accept(Object o) {
    ModelBackedComponent component = this.searchResultView;
    // The argument must be a NavEvConnectorInfoView, or this cast throws ClassCastException.
    ViewWrapper connectorView = (NavEvConnectorInfoView)o;
    int defaultValue = SigSearchResultView.DEFAULT_VALUE;
    Model model = component.model;
    // With no model yet, the connector view keeps whatever model it had; nothing is set or
    // cleared.
    if (model != null) {
      // Each filter maps one connector attribute to one search result property: the available,
      // occupied and power info formats, plus the out-of-range text.
      connectorView.setModel(FilterModel.create(model, NavEvConnectorInfoView.ConnectorInfoAttribute.class).addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.AVAILABLE_TEXT_FORMAT, NavSearchResultView.SearchResultProperty.EV_CONNECTOR_AVAILABLE_TEXT_FORMAT).addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.OCCUPIED_TEXT_FORMAT, NavSearchResultView.SearchResultProperty.EV_CONNECTOR_OCCUPIED_TEXT_FORMAT).addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.POWER_INFO_TEXT_FORMAT, NavSearchResultView.SearchResultProperty.EV_CONNECTOR_POWER_INFO_TEXT_FORMAT).addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.OUT_OF_RANGE_TEXT, NavSearchResultView.SearchResultProperty.EV_CONNECTOR_OUT_OF_RANGE_TEXT));
    }

  }

  public EvConnectorModelBinder(SigSearchResultView searchResultView) {
    this.searchResultView = searchResultView;
  }
}
