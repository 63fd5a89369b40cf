/*
 * Maps a Uri to a rebuilt copy with an action_source query parameter whose value is the decimal
 * text of the home_screen_start_drive_to_action_source id.
 */
package app.screens;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;

import app.data.Mapper;

import java.io.Serializable;
import java.util.List;

public final class UriActionSourceMapper implements Mapper, Serializable {
    public static final UriActionSourceMapper INSTANCE = new UriActionSourceMapper();

    @Override // app.data.Mapper
    public final Object apply(Object uri) {
        List<String> itemKeys = MainHomeScreen.settingKeys;
        // appendQueryParameter adds rather than replaces, so an existing action_source parameter
        // stays alongside the new one.
        return ((Uri) uri).buildUpon()
                .appendQueryParameter("action_source",
                        String.valueOf(R.id.home_screen_start_drive_to_action_source))
                .build();
    }
}
