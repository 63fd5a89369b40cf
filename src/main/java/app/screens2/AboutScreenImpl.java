/*
 * Builds the mobile about screen and keeps it current. createView fills the view's model with
 * labels, version values, icons, link texts and click callbacks, then requests the app id from the
 * voice service kit, which later delivers it through onDone. Link clicks end in openAboutLink or
 * openUrl, and both hand an Intent to the ScreenHost component. prepareTaskContext fetches the
 * position task, applies the speed camera row visibility from the last position and registers
 * positionListener; releaseTasks removes that listener and releases the task. The update methods
 * write only once createView has set the model, and skip otherwise.
 */
package app.screens2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AboutScreen;
import com.obsatro.navui.appkit.AutomotiveStandardsAboutScreen;
import com.obsatro.navui.appkit.CertificationsScreen;
import com.obsatro.navui.appkit.CopyrightScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavAboutMobileView;

import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.core.model.VoiceService;
import app.navview.Visibility2;
import app.reporting.ScreenHost;
import app.reporting.SuggestionController;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.mapregions.ReleaseVersions;
import app.ui.descriptor.string.ResourceStringDescriptor;

/**
 * Serves as the voice service callback so the id requested in createView can land in the model,
 * and as a MivaRaScreenToPop so popping is handled by ScreenPopHelper and MivaRaChecker.
 */
public class AboutScreenImpl extends BaseUaScreen implements AboutScreen, VoiceService.Callback2, MivaRaScreenToPop {

    /**
     * Created in createView through the traffic port; it stays null until then.
     */
    public NavAboutMobileView view;
    /**
     * The model for the about screen.
     */
    public Model<NavAboutMobileView.AboutMobileField> model;

    /**
     * Taken from the parent in createView; copyToClipboard and createUnderlinedLink dereference
     * it, so they need createView to have run first.
     */
    public Context context;
    /**
     * Static, so every instance shares it; createView assigns it on each call and openAboutLink
     * reads it for TERMS_AND_CONDITIONS, where it is still null if no createView has run.
     */
    public static String termsUrl;
    /**
     * Set in prepareTaskContext and cleared by releaseTasks, so null means no listener is
     * registered.
     */
    public CurrentPositionTask positionTask;

    public AboutScreenImpl(AppContext appContext) {
        super(appContext);
    }

    /**
     * The destinations openAboutLink accepts; each constant has its own case in that method's
     * switch.
     */
    public enum AboutLink {
        AUTOMOTIVE_STANDARD,
        COPYRIGHTS,
        LICENSES,
        CERTIFICATIONS,
        TERMS_AND_CONDITIONS
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Using the parent's context means the theme attributes resolved below follow the parent's
        // theme.
        this.context = parent.getContext();
        this.view = host.getTrafficPort().createWidget(NavAboutMobileView.class, context, null);
        this.model = view.getModel();
        // GONE rather than INVISIBLE is used as the hidden state, so hidden rows take no layout
        // space.
        Visibility2 visible = Visibility2.VISIBLE;
        Visibility2 invisible = Visibility2.GONE;
        // Refreshed here so the terms link opens the URL from the current resources.
        termsUrl = context.getString(R.string.mobile_terms_and_conditions_url);


        final String headerLabel = context.getString(R.string.mobile_about_headerlabel);
        final String appVersionLabel = context.getString(R.string.mobile_about_appversionlabel);
        final String appVersion = AppUtilsKt.getAppVersion(context);
        final String appIdLabel = context.getString(R.string.mobile_about_appidlabel);

        final String navEngineLabel = context.getString(R.string.mobile_about_nav_engine_label);
        final String navEngineAutomotiveUrl = context.getString(R.string.mobile_about_nav_engine_automotive_url);
        final String navEngineDeveloperUrl = context.getString(R.string.mobile_about_nav_engine_developer_url);
        final String navAppLabel = context.getString(R.string.mobile_about_nav_application_label);
        final String navAppUrl = context.getString(R.string.mobile_about_nav_application_url);
        final String mapVersionLabel = context.getString(R.string.mobile_about_mapversionlabel);
        final String mapVersionUrl = context.getString(R.string.mobile_about_map_version_url);
        final String trafficLabel = context.getString(R.string.mobile_about_traffic_label);
        final String trafficUrl = context.getString(R.string.mobile_about_traffic_url);

