/*
 * Contract a content-selection screen uses to drive its controller: lifecycle calls, menu
 * directive handling and filter changes. Through EmptyResultListener it also receives onEmpty with
 * a ContentSelectionRequest, which the shown controllers use to start a load.
 */
package app.contentselection.screen;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.navui.appkit.ContentSelectionScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavContentSelectionView;

import app.core.model.Content;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.ui.content.EmptyResultListener;

public interface ContentController extends EmptyResultListener
{

    void release();

    void applyDirectives(Menu menu);

    void updateDirectives(Menu menu);

    /**
     * The shown implementations answer by building a new request and passing it to onEmpty, which
     * restarts loading.
     */
    void onModeChanged(Content.ContentType contentType,
                       ContentSelectionScreen.ContentFilter mode);

    void onCreate(Model<NavContentSelectionView.ContentSelectionAttribute> model,
                  Context context,
                  Bundle savedInstanceState);

    void setHeaderTitle(Model<NavContentSelectionView.ContentSelectionAttribute> model,
                        Content.ContentType contentType);

    void onSaveInstanceState(Bundle outState);

    void onDirectiveSelected(MenuItem directive);
}
