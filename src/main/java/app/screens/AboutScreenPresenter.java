/*
 * Fills the about screen's model with label-plus-value rows. The constructor seeds every row from
 * fixed strings, the package version name, display metrics or a not-available placeholder.
 * prepareTaskContext looks up a map-selection task and a property task and registers this
 * presenter as their listener. Their callbacks later replace placeholder rows with data about the
 * selected map and with a version string built from loaded properties. releaseTasks unregisters,
 * releases and clears both tasks. Every labelled row is a label resource concatenated with its
 * value through putDescriptor or putStringRow.
 */
package app.screens;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.GeoCoderException;
import app.core.TaskContext;
import app.map.selection.MapSelectionItem;
import app.tasks.RouteOptionsParser;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AboutScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;
import com.obsatro.navui.taskkit.property.PropertyTask;
import com.obsatro.navui.viewkit.NavAboutView;
import com.obsatro.navui.viewkit.NavAboutView.AboutField;

import java.util.List;

public class AboutScreenPresenter extends ScreenBase<NavAboutView, AboutField> implements AboutScreen, MapSelectionTask.SelectionListener, PropertyTask.PropertyListener, MivaRaScreenToPop {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Label string resources, one per row; each row's text is its label followed by its value.
     */
    public static final int MAP_NAME_RES = R.string.navui_mapname;
    public static final int MAP_VERSION_RES = R.string.navui_mapversion;
    public static final int BRANCH_RES = R.string.navui_branch;
    public static final int COMMIT_RES = R.string.navui_commit;
    public static final int VERSION_RES = R.string.navui_version;
    public static final int WELNENIX_VERSION_RES = R.string.navui_navkitversion;
    public static final int NAVCL_VERSION_RES = R.string.navui_navclversion;
    public static final int MICHI_VERSION_RES = R.string.navui_michiversion;
    public static final int SCREEN_DENSITY_RES = R.string.navui_screendensity;
    public static final int SCREEN_RESOLUTION_RES = R.string.navui_screenresolution;
    public static final int BUILD_DATE_RES = R.string.navui_versionbuilddate;
    /**
     * Shared placeholder value for rows whose data is not loaded or not found; the same instance
     * is reused for each such row.
     */
    public final StringDescriptor notAvailable = new ResourceStringDescriptor(R.string.navui_notavailable);
    /**
     * Set in prepareTaskContext and cleared in releaseTasks; null when the lookup failed, before
     * preparation, or after release.
     */
    public MapSelectionTask mapSelectionTask;
    public PropertyTask propertyTask;

