package app.nav.main.feature.search;

import com.obsatro.navui.appkit.subscreen.FullTextSearchSubScreen;

import app.search.contacts.ContactsSearchControllerFactory;
import app.nav.main.ui.ScreenAppContext;
import app.nav.main.ui.screen.BaseFullTextSearchScreen;
import app.search.controller.SearchControllerChain;
import app.search.controller.SearchControllerFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Search sub screen whose default controller chain has general search first, then contacts search.
 */
public final class FullTextSearchScreen extends BaseFullTextSearchScreen implements FullTextSearchSubScreen {
    public final SearchControllerChain defaultControllers;

    @Override
    public SearchControllerChain getDefaultControllers() {
        return this.defaultControllers;
    }

    public FullTextSearchScreen(ScreenAppContext appContext) {
        super(appContext);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // The chain is built once per screen and the same instance is always returned.
        this.defaultControllers = new SearchControllerChain(new SearchControllerFactory(), new ContactsSearchControllerFactory());
    }
}