        final String speedCameraLabel = context.getString(R.string.mobile_about_speed_cameras_label);
        final String speedCameraUrl = context.getString(R.string.mobile_about_speed_cam_url);



        // A single spannable instance is shared by five link fields: engine automotive,
        // application automotive, map version, traffic and speed camera.
        final SpannableString infoLink = createUnderlinedLink(R.string.mobile_about_moreinfo);
        final SpannableString devPortalLink =
                createUnderlinedLink(R.string.mobile_about_tomtom_developer_portal_label);
        final String ndsSpecVersionLabel = context.getString(R.string.mobile_about_ndsspecificationversionlabel);


        // Each icon is looked up through a theme attribute rather than a fixed drawable id, so the
        // image follows the active theme.
        final Drawable navAppIcon = context.getResources().getDrawable(NavUtils
                .resolveAttrResourceId(context, R.attr.mobile_aboutNavAppIcon));
        final Drawable navEngineIcon = context.getResources().getDrawable(NavUtils
                .resolveAttrResourceId(context, R.attr.mobile_aboutWelneNixIcon));
        final Drawable mapIcon = context.getResources().getDrawable(NavUtils
                .resolveAttrResourceId(context, R.attr.mobile_aboutNdsMapIcon));
        final Drawable speedCameraIcon = context.getResources().getDrawable(NavUtils
                .resolveAttrResourceId(context, R.attr.mobile_aboutSpeedCamIcon));
        final Drawable trafficIcon = context.getResources().getDrawable(NavUtils
                .resolveAttrResourceId(context, R.attr.mobile_aboutTrafficIcon));

        // Asks for the id asynchronously with this screen as the Callback2; onDone later
        // overwrites the empty APP_ID_VALUE_TEXT set below, while onError2 and onCancel leave it
        // empty.
        host.getTheme().getKit(VoiceService.class).getProgress(this);


        final String techStandardsLabel = context.getString(R.string.mobile_about_technology_standards_label);
        final String copyrightLabel = context.getString(R.string.mobile_about_copyrightlabel);
        final String licensesLabel = context.getString(R.string.mobile_about_licenseslabel);
        final String certificationsLabel = context.getString(R.string.mobile_about_certificationslabel);
        final String termsLabel = context.getString(R.string.mobile_about_termsandconditionslabel);

