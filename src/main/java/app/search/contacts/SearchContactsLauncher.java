/*
 * Serves as the click action of the contacts shortcut: when invoked, it asks the screen host to
 * open the search provider detail screen for the contacts provider. The argument is cast to String
 * and not used afterwards, and the result is always Unit.
 */
package app.search.contacts;

import android.content.Intent;

import com.obsatro.navui.appkit.SearchProviderDetailScreen;

import app.context.AppContext;
import app.reporting.ScreenHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchContactsLauncher implements Function1 {
    public final AppContext appContext;

    public SearchContactsLauncher(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // The intent action is the detail screen's simple class name, the intent requests
        // single-top handling, and the extra selects the contacts provider.
        Intent intent = new Intent(SearchProviderDetailScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("navui-search-provider-detail-provider-id", "search_provider_contacts");
        this.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
        return Unit.INSTANCE;
    }
}
