/*
 * Model callback invoked to share, given a contextual menu action.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.context.ContextualMenuProvider;

public interface ShareListener extends Model.Callback2 {
    void onShare(ContextualMenuProvider.MenuAction menuAction);
}
