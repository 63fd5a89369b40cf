package app.navigation.guidance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.SearchScreen;

import app.context.AppContext;
import app.core.Place2;
import app.screen.NavUtils;

/**
 * Builds a {@link SearchScreen} {@link Intent}.
 */
public final class SearchScreenIntentBuilder {

    /**
     * Each builder fills a single intent; calling a method twice overwrites that extra.
     */
    public final Intent intent = new Intent();

    /**
     * Action is the screen's simple name and single top is set so an existing search screen is
     * reused.
     */
    public SearchScreenIntentBuilder() {
        action(SearchScreen.class.getSimpleName());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Each setter writes its extra into the intent at once, so this only hands back that intent.
     */
    public final Intent applyExtras() {
        return intent;
    }

    /**
     *
     * @param appContext the app context
     * @return the builder
     */
    public final SearchScreenIntentBuilder withSearchAnimations(AppContext appContext) {
        // Custom animations are added only when the split screen search feature setting is on;
        // otherwise the extra is absent.
        Context context = appContext.getSystemPort().getContext();
        if (appContext.getSystemPort().getDefaultSettings().getBoolean("com.obsatro.navui.setting.feature.SplitScreenSearch", false)) {
            // Order is enter, exit, pop enter, pop exit.
            int[] searchAnimations = {
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_splitScreenSearchEnterAnim),
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_screenExitHomeAnim),
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_screenPopEnterHomeAnim),
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_splitScreenSearchExitAnim)
            };
            intent.putExtra("navui-appscreen-custom-animation", searchAnimations);
        }
        return this;
    }


    /**
     *
     * @param intent the intent to forward
     * @return the builder
     */
    public final SearchScreenIntentBuilder forwardTo(Intent intent) {
        // Shares the extra key with forwardToHome, so whichever is called last wins.
        this.intent.putExtra("forwardsTo", intent);
        return this;
    }


    /**
     *
     * @param mode the hierarchical mode
     * @return the builder
     */
    public final SearchScreenIntentBuilder hierarchicalMode(SearchScreen.SearchInputType mode) {
        this.intent.putExtra("navui-search-screen-hierarchical-mode", mode.toString());
        return this;
    }


    /**
     *
     * @param action the action
     * @return the builder
     */
    public final SearchScreenIntentBuilder action(String action) {
        this.intent.setAction(action);
        return this;
    }

    /**
     *
     * @param category the category
     * @return the builder
     */
    public final SearchScreenIntentBuilder searchPoiCategory(Place2.PlaceCategory category) {
        this.intent.putExtra("navui-search-screen-search-poi-category", category.name());
        return this;
    }

    /**
     *
     * @return the builder
     */
    public final SearchScreenIntentBuilder forwardToHome() {
        Intent intent = this.intent;
        Intent homeIntent = new Intent();

        homeIntent.setAction(HomeScreen.class.getSimpleName());
        // Flag is added to the forwarded home intent only, not to the search intent.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        intent.putExtra("forwardsTo", homeIntent);
        return this;
    }

    /**
     *
     * @param hadle the route handle
     * @return the builder
     */
    public final SearchScreenIntentBuilder routeHandle(long hadle) {
        this.intent.putExtra("navui-search-screen-route-handle", hadle);
        return this;
    }

    /**
     *
     * @param screenMode the screen mode
     * @return the builder
     */
    public final SearchScreenIntentBuilder screenMode(SearchScreen.ResultsViewMode screenMode) {
        this.intent.putExtra("navui-search-screen-screen-mode", screenMode.name());
        return this;
    }

    /**
     *
     * @param searchMode the search area
     * @return the builder
     */
    public final SearchScreenIntentBuilder searchLocation(SearchScreen.SearchArea searchMode) {
        this.intent.putExtra("navui-search-screen-search-location", searchMode.name());
        return this;
    }

    /**
     *
     * @param uri the search action
     * @return the builder
     */
    public final SearchScreenIntentBuilder withAppScreenAction(Uri uri) {
        this.intent.putExtra("navui-appscreen-action", uri);
        return this;
    }

    /**
     *
     * @param verb the search verb
     * @return the builder
     */
    public final SearchScreenIntentBuilder verb(SearchScreen.SearchAction verb) {
        // Stored as a serializable enum, unlike the other enum extras which are stored by name.
        this.intent.putExtra("navui-search-screen-verb", verb);
        return this;
    }

}
