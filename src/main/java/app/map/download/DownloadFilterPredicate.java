package app.map.download;

import app.map.update.Product;
import app.map.update.UpdateInfo;

import java.util.EnumSet;

import kotlin.jvm.functions.Function1;

/**
 * Function selecting products whose update is running, which are listed in
 * the update regions task, or which are installed
 */
public final class DownloadFilterPredicate implements Function1
{
    /**
     * @param owner
     *            RegionDownloadManager, containing reference
     */
    public DownloadFilterPredicate(final RegionDownloadManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object obj)
    {
        // The set is rebuilt on every call; the result is returned boxed as a Boolean.
        final RegionDownloadManager owner = this.owner;
        final Product item = (Product) obj;
        final EnumSet<UpdateInfo.UpdateState> set = EnumSet.of(
                UpdateInfo.UpdateState.DOWNLOADING,
                UpdateInfo.UpdateState.DOWNLOADED,
                UpdateInfo.UpdateState.INSTALLING);

        // A product passes if its update is downloading, downloaded or installing, if the update
        // regions task lists its id, or if it is installed; the cheaper state check runs first.
        return set.contains(item.getUpdateInfo().getState())
                || owner.updateRegionsTask.getRegions().contains(item.getId())
                || item.isInstalled();
    }

    public final RegionDownloadManager owner;
}
