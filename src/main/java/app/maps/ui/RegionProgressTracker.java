package app.maps.ui;

import app.map.update.Product;

import java.util.HashMap;
import java.util.Set;

/**
 * The progress of each region that a download-and-install screen follows, in percent: the download
 * fills the first half, the install the second.
 */
public final class RegionProgressTracker {

    /** Progress per tracked region, 0 to 100; saved with the screen's state. */
    public HashMap<Product, Integer> progressMap = new HashMap<>();

    public Set<Product> getRegions() {
        return progressMap.keySet();
    }

    /** Starts tracking a region at no progress. */
    public void createProgress(final Product region) {
        progressMap.put(region, 0);
    }

    /** Sets the progress of a tracked region; untracked regions are ignored. */
    public void setProgress(final Product region, final int percent) {
        if (progressMap.containsKey(region)) {
            progressMap.put(region, Math.max(0, Math.min(100, percent)));
        }
    }

    /** The mean progress of all tracked regions; 0 while none is tracked. */
    public int getProgress() {
        if (progressMap.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (final Integer value : progressMap.values()) {
            sum += value;
        }
        return sum / progressMap.size();
    }

    /** True once every tracked region is done. */
    public boolean isComplete() {
        return !progressMap.isEmpty() && getProgress() == 100;
    }
}
