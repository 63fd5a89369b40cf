package app.nav.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import app.data.Maybe;
import app.core.value.TripStatus;
import app.mapview.MapController;
import app.navigation.guidance.DistanceSpeedSettings;
import route.overview.LocationKey;
import app.screen.NavUtils;
import app.settings.PreferenceStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapScaleView implements MapController.TimeListener, PreferenceStore.PreferenceChangeListener,
        CurrentPositionTask.SnapshotListener {

    /**
     * This class provides a simple data structure to bind information about the
     * units used together with the scale bar: the unit labels and the
     * threshold from which the large unit is used.
     */
    public static final class ScaleUnit {
        public final float threshold;
        public final String smallUnit;
        public final String largeUnit;
        /**
         * The threshold is the number of small units that make up one large unit.
         */
        public ScaleUnit(float threshold, String smallUnit,
                String largeUnit) {
            this.threshold = threshold;
            this.smallUnit = smallUnit;
            this.largeUnit = largeUnit;
        }
    }

    /** {@link List} of {@link MapScaleView.ScaleChangeListener}s listening to this view. */
    public final List<ScaleChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** {@link Context} assigned to this view during initialization. */
    public Context context = null;

    /** {@link ScaleUnit} information assigned to this view. */
    public ScaleUnit scaleUnit = null;

    /** The last value received from the map listener. */
    public long distanceMeters;

    /** {@link LocationKey} containing this view's scale information. */
    public LocationKey scaleInfo;

    /** Scale widths computed from the distance steps. */
    public double[] scaleWidths;

    /** Distance steps represented by the scale view. */
    public int[] distanceSteps;

    /** The distance format. */
    @SuppressFBWarnings("NP_NONNULL_FIELD_NOT_INITIALIZED_IN_CONSTRUCTOR")
    public DistanceSpeedSettings distanceFormat;

    /** The reference density (in dpi). */
    public int referenceDensity;

    /** Maximum scale indicator length for this view. */
    public float maxIndicatorLength;

    /** Minimum scale indicator length for this view. */
    public float minIndicatorLength;

    /** The {@link CurrentPositionTask} for receiving location updates. */
    public CurrentPositionTask positionTask = null;

    /** Current scale factor to apply to map scale. */
    public float scaleFactor = 1.0f;

    /** Application settings. */
    public PreferenceStore settings = null;

    public boolean unitsDirty = false;

    public boolean zoomDirty = false;
    
    /** Indicating whether the absolute scale needs to be shown. */
    public boolean showAbsoluteScale = false;

    /**
     * Converts dp dimensions to a screen specific pixel value.
     */
    public final float toPixels(float dpSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenDensity = metrics.densityDpi;
        float densityRatio = (float) screenDensity / referenceDensity;
        // Dividing by the ratio gives the reverse of the usual dp conversion. Example: 48 at 320
        // dpi with a reference of 160 gives 24.
        return dpSize / densityRatio;
    }

    /**
     * Sets up the basic information of this scale view and assigns a {@link Context} used to
     * retrieve resources and styling information.
     *
     * @param context without which, Android resources cannot be used
     */
    public void init(Context context) {
        // The Context is required because toPixels and updateUnits read resources through it.
        if (context == null) {
            throw new IllegalArgumentException("null Context"); //$NON-NLS-1$
        }

        this.context = context;
        // referenceDensity has to be set before toPixels, which divides by it.
        this.referenceDensity = 160;
        this.maxIndicatorLength = toPixels(NavUtils.getDimensionAttr(context, R.attr.navui_mapScaleViewIndicatorMaxLen, 0));
        this.minIndicatorLength = toPixels(NavUtils.getDimensionAttr(this.context, R.attr.navui_mapScaleViewIndicatorMinLen, 0));

        this.updateUnits();
    }

    /**
     * Updates the distance steps, scale widths and unit labels for the
     * current distance format.
     */
    public final void updateUnits() {
        String largeUnit = null, smallUnit = null;
        // Without a context or a distance format, all unit data keeps its previous value.
        if ((this.context != null) && (this.distanceFormat != null)) {
            int ordinal = this.distanceFormat.getDistanceUnit().ordinal();
            int largeIdx = R.string.navui_distance_unit_miles;
            int rangeIdx;
            int smallIdx;
            float threshold;

            // Ordinal 1 selects feet and miles, ordinal 2 yards and miles, and any other value
            // meters and kilometers.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    rangeIdx = R.attr.navui_mapScaleViewMetersKilometersDistanceValue;
                    largeIdx = R.string.navui_distance_unit_kilometer;
                    smallIdx = R.string.navui_distance_unit_meter;
                    threshold = 39.3701F /* inches per meter */;
                } else {
                    rangeIdx = R.attr.navui_mapScaleViewYardsMilesDistanceValue;
                    smallIdx = R.string.navui_distance_unit_yards;
                    threshold = 36.0f /* inches per yard */;
                }
            } else {
                rangeIdx = R.attr.navui_mapScaleViewFeetMilesDistanceValue;
                smallIdx = R.string.navui_distance_unit_feet;
                threshold = 12.0f /* inches per foot */;
            }

            this.distanceSteps = this.context.getResources().getIntArray(NavUtils.resolveAttrResourceId(this.context, rangeIdx));
            largeUnit = this.context.getString(largeIdx);
            smallUnit = this.context.getString(smallIdx);

            // Update settings accordingly.
            if (this.distanceSteps != null) {
                this.scaleWidths = new double[this.distanceSteps.length];
                for (int i = 0; i < this.distanceSteps.length; i++) {
                    // Example: with a step of 100 m, 160 × 39.3701 × 100 is about 629922.
                    this.scaleWidths[i] = this.referenceDensity * threshold * this.distanceSteps[i];
                }
            } else { 
                this.scaleWidths = null;
            }
        }

        // Post changes if both units are available.
        if (smallUnit != null) {
            // This is reached only when the format was non-null above, so resolve() does not run
            // on a null format.
            this.scaleUnit = new ScaleUnit(this.distanceFormat.resolve().getDistanceUnitFactor(), smallUnit, largeUnit);
        }
    }

    @Override
    public void onTimeChanged(long distanceMeters) {
        this.distanceMeters = distanceMeters;
        this.updateScale();
    }

    /**
     * Recomputes the scale information and notifies the listeners.
     */
    public final void updateScale() {
        // In absolute mode the raw distance value is published with no units and a length of 0.
        long distance = this.distanceMeters;
        int length = 0;
        String units;

        if (!showAbsoluteScale) {
            // Select the first scale width whose indicator length is within limits.
            int selectedIndex = 0;
            int scaleIndex = 0;
            int totalWidth;
            while (true) {
                // If no width fits the limits, index 0 is used with a length of 0.
                if (scaleIndex >= this.scaleWidths.length) {
                    totalWidth = 0;
                    break;
                }
                // A distanceMeters of 0 gives Infinity, which fails the limit check.
                double width = this.scaleWidths[scaleIndex] * this.scaleFactor / this.distanceMeters;
                if (width >= this.minIndicatorLength && width <= this.maxIndicatorLength) {
                    totalWidth = (int) width;
                    selectedIndex = scaleIndex;
                    break;
                }
                scaleIndex += 1;
            }

            // Use the large unit once the step reaches the unit threshold.
            if (this.distanceSteps[selectedIndex] >= this.scaleUnit.threshold) {
                distance = (int) (this.distanceSteps[selectedIndex] / this.scaleUnit.threshold);
                units = this.scaleUnit.largeUnit;
            } else {
                distance = this.distanceSteps[selectedIndex];
                units = this.scaleUnit.smallUnit;
            }
            length = totalWidth;
        } else {
            units = "";
        }

        this.scaleInfo = new LocationKey(distance, units, length);
        this.notifyScaleChanged();

    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String key) {
        // The cached format is cleared first so that updateUnits reads the new setting.
        if ("com.obsatro.navui.setting.Distance".equals(key)) {
            this.distanceFormat.cachedValue = Maybe.NOTHING;
            this.updateUnits();
            this.updateScale();
        } else if ("com.obsatro.navui.setting.DebugShowAbsoluteScale".equals(key)) {
            // The new mode takes effect on the next scale update, not immediately.
            this.showAbsoluteScale = this.settings.getBoolean("com.obsatro.navui.setting.DebugShowAbsoluteScale", false);
        }
    }

    @Override
    public void onLocationReady(TripStatus location) {
        // The format follows the location source before units and scale are recomputed.
        this.distanceFormat.withSource(location.getSourceKind());
        this.updateUnits();
        this.updateScale();
    }

    /**
     * Notifies all registered listeners that the current scale value has been updated.
     */
    public final void notifyScaleChanged() {
        // The copy-on-write list lets listeners unsubscribe during notification.
        for (ScaleChangeListener listener : this.listeners) {
            listener.onScaleUpdated(this.scaleInfo);
        }
    }

    /**
     * The {@link ScaleChangeListener} interface can be used to provide callbacks
     * for changes to the visualized scale.
     *
     */
    public interface ScaleChangeListener {
        /**
         * Notify a change to the scale value.
         *
         * @param scaleInfo the new scale information
         */
        public void onScaleUpdated(LocationKey scaleInfo);
    }
}