    public AboutScreenPresenter(AppContext screenContext) {
        super(screenContext, NavAboutView.class, AboutField.class);
        putDescriptor(AboutField.CURRENT_MAP_NAME, MAP_NAME_RES, this.notAvailable);
        putDescriptor(AboutField.CURRENT_MAP_VERSION, MAP_VERSION_RES, this.notAvailable);
        putDescriptor(AboutField.CURRENT_BRANCH_IDENTIFIER, BRANCH_RES, new StaticStringDescriptor("develop"));
        putDescriptor(AboutField.CURRENT_COMMIT, COMMIT_RES, new StaticStringDescriptor("f17b7793d81a005fef9ce660dae20df363e707f8"));
        StringDescriptor versionName;
        // If the package manager cannot find this package, the version row falls back to the
        // placeholder instead of failing construction.
        try {
            Context context = this.host.getSystemPort().getContext();
            versionName = new StaticStringDescriptor(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException unused) {
            versionName = this.notAvailable;
        }
        putDescriptor(AboutField.CURRENT_VERSION, VERSION_RES, versionName);
        putDescriptor(AboutField.CURRENT_WELNENIX_VERSION, WELNENIX_VERSION_RES, this.notAvailable);
        putDescriptor(AboutField.CURRENT_NAVCL_VERSION, NAVCL_VERSION_RES, new StaticStringDescriptor("20210731.080845"));
        putDescriptor(AboutField.CURRENT_MICHI_VERSION, MICHI_VERSION_RES, new StaticStringDescriptor("20210805.022328"));
        // densityDpi is an int, boxed so it can be passed as the static value; a 440 dpi display
        // shows 440.
        putDescriptor(AboutField.CURRENT_SCREEN_DENSITY, SCREEN_DENSITY_RES, new StaticStringDescriptor(Integer.valueOf(this.host.getSystemPort().getContext().getResources().getDisplayMetrics().densityDpi)));
        AboutField aboutField = AboutField.CURRENT_SCREEN_RESOLUTION;
        int i = SCREEN_RESOLUTION_RES;
        DisplayMetrics displayMetrics = this.host.getSystemPort().getContext().getResources().getDisplayMetrics();
        // Formatted as width x height in pixels, so 1080 and 2340 give 1080x2340.
        putDescriptor(aboutField, i, new StaticStringDescriptor(displayMetrics.widthPixels + "x" + displayMetrics.heightPixels));
        putDescriptor(AboutField.CURRENT_BUILD_DATE, BUILD_DATE_RES, new StaticStringDescriptor("Thu Aug  5 11:29:12 UTC 2021"));
    }

    @Override
    public void onSelected(MapSelectionItem mapSelectionItem) {
        String copyright;
        String publishingNumber;
        if (mapSelectionItem != null) {
            putStringRow(AboutField.CURRENT_MAP_NAME, MAP_NAME_RES, mapSelectionItem.getName());
            putStringRow(AboutField.CURRENT_MAP_VERSION, MAP_VERSION_RES, mapSelectionItem.getNativeName() + "." + mapSelectionItem.getCode());
            copyright = TextUtils.join(LINE_SEPARATOR, mapSelectionItem.getAliases());
            publishingNumber = mapSelectionItem.getLocalName();
        } else {
            putDescriptor(AboutField.CURRENT_MAP_NAME, MAP_NAME_RES, this.notAvailable);
            putDescriptor(AboutField.CURRENT_MAP_VERSION, MAP_VERSION_RES, this.notAvailable);
            publishingNumber = "";
            copyright = publishingNumber;
        }
        Model<AboutField> model3 = this.model3;
        model3.putString(AboutField.CURRENT_MAP_COPYRIGHT, copyright);
        model3.putString(AboutField.CURRENT_MAP_PUBLISHING_NUMBER, publishingNumber);
    }

    @Override
    public void onPropertyLoaded(RouteOptionsParser routeOptionsParser) {
        if (routeOptionsParser != null) {
            String label = routeOptionsParser.label;
            int intValueThree = routeOptionsParser.intValueThree;
            int intValueTwo = routeOptionsParser.intValueTwo;
            StringBuilder sb = new StringBuilder();
            sb.append(label);
            sb.append(".");
            sb.append(intValueThree);
            sb.append(".");
            sb.append(intValueTwo);
            putStringRow(AboutField.CURRENT_WELNENIX_VERSION, WELNENIX_VERSION_RES, sb.toString());
        }
    }

    /**
     * Selection list updates are ignored; only onSelected changes the map rows.
     */
    @Override
    public void onSelectionUpdated(List<MapSelectionItem> list, MapSelectionTask.SelectionListener.SelectionState updateType) {
    }

    /**
     * A non-empty array leads to setComponents((short) 1) on the property task; a null or empty
     * array returns without any action.
     */
    @Override
    public void onComponentsLoaded(short[] sArr) {
        if (sArr == null || sArr.length <= 0) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return;
        }
        this.propertyTask.setComponents((short) 1);
    }

    /**
     * Stores the row as the label resource followed by the given descriptor, so the value may
     * itself be a resource resolved later.
     */
    public final void putDescriptor(AboutField aboutField, int i, StringDescriptor stringDescriptor) {
        this.model3.putStringDescriptor(aboutField, new ConcatenatingStringDescriptor(new ResourceStringDescriptor(i), stringDescriptor));
    }

    /**
     * Same as putDescriptor, but the value is a fixed string.
     */
    public final void putStringRow(AboutField aboutField, int i, String str) {
        this.model3.putStringDescriptor(aboutField, new ConcatenatingStringDescriptor(new ResourceStringDescriptor(i), new StaticStringDescriptor(str)));
    }

    /**
     * Each task lookup is tried separately, so a GeoCoderException from one leaves the other
     * usable. A failed lookup skips the assignment, and the property task is asked for components
     * only when its field is set.
     */
    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        try {
            MapSelectionTask mapSelectionTask = this.host.getStorage().getService(MapSelectionTask.class);
            this.mapSelectionTask = mapSelectionTask;
            mapSelectionTask.addSelectionListener(this);
        } catch (GeoCoderException unused) {
            boolean logErrors = DebugFlags.LOG_ERRORS;
        }
        try {
            PropertyTask propertyTask = this.host.getStorage().getService(PropertyTask.class);
            this.propertyTask = propertyTask;
            propertyTask.addListener(this);
        } catch (GeoCoderException unused) {
            boolean logErrors = DebugFlags.LOG_ERRORS;
        }
        if (this.propertyTask != null) {
            this.propertyTask.getComponents();
        }
    }

    @Override
    public void releaseTasks() {
        if (this.mapSelectionTask != null) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            this.mapSelectionTask.removeSelectionListener(this);
            this.mapSelectionTask.release();
            this.mapSelectionTask = null;
        }
        if (this.propertyTask != null) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            this.propertyTask.removeListener(this);
            this.propertyTask.release();
            this.propertyTask = null;
        }
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(Class cls) {
        return MivaRaChecker.isMivaRaScreen(this, cls);
    }
}
