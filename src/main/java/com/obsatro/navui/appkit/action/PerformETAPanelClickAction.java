package com.obsatro.navui.appkit.action;

import com.obsatro.navui.core.Model;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action performing a click on the ETA panel.
 */
public interface PerformETAPanelClickAction extends ActionHost {

    /**
     * Action data key for the home view model.
     */
    ActionKey<Model> homeViewModelKey = new ActionKey<>(Model.class, "HOME_VIEW_MODEL_KEY");
}
