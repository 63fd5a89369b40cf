/*
 * Full-text search screen that extends the shared search screen and exposes a default controller
 * chain built from the general search factory and the contacts search factory. The chain is
 * created once in the constructor, and every call returns that same instance.
 */
package app.nav.main.feature.search;

import com.obsatro.navui.appkit.subscreen.FullTextSearchSubScreen;

import app.search.contacts.ContactsSearchControllerFactory;
import app.screens.AppContext;
import app.search.controller.SearchControllerChain;
import app.search.controller.SearchControllerFactory;

import kotlin.jvm.internal.Intrinsics;

public final class FullTextSearchScreen extends app.search.screen.FullTextSearchScreen implements FullTextSearchSubScreen {
    public final SearchControllerChain defaultControllers;

    @Override
    public SearchControllerChain getDefaultControllers() {
        return this.defaultControllers;
    }

    public FullTextSearchScreen(AppContext appContext) {
        super(appContext);
        // This check runs after super(appContext), so a null context reaches the superclass
        // constructor before it is rejected here.
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.defaultControllers = new SearchControllerChain(new SearchControllerFactory(), new ContactsSearchControllerFactory());
    }
}