        model.putCharSequence(NavAboutMobileView.AboutMobileField.HEADER_LABEL_TEXT, headerLabel);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.APP_VERSION_LABEL_TEXT, appVersionLabel);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.APP_VERSION_VALUE_TEXT, appVersion);
        model.addModelCallback(NavAboutMobileView.AboutMobileField.APP_VERSION_VALUE_CLICK_LISTENER,
                new OwnerActionClickListener(this, appVersionLabel, appVersion));
        model.putCharSequence(NavAboutMobileView.AboutMobileField.APP_ID_LABEL_TEXT, appIdLabel);
        // Empty placeholder until onDone supplies the id.
        model.putCharSequence(NavAboutMobileView.AboutMobileField.APP_ID_VALUE_TEXT, "");
        model.addModelCallback(NavAboutMobileView.AboutMobileField.APP_ID_VALUE_CLICK_LISTENER,
                new AppIdCopyClickListener(this, appIdLabel));

        model.putCharSequence(NavAboutMobileView.AboutMobileField.NAV_ENGINE_LABEL_TEXT, navEngineLabel);
        // The engine and application values are literal strings; they are not read from resources
        // or at runtime.
        model.putCharSequence(NavAboutMobileView.AboutMobileField.NAV_ENGINE_VALUE_TEXT, "15.50.214");
        model.putCharSequence(NavAboutMobileView.AboutMobileField.NAV_APPLICATION_VALUE_TEXT,
                        "21.2.238");
        model.putCharSequence(NavAboutMobileView.AboutMobileField.NAV_ENGINE_AUTOMOTIVE_LINK_TEXT, infoLink);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.NAV_ENGINE_DEVELOPER_LINK_TEXT, devPortalLink);

        model.putCharSequence(NavAboutMobileView.AboutMobileField.MAP_VERSION_LABEL_TEXT,
                mapVersionLabel);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.MAP_SPECVERSION_LABEL_TEXT,
                ndsSpecVersionLabel);
        // The firmware version row is always hidden on this screen.
        model.putEnum(NavAboutMobileView.AboutMobileField.FIRMWARE_VERSION_VIEW_VISIBILITY, Visibility2.GONE);

        model.putCharSequence(NavAboutMobileView.AboutMobileField.NAV_APPLICATION_LABEL_TEXT, navAppLabel);
        model.putCharSequence(
                NavAboutMobileView.AboutMobileField.NAV_APPLICATION_AUTOMOTIVE_LINK_TEXT, infoLink);

        model.putCharSequence(NavAboutMobileView.AboutMobileField.MAP_VERSION_LINK_TEXT, infoLink);

        model.putCharSequence(NavAboutMobileView.AboutMobileField.TRAFFIC_LABEL_TEXT, trafficLabel);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.TRAFFIC_LINK_TEXT, infoLink);

        model.putCharSequence(
                NavAboutMobileView.AboutMobileField.SPEED_CAMERA_LABEL_TEXT, speedCameraLabel);
        model.putCharSequence(
                NavAboutMobileView.AboutMobileField.SPEED_CAMERA_LINK_TEXT, infoLink);

        model.putObject(NavAboutMobileView.AboutMobileField.NAV_APPLICATION_ICON, navAppIcon);
        model.putObject(NavAboutMobileView.AboutMobileField.NAV_ENGINE_ICON, navEngineIcon);
        model.putObject(NavAboutMobileView.AboutMobileField.MAP_ICON, mapIcon);
        model.putObject(NavAboutMobileView.AboutMobileField.SPEED_ICON, speedCameraIcon);
        model.putObject(NavAboutMobileView.AboutMobileField.TRAFFIC_ICON, trafficIcon);

        // Each listener is built with its URL here, so a URL resource change only takes effect
        // when the view is rebuilt.
        model.addModelCallback(
                NavAboutMobileView.AboutMobileField.SPEED_CAMERA_LINK_CLICK_LISTENER,
                new StringClickListener2(this, speedCameraUrl));
        model.addModelCallback(
                NavAboutMobileView.AboutMobileField.MAP_LINK_CLICK_LISTENER,
                new StringClickListener(this, mapVersionUrl));
        model.addModelCallback(
                NavAboutMobileView.AboutMobileField.NAV_ENGINE_AUTOMOTIVE_LINK_CLICK_LISTENER,
                new StringClickListener3(this, navEngineAutomotiveUrl));
        model.addModelCallback(
                        NavAboutMobileView.AboutMobileField.NAV_ENGINE_DEVELOPER_LINK_CLICK_LISTENER,
                        new TextClickListener(this, navEngineDeveloperUrl));
        model.addModelCallback(
                NavAboutMobileView.AboutMobileField.NAV_APPLICATION_AUTOMOTIVE_LINK_CLICK_LISTENER,
                new PendingActionClickListener(this, navAppUrl));
        model.putCharSequence(NavAboutMobileView.AboutMobileField.AUTOMOTIVE_STANDARD_LINK_TEXT,
                techStandardsLabel);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.COPYRIGHT_LINK_TEXT,
                copyrightLabel);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.LICENSES_LINK_TEXT,
                licensesLabel);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.CERTIFICATIONS_LINK_TEXT,
                certificationsLabel);
        // The certifications row is shown only when the boolean resource is true; otherwise it is
        // GONE.
        model.putEnum(NavAboutMobileView.AboutMobileField.CERTIFICATIONS_LINK_VIEW_VISIBILITY,
                context.getResources().getBoolean(R.bool.mobile_certificationTabVisible) ? visible
                        : invisible);
        model.putCharSequence(NavAboutMobileView.AboutMobileField.TERMS_AND_CONDITIONS_LINK_TEXT,
                termsLabel);

        // Click listeners:
        model.addModelCallback(NavAboutMobileView.AboutMobileField.TRAFFIC_LINK_CLICK_LISTENER,
                new ScreenLinkClickListener(this, trafficUrl));
        // The five internal links below pass no URL; their listeners get only this screen, and
        // openAboutLink picks the destination.
        model.addModelCallback(
                NavAboutMobileView.AboutMobileField.AUTOMOTIVE_STANDARD_LINK_CLICK_LISTENER,
                new AutomotiveClickListener(this));
        model.addModelCallback(NavAboutMobileView.AboutMobileField.COPYRIGHT_LINK_CLICK_LISTENER,
                new CopyrightsClickListener(this));
        model.addModelCallback(NavAboutMobileView.AboutMobileField.LICENSES_LINK_CLICK_LISTENER,
                new LicensesClickListener(this));
        model.addModelCallback(
                NavAboutMobileView.AboutMobileField.CERTIFICATIONS_LINK_CLICK_LISTENER,
                new CertificationsClickListener(this));
        model.addModelCallback(
                NavAboutMobileView.AboutMobileField.TERMS_AND_CONDITIONS_LINK_CLICK_LISTENER,
                new TermsLinkClickListener(this));

        // Runs after the model is set, so its null guard passes and the map version and
        // specification fields are filled on first display.
        updateMapVersion();

        // Show the environment if specified.
        String txtValue = context.getString(R.string.env_name);

        // TextUtils.isEmpty treats both null and "" as empty; in that case only the row visibility
        // is set and the label and value fields are left untouched.
        if (!TextUtils.isEmpty(txtValue)) {
            model.putString(NavAboutMobileView.AboutMobileField.ENVIRONMENT_LABEL_TEXT,
                    context.getString(R.string.mobile_about_appenvlabel));
            model.putString(NavAboutMobileView.AboutMobileField.ENVIRONMENT_VALUE_TEXT, txtValue);
            model.putEnum(NavAboutMobileView.AboutMobileField.ENVIRONMENT_VIEW_VISIBILITY, visible);
        } else {
            model.putEnum(NavAboutMobileView.AboutMobileField.ENVIRONMENT_VIEW_VISIBILITY,
                    invisible);
        }

        // The inflated root goes to the caller; the model written above drives its content.
        return view.getView();
    }


    @Override
    public void prepareTaskContext(final TaskContext ctx) {
        positionTask = ctx.getService(CurrentPositionTask.class);
        // Applies visibility from the last known position right away, so the row is correct before
        // the first snapshot arrives.
        updateSpeedCameraVisibility(positionTask.getLastPosition());
        // Registered after the initial update; each later snapshot calls
        // updateSpeedCameraVisibility through positionListener.
        positionTask.addSnapshotListener(positionListener);
    }

    @Override
    public void releaseTasks() {
        // The local copy plus null check let releaseTasks be called without a prior
        // prepareTaskContext, or twice; clearing the field stops a second release of the same
        // task.
        CurrentPositionTask positionTask = this.positionTask;
        if (positionTask != null) {
            positionTask.removeSnapshotListener(positionListener);
            positionTask.release();
            this.positionTask = null;
        }
    }

    @Override
    public void popToRoot() {
        // Delegates to the shared helper instead of popping this screen directly.
        ScreenPopHelper.popScreen(this);
    }

    /**
     * Pop targets are decided by MivaRaChecker for this screen.
     */
    @Override
    public boolean canPopTo(Class clss) {
        return MivaRaChecker.isMivaRaScreen(this,clss);
    }

    @Override
    public void onDone(Object o) {
        // The result is cast to String, so any other result type throws ClassCastException; if the
        // model does not exist yet, the id is dropped.
        String versionId = (String) o;
        if (model != null) {
            model.putCharSequence(NavAboutMobileView.AboutMobileField.APP_ID_VALUE_TEXT, versionId);
        }
    }

    @Override
    public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
        // nothing to do
    }

    @Override
    public void onCancel() {
        // nothing to do
    }

    /**
     * Uses the same text who as the clip label and as the argument of the confirmation message.
     */
    public final void copyToClipboard(CharSequence who, CharSequence what) {

        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // If no clipboard service is available, the method returns quietly and shows no message.
        if (clipboard == null) {
            // No clipboard
            return;
        }

        clipboard.setPrimaryClip(ClipData.newPlainText(who, what));

        // The notification string is resolved from a resource id with who as its format argument,
        // so for example copying the app id shows a message naming the app id label.
        ResourceStringDescriptor message = new ResourceStringDescriptor(
                R.string.mobile_info_copy_notification, who);

        SuggestionController mgr = host.getSystemPort().getComponent(SuggestionController.class);
        // The message is built from a fresh snapshot of the suggestion controller and marked
        // cancelable so the user can dismiss it.
        mgr.getSnapshot()
                .setMessage(message)
                .setCancelable(true)
                .build()
                .show();
    }

    public final void openAboutLink(AboutLink link) {
        Intent i = null;
        switch (link) {
            case AUTOMOTIVE_STANDARD:
                i = new Intent(AutomotiveStandardsAboutScreen.class.getSimpleName());
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case COPYRIGHTS:
                i = new Intent(CopyrightScreen.class.getSimpleName());
                i.putExtra("CONTENT_TYPE", CopyrightScreen.CopyrightPage.COPYRIGHT);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case LICENSES:
                i = new Intent(CopyrightScreen.class.getSimpleName());
                i.putExtra("CONTENT_TYPE", CopyrightScreen.CopyrightPage.LICENSES);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case CERTIFICATIONS:
                i = new Intent(CertificationsScreen.class.getSimpleName());
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case TERMS_AND_CONDITIONS:
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(termsUrl));
                break;
            default:
                // Reached only if an AboutLink constant is added without a matching case here.
                throw new IllegalArgumentException();
        }

        // This local host is the ScreenHost component and shadows the inherited host field it was
        // fetched from.
        ScreenHost host = this.host.getSystemPort().getComponent(ScreenHost.class);
        host.startIntent(i);
    }

    /**
     * Opens any URL string through the same ScreenHost path as openAboutLink, with no further
     * checks on the string.
     */
    public final void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        ScreenHost host = this.host.getSystemPort().getComponent(ScreenHost.class);
        host.startIntent(i);

    }

    /**
     * Returns the resource text with the theme's accent color and an underline over its whole
     * length; for a 9 character label both spans cover 0 to 9. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge from taking on the styling.
     */
    public final SpannableString createUnderlinedLink(int string) {
        String link = context.getString(string);
        if (link == null) {
            return null;
        }
        // The accent color is resolved through a theme attribute, so link color follows the active
        // theme.
        int accentColorId = NavUtils.resolveAttrResourceId(context, R.attr.navui_colorAccent);
        int color = context.getResources().getColor(accentColorId);
        SpannableString spannable = new SpannableString(link);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Fills both map fields from the task context and writes "" when an id is null, so a missing
     * map clears old values instead of keeping them.
     */
    public final void updateMapVersion() {
        if (model != null) {
            String versionId = null;
            final Integer versionNumber = NavUtils.getActiveMapId(host.getTaskContext());
            if (versionNumber != null) {
                versionId = versionNumber.toString();
            }
            model.putCharSequence(NavAboutMobileView.AboutMobileField.MAP_VERSION_VALUE_TEXT,
                    versionId != null ? versionId : "");

            // The specification number comes from the active map id of the ReleaseVersions task
            // kit and is then translated through the VERSIONS table.
            final Integer specNumber = NavUtils.getActiveMapId(new ReleaseVersions
                    (host.getTaskContext()).taskKit);
            String specId = null;
            if (specNumber != null) {
                specId = ReleaseVersions.VERSIONS.get(specNumber.intValue());
                // A number missing from VERSIONS shows "unknown", while a null number shows "", so
                // the two cases look different on screen.
                if (specId == null) {
                    specId = "unknown";
                }
            }
            model.putCharSequence(NavAboutMobileView.AboutMobileField.MAP_SPECVERSION_VALUE_TEXT,
                    specId != null ? specId : "");
        }
    }

    /**
     * Called once from prepareTaskContext and then on each position snapshot; before createView
     * the model is null and nothing is written.
     */
    public final void updateSpeedCameraVisibility(final TripStatus status) {
        if (model != null) {
            // The row is VISIBLE exactly when isDefaultFormatCountry returns true for the source kind,
            // and GONE otherwise.
            final boolean isVisible = NavUtils.isDefaultFormatCountry(status.getSourceKind());
            model.putEnum(NavAboutMobileView.AboutMobileField.SPEED_CAMERA_VIEW_VISIBILITY,
                    isVisible ? Visibility2.VISIBLE
                                        : Visibility2.GONE);
        }
    }


    /**
     * Held in a final field so the same listener instance is passed to both addSnapshotListener
     * and removeSnapshotListener; a fresh method reference at each call would not match for
     * removal.
     */
    public final CurrentPositionTask.SnapshotListener positionListener = this
            ::updateSpeedCameraVisibility;


    /**
     * Runs the superclass handling first, then refreshes the map version and specification fields
     * so they reflect the current state.
     */
    @Override
    public void onSuccess() {
        super.onSuccess();
        updateMapVersion();
    }

}
