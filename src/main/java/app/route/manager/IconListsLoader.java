/*
 * Opens an icon asset store at a path and, for each icon list request, reduces the returned list
 * to a yes or no on whether usable icons exist. The constructor creates and activates the
 * IconAssets2 store. IconListLoadCallback then gets either an error or a list. For a list it maps
 * the screen density to an icon density, wraps each entry as IconDetails, lets IconAssetSelector
 * pick the best matches at 32 or 64 pixels, and tells its LoadListener whether any were kept.
 */
package app.route.manager;

import com.obsatro.iconassets2.IconAssets2;
import com.obsatro.iconassets2.IconInfo;
import com.obsatro.iconassets2.IconListCallback;
import com.obsatro.iconassets2.TErrorStatus;
import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.tasks.IconDetails;
import app.util.DebugFlags;
import app.util.IconAssetSelector;
import app.util.ScreenDensity;

import java.util.ArrayList;
import java.util.List;

public class IconListsLoader {
    public final IconAssets2 iconAssets;
    public final LocationInfoManager locationInfoManager;

    public static class IconListLoadCallback implements IconListCallback {
        public final String locale;
        public final LoadListener listener;
        public final ScreenDensity screenDensity;
        public final boolean useSmallIcons;

        public IconListLoadCallback(String locale, ScreenDensity screenDensity, boolean useSmallIcons, LoadListener loadListener) {
            this.locale = locale;
            this.screenDensity = screenDensity;
            this.useSmallIcons = useSmallIcons;
            this.listener = loadListener;
        }

        @Override
        public void OnError(TErrorStatus tErrorStatus) {
            // An error reports false, the same answer as a list with no usable icons, so the
            // listener cannot tell the two apart.
            this.listener.onLoaded(false);
        }

        @Override
        public void OnIconList(List<IconInfo> list) {
            if (DebugFlags.DEBUG_LOGGING) {
                list.size();
            }
            ScreenDensity screenDensity = this.screenDensity;
            IconAssetTask.IconDensity deviceDpi;
            // picks the icon density that matches the screen density
            switch (screenDensity.ordinal()) {
                // The mapping follows enum declaration order: ordinals 0 to 4 become LDPI to
                // XXHDPI, and any higher ordinal becomes XXXHDPI.
                case 0:
                    deviceDpi = IconAssetTask.IconDensity.LDPI;
                    break;
                case 1:
                    deviceDpi = IconAssetTask.IconDensity.MDPI;
                    break;
                case 2:
                    deviceDpi = IconAssetTask.IconDensity.HDPI;
                    break;
                case 3:
                    deviceDpi = IconAssetTask.IconDensity.XHDPI;
                    break;
                case 4:
                    deviceDpi = IconAssetTask.IconDensity.XXHDPI;
                    break;
                default:
                    deviceDpi = IconAssetTask.IconDensity.XXXHDPI;
                    break;
            }
            if (DebugFlags.DEBUG_UI) {
                String message = "IconListsLoader mScreenDensity[" + this.screenDensity + "] => deviceDpi[" + deviceDpi + "]";
            }
            // For example, useSmallIcons true on an XHDPI screen asks the selector for XHDPI icons
            // at size 32.
            int iconSize = this.useSmallIcons ? 32 : 64;
            ArrayList<IconAssetTask.IconInfo2> iconDetails = new ArrayList<>();
            // Each raw IconInfo is wrapped so the selector can work on IconInfo2; an empty list
            // gives an empty selection and so false.
            for (IconInfo iconInfo : list) {
                iconDetails.add(new IconDetails(iconInfo));
            }
            List<IconAssetTask.IconInfo2> selectBestIcons = IconAssetSelector.selectBestIcons(iconDetails, deviceDpi, iconSize);
            list.isEmpty();
            this.listener.onLoaded(!selectBestIcons.isEmpty());
        }
    }

    public interface LoadListener {
        void onLoaded(boolean hasIcons);
    }

    public IconListsLoader(String path, LocationInfoManager locationInfoManager) {
        IconAssets2 iconAssets = new IconAssets2(path);
        this.iconAssets = iconAssets;
        // The store is activated in the constructor, before the field can be used elsewhere.
        iconAssets.SetActive(true);
        this.locationInfoManager = locationInfoManager;
    }
}
