/*
 * Opens a support contact URL built from a localized format string, with device and app details
 * appended as path segments. Each detail is added as
 * "/Incident.CustomFields.c.android_<key>/<value>" through appendField, which skips empty values.
 * sanitize replaces spaces with underscores and caps each value at its field's maxLength. The
 * finished string is parsed into a URI and opened with an ACTION_VIEW intent, and execute returns
 * true.
 */
package app.nav.eta;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.action2.ActionHost;
import app.map.selection.MapSelectionItem;
import app.screens.AppContext;
import app.action.ActionHandlerBase;

public class SupportEmailAction extends ActionHandlerBase implements ActionHost {

    public final Context context;

    public SupportEmailAction(AppContext appContext, Uri definition) {
	    super(appContext, definition);
        this.context = appContext.getSystemPort().getContext();
    }

    /**
     * Returns null for null input. Otherwise it replaces spaces with underscores and then
     * truncates; for example "Nexus 5X Pro" with maxLength 10 becomes "Nexus_5X_P".
     */
    public final String sanitize(String text, int maxLength) {
        if (text == null) {
            return null;
        }
        String result = text.replaceAll(" ", "_");
        return (result.length() >= maxLength) ? result.substring(0, maxLength) : result;
    }

    public final void appendField(StringBuilder builder, SupportField field, String value) {
        // A null or empty value leaves out the whole segment, key included.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        builder.append("/");
        builder.append("Incident.CustomFields.c.android_");
        builder.append(field.queryKey);
        builder.append("/");
        builder.append(sanitize(value, field.maxLength));
    }

    @Override
    public boolean execute() {
        Context ctx = appContext.getSystemPort().getContext();
        StringBuilder builder = new StringBuilder();
        builder.append(ctx.getString(R.string.mobile_support_url_format_contact_nolocale,
                ctx.getString(R.string.mobile_support_url_country),
                ctx.getResources().getInteger(R.integer.mobile_customer_support_product_id)));

        // Collect service provider
        {
            SupportField field = SupportField.SERVICE_PROVIDER;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // With no telephony service the operator name is null, so the field is left out.
            String operatorName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;

            appendField(builder, field, operatorName);
        }
        // Collect Android version
        {
            SupportField field = SupportField.ANDROID_VERSION;
            appendField(builder, field, android.os.Build.VERSION.RELEASE);
        }
        // Collect Android device manufacturer
        {
            SupportField field = SupportField.DEVICE_MANUFACTURER;
            appendField(builder, field, android.os.Build.MANUFACTURER);
        }
        // Collect Android device model
        {
            SupportField field = SupportField.DEVICE_MODEL;
            appendField(builder, field, android.os.Build.MODEL);
        }
        // Collect app version name
        {
            SupportField field = SupportField.APP_VERSION;
            String versionName;
            try {
                versionName = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // An empty version name makes appendField leave the app version field out.
                versionName = "";
            }

            appendField(builder, field, versionName);
        }
        // Collect current map version
        {
            SupportField field = SupportField.MAP_VERSION;
            final MapSelectionTask mapSelectionTask = appContext.getStorage().getService(
                    MapSelectionTask.class);
            MapSelectionItem map = mapSelectionTask.getSelection();
            // The task is released as soon as the selection has been read.
            mapSelectionTask.release();

            // The native name and code suffix are kept whole where they fit, and only the map name is cut so the
            // total fits maxLength. For example, a 10-character suffix leaves 90 characters for
            // the name; appendField then applies the limit of 100 again.
            String suffix = "." + map.getCode();
            suffix = map.getNativeName() + suffix;
            // Math.max keeps the limit from going negative. For example, a 120-character suffix
            // cuts the name to an empty string, and appendField then truncates the whole value to
            // 100.
            String result = sanitize(map.getName(), Math.max(0, field.maxLength - suffix.length())) + suffix;

            appendField(builder, field, result);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(builder.toString()));
        launchIntent(intent);
        return true;
    }

    /**
     * Pairs each custom field's query key with the largest value length sanitize keeps for it.
     */
    public enum SupportField {
        SERVICE_PROVIDER("service_provider", 50),
        ANDROID_VERSION("version", 10),
        DEVICE_MANUFACTURER("device", 50),
        DEVICE_MODEL("model", 50),
        APP_VERSION("app_version", 10),
        MAP_VERSION("map_version", 100);

        public final String queryKey;
        public final int maxLength;

        SupportField(String queryKey, int maxLength) {
            this.queryKey = queryKey;
            this.maxLength = maxLength;
        }
    }
}
