/*
 * Dismisses the banner on the places screen. It writes false to the banner-enabled setting, which
 * createView checks before adding the banner, and it empties the screen's banner list.
 */
package app.screens2;

import android.view.View;

import app.settings.PreferenceStore;
import app.text.ClickListener;

public final class MyPlacesBannerDismissListener implements ClickListener
{
    public final MyPlacesScreen2 screen;

    public MyPlacesBannerDismissListener(MyPlacesScreen2 screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v)
    {
        PreferenceStore preferenceStore = screen.settings;
        preferenceStore.putBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_MY_PLACES_BANNER_ENABLED", false);
        screen.bannerList.clear();
    }
}
