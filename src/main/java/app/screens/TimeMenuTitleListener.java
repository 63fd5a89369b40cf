package app.screens;

import android.content.Context;
import android.text.format.DateFormat;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemClockObservable;

import app.screen.NavUtils;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rebuilds the main menu title whenever the clock model reports a time change.
 */
public final class TimeMenuTitleListener implements Model.Listener {
    public final MainMenuScreen2 screen;

    public TimeMenuTitleListener(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged() {
        MainMenuScreen2 screen = this.screen;
        long longValue = screen.clockModel.getLong(SystemClockObservable.ClockAttribute.TIME_CHANGE);
        new Exception();
        Context context = screen.host.getSystemPort().getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        Date date = new Date(longValue);
        String text;
        // no time is shown for dates up to 2012
        if (Integer.parseInt(DateFormat.format("yyyy", date).toString()) <= 2012) {
            text = "";
        } else {
            // Time in the device's 12/24-hour format followed by the full weekday, for example
            // "14:05 Monday".
            text = DateFormat.getTimeFormat(context).format(date) + " " + DateFormat.format("EEEE", date);
        }
        if (NavUtils.isNullOrEmptyText(text)) {
            screen.titleDescriptor = new ResourceStringDescriptor(R.string.navui_main_menu_title);
        } else {
            screen.titleDescriptor = new StaticStringDescriptor(text);
        }
        screen.updateEditTitle();
    }
}
