/*
 * Lets the user pick a JPEG photo, finds where it was taken and offers navigation to that place.
 * onStart steps through a sequence: it asks for storage permission (plus media-location permission
 * from API 29), then launches the system picker, then resolves the chosen photo's location or
 * redraws a stored outcome. The picker result arrives in onActivityResult, which starts an
 * asynchronous RxJava pipeline; the pipeline reads the geotag from the media store or EXIF data,
 * reverse-geocodes it and hands the outcome to ResolveResultConsumer. showResolvedState maps that
 * outcome to a title, an address text and one visible button. Fields such as requestCode,
 * photoUri, locationState and resolving carry this state across pause and resume.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NavigateToPhotoScreen;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavNavigateToPhotoView;

import app.screens.ScreenBase;
import app.screens.AppContext;
import app.settings.NavigationHost;
import app.reporting.ActivityResultHost;
import app.reporting.ReportController;
import app.permission.OnRequestPermissionsResultListener;
import app.navview.Visibility2;
import app.core.Location2;
import app.core.TaskContext;
import app.event.EventListener;
import app.util.DebugFlags;
import app.screen.NavUtils;
import d.a.a.q0.functional.Lists;
import app.ui.descriptor.string.ThemeStringDescriptor;
import app.geotag.MediaStoreLocationReader;
import app.geotag.ExifLocationReader;
import app.geotag.ReverseGeocodeFunction;
import app.geotag.SuccessResultMapper;
import app.geotag.GeocodeErrorMapper;
import app.geotag.GeocodeModels.GeotagNotOnMapException;
import app.geotag.GeocodeModels.NoGeotagException;
import app.geotag.GeocodeModels.ResultCode;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NavigateToPhotoScreenImpl extends ScreenBase<NavNavigateToPhotoView, NavNavigateToPhotoView.NavigateToPhotoViewKey> implements NavigateToPhotoScreen, ActivityResultHost.ResultListener {
    public final ActivityResultHost navigator;
    public final ReportController permissionPort;
    /**
     * Location from a successful resolve. releaseLocation releases and clears it before each new
     * resolve and on destroy, and showResolvedState formats it into the address text.
     */
    public Location2 pendingLocation;
    /**
     * True while a permission request is outstanding. While it is set, onStart only re-registers
     * the callback instead of asking again; PermissionListener clears it.
     */
    public boolean permissionRequested;
    /**
     * Request code of the open picker, or -1 when none is pending. onActivityResult ignores
     * results carrying any other code and resets this to -1.
     */
    public int requestCode = -1;
    public Uri photoUri;
    /**
     * Set only when the picker returns a photo. Together with requestCode and photoUri it keeps
     * onStart from reopening the picker.
     */
    public boolean photoSelected;
    /**
     * Outcome of the last resolve. Null means nothing has been resolved yet, which makes onStart
     * start a resolve instead of redrawing.
     */
    public ResultCode locationState;
    public Disposable resolveSubscription;
    public boolean resolving;
    /**
     * Makes trackSelection report one event per selected photo; onActivityResult resets it to
     * false when a new photo arrives.
     */
    public boolean trackingSent = false;
    public final NavigationHost systemPort;
    public OnRequestPermissionsResultListener permissionCallback = new PermissionListener();

    public NavigateToPhotoScreenImpl(AppContext appContext) {
        super(appContext, NavNavigateToPhotoView.class, NavNavigateToPhotoView.NavigateToPhotoViewKey.class);
        this.systemPort = appContext.getSystemPort();
        this.navigator = this.systemPort.getViewModel(ActivityResultHost.class);
        this.permissionPort = this.systemPort.getViewModel(ReportController.class);
    }

    @Override
    public void onStart() {
        getStorage();
        List<String> missing = new ArrayList<>();
        // A request is already in flight, so the callback that onPause removed is registered again
        // and the screen waits for the result rather than asking a second time.
        if (this.permissionRequested) {
            this.permissionPort.updateReport(this.permissionCallback);
            return;
        }
        missing.add("android.permission.READ_EXTERNAL_STORAGE");
        // Media-location permission is requested only from API 29; below that the list holds just
        // the storage permission.
        if (Build.VERSION.SDK_INT >= 29) {
            missing.add("android.permission.ACCESS_MEDIA_LOCATION");
        }
        List<String> filter = Lists.filter(missing, new StringFilterPredicate(this));
        missing = filter;
        // If any permission survives the filter, the same array is passed as both of buildReport's
        // first two arguments and the method stops. The picker opens later from PermissionListener
        // once every permission is granted.
        if (!filter.isEmpty()) {
            this.permissionPort.updateReport(this.permissionCallback);
            String[] permissionsToRequest = (String[]) missing.toArray(new String[missing.size()]);
            this.permissionPort.buildReport(permissionsToRequest, permissionsToRequest, null);
            this.permissionRequested = true;
        } else if (this.requestCode == -1 && this.photoUri == null && !this.photoSelected) {
            launchPhotoPicker();
        } else if (this.photoUri != null) {
            // If a resolve is marked in progress, this step only blanks the fields. With no stored
            // outcome a new resolve starts; otherwise the stored outcome is redrawn without
            // another lookup.
            if (this.resolving) {
                resetPhotoFields();
            } else if (this.locationState == null) {
                resolvePhotoLocation();
            } else {
                showResolvedState();
            }
        }
    }

    @Override
    public void onPause() {
        // The permission callback is unregistered while paused; onStart registers it again if the
        // request is still outstanding.
        if (this.permissionRequested) {
            this.permissionPort.deleteReport(this.permissionCallback);
        }
        onPauseScreen();
    }

    @Override
    public void onDestroy() {
        // First undoes the result registration made in restoreState, then disposes any running
        // resolve and releases the held location, all before the base teardown.
        this.navigator.removeResultListener(this);
        cancelPendingLoad();
        releaseLocation();
        super.onDestroy();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Sets the fixed parts of the view in one transaction: button labels and click listeners,
        // with the cancel, maps and navigate buttons all hidden until an outcome is shown.
        ModelTransaction<NavNavigateToPhotoView.NavigateToPhotoViewKey> transaction = this.model3.startTransaction();
        transaction.putStringResource(NavNavigateToPhotoView.NavigateToPhotoViewKey.CHANGE_BUTTON_TEXT, R.string.mobile_navigate_to_photo_change_button);
        transaction.addModelCallback(NavNavigateToPhotoView.NavigateToPhotoViewKey.CHANGE_BUTTON_CLICK_LISTENER, new ClickForwarder(this));
        transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.CANCEL_BUTTON_VISIBILITY, Visibility2.GONE);
        transaction.putStringResource(NavNavigateToPhotoView.NavigateToPhotoViewKey.CANCEL_BUTTON_TEXT, R.string.mobile_button_cancel);
        transaction.addModelCallback(NavNavigateToPhotoView.NavigateToPhotoViewKey.CANCEL_BUTTON_CLICK_LISTENER, new PresenterClickListener(this));
        transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.MAPS_BUTTON_VISIBILITY, Visibility2.GONE);
        transaction.putStringResource(NavNavigateToPhotoView.NavigateToPhotoViewKey.MAPS_BUTTON_TEXT, R.string.mobile_navigate_to_photo_maps_button);
        transaction.addModelCallback(NavNavigateToPhotoView.NavigateToPhotoViewKey.MAPS_BUTTON_CLICK_LISTENER, new UpdateRegionsClickListener(this));
        transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.NAVIGATE_BUTTON_VISIBILITY, Visibility2.GONE);
        transaction.putStringDescriptor(NavNavigateToPhotoView.NavigateToPhotoViewKey.NAVIGATE_BUTTON_TEXT, new ThemeStringDescriptor(R.attr.navui_product_addressOptionNavigateHereString));
        transaction.addModelCallback(NavNavigateToPhotoView.NavigateToPhotoViewKey.NAVIGATE_BUTTON_CLICK_LISTENER, new PhotoRouteClickListener(this));
        transaction.commit();
        // This registration lets picker results reach onActivityResult; onDestroy removes it.
        this.navigator.addResultListener(this);
    }

    public final void cancelPendingLoad() {
        Disposable subscription = this.resolveSubscription;
        // Only a live subscription is disposed, and only then are resolving cleared and the
        // reference dropped. A finished or absent subscription leaves both fields as they are.
        if (subscription != null && !subscription.isDisposed()) {
            this.resolveSubscription.dispose();
            this.resolving = false;
            this.resolveSubscription = null;
        }
    }

    public final void launchPhotoPicker() {
        // A fresh request code comes from the navigator so onActivityResult can recognise this
        // picker's result. The previous selection is cleared before the picker opens.
        this.requestCode = this.navigator.getRequestCode();
        this.photoSelected = false;
        this.photoUri = null;
        Intent photoPickerIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picker lists images from external storage, narrowed to the JPEG MIME type.
        photoPickerIntent.setType("image/jpeg");
        this.navigator.startActivityForResult2(photoPickerIntent, this.requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            this.requestCode = -1;
            // A resultCode of -1 is Activity.RESULT_OK, and the URI comes from the returned
            // intent. trackingSent is reset so the outcome for this photo is reported once.
            if (resultCode == -1 && data != null) {
                this.photoSelected = true;
                this.trackingSent = false;
                this.photoUri = data.getData();
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder("Selected photo's URI: ").append(this.photoUri).toString();
                }
                // Any earlier resolve is disposed before the new one starts, so its outcome is not
                // delivered over the new photo's.
                cancelPendingLoad();
                resolvePhotoLocation();
            } else if (this.photoUri == null) {
                refresh();
            }
        }
    }

    public void resolvePhotoLocation() {
        // Marks the resolve as running, blanks the view, and drops the previous location and
        // outcome before the pipeline is built.
        this.resolving = true;
        resetPhotoFields();
        releaseLocation();
        AppContext host = this.host;
        Uri uri = this.photoUri;
        Context context = host.getSystemPort().getContext();
        TaskContext locationService = host.getTaskContext();
        // Read the photo's location from two sources in turn, resolve it on the map and map the outcome to a result code
        MediaStoreLocationReader mediaStoreReader = new MediaStoreLocationReader(context, uri);
        // MaybeFromCallable completes empty when the reader returns null, which is what lets
        // switchIfEmpty fall back to the EXIF reader.
        Maybe photoLocation = new io.reactivex.internal.operators.maybe.MaybeFromCallable<>(mediaStoreReader);
        ExifLocationReader exifReader = new ExifLocationReader(uri, context);
        Maybe withFallback = photoLocation.switchIfEmpty(new io.reactivex.internal.operators.maybe.MaybeFromCallable<>(exifReader));
        NoGeotagException noGeotagError = new NoGeotagException();
        // If neither reader yields a location, the pipeline fails with a NoGeotagException; a
        // location that is found goes through reverse geocoding with the task context.
        Maybe resolved = withFallback.switchIfEmpty(new io.reactivex.internal.operators.maybe.MaybeError<>(noGeotagError)).flatMap(new ReverseGeocodeFunction(locationService));
        GeotagNotOnMapException notOnMapError = new GeotagNotOnMapException();
        // An empty geocode result becomes a GeotagNotOnMapException. Success values go through
        // SuccessResultMapper, and errors are handed to GeocodeErrorMapper to produce a
        // replacement Single.
        Single result = resolved.switchIfEmpty(new io.reactivex.internal.operators.maybe.MaybeError<>(notOnMapError)).toSingle().map(SuccessResultMapper.INSTANCE).onErrorResumeNext(GeocodeErrorMapper.INSTANCE);
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Reading and geocoding run on the io scheduler, and the outcome is delivered on the main
        // thread. The stored Disposable is what cancelPendingLoad disposes.
        this.resolveSubscription = result.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResolveResultConsumer(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    public final void releaseLocation() {
        Location2 location = this.pendingLocation;
        if (location != null) {
            location.release();
            this.pendingLocation = null;
        }
        // The outcome is cleared even when no location is held, so the next onStart resolves again
        // rather than redrawing.
        this.locationState = null;
    }

    public final void showResolvedState() {
        Visibility2 visibility = Visibility2.VISIBLE;
        Visibility2 gone = Visibility2.GONE;
        // Branches on the position of the outcome in its enum. locationState must be non-null
        // here, and onStart checks this before calling. Ordinals other than 0, 1 and 2 change
        // nothing.
        int ordinal = this.locationState.ordinal();
        // Ordinal 0 shows the photo and the formatted address, with only the navigate button
        // visible, and tracks "Location successfully resolved".
        if (ordinal == 0) {
            String label = formatAddress(this.pendingLocation);
            ModelTransaction<NavNavigateToPhotoView.NavigateToPhotoViewKey> transaction = this.model3.startTransaction();
            transaction.putObject(NavNavigateToPhotoView.NavigateToPhotoViewKey.PHOTO_URI, this.photoUri);
            transaction.putStringResource(NavNavigateToPhotoView.NavigateToPhotoViewKey.TITLE, R.string.mobile_navigate_to_photo_title);
            transaction.putStaticStringAsDescriptor(NavNavigateToPhotoView.NavigateToPhotoViewKey.ADDRESS_PREVIEW_TEXT, label);
            transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.CANCEL_BUTTON_VISIBILITY, gone);
            transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.MAPS_BUTTON_VISIBILITY, gone);
            transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.NAVIGATE_BUTTON_VISIBILITY, visibility);
            transaction.commit();
            trackSelection("Location successfully resolved");
        } else if (ordinal == 1) {
            ModelTransaction<NavNavigateToPhotoView.NavigateToPhotoViewKey> transaction2 = this.model3.startTransaction();
            transaction2.putObject(NavNavigateToPhotoView.NavigateToPhotoViewKey.PHOTO_URI, this.photoUri);
            transaction2.putStringResource(NavNavigateToPhotoView.NavigateToPhotoViewKey.TITLE, R.string.mobile_navigate_to_photo_no_geotag_title);
            transaction2.putStringResource(NavNavigateToPhotoView.NavigateToPhotoViewKey.ADDRESS_PREVIEW_TEXT, R.string.mobile_navigate_to_photo_no_geotag_message);
            transaction2.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.CANCEL_BUTTON_VISIBILITY, visibility);
            transaction2.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.MAPS_BUTTON_VISIBILITY, gone);
            transaction2.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.NAVIGATE_BUTTON_VISIBILITY, gone);
            transaction2.commit();
            trackSelection("No geotag");
        } else if (ordinal == 2) {
            ModelTransaction<NavNavigateToPhotoView.NavigateToPhotoViewKey> transaction3 = this.model3.startTransaction();
            this.model3.putObject(NavNavigateToPhotoView.NavigateToPhotoViewKey.PHOTO_URI, this.photoUri);
            transaction3.putStringResource(NavNavigateToPhotoView.NavigateToPhotoViewKey.TITLE, R.string.mobile_navigate_to_photo_title);
            transaction3.putStringResource(NavNavigateToPhotoView.NavigateToPhotoViewKey.ADDRESS_PREVIEW_TEXT, R.string.mobile_navigate_to_photo_address_preview_not_found);
            transaction3.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.CANCEL_BUTTON_VISIBILITY, gone);
            transaction3.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.MAPS_BUTTON_VISIBILITY, visibility);
            transaction3.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.NAVIGATE_BUTTON_VISIBILITY, gone);
            transaction3.commit();
            trackSelection("Location not on map");
        }
    }

    public final String formatAddress(Location2 location) {
        // Asks NavUtils for a pair of label strings, passing it the localized home and work names.
        Pair labels = NavUtils.getLocationLabelPair(location, this.systemPort.getContext().getString(R.string.navui_home_location), this.systemPort.getContext().getString(R.string.navui_work_location));
        if (labels != null) {
            boolean hasFirstContent = TextUtils.isEmpty((CharSequence) labels.first) ^ true;
            boolean hasSecondContent = TextUtils.isEmpty((CharSequence) labels.second) ^ true;
            // Joins two non-empty labels with a comma: ("Main St 5", "Springfield") gives "Main St
            // 5, Springfield". If only one label is non-empty, that one is returned alone. A null
            // pair or two empty labels give null.
            if (hasFirstContent && hasSecondContent) {
                return (String) labels.first + ", " + (String) labels.second;
            } else if (hasFirstContent) {
                return (String) labels.first;
            } else {
                if (hasSecondContent) {
                    return (String) labels.second;
                }
            }
        }
        return null;
    }

    public final void resetPhotoFields() {
        // Sets the photo to null and both texts to empty strings, and hides all three buttons;
        // this is the view state while a resolve is pending.
        ModelTransaction<NavNavigateToPhotoView.NavigateToPhotoViewKey> transaction = this.model3.startTransaction();
        transaction.putObject(NavNavigateToPhotoView.NavigateToPhotoViewKey.PHOTO_URI, null);
        transaction.putStaticStringAsDescriptor(NavNavigateToPhotoView.NavigateToPhotoViewKey.TITLE, "");
        transaction.putStaticStringAsDescriptor(NavNavigateToPhotoView.NavigateToPhotoViewKey.ADDRESS_PREVIEW_TEXT, "");
        Visibility2 visibility = Visibility2.GONE;
        transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.CANCEL_BUTTON_VISIBILITY, visibility);
        transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.MAPS_BUTTON_VISIBILITY, visibility);
        transaction.putEnum(NavNavigateToPhotoView.NavigateToPhotoViewKey.NAVIGATE_BUTTON_VISIBILITY, visibility);
        transaction.commit();
    }

    public final void trackSelection(String label) {
        // The event goes out at most once per photo. The flag is set even when no EventListener
        // kit is present, so nothing is retried.
        if (!this.trackingSent) {
            this.host.getTheme().getKitAsync(EventListener.class).ifPresent(new NavigatePhotoCommand("Navigate to Photo selected", label));
            this.trackingSent = true;
        }
    }

    public class PermissionListener implements OnRequestPermissionsResultListener {
        public PermissionListener() {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The request is over, so the flag is cleared and the callback unregistered before the
            // results are checked.
            NavigateToPhotoScreenImpl.this.permissionRequested = false;
            NavigateToPhotoScreenImpl.this.permissionPort.deleteReport(NavigateToPhotoScreenImpl.this.permissionCallback);
            for (int result : grantResults) {
                // A grant result of -1 is PackageManager.PERMISSION_DENIED, and a single denial
                // refreshes the screen and stops. An empty results array skips the loop and opens
                // the picker.
                if (result == -1) {
                    NavigateToPhotoScreenImpl.this.refresh();
                    return;
                }
            }
            NavigateToPhotoScreenImpl.this.launchPhotoPicker();
        }
    }
}
