/*
 * Copies payment provider details from a search result's model into the model of its EV connector
 * info child. On each change it first stores the provider info on the view. It then writes the
 * icon and text through one transaction, committed after both puts.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavEvConnectorInfoView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.parking.info.PaymentProviderInfo;

/**
 * Class to update payment provider views on change in model.
 */
public final class PaymentProviderBinder implements Model.Listener {
    public final SigSearchResultView view;

    public PaymentProviderBinder(final SigSearchResultView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // The field is overwritten on every change, so it always mirrors the current model value,
        // null included.
        view.paymentProviderInfo = (PaymentProviderInfo) view.model.getObject(NavSearchResultView.SearchResultProperty.PAYMENT_PROVIDER_INFO);
        final ModelTransaction<NavEvConnectorInfoView.ConnectorInfoAttribute> evModelTransaction = view.evConnectorInfoHolder.getValue().getModel().startTransaction();

        if (view.paymentProviderInfo != null) {
            evModelTransaction.putObject(NavEvConnectorInfoView.ConnectorInfoAttribute.PROVIDER_ICON, view.paymentProviderInfo.paymentIcon);
            evModelTransaction.putObject(NavEvConnectorInfoView.ConnectorInfoAttribute.PROVIDER_TEXT, view.paymentProviderInfo.paymentText);
        } else {
            // With no provider, both attributes are set to null, clearing an icon and text left
            // from an earlier result.
            evModelTransaction.putObject(NavEvConnectorInfoView.ConnectorInfoAttribute.PROVIDER_ICON, null);
            evModelTransaction.putObject(NavEvConnectorInfoView.ConnectorInfoAttribute.PROVIDER_TEXT, null);
        }
        evModelTransaction.commit();
    }
}
