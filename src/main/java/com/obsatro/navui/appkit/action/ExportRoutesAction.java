package com.obsatro.navui.appkit.action;

import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;

import app.action2.ActionHost;
import app.action2.ActionKey;

import java.util.List;

/**
 * Action that triggers the exporting of routes to the specified format.
 */
public interface ExportRoutesAction extends ActionHost {
    /**
     * Action key for the tracks.
     */
    ActionKey<List> tracksExportKey = new ActionKey<>(List.class, "TRACKS_EXPORT_KEY");

    /**
     * Action key for the export format.
     */
    ActionKey<LocationSetExchangeTask.ExchangeFormat> exportFormatKey = new ActionKey<>(
            LocationSetExchangeTask.ExchangeFormat.class, "URI_PARAM_EXPORT_FORMAT_KEY");
}
