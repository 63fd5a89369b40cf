/*
 * Opens the support FAQ page in a viewer. The URL comes from a localized format string filled with
 * a country string and the product id integer resource. It is parsed into a URI and launched with
 * an ACTION_VIEW intent, and execute returns true.
 */
package app.nav.eta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.action.ActionHandlerBase;

public class SupportFaqAction extends ActionHandlerBase implements ActionHost {

    public SupportFaqAction(AppContext appContext, Uri definition) {
        super(appContext, definition);
    }

    @Override
    public boolean execute() {
        Context ctx = appContext.getSystemPort().getContext();
        // The country string and product id are the format's two arguments, in that order.
        String url = ctx.getString(R.string.mobile_support_url_format_faq,
                ctx.getString(R.string.mobile_faq_url_country),
                ctx.getResources().getInteger(R.integer.mobile_customer_support_product_id));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        launchIntent(intent);
        return true;
    }
}
