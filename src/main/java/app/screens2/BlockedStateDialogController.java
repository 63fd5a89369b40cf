/*
 * Shows a one-button dialog about the blocked state, with message text that depends on the user's
 * distance unit. createView takes a DialogBuilder from the SettingsProvider service, picks the
 * kilometre or mile message and registers this controller as the positive-button listener.
 * onTaskProgress then receives the button press, closes the dialog and posts a ReservedSlotB event
 * on the shared bus.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.BlockedStateDialog;

import d.a.a.route.legacy.ReservedSlotB;
import app.context.events.bus.EventBusHolder;
import app.reporting.SettingsProvider;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import app.util.CountryCodes;
import app.util.DistanceFormatter.DistanceFormatterType;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class BlockedStateDialogController extends BaseDialog implements BlockedStateDialog, TaskHandle.TaskProgressListener {
    public BlockedStateDialogController(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // Only DialogInterface.BUTTON_POSITIVE (-1) is acted on; any other code is ignored and the
        // dialog stays open.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            taskHandle.cancel();
            // The event is posted only after the dialog has been cancelled.
            EventBusHolder.bus.post(new ReservedSlotB());
        }
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        ThemeAttributeResolver create = ThemeAttributeResolverImpl.create(context);
        TaskMarker taskMarker = this.appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
        PreferenceStore orCreatePreferences = this.appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        // The stored country code is read with a null default, and the parsed result goes to
        // DistanceFormatterType.fromUnits together with the distance-unit setting.
        CountryCodes.CountryCode fromCode = CountryCodes.fromCode(orCreatePreferences.getStringOrDefault("com.obsatro.navui.setting.last.country.code", null));
        // Only FORMATTER_METER_OR_KM selects the kilometre text; every other formatter type gets
        // the miles text.
        String format = DistanceFormatterType.fromUnits(NavUtils.getEnumSettingOrNull(orCreatePreferences, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class), fromCode) == DistanceFormatterType.FORMATTER_METER_OR_KM ? context.getString(R.string.mobile_blocked_state_description_kilometers) : context.getString(R.string.mobile_blocked_state_description_miles);
        // The settings object from SettingsProvider is used as a DialogBuilder, so that service
        // must supply one.
        DialogBuilder builder = (DialogBuilder) taskMarker;
        builder.backgroundRes = ((ThemeAttributeResolverImpl) create).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        builder.setTitle(R.string.mobile_blocked_state_title);
        builder.setMessage(format);
        builder.setPositiveButton(R.string.mobile_blocked_state_positive_button, this);
        return builder.build();
    }
}
