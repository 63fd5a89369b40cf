/*
 * Static helpers for the navigation screens. They format addresses, location labels, vehicle
 * restrictions, file sizes and SSML speech text. They read and write enum, integer and boolean
 * settings stored as strings, look up theme attributes, set view margins and sizes, copy files and
 * assets, and do RxJava request accounting. The destination-prediction log runs through the shared
 * static fields logFile, xmlSerializer and xmlWriter. initLog picks the file and either writes the
 * XML declaration and opening root tag or trims the closing root tag off an existing file.
 * startXmlSerializer must run before appendXmlTag, endXmlDocument copies the buffered XML into the
 * file, and closeLog appends the closing root tag again. Address text fans out from
 * getAddressLabelPair, formatLocationLabel and buildLocationItem into appendFullAddress,
 * appendCityAddress and formatHouseAddress, which pick a layout per country. Enum settings are
 * kept as the decimal string of the constant's ordinal.
 */
package app.screen;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.viewkit.NavParkingInfoView;
import com.obsatro.navui.viewkit.NavPetrolStationInfoView;
import com.obsatro.navui.viewkit.NavSearchResultView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.common.collections.CollectionUtils;
import app.context.ThemeDetails;
import app.core.AddressFields;
import app.core.ChargingProfile;
import app.core.Attribute;
import app.core.Place2;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.map.update.Product;
import app.core.result.PlaceResult;
import d.a.a.k.safety.SafetyCamera;
import app.data.LazySupplier;
import app.data.Mapper;
import app.data.Maybe;
import app.data.Predicate;
import app.data.ValueConsumer;
import app.horizon.Restriction;
import app.navview.EvConnectorInfo;
import app.navview.FuelInfo;
import app.navview.ViewWrapper;
import app.parking.info.OpenCloseInfo;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import app.navview.restriction.RestrictionFormatter;
import app.navview.restriction.RestrictionType;
import app.navview.restriction.RestrictionUnits;
import app.rx.DisposableReleasable;
import app.navigation.fragments.BackStackIterator;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;
import app.settings.SettingsConstants;
import app.settings.BooleanSettingOnSubscribe;
import app.settings.BooleanSettingReader;
import app.settings.IntegerSettingReader;
import app.settings.NetworkState;
import app.settings.NetworkStateMapper;
import app.settings.ConnectionStateSource;
import app.settings.ModelProvider;
import app.settings.SettingChangeCallback;
import app.settings.SettingListenerReleasable;
import app.settings.PreferenceStore;
import app.reporting.ReporterProvider;
import app.reporting.ReportTransformer;
import app.reporting.SendAction;
import app.reporting.SendFunction;
import app.text.ScriptLocale;
import app.time.Weekday;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.util.ActionStats;
import app.util.AddressFormatter2;
import app.util.AddressFormatter4;
import app.util.FormattingUtils;
import app.util.AnalyticsEvent;
import app.util.AreaAddressFormatter;
import app.util.CommaJoiner;
import app.util.CompositeReleasable;
import app.util.CountryCodes;
import app.util.CountryResources;
import app.util.CrossingList;
import app.util.CurrencyCode;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.HomeLocationNamer;
import app.util.HouseAddressFormatter;
import app.util.ItemWindowState;
import app.util.LabelInfo;
import app.util.LazyValue;
import app.util.LocationAddressFormatter;
import app.util.LocationAddressProvider;
import app.util.LocationLabelFormatter;
import app.util.LocationLabeler;
import app.util.NodeListIterable;
import app.util.Preconditions;
import app.util.Releasable;
import app.util.ResourceUtils;
import app.util.StreetFormatter;
import app.util.StreetNameFormatter;
import app.util.TextBidiBuilder;
import app.util.TokenState;
import app.util.TrafficState;
import app.util.TreeNode;
import app.util.ValueFormatter;
import app.util.ViewStubInflater;
import app.util.WorkLocationNamer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeCreate;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.threeten.bp.ZoneOffset;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public final class NavUtils {

    /**
     * Base name of the prediction log. initLog appends ".xml" to it after the directory path it is
     * given, and trimLogFile uses it as the prefix of the temporary file it writes in the log's
     * directory.
     */
    private static final String destinationPredictionFilename = "destination_prediction";

    /**
     * Target of every log write, set only by initLog. While it is null, appendToLogFile and
     * trimLogFile return at once, so closeLog and the file side of endXmlDocument do nothing.
     */
    public static File logFile;
    /**
     * Created by startXmlSerializer and used by appendXmlTag and endXmlDocument without a null
     * check, so startXmlSerializer has to run before either of them.
     */
    public static XmlSerializer xmlSerializer;
    /**
     * In-memory buffer the serializer writes into; nothing reaches the log file until
     * endXmlDocument appends this buffer's whole text through appendToLogFile.
     */
    public static StringWriter xmlWriter;
    /**
     * Checked by timeStamp, which throws IllegalStateException while this is false.
     */
    public static boolean timingEnabled;
    /**
     * Checked by memStamp, which throws IllegalStateException while this is false.
     */
    public static boolean memoryEnabled;
    /**
     * logKpi does not read this flag, unlike timeStamp and memStamp with theirs, so any gating on
     * it happens at the call site.
     */
    public static boolean kpiLoggingEnabled;
    public static boolean doMeasure;
    public static boolean GRAPHICS_PROFILING_ENABLED;

    /**
     * Converts with TypedValue.applyDimension and truncates toward zero through the int cast,
     * while dp() further down rounds by adding 0.5. At density 1.5, 3 dp gives 4.5, which is 4
     * here and 5 from dp().
     */
    public static int dpToPx(Resources resources, int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
    }

    /**
     * Returns null for a null location. A home, work or stored name from
     * FormattingUtils.resolveLocationName wins when it is non-empty. Otherwise the first (summary)
     * part of the address label is used; getAddressLabel checks the country, so an address whose
     * location is not restored only gets a label if it is a named street.
     */
    public static String getLocationName(final Location2 location, final String homePrefix, final String workPrefix) {
        if (location == null) {
            return null;
        }
        String addressName = FormattingUtils.resolveLocationName(location, homePrefix, workPrefix);
        if (!TextUtils.isEmpty(addressName)) {
            return addressName;
        }
        if (location.getAddressFields() != null) {
            Pair<String, String> addressLabel = getAddressLabel(location.getAddressFields());
            if (addressLabel != null) {
                return addressLabel.first;
            }
        }
        return null;
    }

    /**
     * Wraps the store in an ObservableCreate, with an IntegerSettingReader doing the reads. The
     * default handed to the on-subscribe object is null, unlike observeBoolean, which passes its
     * boxed default.
     */
    public static Observable<Integer> observeInteger(PreferenceStore settings, String key) {
        IntegerSettingReader reader = new IntegerSettingReader<>(settings, key);
        BooleanSettingOnSubscribe onSubscribe = new BooleanSettingOnSubscribe<>(settings, reader, key, null);
        Observable observable = new ObservableCreate<>(onSubscribe);
        return observable;
    }

    /**
     * Integer.toHexString drops leading zero digits, so the length varies. 0xFF00FF00 gives
     * "#ff00ff00", but a fully transparent 0x0000FF00 gives only "#ff00".
     */
    public static String toHexColorString(int color) {
        return "#" + Integer.toHexString(color);
    }

    /**
     * Disposables.fromRunnable gives a fresh object that records its own disposed state. The
     * shared EmptyDisposable.INSTANCE always reports itself as disposed.
     */
    public static Disposable createEmptyDisposable() {
        return Disposables.fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    /**
     * The location must be non-null; without address fields the result is null. When the address
     * yields no label pair, the result is (resolved name, "") even if that name is null. When a
     * non-empty resolved name exists, it becomes the first part and the address summary moves to
     * second place, dropping the address title. Otherwise the address pair is returned unchanged.
     */
    public static Pair<String, String> getLocationLabels(final Location2 location, final String defaultNameString,
            final String homeLocationNamePrefix, final String workLocationNamePrefix) {
        Pair<String, String> locationLabelPair;
        if (location.getAddressFields() != null) {
            locationLabelPair = getAddressLabelPair(location.getAddressFields(), defaultNameString, true);
            final String locationName = FormattingUtils.resolveLocationName(location, homeLocationNamePrefix,
                    workLocationNamePrefix);
            if (locationLabelPair == null) {
                return new Pair<>(locationName, "");
            }
            if (!TextUtils.isEmpty(locationName)) {
                locationLabelPair = new Pair<>(locationName, locationLabelPair.first);
            }
        } else {
            locationLabelPair = null;
        }
        return locationLabelPair;
    }

    /**
     * distinctUntilChanged after the mapping drops consecutive equal NetworkState values, so
     * subscribers see only changes, not every raw connection event.
     */
    public static Observable<NetworkState> observeNetworkState(ModelProvider source) {
        ConnectionStateSource onSubscribe = new ConnectionStateSource<>(source);
        Observable observable = new ObservableCreate<>(onSubscribe).map(NetworkStateMapper.INSTANCE)
                .distinctUntilChanged();
        return observable;
    }

    /**
     * getDSTSavings is added whether or not daylight time is in effect at any given moment. A zone
     * with a 3600000 ms raw offset and 3600000 ms savings gives 7200000 / 1000 = 7200 s, which is
     * +02:00 all year; a zone without DST gives its raw offset.
     */
    public static ZoneOffset toZoneOffset(TimeZone timeZone) {
        int rawOffset = timeZone.getRawOffset();
        return ZoneOffset.ofTotalSeconds((timeZone.getDSTSavings() + rawOffset) / 1000);
    }

    public static <T> Iterable<T> emptyIfNull(Iterable<T> iterable) {
        return iterable == null ? Collections.emptyList() : iterable;
    }

    /**
     * Does nothing when the context or its AudioManager is null. The analytics event is recorded
     * only after the sound was requested and only while ActionStats.loggingEnabled is set.
     */
    public static void playClickSound(final Context appContext) {
        if (appContext != null) {
            final AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.AUDIO_CLICK);
                }
            }
        }
    }

    /**
     * Subscribes the observer directly when the source is a scalar callable, mapping its single value.
     *
     * @return true if the source was handled this way
     */
    public static <T, R> boolean tryScalarXMapSubscribe(ObservableSource<T> source, Observer<? super R> observer,
            Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        EmptyDisposable empty = EmptyDisposable.INSTANCE;
        // A source that is not a Callable returns false, so the caller must subscribe to it the
        // normal way.
        if (source instanceof Callable) {
            Object value;
            try {
                // For a scalar source, call() yields its single value, or null when the source is
                // empty.
                value = ((Callable) source).call();
            } catch (Throwable e) {
                // VirtualMachineError, ThreadDeath and LinkageError escape from here. Any other
                // failure is delivered as onError, after onSubscribe, because the Observable
                // protocol requires onSubscribe to come first.
                rethrowFatal(e);
                observer.onSubscribe(empty);
                observer.onError(e);
                return true;
            }
            // A null value means the source is empty, so the observer gets onSubscribe and then
            // onComplete, and the mapper is never called.
            if (value == null) {
                observer.onSubscribe(empty);
                observer.onComplete();
                return true;
            }
            ObservableSource mapped;
            try {
                Object result = mapper.apply((T) value);
                // The mapper must not return null; a null result becomes an onError carrying this
                // message.
                Objects.requireNonNull(result, "The mapper returned a null ObservableSource");
                mapped = (ObservableSource) result;
            } catch (Throwable e) {
                rethrowFatal(e);
                observer.onSubscribe(empty);
                observer.onError(e);
                return true;
            }
            // When the mapped source is itself a scalar Callable, its value is emitted through a
            // ScalarDisposable without a real subscription. Any other mapped source is subscribed
            // to the observer directly.
            if (mapped instanceof Callable) {
                Object mappedValue;
                try {
                    mappedValue = ((Callable) mapped).call();
                } catch (Throwable e) {
                    rethrowFatal(e);
                    observer.onSubscribe(empty);
                    observer.onError(e);
                    return true;
                }
                if (mappedValue == null) {
                    observer.onSubscribe(empty);
                    observer.onComplete();
                    return true;
                }
                ObservableScalarXMap.ScalarDisposable scalar = new ObservableScalarXMap.ScalarDisposable(observer,
                        mappedValue);
                observer.onSubscribe(scalar);
                // run emits the value and then completes, unless the observer disposed the
                // ScalarDisposable it received in onSubscribe.
                scalar.run();
            } else {
                mapped.subscribe(observer);
            }
            // true even when an error or completion was signalled, because in every handled case
            // the observer has already been given a terminal event.
            return true;
        }
        return false;
    }

    /**
     * Uri.encode leaves unreserved characters and the listed "/:?=&" unescaped, so a URL keeps its
     * structure. "a b/c?x=1" becomes "a%20b/c?x=1".
     */
    public static String encodeUrl(String url) {
        return Uri.encode(url, "/:?=&");
    }

    /**
     * The name comes from getLocationDisplayName without the locality suffix. The address is the
     * first of these that is present: the "address" property override, a non-empty description,
     * the summary of the address label, or "".
     */
    public static Pair<String, String> getLocationNameAndAddress(final FuelStationWaypoint fuelStationWaypoint) {
        final String locationDisplayName = getLocationDisplayName(fuelStationWaypoint, false);
        String rawAddress = getAddressOverride(fuelStationWaypoint);
        // A property map that holds "address" mapped to null also lands here, because
        // getAddressOverride returns that null.
        if (rawAddress == null) {
            if (hasText(fuelStationWaypoint.getDescription())) {
                rawAddress = fuelStationWaypoint.getDescription();
            } else {
                final AddressFields address = fuelStationWaypoint.getAddressFields();
                final Pair<String, String> addressLabel = address == null ? null : getAddressLabel(address);
                rawAddress = addressLabel == null ? "" : addressLabel.first;
            }
        }
        return new Pair<>(locationDisplayName, rawAddress);
    }

    /**
     * Plays through the view's own sound-effect path, which honours the view's sound settings. A
     * null view does nothing and records no analytics event.
     */
    public static void playClickSound(final View view) {
        if (view != null) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.AUDIO_CLICK);
            }
        }
    }

    /**
     * LazyThreadSafetyMode.NONE means the initializer is not synchronized, so the value must only
     * be read from one thread.
     */
    public static <T> Lazy<T> lazyNone(Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
    }

    /**
     * escapeXml10 replaces the five XML special characters with entities and drops characters that
     * XML 1.0 does not allow.
     */
    public static String escapeXml(final String string) {
        return org.apache.commons.lang3.StringEscapeUtils.escapeXml10(string);
    }

    /**
     * The "street" is the name of the first toll attribute, so getTolls must be non-null. With no
     * attributes the plain name is returned, which may be null. For a PETROL_STATION category the
     * attribute name replaces the name. With includeLocality, a name that does not contain the
     * attribute name (compared case-insensitively) gets it appended after " – ". For example,
     * "Central" and "Main St" give "Central – Main St", while "Main St Garage" stays as it is.
     * buildLocationItem finds this exact separator to colour the suffix.
     */
    public static String getLocationDisplayName(final FuelStationWaypoint fuelStationWaypoint,
            final boolean includeLocality) {
        final Place2.PlaceCategory categoryId = fuelStationWaypoint.getTimes().getCategory();
        String name = fuelStationWaypoint.getName();
        List<Attribute> attributes = fuelStationWaypoint.getTolls();
        final String street = attributes.isEmpty() ? "" : attributes.get(0).getName();
        if (DebugFlags.DEBUG_UI) {
            attributes.size();
        }
        if (street.isEmpty()) {
            return name;
        }
        if (categoryId == Place2.PlaceCategory.PETROL_STATION) {
            return street;
        }
        if (includeLocality && name != null && !name.toLowerCase().contains(street.toLowerCase())) {
            return name + " \u2013 " + street;
        }
        return name;
    }

    public static void addReleasable(CompositeReleasable releasables, Releasable releasable) {
        releasables.add(releasable);
    }

    /**
     * Only three codes count, and formatRestrictionValue uses this to choose imperial units.
     */
    public static boolean isUsTerritory(final CountryCodes.CountryCode locationCountryCode) {
        return locationCountryCode == CountryCodes.CountryCode.COUNTRY_USA
                || locationCountryCode == CountryCodes.CountryCode.COUNTRY_PRI
                || locationCountryCode == CountryCodes.CountryCode.COUNTRY_VIR;
    }

    /**
     * The text is escaped before wrapping, so markup inside it is spoken as text while the <speak>
     * wrapper stays real SSML.
     */
    public static String escapeToSsml(final String text) {
        return wrapInSpeakTag(escapeXml(text));
    }

    /**
     * Returns the locale used for formatting; Arabic falls back to US.
     */
    public static Locale getFormattingLocale() {
        // Only the language code is compared, so every Arabic region switches to Locale.US.
        Locale locale = Locale.getDefault();
        if (Objects.equals(locale.getLanguage(), "ar")) {
            return Locale.US;
        }
        return Locale.getDefault();
    }

    public static void plusAssign(CompositeReleasable releasables, Disposable disposable) {
        // The disposable is wrapped together with the composite into a DisposableReleasable, so it
        // is added to the composite as a Releasable rather than as a Disposable.
        releasables.add(new DisposableReleasable(releasables, disposable));
    }

    public static void checkMainThread() {
        // Looper.myLooper() is null on threads without a looper, which also fails this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("This method has to be called from UI thread!");
        }
    }

    /**
     * Every attribute goes into one transaction that is committed once at the end. parkingInfo,
     * its openCloseInfo, its labels and its labelStrings must all be non-null, because each is
     * dereferenced before the commit.
     */
    public static void bindParkingInfo(final Model<NavParkingInfoView.ParkingInfoAttribute> parkingInfoViewModel,
            final ParkingInfo parkingInfo) {
        ModelTransaction<NavParkingInfoView.ParkingInfoAttribute> transaction = parkingInfoViewModel.startTransaction();
        transaction.putInt(NavParkingInfoView.ParkingInfoAttribute.NUMBER_OF_AVAILABLE_SPOTS, parkingInfo.availableSpots);
        transaction.putInt(NavParkingInfoView.ParkingInfoAttribute.NUMBER_OF_MAX_SPOTS, parkingInfo.maxNumberOfSpots);
        transaction.putEnum(NavParkingInfoView.ParkingInfoAttribute.FILL_STATE, parkingInfo.fillState);
        transaction.putEnum(NavParkingInfoView.ParkingInfoAttribute.AVAILABILITY_TENDENCY, parkingInfo.tendency);
        transaction.putEnum(NavParkingInfoView.ParkingInfoAttribute.OPEN_STATUS, parkingInfo.openCloseInfo.status);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.OPEN_CLOSE_HOUR, parkingInfo.openCloseInfo.statusChangeHour);
        transaction.putObject(NavParkingInfoView.ParkingInfoAttribute.AVAILABLE_MAX_SPOTS_TEXT_FORMAT, parkingInfo.labelStrings.availableMaxSpotsLabel);
        transaction.putObject(NavParkingInfoView.ParkingInfoAttribute.AVAILABLE_SPOTS_ONLY_TEXT_FORMAT, parkingInfo.labelStrings.availableSpotsOnlyLabel);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.CLOSED_TEXT, parkingInfo.openCloseInfo.labels.closed);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.FREEING_UP_TEXT, parkingInfo.labelStrings.freeingUpLabel);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.FULL_TEXT, parkingInfo.labelStrings.fullLabel);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.GETTING_FULL_TEXT, parkingInfo.labelStrings.gettingFullLabel);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.OPEN_24H_TEXT, parkingInfo.openCloseInfo.labels.open24h);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.OPEN_UNTIL_TEXT_FORMAT, parkingInfo.openCloseInfo.labels.openUntil);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.OPENS_AT_TEXT_FORMAT, parkingInfo.openCloseInfo.labels.opensAt);
        transaction.putStringDescriptor(NavParkingInfoView.ParkingInfoAttribute.VACANT_TEXT, parkingInfo.labelStrings.vacantLabel);
        transaction.commit();
    }

    /**
     * Null and empty collections give the literal strings "null" and "[]". Otherwise each
     * product's name is collected and the names are joined by CommaJoiner.
     */
    public static String joinNames(Collection<Product> products) {
        if (products == null) {
            return "null";
        }
        if (products.isEmpty()) {
            return "[]";
        }
        return CollectionUtils.reduce(CollectionUtils.map(products, Product::getName), CommaJoiner.INSTANCE);
    }

    public static void addDisposable(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
    }

    public static String wrapInSpeakTag(final String xml) {
        // xml:lang is the default locale's language and country joined with "-", for example
        // "en-US"; a locale without a country gives "en-". The payload is inserted as it stands,
        // so callers escape it first, as escapeToSsml does.
        return "<?xml version=\"1.0\"?>\n" + "<speak version=\"1.1\" " + "xmlns=\"http://www.w3.org/2001/10/synthesis\" " + "xml:lang=\"" + Locale.getDefault().getLanguage() + "-"
                + Locale.getDefault().getCountry() + "\">" + xml + "</speak>";
    }

    public static void bindPetrolStationInfo(final Model<NavPetrolStationInfoView.PetrolStationInfoAttribute> petrolStationInfoViewModel,
            final PetrolStationInfo petrolStationInfo) {
        ModelTransaction<NavPetrolStationInfoView.PetrolStationInfoAttribute> transaction = petrolStationInfoViewModel.startTransaction();
        // The open status and the four opening-hour label formats are written on every bind,
        // before the fuel slots.
        transaction.putEnum(NavPetrolStationInfoView.PetrolStationInfoAttribute.OPEN_STATUS, petrolStationInfo.openCloseInfo.status);
        transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.OPEN_CLOSE_HOUR, petrolStationInfo.openCloseInfo.statusChangeHour);
        transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.CLOSED_TEXT, petrolStationInfo.openCloseInfo.labels.closed);
        transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.OPEN_24H_TEXT, petrolStationInfo.openCloseInfo.labels.open24h);
        transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.OPEN_UNTIL_TEXT_FORMAT, petrolStationInfo.openCloseInfo.labels.openUntil);
        transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.OPENS_AT_TEXT_FORMAT, petrolStationInfo.openCloseInfo.labels.opensAt);
        // There are two fuel slots. Each slot with a fuel gets its name, price and icon. A slot
        // without one gets the empty descriptor, "" and a null icon instead of being left out.
        if (!petrolStationInfo.fuelInfoList.isEmpty()) {
            FuelInfo firstFuelInfo = petrolStationInfo.fuelInfoList.get(0);
            transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.FIRST_FUEL_NAME, firstFuelInfo.name);
            transaction.putString(NavPetrolStationInfoView.PetrolStationInfoAttribute.FIRST_FUEL_PRICE, firstFuelInfo.price);
            transaction.putDrawableDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.FIRST_FUEL_ICON, firstFuelInfo.icon);
            if (petrolStationInfo.fuelInfoList.size() > 1) {
                FuelInfo secondFuelInfo = petrolStationInfo.fuelInfoList.get(1);
                transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.SECOND_FUEL_NAME, secondFuelInfo.name);
                transaction.putString(NavPetrolStationInfoView.PetrolStationInfoAttribute.SECOND_FUEL_PRICE, secondFuelInfo.price);
                transaction.putDrawableDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.SECOND_FUEL_ICON, secondFuelInfo.icon);
            } else {
                transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.SECOND_FUEL_NAME, EmptyStringDescriptor.EMPTY);
                transaction.putString(NavPetrolStationInfoView.PetrolStationInfoAttribute.SECOND_FUEL_PRICE, "");
                transaction.putDrawableDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.SECOND_FUEL_ICON, null);
            }
        } else {
            // With an empty list only the first slot is written, with empty values; the second
            // slot is not part of this transaction.
            transaction.putStringDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.FIRST_FUEL_NAME, EmptyStringDescriptor.EMPTY);
            transaction.putString(NavPetrolStationInfoView.PetrolStationInfoAttribute.FIRST_FUEL_PRICE, "");
            transaction.putDrawableDescriptor(NavPetrolStationInfoView.PetrolStationInfoAttribute.FIRST_FUEL_ICON, null);
        }
        transaction.commit();
    }

    /**
     * Resolves a theme attribute to its resource id, or -1 if it cannot be resolved.
     */
    public static int resolveAttrResourceId(Context context, int attr) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(attr);
        }
        // resolveAttribute with resolveRefs true follows references to their final resource. For
        // an attribute that holds a literal value, TypedValue.resourceId stays 0, which is
        // returned as 0, not -1.
        Resources.Theme theme = context.getTheme();
        TypedValue value = new TypedValue();
        int resourceId;
        if (theme.resolveAttribute(attr, value, true)) {
            resourceId = value.resourceId;
        } else {
            resourceId = -1;
        }
        if (DebugFlags.DEBUG_VERBOSE) {
            Integer.toHexString(resourceId);
        }
        return resourceId;
    }

    /**
     * True when the path already is a directory or mkdirs creates it and any missing parents.
     * False when the path exists as a file or creation fails.
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.isDirectory()) {
                return false;
            }
        } else if (!file.mkdirs()) {
            return false;
        }
        return true;
    }

    public static void appendToLogFile(final String textToLog) {
        // Without a log file the text is dropped. A log file with no parent (a bare relative name)
        // also writes nothing, because parentOk stays false.
        if (logFile != null) {
            final File logFileParent = logFile.getParentFile();
            boolean parentOk;
            if (logFileParent != null) {
                // A missing parent directory is created and then made readable and executable for
                // all users (ownerOnly false). Failures of those two permission calls are ignored.
                if (!logFileParent.exists()) {
                    if (DebugFlags.DEBUG_UI) {
                        logFileParent.getAbsolutePath();
                    }
                    if (!logFileParent.mkdirs()) {
                        if (DebugFlags.DEBUG_ERROR) {
                            logFileParent.getAbsolutePath();
                        }
                        parentOk = false;
                    } else {
                        if (!logFileParent.setReadable(true, false)) {
                            if (DebugFlags.DEBUG_ERROR) {
                                logFileParent.getAbsolutePath();
                            }
                        }
                        if (!logFileParent.setExecutable(true, false)) {
                            if (DebugFlags.DEBUG_ERROR) {
                                logFileParent.getAbsolutePath();
                            }
                        }
                        parentOk = true;
                    }
                } else {
                    parentOk = true;
                }
            } else {
                parentOk = false;
            }

            if (!parentOk) {
                return;
            }
            DataOutputStream out = null;
            try {
                // The second constructor argument opens the file in append mode, so each call adds
                // to the end of the file. The text is written as UTF-8 bytes.
                out = new DataOutputStream(new FileOutputStream(logFile, true));
                out.write(textToLog.getBytes("UTF-8"));
                // After the write the log is made readable for its owner only, in contrast to the
                // directory above.
                if (!logFile.setReadable(true, true)) {
                    if (DebugFlags.DEBUG_ERROR) {
                        logFile.getAbsolutePath();
                    }
                }
            } catch (final IOException e) {
                if (DebugFlags.DEBUG_ERROR) {
                    final String message = "Could not create Destination Prediction Log file " + logFile.getAbsolutePath() + "\n" + e;
                }
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (final IOException e) {
                        if (DebugFlags.DEBUG_ERROR) {
                            final String message = "Couldn't close BufferedReader" + e;
                        }
                    }
                }
            }
        }
    }

    /**
     * Always builds a new ArrayList in iteration order and leaves the input unmodified. An empty
     * input gives an empty list.
     */
    public static <T> Collection<T> filter(Collection<T> collection, Predicate<? super T> predicate) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : collection) {
            if (predicate.test(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public static SafetyCamera.CameraType toSafetyLocationType(RouteElementsTask.ElementReference element) {
        SafetyCamera.CameraType type;
        // The mapping goes by the ordinal of the element's status: ordinals 0 to 12 map in order
        // to the listed camera types, and any other ordinal maps to MISCELLANEOUS. Reordering the
        // status enum changes the result.
        switch (element.getStatus().ordinal()) {
            case 0:
                type = SafetyCamera.CameraType.FIXED_SPEED_CAM;
                break;
            case 1:
                type = SafetyCamera.CameraType.MOBILE_SPEED_CAM;
                break;
            case 2:
                type = SafetyCamera.CameraType.LIKELY_MOBILE_ZONE;
                break;
            case 3:
                type = SafetyCamera.CameraType.AVERAGE_SPEED_ZONE;
                break;
            case 4:
                type = SafetyCamera.CameraType.SPEED_ENFORCEMENT_ZONE;
                break;
            case 5:
                type = SafetyCamera.CameraType.RED_LIGHT_CAM;
                break;
            case 6:
                type = SafetyCamera.CameraType.RED_LIGHT_AND_SPEED_CAM;
                break;
            case 7:
                type = SafetyCamera.CameraType.TRAFFIC_RESTRICTION_CAM;
                break;
            case 8:
                type = SafetyCamera.CameraType.FIXED_DANGER_ZONE;
                break;
            case 9:
                type = SafetyCamera.CameraType.FIXED_CERTIFIED_ZONE;
                break;
            case 10:
                type = SafetyCamera.CameraType.MOBILE_RISK_ZONE;
                break;
            case 11:
                type = SafetyCamera.CameraType.BLACKSPOT;
                break;
            case 12:
                type = SafetyCamera.CameraType.RAILWAY;
                break;
            default:
                type = SafetyCamera.CameraType.MISCELLANEOUS;
                break;
        }
        return type;
    }

    /**
     * Same contract as ensureDirectory: false for an existing non-directory or a failed mkdirs,
     * true otherwise.
     */
    public static boolean ensureDirectoryExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.isDirectory()) {
                return false;
            }
        } else if (!file.mkdirs()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when nothing matches, so a matching null item cannot be told apart from no
     * match.
     */
    public static <T> T findFirst(Iterable<T> iterable, Predicate<? super T> predicate) {
        for (T item : iterable) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public static PlaceResult getSearchResultItem(SearchAdapter.ResultItem item) {
        SearchItem view = item.getItem();
        // The place result is stored in the item under a fixed string key and cast. A null
        // SearchItem gives null, and an object of another type under that key throws
        // ClassCastException.
        return view != null ? (PlaceResult) view.getObject("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY") : null;
    }

    /**
     * Subtracts the produced amount from the requested amount, keeping unbounded requests unbounded.
     */
    public static long produced(AtomicLong requested, long amount) {
        long current;
        long update;
        do {
            // Compare-and-set loop: it re-reads and retries whenever another thread changed the
            // counter in between. Long.MAX_VALUE means unbounded and is returned untouched.
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = current - amount;
            // Producing more than was requested is reported to RxJavaPlugins.onError and the
            // counter is clamped to 0. For example, requested 5 and produced 3 stores 2, while
            // produced 7 reports -2 and stores 0.
            if (update < 0L) {
                io.reactivex.plugins.RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0L;
            }
        } while (!requested.compareAndSet(current, update));
        return update;
    }

    public static <T> T getInterfaceById(View view, int id) {
        // The interface object is the tag stored under navui_view_interface_key on the child. The
        // result is null when the child is missing or has no such tag.
        return getInterface(view.findViewById(id));
    }

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, T defaultValue) {
        // Both a missing key and a stored null give the default. The cast is unchecked, so a
        // stored value of another type fails only where the caller uses it.
        Serializable serializable = bundle.getSerializable(key);
        return serializable != null ? (T) serializable : defaultValue;
    }

    /**
     * Stores the ordinal of the enum value if it is one of the class's constants.
     */
    public static <T extends Enum<T>> boolean putEnumSetting(PreferenceStore settings, String key, T value,
            Class<T> enumClass) {
        // Identity comparison against the class's constants means a null value returns false and
        // writes nothing. A match is stored as the decimal ordinal, so the third constant becomes
        // "2". parseEnum, getEnumOptional and both getEnumSetting variants read that format back.
        Enum[] enumConstants = enumClass.getEnumConstants();
        for (Enum constant : enumConstants) {
            if (constant == value) {
                settings.putString(key, String.valueOf(value.ordinal()));
                return true;
            }
        }
        return false;
    }

    public static <T> T findInterface(final View view, final int id) {
        // Same lookup as getInterfaceById: the child's navui_view_interface_key tag, or null when
        // the child or tag is missing.
        return getInterface(view.findViewById(id));
    }

    public static String getSafetyAlertSettingKey(SafetyCamera.CameraType type) {
        // The key is chosen by the CameraType ordinal, so this table has to follow the enum's
        // declaration order. Ordinals 8, 9 and 13 share one key, and any ordinal outside the
        // listed cases throws IllegalStateException. shouldShowElement passes
        // toSafetyLocationType's result straight in.
        switch (type.ordinal()) {
            case 0:
                return "com.obsatro.navui.settings.SpeedCameraAlertsFixed";
            case 1:
                return "com.obsatro.navui.settings.SpeedCameraAlertsMobile";
            case 2:
                return "com.obsatro.navui.settings.SpeedCameraAlertsLikelyMobile";
            case 3:
                return "com.obsatro.navui.settings.SpeedCameraAlertsAverageSpeedZone";
            case 4:
                return "com.obsatro.navui.settings.SpeedCameraAlertsSpeedEnforcementZone";
            case 5:
                return "com.obsatro.navui.settings.SaferyAlertsTrafficLight";
            case 6:
                return "com.obsatro.navui.settings.SafetyAlertsTrafficLightAndSpeed";
            case 7:
                return "com.obsatro.navui.settings.SpeedCameraAlertsTrafficRestriction";
            case 8:
            case 9:
            case 13:
                return "com.obsatro.navui.settings.SafetyAlertsDangerZones";
            case 10:
                return "com.obsatro.navui.settings.SafetyAlertsRiskZones";
            case 11:
                return "com.obsatro.navui.settings.SafetyAlertsAccidentBlackspots";
            case 12:
                return "com.obsatro.navui.settings.SafetyAlertsRailways";
            default:
                throw new IllegalStateException("unrecognized safety location type: " + type);
        }
    }

    public static String readStream(InputStream stream, Charset charset) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream, charset));
            StringBuilder builder = new StringBuilder();
            // readLine strips "\n", "\r" and "\r\n", and a "\n" is added back after every line,
            // including the last. So "a\r\nb" becomes "a\nb\n", and an empty stream gives "".
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return builder.toString();
                }
                builder.append(line);
                builder.append("\n");
            }
        } finally {
            // The reader, and with it the stream, is closed even when reading throws. Close
            // failures are ignored.
            closeQuietly(reader);
        }
    }

    /**
     * Formats a vehicle restriction value as text and unit: feet/inches or US tons in US territories,
     * meters or metric tonnes elsewhere.
     */
    public static kotlin.Pair<String, String> formatRestrictionValue(RestrictionFormatter formatter,
            RestrictionType type, long value, CountryCodes.CountryCode countryCode) {
        // The imperial branch covers only the three codes in isUsTerritory; every other country,
        // Canada included, gets metric units.
        boolean imperial = isUsTerritory(countryCode);
        kotlin.Pair<String, String> result;
        if (imperial) {
            BigDecimal decimal = new BigDecimal(value);
            int ordinal = type.measure.ordinal();
            // The measure ordinal picks the layout: 0 formats a length, 1 a weight, and any other
            // ordinal throws NoWhenBranchMatchedException.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                // new BigDecimal(long) has scale 0, and divide with a rounding mode keeps the
                // dividend's scale, so this already truncates to whole tons. The unit "t" is
                // returned separately.
                BigDecimal tons = decimal.divide(RestrictionUnits.KILOGRAMS_IN_US_TON, RoundingMode.DOWN);
                String text = tons.setScale(0, RoundingMode.DOWN).toString();
                result = new kotlin.Pair<>(text, "t");
            } else {
                // Scale 2 keeps two decimal places of inches through the division, rounded
                // half-even. The value is then truncated to whole inches and split into feet and
                // remaining inches. If CENTIMETERS_PER_INCH is 2.54 and INCHES_PER_FOOT is 12,
                // then 411 cm becomes 161.81 in, truncated to 161, which is 13 ft 5 in.
                BigDecimal centimeters = decimal.setScale(2);
                BigDecimal inches = centimeters.divide(RestrictionUnits.CENTIMETERS_PER_INCH, RoundingMode.HALF_EVEN);
                BigDecimal[] feetAndInches = inches.setScale(0, RoundingMode.DOWN)
                        .divideAndRemainder(RestrictionUnits.INCHES_PER_FOOT);
                BigDecimal feet = feetAndInches[0];
                BigDecimal remainingInches = feetAndInches[1];
                String text;
                // With no remaining inches only the feet are shown, for example "13′". Otherwise
                // the text is feet, prime, dash, inches, double prime, for example "13′-5″".
                if (remainingInches.compareTo(BigDecimal.ZERO) > 0) {
                    text = feet + "\u2032-" + remainingInches + '\u2033';
                } else {
                    text = feet + "\u2032";
                }
                int length = text.length();
                // Drop the dash when the text would not fit the sign
                boolean tooLong = type == RestrictionType.WIDTH && length > 5
                        || type == RestrictionType.HEIGHT && length > 6;
                // "13′-5″" has 6 characters, so a WIDTH sign (limit 5) shows "13′5″" while a
                // HEIGHT sign (limit 6) keeps the dash. The unit is null because the prime marks
                // carry it.
                String fittingText = tooLong ? feet + "\u2032" + remainingInches + "\u2033" : text;
                result = new kotlin.Pair<>(fittingText, null);
            }
        } else {
            BigDecimal decimal = new BigDecimal(value);
            int ordinal = type.measure.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                Locale locale = Locale.getDefault();
                // Scale 3 keeps gram precision through the division. formatDecimal then shows at
                // most two significant digits, rounded down. If KILOGRAMS_PER_TONNE is 1000, then
                // 7500 kg gives "7.5", 12345 kg gives "12" and 450 kg gives "0.45", with the
                // locale's decimal separator.
                BigDecimal kilograms = decimal.setScale(3);
                BigDecimal tonnes = kilograms.divide(RestrictionUnits.KILOGRAMS_PER_TONNE, RoundingMode.HALF_EVEN);
                String text = formatDecimal(locale, tonnes, 2);
                result = new kotlin.Pair<>(text, "t");
            } else {
                Locale locale = Locale.getDefault();
                // The same two-significant-digit rule applies to lengths. If CENTIMETERS_PER_METER
                // is 100, then 380 cm gives "3.8" with unit "m" and 1650 cm gives "16".
                BigDecimal centimeters = decimal.setScale(2);
                BigDecimal meters = centimeters.divide(RestrictionUnits.CENTIMETERS_PER_METER, RoundingMode.HALF_EVEN);
                String text = formatDecimal(locale, meters, 2);
                result = new kotlin.Pair<>(text, "m");
            }
        }
        return result;
    }

    public static NavSpeedLimitView.ShieldType getSpeedLimitStyle(CountryCodes.CountryCode countryCode) {
        // The shield is picked by CountryCode ordinal: three ordinals give the USA shield, one
        // gives the Canada shield, and every other country gets NORMAL. Reordering the CountryCode
        // enum changes the result.
        int ordinal = countryCode.ordinal();
        if (ordinal != 39) {
            if (ordinal != 180 && ordinal != 234 && ordinal != 240) {
                return NavSpeedLimitView.ShieldType.NORMAL;
            }
            return NavSpeedLimitView.ShieldType.USA;
        }
        return NavSpeedLimitView.ShieldType.CANADA;
    }

    /**
     * Depth-first: children are deleted before their directory, and the first failure stops the
     * walk, leaving the rest in place. null returns false. If listFiles returns null, no children
     * are deleted, and deleting a directory that still has contents fails.
     */
    public static boolean deleteRecursively(final File fileOrDir) {
        if (fileOrDir == null) {
            return false;
        }

        if (fileOrDir.isDirectory()) {
            final File[] dirs = fileOrDir.listFiles();

            if ((dirs != null) && (dirs.length > 0)) {
                for (final File f : dirs) {
                    if (!deleteRecursively(f)) {
                        return false;
                    }
                }
            }
        }

        return fileOrDir.delete();
    }

    public static String getCrossingName(final AddressFields address) {
        // The crossing's name is read from the district-name field, and a missing name is an
        // error, not an empty result. appendFullAddress reaches this by address-type ordinal, so
        // the type check here guards that mapping.
        if (address.getAddressType() != AddressFields.AddressType.CROSSING) {
            throw new IllegalArgumentException("Not a crossing address");
        }
        if (isEmptyText(address.getDistrictName())) {
            throw new IllegalArgumentException("No crossing name");
        }
        return address.getDistrictName();
    }

    /**
     * Returns the size of a file, or the summed size of the matching files below a directory.
     */
    public static long getSize(File file, FilenameFilter filter) {
        long size = 0L;
        // A path that does not exist counts as 0 bytes, and a regular file counts its own length
        // whatever the filter says.
        if (!file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] files;
        // The filter is applied at every directory level, including to subdirectories themselves,
        // so a filter that rejects directory names also stops the descent into them.
        if (filter != null) {
            files = file.listFiles(filter);
        } else {
            files = file.listFiles();
        }
        // listFiles returns null when the directory cannot be read; such a directory counts as 0
        // bytes instead of failing.
        if (files == null) {
            return 0L;
        }
        for (File child : files) {
            size += getSize(child, filter);
        }
        return size;
    }

    public static Releasable listenSettingChanges(PreferenceStore settings, String key,
            Function0<Unit> listener) {
        // The returned Releasable keeps the same callback and key, so releasing it removes exactly
        // this listener. Keep it and release it when listening should stop.
        SettingChangeCallback callback = new SettingChangeCallback(listener);
        settings.addListener(callback, key);
        return new SettingListenerReleasable(settings, callback, key);
    }

    /**
     * Formats a house address. A searched house number that differs from the address's one is appended
     * struck through.
     */
    public static CharSequence formatHouseAddress(final Context applicationContext, final AddressFields address,
            final String houseNumberSearched, final String separator) {
        // Only HOUSE addresses are accepted. A missing house number or street name only produces
        // debug messages; formatting continues with whatever the getters return.
        if (address.getAddressType() != AddressFields.AddressType.HOUSE) {
            throw new IllegalArgumentException("Not a house address");
        }
        if (isEmptyText(address.getHouseNumber()) && DebugFlags.DEBUG_WARN) {
            final String message = "No house number in the address: " + address;
        }
        if (isEmptyText(address.getStreetName()) && DebugFlags.DEBUG_WARN) {
            final String message = "No street name in the address: " + address;
        }

        SpannableString houseNumberSearchedSpannable = null;
        // The searched number is added, struck through and tinted with the theme colour
        // navui_color45 (or the fixed fallback colour), only when it is non-empty, differs from
        // the address's number ignoring case, and a context exists to resolve the colour.
        // Otherwise no extra text is added.
        if (!isEmptyText(houseNumberSearched) && !houseNumberSearched.equalsIgnoreCase(address.getHouseNumber())
                && applicationContext != null) {
            houseNumberSearchedSpannable = new SpannableString(houseNumberSearched);
            houseNumberSearchedSpannable.setSpan(new StrikethroughSpan(), 0, houseNumberSearched.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            houseNumberSearchedSpannable.setSpan(new ForegroundColorSpan(getColorOrDefault(applicationContext,
                    R.attr.navui_color45, 0x80FFFFFF)), 0, houseNumberSearched.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        CharSequence result = "";
        final CountryCodes.CountryCode country = address.getLocation().getSourceKind();

        // Chinese-script streets read street, separator, number, then the optional struck number,
        // then the separator and one of two suffix characters, the first chosen for COUNTRY_CHN.
        if (isChineseAddress(address)) {
            CharSequence streetAndNumber = address.getStreetName() + separator + address.getHouseNumber();
            result = TextUtils.concat(houseNumberSearchedSpannable != null
                            ? TextUtils.concat(streetAndNumber, " ", houseNumberSearchedSpannable) : streetAndNumber,
                    separator, country == CountryCodes.CountryCode.COUNTRY_CHN ? "\u53f7" : "\u865f");
        } else if (isJapan(country)) {
            if (!isEmptyText(address.getTownship())) {
                result = TextUtils.concat("", address.getTownship());
            }
            if (!isEmptyText(address.getSubLocality())) {
                result = TextUtils.concat(result, address.getSubLocality());
            }
            if (!isEmptyText(address.getHouseNumber())) {
                result = TextUtils.concat(result, address.getHouseNumber());
            }
            if (houseNumberSearchedSpannable != null) {
                result = TextUtils.concat(result, " ", houseNumberSearchedSpannable);
            }
        }

        // Reached for every other country, and for a Japanese address whose three parts and
        // searched number are all empty. usesHouseNumberFirst decides the order: "10" with " " and
        // "Main St" gives "10 Main St" in those countries and "Main St 10" elsewhere. The struck
        // number always follows the house number.
        if (isEmptyText(result)) {
            if (usesHouseNumberFirst(address.getLocation())) {
                if (houseNumberSearchedSpannable != null) {
                    result = TextUtils.concat(address.getHouseNumber(), " ", houseNumberSearchedSpannable, separator,
                            address.getStreetName());
                } else {
                    result = address.getHouseNumber() + separator + address.getStreetName();
                }
            } else {
                result = address.getStreetName() + separator + address.getHouseNumber();
                if (houseNumberSearchedSpannable != null) {
                    result = TextUtils.concat(result, " ", houseNumberSearchedSpannable);
                }
            }
        }
        return result;
    }

    public static CharSequence formatSearchAddress(final AddressFields address) {
        // Postal code first, then city, each skipped when empty; joining is left to
        // TextBidiBuilder.appendText.
        final TextBidiBuilder textBidiBuilder = new TextBidiBuilder();
        if (!isEmptyText(address.getPostalCode())) {
            textBidiBuilder.appendText(address.getPostalCode());
        }
        if (!isEmptyText(address.getCityName())) {
            textBidiBuilder.appendText(address.getCityName());
        }
        return textBidiBuilder.toString();
    }

    public static String relativePath(String basePath, String path) {
        // java.net.URI.relativize returns the child URI unchanged when the base is not a prefix of
        // it, so a path outside basePath comes back as its own absolute path instead of a "../"
        // form.
        return new File(basePath).toURI().relativize(new File(path).toURI()).getPath();
    }

    public static String formatLocationLabel(final Location2 location) {
        final TextBidiBuilder textBidiBuilder = new TextBidiBuilder();

        // Fuel-station waypoints start with their route label. For a Japanese address with a
        // non-empty resolved address, that address follows after ", "; otherwise the structured
        // address is appended through appendAddress. Other locations use their name, or their
        // address when the name is empty.
        if (location instanceof FuelStationWaypoint) {
            final FuelStationWaypoint fuelStationWaypoint = (FuelStationWaypoint) location;
            textBidiBuilder.appendText(getRouteLabel(fuelStationWaypoint));
            final AddressFields address = location.getAddressFields();
            if (address != null) {
                final Pair<String, String> locationNameAndAddress = getLocationNameAndAddress(fuelStationWaypoint);
                if (isJapan(address.getLocation().getSourceKind()) && !TextUtils.isEmpty(locationNameAndAddress.second)) {
                    textBidiBuilder.appendWithSeparator(", ", locationNameAndAddress.second);
                } else {
                    appendAddress(textBidiBuilder, address);
                }
            }
        } else if (!TextUtils.isEmpty(location.getName())) {
            textBidiBuilder.appendText(location.getName());
        } else {
            final AddressFields address = location.getAddressFields();
            if (address != null) {
                appendAddress(textBidiBuilder, address);
            }
        }
        return textBidiBuilder.toString();
    }

    /**
     * Returns the MD5 hash of the stream's content as hex string and closes the stream.
     */
    public static String getStreamMd5Hash(InputStream stream) {
        Throwable streamError = null;
        try {
            // The hashing sink discards the bytes after hashing them, so only the digest is kept
            // in memory.
            okio.HashingSink hashingSink = okio.HashingSink.md5(okio.Okio.blackhole());
            Throwable sinkError = null;
            okio.ByteString hash;
            try {
                okio.Source source = okio.Okio.source(stream);
                okio.Buffer buffer = new okio.Buffer();
                Objects.requireNonNull(source, "source == null");
                // Reads in chunks of up to 8192 bytes and passes on only complete buffer segments.
                // The partly filled tail segment stays in the buffer until the end of the stream,
                // when the remainder is written in one final step.
                while (source.read(buffer, 8192L) != -1L) {
                    long completeBytes = buffer.completeSegmentByteCount();
                    if (completeBytes > 0L) {
                        hashingSink.write(buffer, completeBytes);
                    }
                }
                long remaining = buffer.size();
                if (remaining > 0L) {
                    hashingSink.write(buffer, remaining);
                }
                hash = hashingSink.hash();
            } catch (Throwable e) {
                sinkError = e;
                // sneakyThrow rethrows the original throwable, checked IOExceptions included,
                // without declaring it. The catch also records it so closeFinally can attach a
                // close failure to it as a suppressed exception.
                throw sneakyThrow(e);
            } finally {
                kotlin.io.CloseableKt.closeFinally(hashingSink, sinkError);
            }
            return hash.hex();
        } catch (Throwable e) {
            streamError = e;
            throw sneakyThrow(e);
        } finally {
            // The caller's stream is closed here in every case, so callers must not reuse it after
            // hashing.
            kotlin.io.CloseableKt.closeFinally(stream, streamError);
        }
    }

    /**
     * Removes the given number of characters from the end of the log file, joining its lines.
     */
    public static void trimLogFile(final int bytesToTrim) {
        // Nothing happens without a log file or when the file does not exist.
        if ((logFile != null) && logFile.exists()) {
            BufferedReader bf = null;
            PrintWriter pw = null;

            try {
                // The temporary file is created in the log's own directory, so the final rename
                // stays on the same filesystem.
                final File tempFile = File.createTempFile(destinationPredictionFilename, ".xml", logFile.getParentFile());
                bf = new BufferedReader(new InputStreamReader(new FileInputStream(logFile), "UTF-8"));
                pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8"));

                final StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops the line breaks and the lines are concatenated, so the rewritten
                // log is a single line. A trailing newline therefore never counts toward the
                // characters trimmed.
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
                line = sb.toString();
                // Characters are counted, not bytes. initLog passes the length of
                // "</DestinationPredictions>", which is 25, so exactly that tag is cut off the
                // end; a trim at least as long as the content leaves an empty file.
                line = line.substring(0, line.length() - bytesToTrim > 0 ? line.length() - bytesToTrim : 0);

                pw.print(line);
                // The original is deleted before the temporary file takes its name. Results of
                // delete and renameTo are not checked, and I/O errors are only handled by the
                // catch below.
                logFile.delete();
                tempFile.renameTo(logFile);
            } catch (final IOException e) {
                if (DebugFlags.DEBUG_ERROR) {
                    final String message = "File manupulation error: " + e;
                }
            } finally {
                if (pw != null) {
                    pw.close();
                }
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (final IOException e) {
                        if (DebugFlags.DEBUG_ERROR) {
                            final String message = "Couldn't close BufferedReader" + e;
                        }
                    }
                }
            }
        }
    }

    public static LabelInfo buildLocationItem(final Context context, final FuelStationWaypoint fuelStationWaypoint,
            final CountryCodes.CountryCode existingCountryCode) {
        final LabelInfo labelInfo = new LabelInfo();
        final AddressFields address = fuelStationWaypoint.getAddressFields();
        final CountryCodes.CountryCode countryCode;
        // A restored address location supplies the country. Otherwise the caller's country is
        // used, which makes the comparison further down equal, so no flag is shown.
        if (address != null && address.getLocation().isRestored()) {
            countryCode = address.getLocation().getSourceKind();
        } else {
            countryCode = existingCountryCode;
        }

        // The secondary text is the first of these that applies: the "address" property, the
        // description, or, when the description is empty, the category is not CITY_CENTER and
        // there is an address, a city layout for CITY addresses or a full address without country
        // or searched number. A city-centre place with an empty description keeps that empty or
        // null description.
        String fullAddress = getAddressOverride(fuelStationWaypoint);
        if (fullAddress == null) {
            fullAddress = fuelStationWaypoint.getDescription();
            if (isEmptyText(fullAddress)
                    && !Place2.PlaceCategory.CITY_CENTER.equals(fuelStationWaypoint.getTimes().getCategory())
                    && address != null) {
                if (address.getAddressType() == AddressFields.AddressType.CITY) {
                    String cityName = address.getCityName();
                    String subLocalityName = address.getSubLocality();
                    String districtName = address.getDistrictName();
                    String stateName = address.getRegionName();
                    TextBidiBuilder builder = new TextBidiBuilder();
                    appendCityAddress(builder, cityName, subLocalityName, districtName, stateName);
                    fullAddress = builder.toString();
                } else {
                    TextBidiBuilder builder = new TextBidiBuilder();
                    appendFullAddress(builder, context, address, null, false);
                    fullAddress = builder.toString();
                }
            }
        }

        String name = getLocationDisplayName(fuelStationWaypoint, true);
        CharSequence primaryText = name;
        // The name comes from getLocationDisplayName with the locality suffix. Everything from " –
        // " to the end is tinted with navui_color45 or the fallback colour, so "Central – Main St"
        // shows "Central" normally and the street part dimmed.
        if (primaryText != null && name.contains(" \u2013 ")) {
            SpannableString spannableName = new SpannableString(primaryText);
            int length = spannableName.length();
            int spanStart = name.indexOf(" \u2013 ");
            spannableName.setSpan(new ForegroundColorSpan(getColorOrDefault(context,
                    R.attr.navui_color45, 0x80FFFFFF)), spanStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            primaryText = spannableName;
        }
        labelInfo.primaryText = primaryText;
        labelInfo.secondaryText = fullAddress;
        // Country needs to be added if the existing and detected countries are different.
        if (countryCode != existingCountryCode) {
            // count receives the flag's resource id, and the tertiary text the country's name.
            labelInfo.count = CountryResources.getFlagResId(context, countryCode);
            labelInfo.tertiaryText = CountryResources.getCountryName(context, countryCode);
        }
        return labelInfo;
    }

    public static String getThemeString(Context context, int attr, String defaultValue) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(attr);
        }
        Resources.Theme theme = context.getTheme();
        TypedValue value = new TypedValue();
        // Only an attribute that resolves to a string resource works here. A literal value leaves
        // resourceId at 0, which Resources.getString rejects with NotFoundException.
        if (theme.resolveAttribute(attr, value, true)) {
            int resourceId = value.resourceId;
            defaultValue = context.getResources().getString(resourceId);
        }
        return defaultValue;
    }

    public static Bitmap recolorBitmap(Bitmap bitmap, ItemWindowState viewStyle) {
        // All pixels are copied into one int array, so memory use grows with width times height.
        int[] allPixels = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.getPixels(allPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // The colour to replace comes from pageIndex and the replacement from pageOffset; both are
        // masked to RGB so their alpha bytes are ignored.
        int sourceColor = viewStyle.pageIndex & 0x00FFFFFF;
        int destColor = viewStyle.pageOffset & 0x00FFFFFF;
        boolean nonMonoChrome = false;
        for (int i = 0; i < allPixels.length; i++) {

            // Compare the color without alpha; the original alpha is kept in the replacement.
            int pixelValue = allPixels[i] & 0x00FFFFFF;
            if (pixelValue == sourceColor) {
                allPixels[i] = (allPixels[i] & 0xFF000000) | destColor;
            } else if (viewStyle.loading && (pixelValue != 0x00FFFFFF) && (pixelValue != 0x00000000)) {
                nonMonoChrome = true;
                break;
            }
        }

        if (nonMonoChrome) {
            return bitmap;
        }
        // A new bitmap is built from the array and the input is recycled, so callers must switch
        // to the returned bitmap and not draw the old one again.
        Bitmap newBitmap = Bitmap.createBitmap(allPixels, bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        bitmap.recycle();
        return newBitmap;
    }

    public static String getRouteLabel(final FuelStationWaypoint fuelStationWaypoint) {
        String label = getLocationDisplayName(fuelStationWaypoint, false);
        // The display name without locality wins. When it is empty and the address's location is
        // restored, the description becomes the label; both branches below put the description
        // first, so the city meta text does not affect the result. Otherwise the empty or null
        // name is returned.
        if (TextUtils.isEmpty(label)) {
            final AddressFields address = fuelStationWaypoint.getAddressFields();
            if (address != null) {
                final TripStatus country = address.getLocation();
                if (country.isRestored()) {
                    String rawAddress = fuelStationWaypoint.getDescription();
                    final Pair<String, String> rawAddressMetaPair;
                    if (country.getSourceKind() == address.getLocation().getSourceKind()) {
                        rawAddressMetaPair = new Pair<>(rawAddress, null);
                    } else {
                        TextBidiBuilder metaBuilder = new TextBidiBuilder();
                        if (hasText(address.getCityName())) {
                            metaBuilder.appendText(address.getCityName());
                        }
                        rawAddressMetaPair = new Pair<>(rawAddress, metaBuilder.toString());
                    }
                    label = rawAddressMetaPair.first;
                }
            }
        }
        return label;
    }

    public static String getAttrStringOrDefault(Context context, int attr, String defaultValue) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(attr);
        }
        Resources.Theme theme = context.getTheme();
        TypedValue value = new TypedValue();
        // When the attribute resolves to something that is not a string, value.string is null and
        // null is returned, not the default.
        return theme.resolveAttribute(attr, value, true) ? (String) value.string : defaultValue;
    }

    public static <T extends View> T requireAndroidViewById(View parent, int id) {
        // Unlike getInterfaceById, a missing child throws IllegalArgumentException. The cast is
        // unchecked, so a wrong view type fails where the caller uses it.
        View view = parent.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return (T) view;
    }

    public static String getStreetName(final AddressFields address) {
        // Strict accessor: it throws IllegalArgumentException for a non-STREET address or an empty
        // street name. appendFullAddress calls it for the street ordinal.
        if (address.getAddressType() != AddressFields.AddressType.STREET) {
            throw new IllegalArgumentException("Not a street address");
        }
        if (isEmptyText(address.getStreetName())) {
            throw new IllegalArgumentException("No street name");
        }
        return address.getStreetName();
    }

    public static int getMappedIntOrDefault(final Map<String, ThemeDetails> restrictionThemes, final String key,
            final int defaultValue) {
        // An empty key, an empty map, a missing entry and a null entry all give the default.
        // Otherwise the entry's themeResId is returned.
        if (!TextUtils.isEmpty(key) && !restrictionThemes.isEmpty()) {
            final ThemeDetails themeDetails = restrictionThemes.get(key);
            if (themeDetails != null) {
                return themeDetails.themeResId;
            }
        }
        return defaultValue;
    }

    public static <T> T requireInterface(final View view) {
        // Reads the same tag as getInterface, but a missing tag fails in
        // Preconditions.requireNonNullWithMessage with the view in the message, where getInterface
        // returns null.
        final Object tInterface = view.getTag(R.id.navui_view_interface_key);
        Preconditions.requireNonNullWithMessage(tInterface, "no navui view interface found in " + view);
        return (T) tInterface;
    }

    public static Pair<String, String> getAddressLabel(final AddressFields address) {
        // Checks the country and passes no fallback name, so an address whose location is not
        // restored yields null unless it is a named street.
        return getAddressLabelPair(address, null, true);
    }

    public static TrafficState getTrafficState(NavTimelineView.TimelineElement elementType, long severity) {
        TrafficState state = TrafficState.DEFAULT;
        // Only traffic elements other than TRAFFIC_ROAD_CLOSED look at severity: 6 is STATIONARY,
        // 5 QUEUING, 4 SLOW, 3 HEAVY and 1 UNKNOWN. Severities 0 and 2, any other value and every
        // non-traffic element give DEFAULT.
        if (elementType.isTraffic() && elementType != NavTimelineView.TimelineElement.TRAFFIC_ROAD_CLOSED) {
            if (severity == 6) {
                return TrafficState.STATIONARY;
            }
            if (severity == 5) {
                return TrafficState.QUEUING;
            }
            if (severity == 4) {
                return TrafficState.SLOW;
            }
            if (severity == 3) {
                return TrafficState.HEAVY;
            }
            if (severity == 1) {
                return TrafficState.UNKNOWN;
            }
        }
        return state;
    }

    public static <T> T requireViewInterface(View view) {
        Object tInterface = requireInterface(view);
        return (T) tInterface;
    }

    public static Pair<String, String> getAddressLabelPair(final AddressFields address, final String resultingName,
            final boolean checkCountry) {
        final ValueFormatter valueFormatter;
        // With checkCountry set and an unrestored location, only a STREET address with a street
        // name gets a formatter (StreetNameFormatter); everything else yields a null result. With
        // checkCountry off, an unrestored location falls through to the country and type checks
        // below.
        if (checkCountry && !address.getLocation().isRestored()) {
            if (address.getAddressType() == AddressFields.AddressType.STREET && address.getStreetName() != null) {
                if (DebugFlags.DEBUG_WARN) {
                    String message = "Possible ferry crossing detected : " + address;
                }
                valueFormatter = new StreetNameFormatter();
            } else {
                if (DebugFlags.DEBUG_ERROR) {
                    String message = "address has no country : " + address;
                }
                valueFormatter = null;
            }
        } else if (isJapan(address.getLocation().getSourceKind())) {
            valueFormatter = new AddressFormatter4();
        } else {
            final AddressFields.AddressType addressType = address.getAddressType();
            final int ordinal;
            // A null type and ordinal 0 both use AddressFormatter2 with the fallback name.
            // Ordinals 1 to 4 pick the house, area, street and crossing formatters, and a higher
            // ordinal throws NoWhenBranchMatchedException.
            if (addressType == null || (ordinal = addressType.ordinal()) == 0) {
                valueFormatter = new AddressFormatter2(resultingName);
            } else if (ordinal == 1) {
                valueFormatter = new HouseAddressFormatter(checkCountry);
            } else if (ordinal == 2) {
                valueFormatter = new AreaAddressFormatter(resultingName, checkCountry);
            } else if (ordinal == 3) {
                valueFormatter = new StreetFormatter(checkCountry);
            } else if (ordinal == 4) {
                valueFormatter = new CrossingList(checkCountry);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }

        // The pair is (formatSummary, formatTitle), which is the order callers read as first and
        // second.
        return valueFormatter == null ? null
                : new Pair<>(valueFormatter.formatSummary(address), valueFormatter.formatTitle(address));
    }

    public static Rect getWindowRect(final View view, final Rect outRect) {
        final int[] locationInWindow = new int[2];
        // Coordinates are relative to the window, not the screen, and the size is the view's full
        // width and height, not clipped to what is visible. A 100 by 50 view at (10, 20) gives
        // (10, 20, 110, 70).
        view.getLocationInWindow(locationInWindow);

        outRect.set(locationInWindow[0], locationInWindow[1], locationInWindow[0] + view.getWidth(), locationInWindow[1] + view.getHeight());
        return outRect;
    }

    public static <T> T requireInterfaceForId(final View view, final int id) {
        // Fails through Preconditions with the id and the parent view in the message, both when
        // the child is missing and when it has no interface tag.
        final Object tInterface = getInterface(view.findViewById(id));
        Preconditions.requireNonNullWithMessage(tInterface, "no navui interface found for id " + id + " in view " + view);
        return (T) tInterface;
    }

    public static Pair<String, String> getLocationLabelPair(Location2 location, String homeLocationName,
            String workLocationName) {
        if (location == null) {
            throw new IllegalArgumentException("location is null");
        }
        final Location2.LocationType type = location.getType();
        final String groupName = location.getFolder();
        LocationLabeler labeler;
        // The first matching labeler wins: home, then work, then fuel-station waypoint, then
        // recent location, then any non-empty name. Without a labeler the address pair is built
        // with checkCountry off, or null is returned when there is no address.
        if (FormattingUtils.isHomeLocation(type, groupName)) {
            labeler = new HomeLocationNamer(homeLocationName);
        } else if (FormattingUtils.isWorkLocation(type, groupName)) {
            labeler = new WorkLocationNamer(workLocationName);
        } else if (location instanceof FuelStationWaypoint) {
            labeler = new LocationAddressFormatter();
        } else if (FormattingUtils.isRecentLocation(location)) {
            labeler = new LocationLabelFormatter();
        } else {
            String name = location.getName();
            if (!(name == null || name.length() == 0) && !FormattingUtils.isRecentLocation(location)) {
                labeler = new LocationAddressProvider(location);
            } else {
                labeler = null;
            }
        }
        if (labeler == null) {
            return location.getAddressFields() != null ? getAddressLabelPair(location.getAddressFields(), null, false) : null;
        }
        return new Pair<>(labeler.getShortName(location), labeler.formatAddress(location));
    }

    public static Rect getWindowBounds(final View receiver, final Rect rect) {
        // Same as getWindowRect: the rectangle is filled in window coordinates and returned.
        getWindowRect(receiver, rect);
        return rect;
    }

    public static <T> T requireInterfaceById(View view, int id) {
        // Delegates to requireInterfaceForId, so it fails the same way when the child or its tag
        // is missing.
        Object tInterface = requireInterfaceForId(view, id);
        return (T) tInterface;
    }

    /**
     * Formats the decimal with at most {@code maxDigits} significant digits, rounding down.
     */
    public static String formatDecimal(Locale locale, BigDecimal decimal, int maxDigits) {
        // A maxDigits below 1 throws IllegalArgumentException.
        if (maxDigits < 1) {
            throw new IllegalArgumentException("maxDigits must be higher than zero");
        }
        BigInteger integerPart = decimal.toBigInteger().abs();
        int integerLength = integerPart.toString().length();
        // The integer digits use up the significant-digit budget, and a zero integer part gets one
        // extra fraction digit. With maxDigits 2: 12.345 gives "12", 3.456 gives "3.4", 0.456
        // gives "0.45", and 123.4 still gives "123", because integer digits are never cut.
        int zeroBonus = integerPart.compareTo(BigInteger.ZERO) != 0 ? 0 : 1;
        int fractionDigits = Math.max(0, maxDigits - integerLength) + zeroBonus;
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(locale);
        format.setMaximumFractionDigits(fractionDigits);
        // RoundingMode.DOWN truncates toward zero, so -3.456 gives "-3.4". The grouping and
        // decimal symbols come from the given locale.
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(decimal);
    }

    public static int hashCodeOrZero(Object object) {
        if (object == null) {
            return 0;
        }
        return object.hashCode();
    }

    public static Drawable scaleBitmapDrawable(Context context, Bitmap bitmap, int width, int height) {
        // The input bitmap's density is changed in place to the display density before scaling.
        // Scaling uses no filtering, so edges stay hard.
        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return new BitmapDrawable(context.getResources(), scaledBitmap);
    }

    public static Integer getActiveMapId(TaskContext taskContext) {
        Integer mapId = null;
        // null while the task context is inactive or has no license info. Otherwise the license
        // info's version is returned.
        if (taskContext.isActive()) {
            TaskContext.LicenseStatus.LicenseInfo activeMap = taskContext.getLicenseStatus();
            if (activeMap != null) {
                mapId = activeMap.getVersion();
            }
        }
        return mapId;
    }

    /**
     * Removes every item of the given type, keeping the order of the others.
     */
    public static void removeItemsOfType(SearchAdapter adapter, SearchAdapter.ResultItem.ItemType type) {
        // Walks backwards so that removing an item does not shift the indices still to be visited.
        // The adapter is not notified; hideLoader and showLoader do that.
        for (int i = adapter.size() - 1; i >= 0; i--) {
            if (adapter.getItem(i).getType() == type) {
                adapter.removeItem(i);
            }
        }
    }

    public static void hideLoader(SearchAdapter adapter) {
        removeItemsOfType(adapter, SearchAdapter.ResultItem.ItemType.LOADER);
        // Notifies the adapter after removing the loaders, even when none were present.
        adapter.notifyDataSetChanged();
    }

    public static String describeResource(final Context applicationContext, final int resourceId) {
        String resourceName = "name not found";
        try {
            // A missing resource keeps "name not found", so id 42 gives "0x0000002a (name not
            // found)". The id is always shown as eight hex digits.
            resourceName = applicationContext.getResources().getResourceName(resourceId);
        } catch (final Resources.NotFoundException e) {
        }
        return String.format("0x%08x (%s)", resourceId, resourceName);
    }

    public static String getAddressOverride(final FuelStationWaypoint fuelStationWaypoint) {
        // The override is the "address" entry of the waypoint's property map. A missing map or key
        // gives null, and so does an entry mapped to null.
        final Map<String, String> extraFields = fuelStationWaypoint.getProperties();
        if (extraFields != null && extraFields.containsKey("address")) {
            return extraFields.get("address");
        }
        return null;
    }

    public static boolean isChineseAddress(final AddressFields address) {
        // Four CountryCode ordinals qualify, and only the script of the street's first character
        // is checked. usesHouseNumberFirst lists all four as well, but formatHouseAddress tests
        // this first, so those streets never reach that table.
        int ordinal = address.getLocation().getSourceKind().ordinal();
        // An empty street name never counts as Chinese, because its first character decides the script.
        return (ordinal == 43 || ordinal == 96 || ordinal == 135 || ordinal == 228)
                && !isEmptyText(address.getStreetName())
                && ScriptLocale.detectScript(address.getStreetName().substring(0, 1)) == ScriptLocale.CHINESE;
    }

    public static long roundToMinute(long seconds) {
        // Half-minutes round away from zero, and any non-zero input gives at least one minute. 29
        // s gives 1, 89 s gives 1, 90 s gives 2, and 0 s gives 0.
        return divideRounded(seconds, 60);
    }

    public static List<Node> collectNodesByType(final Node node, final short nodeType) {
        final NodeList childNodes = node.getChildNodes();

        // Only leaves are candidates: a node with children is never returned itself, only the
        // matching leaves under it. So element nodes with children are never collected, while text
        // leaves are.
        if (childNodes.getLength() > 0) {
            final List<Node> l = new LinkedList<>();

            for (final Node n : new NodeListIterable(childNodes)) {
                l.addAll(collectNodesByType(n, nodeType));
            }

            return l;
        }

        if (node.getNodeType() == nodeType) {
            return Collections.singletonList(node);
        }

        return Collections.emptyList();
    }

    /**
     * Checks that the predicate holds for every pair of neighbouring items.
     */
    public static <A> boolean isContinuous(Iterable<? extends A> items, Function2<? super A, ? super A, Boolean> predicate) {
        Iterator<? extends A> iterator = items.iterator();
        // An empty or single-item iterable counts as continuous, and checking stops at the first
        // pair that fails.
        if (!iterator.hasNext()) {
            return true;
        }
        A previous = iterator.next();
        while (iterator.hasNext()) {
            A current = iterator.next();
            if (!predicate.invoke(previous, current)) {
                return false;
            }
            previous = current;
        }
        return true;
    }

    /**
     * Rounds a non-negative value to the nearest multiple of the step.
     */
    public static float roundToStep(float value, float step) {
        // Zero returns at once, so zero skips the argument checks.
        if (value == 0.0F) {
            return 0.0F;
        }
        // The bounds keep value * 10 and step * 10 finite. Negative values throw, but the step's
        // sign is not checked.
        if (value < 0.0F || value > 3.4028235E37F) {
            throw new IllegalArgumentException(Float.toString(value));
        }
        if (step > 3.4028235E37F) {
            throw new IllegalArgumentException(Float.toString(step));
        }
        // The remainder is taken at ten times the scale and then divided back, and half a step
        // rounds up. Value 7 with step 5 gives a remainder of 20 against a half of 25, so the
        // result is 5; value 8 gives 30, so the result is 8 - 3 + 5 = 10.
        float scaledStep = step * 10.0F;
        float remainder = value * 10.0F % scaledStep;
        return value - remainder / 10.0F + (!(remainder >= scaledStep / 2.0F) ? 0.0F : step);
    }

    public static boolean isStateBefore(androidx.lifecycle.Lifecycle.State first, androidx.lifecycle.Lifecycle.State second) {
        // Lifecycle.State compares in declaration order, so CREATED is before STARTED and equal
        // states are not. The inequality check does not change the result of compareTo.
        return first != second && first.compareTo(second) < 0;
    }

    public static boolean getAttrBoolean(Context context, int attr, boolean defaultValue) {
        Resources.Theme theme = context.getTheme();
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true)) {
            // Any non-zero data counts as true. An unresolved attribute keeps the default.
            defaultValue = value.data != 0;
        }
        return defaultValue;
    }

    /**
     * Indicates if text is null or has length equal to zero.
     *
     * @param text The text to check.
     * @return {@code true} if text is null or its length is equal to zero, {@code false} otherwise.
     */
    public static boolean isEmptyText(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Rounds a non-negative value to the nearest multiple of the step.
     */
    public static int roundToStep(int value, int step) {
        if (value == 0) {
            return 0;
        }
        // The bounds keep value * 10 and step * 10 inside int range. A zero step throws
        // ArithmeticException from the modulo.
        if (value < 0 || value > 214748364) {
            throw new IllegalArgumentException(Integer.toString(value));
        }
        if (step > 214748364) {
            throw new IllegalArgumentException(Integer.toString(step));
        }
        // Integer version of the same rounding. Value 13 with step 5 gives 130 % 50 = 30, which is
        // at least 25, so the result is 13 - 3 + 5 = 15; value 12 gives 20, so the result is 10.
        int scaledStep = step * 10;
        int remainder = value * 10 % scaledStep;
        int roundUp = remainder < scaledStep / 2 ? 0 : step;
        return value - remainder / 10 + roundUp;
    }

    /**
     * Adds to the requested amount, capping at Long.MAX_VALUE, and returns the previous amount.
     */
    public static long addRequested(AtomicLong requested, long amount) {
        long current;
        do {
            // A counter at Long.MAX_VALUE means unbounded and never changes. Otherwise addCap
            // saturates the sum, and the loop retries if another thread changed the value first.
            // With 5 requested, adding 3 stores 8 and returns 5.
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(current, addCap(current, amount)));
        return current;
    }

    /**
     * Throws Resources.NotFoundException when the attribute does not resolve.
     * getColorOrDefault catches exactly that.
     */
    public static int getThemeColor(Context context, int attr) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(attr);
        }
        TypedValue value = new TypedValue();
        // With resolveRefs true, a colour reference is followed to its value, so data holds the
        // ARGB colour. It is returned without checking the value's type.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new Resources.NotFoundException("Color for attr " + attr + " not found");
        }
        return value.data;
    }

    public static boolean isNullOrEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Divides with rounding half away from zero; a non-zero value never rounds to zero.
     */
    public static long divideRounded(long value, int divisor) {
        long result;
        if (value < 0L) {
            // divisor / 2 is integer division, so an odd divisor rounds its half down. -90 / 60
            // gives (-90 - 30) / 60 = -2, and 8 / 5 gives (2 + 8) / 5 = 2.
            result = (value - divisor / 2) / divisor;
        } else {
            result = (divisor / 2 + value) / divisor;
        }
        // value / |value| is the sign, so a non-zero value whose rounded result is 0 gives 1 or
        // -1. -29 / 60 gives -1.
        return result == 0L && value != 0L ? value / Math.abs(value) : result;
    }

    public static int getColorOrDefault(Context context, int attr, int defaultColor) {
        try {
            // Only Resources.NotFoundException is turned into the default; other failures
            // propagate.
            return getThemeColor(context, attr);
        } catch (Resources.NotFoundException e) {
            return defaultColor;
        }
    }

    /**
     * Util method for comparing two objects that might be null, without throwing NPE.
     *
     * @param object1 can be null
     * @param object2 can be null
     * @return true if two objects are the same or both objects are null
     */
    public static boolean equalsNullable(final Object object1, final Object object2) {
        return object1 == object2 || object1 != null && object1.equals(object2);
    }

    public static int nextPowerOfTwo(int value) {
        // Returns the smallest power of two not below the value. 5 gives 8, 8 gives 8, and 1 gives
        // 1. For 0, Java masks the shift count of 32 to 0, giving 1. Inputs above 2^30 give
        // Integer.MIN_VALUE.
        return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
    }

    public static void closeLog() {
        // Appends the closing root tag that initLog cut off when it reopened an existing log, so
        // the file ends as a complete document.
        appendToLogFile(closingTag("DestinationPredictions"));
    }

    public static CurrencyCode getCurrencyCode(String code) {
        CurrencyCode[] codes = CurrencyCode.values();
        // Only the first 179 constants of CurrencyCode are compared. A null code throws
        // NullPointerException, and an unmatched code gives CURRENCY_UNKNOWN.
        for (int i = 0; i < 179; i++) {
            CurrencyCode currencyCode = codes[i];
            if (code.equals(currencyCode.code)) {
                return currencyCode;
            }
        }
        return CurrencyCode.CURRENCY_UNKNOWN;
    }

    public static boolean isLocationOfType(PlaceResult result, Location2.LocationType type) {
        // Null-safe: a null result or a result without a position source is never of any type.
        return result != null && result.getPositionSource() != null && result.getPositionSource().getType() == type;
    }

    public static String sayAs(final String interpretAs, final String value) {
        // Both the attribute and the value are escaped. The value is padded with a space on each
        // side inside the element.
        return "<say-as interpret-as=\"" + escapeXml(interpretAs) + "\"> " + escapeXml(value) + " </say-as>";
    }

    private static void appendAddress(final TextBidiBuilder textBidiBuilder, final AddressFields address) {
        // City addresses use appendCityAddress, except in Japan, where appendFullAddress is used.
        // Every call passes no context, so no country name is appended and house numbers get no
        // struck-through searched number.
        if (address.getAddressType() == AddressFields.AddressType.CITY) {
            if (isJapan(address.getLocation().getSourceKind())) {
                appendFullAddress(textBidiBuilder, null, address, null, false);
            } else {
                appendCityAddress(textBidiBuilder, address.getCityName(), address.getSubLocality(),
                        address.getDistrictName(), address.getRegionName());
            }
        } else {
            appendFullAddress(textBidiBuilder, null, address, null, false);
        }
    }

    public static String getCurrentDateTime() {
        // Formatted with the default locale's date-time style and the default time zone.
        return DateFormat.getDateTimeInstance().format(Long.valueOf(System.currentTimeMillis()));
    }

    public static boolean isHomeResult(PlaceResult result) {
        return isLocationOfType(result, Location2.LocationType.HOME);
    }

    public static Disposable sendDiagnosticReports(ReporterProvider reporter, PreferenceStore systemSettings,
            String reportingFeatureSettingKey, Observable<CharSequence> messageSource) {
        // Messages pass through ReportTransformer, configured with the settings store and the
        // feature key, before each emitted report goes to SendAction. Errors go to RxJava's
        // ON_ERROR_MISSING handler. Reporting continues until the returned disposable is disposed.
        Observable reports = messageSource.compose(new ReportTransformer<>(systemSettings, reportingFeatureSettingKey,
                reporter));
        SendFunction sendFunction = SendFunction.instance;
        return reports.subscribe(new SendAction(sendFunction), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
    }

    private static void appendCityAddress(final TextBidiBuilder builder, final String cityName,
            final String subLocalityName, final String districtName, final String stateName) {
        // The city comes first. A sub-locality that is non-empty and differs from the city follows
        // in parentheses after a space, and then only the district is added. Otherwise the
        // district and the non-empty state follow, so the state never appears together with the
        // sub-locality.
        builder.appendWithSeparator(", ", cityName);
        if (hasText(subLocalityName) && !subLocalityName.equals(cityName)) {
            builder.appendText(" ");
            builder.appendText("(");
            builder.appendText(subLocalityName);
            builder.appendText(")");
            builder.appendWithSeparator(", ", districtName);
        } else {
            builder.appendWithSeparator(", ", districtName);
            if (hasText(stateName)) {
                builder.appendWithSeparator(", ", stateName);
            }
        }
    }

    public static int getDimensionAttr(final Context context, final int attributeResourceId, final int defaultValue) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(attributeResourceId);
        }
        final int[] attribute = {attributeResourceId};
        // getDimensionPixelSize converts the dimension to pixels and rounds it. The TypedArray has
        // to be recycled, so the value is read before recycle is called.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attribute);
        int dimension = styledAttributes.getDimensionPixelSize(0, defaultValue);
        styledAttributes.recycle();
        return dimension;
    }

    public static boolean isHomeOrWork(PlaceResult result) {
        return isHomeResult(result) || isWork(result);
    }

    /**
     * Sets start and end margins, honouring the layout direction; -2147483647 keeps a margin unchanged.
     */
    public static void setHorizontalMargins(final View view, final int marginStart, final int marginEnd) {
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean needsChange = false;
        // In LTR layouts start is the left margin; otherwise start goes to the right margin and
        // end to the left. The layout params must be MarginLayoutParams, or the cast throws.
        if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            if (marginStart != -2147483647 && marginLayoutParams.leftMargin != marginStart) {
                marginLayoutParams.leftMargin = marginStart;
                needsChange = true;
            }
            if (marginEnd != -2147483647 && marginLayoutParams.rightMargin != marginEnd) {
                marginLayoutParams.rightMargin = marginEnd;
                needsChange = true;
            }
        } else {
            if (marginEnd != -2147483647 && marginLayoutParams.leftMargin != marginEnd) {
                marginLayoutParams.leftMargin = marginEnd;
                needsChange = true;
            }
            if (marginStart != -2147483647 && marginLayoutParams.rightMargin != marginStart) {
                marginLayoutParams.rightMargin = marginStart;
                needsChange = true;
            }
        }
        // setLayoutParams is called only when some margin actually changed, so an unchanged call
        // triggers no new layout pass.
        if (needsChange) {
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Appends a full address.
     *
     * @param builder             destination to which the address is appended
     * @param applicationContext  to get the country name, might be null
     * @param houseNumberSearched searched house number, shown struck through if it differs
     * @param includeCountryName  indicates if the country name should be appended
     */
    public static void appendFullAddress(final TextBidiBuilder builder, final Context applicationContext,
            final AddressFields address, final String houseNumberSearched, final boolean includeCountryName) {
        // Japanese addresses run from the largest unit to the smallest: country name (when
        // requested and a context exists), postal code, city, then either the house formatted with
        // a space separator or, for other types, township and sub-locality.
        if (isJapan(address.getLocation().getSourceKind())) {
            if (includeCountryName && applicationContext != null) {
                builder.appendText(CountryResources.getCountryName(applicationContext, address.getLocation().getSourceKind()));
            }
            builder.appendText(address.getPostalCode());
            builder.appendText(address.getCityName());
            if (address.getAddressType() == AddressFields.AddressType.HOUSE) {
                // The house text is only added when the address's location is restored. The same
                // rule holds for the non-Japanese branch below.
                if (address.getLocation().isRestored()) {
                    builder.appendWithSeparator("", formatHouseAddress(applicationContext, address, houseNumberSearched, " ").toString());
                }
            } else {
                builder.appendText(address.getTownship());
                builder.appendText(address.getSubLocality());
            }
        } else {
            // The type must be non-null here because its ordinal is read. Ordinal 1 adds the
            // house, 3 the street and 4 the crossing name; any other type adds only city, district
            // and region. The last two calls throw for an empty name.
            int ordinal = address.getAddressType().ordinal();
            if (ordinal == 1) {
                if (address.getLocation().isRestored()) {
                    builder.appendWithSeparator(", ", formatHouseAddress(applicationContext, address, houseNumberSearched, " ").toString());
                }
            } else if (ordinal == 3) {
                builder.appendWithSeparator(", ", getStreetName(address));
            } else if (ordinal == 4) {
                builder.appendWithSeparator(", ", getCrossingName(address));
            }
            builder.appendWithSeparator(", ", address.getCityName());
            builder.appendWithSeparator(", ", address.getDistrictName());
            builder.appendWithSeparator(", ", address.getRegionName());
            // Outside Japan the country name comes last, again only when requested and a context
            // exists.
            if (includeCountryName && applicationContext != null) {
                builder.appendWithSeparator(", ", CountryResources.getCountryName(applicationContext, address.getLocation().getSourceKind()));
            }
        }
    }

    public static Pair<String, String> getDisplayNameAndAddress(final Location2 location, final String homePrefix,
            final String workPrefix, final String defaultNameString) {
        Pair<String, String> result;
        // Fuel-station waypoints use getLocationNameAndAddress. Locations in the "/Recent/" folder
        // branch on their type ordinal. Everything else goes to getLocationLabels.
        if (location instanceof FuelStationWaypoint) {
            result = getLocationNameAndAddress((FuelStationWaypoint) location);
            if (DebugFlags.DEBUG_UI) {
                location.getName();
            }
        } else if (location.getFolder() != null && location.getFolder().equals("/Recent/")) {
            int ordinal = location.getType().ordinal();
            result = null;
            // Ordinals 1, 2 and 5 use getLocationLabels. Any other ordinal except 0 uses the
            // address label pair with the fallback name.
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2 && ordinal != 5) {
                    if (location.getAddressFields() != null) {
                        result = getAddressLabelPair(location.getAddressFields(), defaultNameString, true);
                    }
                } else {
                    result = getLocationLabels(location, defaultNameString, homePrefix, workPrefix);
                }
            } else {
                // Ordinal 0 splits the stored name at the first ", ", so the name must be non-null
                // here. A non-empty address title replaces the address part with "summary, title".
                // Otherwise the rest of the name is used: "Cafe, Main St 5" gives ("Cafe", "Main
                // St 5").
                final AddressFields address = location.getAddressFields();
                if (address != null) {
                    result = getAddressLabel(address);
                }
                String[] nameParts = location.getName().split(", ", 2);
                String displayName = nameParts[0];
                if (result != null && !TextUtils.isEmpty(result.second)) {
                    final String displayAddress = result.first + ", " + result.second;
                    result = new Pair<>(displayName, displayAddress);
                } else if (nameParts.length >= 2) {
                    result = new Pair<>(displayName, nameParts[1]);
                } else {
                    result = new Pair<>(displayName, "");
                }
            }
            // A recent location that produced no pair falls back to formatLocationLabel with an
            // empty address.
            if (result == null) {
                result = new Pair<>(formatLocationLabel(location), "");
            }
        } else {
            result = getLocationLabels(location, defaultNameString, homePrefix, workPrefix);
        }

        if (DebugFlags.DEBUG_UI && result != null) {
            String first = result.first;
            String second = result.second;
        }
        return result;
    }

    public static boolean isHomeWorkOrFavorite(PlaceResult result) {
        return isHomeResult(result) || isWork(result) || isLocationOfType(result, Location2.LocationType.FAVORITE);
    }

    public static void setSoftwareLayerIfNeeded(final View view) {
        // On API 28 and later the view is switched to a software layer; older versions keep their
        // layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Writes a tag to the XML serializer: START writes an open tag, CLOSE an end tag and VALUE an open tag,
     * the value and an end tag.
     */
    public static void appendXmlTag(final TokenState fieldState, final String fieldName, final String value) {
        try {
            // Any state other than CLOSE opens the tag, and any state other than START closes it.
            // So VALUE with "Lat" and "52" writes <Lat>52</Lat>, with the text escaped by the
            // serializer. I/O errors are swallowed, and the serializer must already exist.
            if (fieldState != TokenState.CLOSE) {
                xmlSerializer.startTag(null, fieldName);
            }

            if (fieldState == TokenState.VALUE) {
                xmlSerializer.text(value);
            }
            if (fieldState != TokenState.START) {
                xmlSerializer.endTag(null, fieldName);
            }
        } catch (final IOException e) {
            if (DebugFlags.DEBUG_ERROR) {
                final String message = "Could not append to Destination Prediction Log file " + e;
            }
        }
    }

    public static String formatStreetAddress(final AddressFields address) {
        final TextBidiBuilder textBidiBuilder = new TextBidiBuilder();
        // Township, sub-locality and house number are each added only when non-empty, in the same
        // order formatHouseAddress uses for Japan.
        if (!isEmptyText(address.getTownship())) {
            textBidiBuilder.appendText(address.getTownship());
        }
        if (!isEmptyText(address.getSubLocality())) {
            textBidiBuilder.appendText(address.getSubLocality());
        }
        if (!isEmptyText(address.getHouseNumber())) {
            textBidiBuilder.appendText(address.getHouseNumber());
        }
        return textBidiBuilder.toString();
    }

    public static boolean usesHouseNumberFirst(final TripStatus country) {
        // Both the TripStatus and its country code must be non-null, or IllegalArgumentException
        // is thrown.
        if (country == null) {
            throw new IllegalArgumentException("country must be valid");
        }
        CountryCodes.CountryCode countryCode = country.getSourceKind();
        if (countryCode == null) {
            throw new IllegalArgumentException("country must contain valid code");
        }
        boolean result = false;
        // 34 CountryCode ordinals put the house number before the street; every other country puts
        // the street first. The table follows the enum's declaration order.
        switch (countryCode.ordinal()) {
            case 7:
            case 14:
            case 24:
            case 39:
            case 43:
            case 64:
            case 66:
            case 75:
            case 79:
            case 83:
            case 96:
            case 104:
            case 106:
            case 108:
            case 125:
            case 130:
            case 133:
            case 135:
            case 137:
            case 138:
            case 142:
            case 146:
            case 152:
            case 157:
            case 170:
            case 171:
            case 172:
            case 191:
            case 194:
            case 225:
            case 228:
            case 234:
            case 246:
            case 247:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Sets all four margins; -2147483647 keeps a margin unchanged.
     */
    public static void setMargins(final View view, final int marginLeft, final int marginTop,
            final int marginRight, final int marginBottom) {
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean needsChange = false;
        // Margins here are absolute left and right, whatever the layout direction;
        // setHorizontalMargins is the direction-aware one.
        if (marginLeft != -2147483647 && marginLayoutParams.leftMargin != marginLeft) {
            marginLayoutParams.leftMargin = marginLeft;
            needsChange = true;
        }
        if (marginTop != -2147483647 && marginLayoutParams.topMargin != marginTop) {
            marginLayoutParams.topMargin = marginTop;
            needsChange = true;
        }
        if (marginRight != -2147483647 && marginLayoutParams.rightMargin != marginRight) {
            marginLayoutParams.rightMargin = marginRight;
            needsChange = true;
        }
        if (marginBottom != -2147483647 && marginLayoutParams.bottomMargin != marginBottom) {
            marginLayoutParams.bottomMargin = marginBottom;
            needsChange = true;
        }
        if (needsChange) {
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * -1 from resolveAttrResourceId becomes a NotFoundException.
     */
    public static Drawable getThemeDrawable(Context context, int attr) {
        int resourceId = resolveAttrResourceId(context, attr);
        if (resourceId == -1) {
            throw new Resources.NotFoundException("Resource for attribute " + attr + " could not be found");
        }
        // The drawable is loaded with the context's theme, so theme attributes inside it resolve
        // against that theme.
        return context.getResources().getDrawable(resourceId, context.getTheme());
    }

    public static boolean hasText(final CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static void setHorizontalAndVerticalMargins(final View view, final int marginStart, final int marginTop,
            final int marginEnd, final int marginBottom) {
        // The horizontal margins are applied first and may already call setLayoutParams. The
        // params are read again afterwards, so a change here can mean a second setLayoutParams
        // call.
        setHorizontalMargins(view, marginStart, marginEnd);
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean needsChange = false;
        if (marginTop != -2147483647 && marginLayoutParams.topMargin != marginTop) {
            marginLayoutParams.topMargin = marginTop;
            needsChange = true;
        }
        if (marginBottom != -2147483647 && marginLayoutParams.bottomMargin != marginBottom) {
            marginLayoutParams.bottomMargin = marginBottom;
            needsChange = true;
        }
        if (needsChange) {
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public static void applyThemeStyle(Context context, int styleResId) {
        // force=true lets the style override attributes already in the theme. The style is applied
        // to both the given context's theme and the application context's theme, so calling it
        // with the application context applies it twice to the same theme.
        context.getTheme().applyStyle(styleResId, true);
        context.getApplicationContext().getTheme().applyStyle(styleResId, true);
    }

    /**
     * Sums the slot counts of the connectors that report both counts (-1 when none does) and takes
     * the highest power of all connectors (-1 when there are none). A ChargingProfile reports its
     * available slots as getPhaseCount, its slot total as getMaxPower and its power as getMaxCurrent.
     */
    public static EvConnectorInfo createConnectorsInfo(List<? extends ChargingProfile> connectors, boolean enabled,
            OpenCloseInfo openCloseInfo) {
        ArrayList<ChargingProfile> connectorsWithCounts = new ArrayList<>();
        for (ChargingProfile connector : connectors) {
            // Only connectors with both counts at or above 0 are summed. For example, (2, 4, 50
            // kW), (-1, 3, 22 kW) and (1, 2, 150 kW) give 3 available of 6 with power 150.
            if (connector.getPhaseCount() > -1 && connector.getMaxPower() > -1) {
                connectorsWithCounts.add(connector);
            }
        }
        List<ChargingProfile> countedConnectors = connectorsWithCounts.isEmpty() ? null : connectorsWithCounts;

        // Power is the maximum over all connectors, including those skipped for the counts. An
        // empty list gives -1.0.
        ArrayList<Float> powers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(connectors, 10));
        for (ChargingProfile connector : connectors) {
            powers.add(connector.getMaxCurrent());
        }
        Float maxPower = null;
        Iterator<Float> powerIterator = powers.iterator();
        if (powerIterator.hasNext()) {
            float max = powerIterator.next();
            while (powerIterator.hasNext()) {
                max = Math.max(max, powerIterator.next());
            }
            maxPower = max;
        }
        float power = maxPower != null ? maxPower : -1.0F;

        int availableCount;
        if (countedConnectors != null) {
            Collection<Integer> counts = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(countedConnectors, 10));
            for (ChargingProfile connector : countedConnectors) {
                counts.add(connector.getPhaseCount());
            }
            availableCount = kotlin.collections.CollectionsKt.sumOfInt(counts);
        } else {
            availableCount = -1;
        }
        int totalCount;
        if (countedConnectors != null) {
            Collection<Integer> counts = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(countedConnectors, 10));
            for (ChargingProfile connector : countedConnectors) {
                counts.add(connector.getMaxPower());
            }
            totalCount = kotlin.collections.CollectionsKt.sumOfInt(counts);
        } else {
            totalCount = -1;
        }
        // The counts are marked valid only when both are positive and available does not exceed
        // total. An empty list gives -1, -1, power -1.0 and not valid.
        return new EvConnectorInfo(availableCount > 0 && totalCount > 0 && availableCount <= totalCount, availableCount,
                totalCount, power, enabled, 0, 0, openCloseInfo, 96);
    }

    public static boolean isInSelectedStates(DistanceFormatter.DistanceType stage) {
        int ordinal = stage.ordinal();
        // True only for the DistanceType ordinals 2 to 5.
        return ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5;
    }

    public static int getSortIndex(Weekday position) {
        int index;
        // Ordinals 0 to 5 sort in reverse, from 5 down to 0, while ordinal 6 keeps 6, so it sorts
        // after all the others.
        switch (position.ordinal()) {
            case 0:
                index = 5;
                break;
            case 1:
                index = 4;
                break;
            case 2:
                index = 3;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 1;
                break;
            case 5:
                index = 0;
                break;
            case 6:
                index = 6;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return index;
    }

    public static boolean isNotEmpty(Collection collection) {
        return !(collection == null || collection.isEmpty());
    }

    /**
     * Sets relative margins; a set bit in {@code defaultMask} keeps the corresponding margin unchanged.
     */
    public static void setLayoutMarginsRelative(final View view, final int startMargin, final int topMargin,
            final int endMargin, final int bottomMargin, int defaultMask) {
        // Bit 0x01 keeps start, 0x02 top, 0x04 end and 0x08 bottom by passing the keep-unchanged
        // value. A mask of 0x05 changes only top and bottom.
        setHorizontalAndVerticalMargins(view,
                (defaultMask & 0x01) != 0 ? -2147483647 : startMargin,
                (defaultMask & 0x02) != 0 ? -2147483647 : topMargin,
                (defaultMask & 0x04) != 0 ? -2147483647 : endMargin,
                (defaultMask & 0x08) != 0 ? -2147483647 : bottomMargin);
    }

    /**
     * Returns the initial bearing in degrees (0..360) from one point to another.
     */
    public static int getBearing(GeoPoint from, GeoPoint to) {
        // The E6 integers are divided by a million to get degrees before converting to radians.
        double fromLatitude = Math.toRadians(from.getLatitudeE6() / 1E06);
        double toLatitude = Math.toRadians(to.getLatitudeE6() / 1E06);
        double deltaLongitude = Math.toRadians((to.getLongitudeE6() - from.getLongitudeE6()) / 1E06);
        double y = Math.cos(toLatitude) * Math.sin(deltaLongitude);
        double x = Math.sin(toLatitude) * Math.cos(fromLatitude)
                - Math.cos(deltaLongitude) * (Math.cos(toLatitude) * Math.sin(fromLatitude));
        double degrees = Math.toDegrees(Math.atan2(y, x));
        // atan2 gives -180 to 180 degrees, and negative results are shifted up by 360. Due east
        // along the equator gives 90. Rounding can turn 359.6 into 360, and identical points give
        // 0.
        return (int) Math.round(degrees < 0.0 ? degrees + 360.0 : degrees);
    }

    public static String getFileName(Context context, String uriString) {
        String fileName = null;
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        if (scheme.equals("file")) {
            String path = uri.getPath();
            fileName = path.substring(path.lastIndexOf(File.separator) + 1);
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver.getType(uri) != null) {
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        // "_display_name" is the standard openable display-name column. A missing
                        // column or an empty cursor leaves the name null, and the cursor is closed
                        // in every case.
                        int columnIndex = cursor.getColumnIndex("_display_name");
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            fileName = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return fileName;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void setLayoutSize(final View view, final int width, final int height) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view without layout params gets plain ViewGroup.LayoutParams. setLayoutParams is
        // always called, so a layout pass is requested even when the size is unchanged.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    public static int getLocationPriority(PlaceResult result) {
        // Anything other than home, work or favourite throws. Home gives 3, work 2 and favourite
        // 1, so a higher number means higher priority.
        if (!isHomeWorkOrFavorite(result)) {
            throw new IllegalArgumentException("Passed result is not one of home, work or favorite");
        }
        if (result.getPositionSource().getType() == Location2.LocationType.HOME) {
            return 3;
        }
        if (result.getPositionSource().getType() == Location2.LocationType.WORK) {
            return 2;
        }
        return 1;
    }

    public static <T> T firstOrNull(Iterable<T> iterable) {
        Iterator<T> iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static <T extends ViewWrapper> void setLazyViewVisibility(final LazyValue<T> interfaceHolder,
            final int visibility) {
        // Hiding reads the holder's current value without creating it, so a view that was never
        // created stays uncreated. Any other visibility goes through getValue, which creates the
        // view if needed.
        if (View.GONE == visibility) {
            Object value = interfaceHolder.value;
            if (value != null) {
                ((ViewWrapper) value).getView().setVisibility(visibility);
            }
        } else {
            interfaceHolder.getValue().getView().setVisibility(visibility);
        }
    }

    public static <T> T castOrNull(Object object, Class<T> type) {
        // The type must be non-null. A null object fails isInstance and gives null.
        Preconditions.requireNonNull(type);
        return type.isInstance(object) ? type.cast(object) : null;
    }

    public static float getAttrFloat(Context context, int attr, float defaultValue) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(attr);
        }
        Resources.Theme theme = context.getTheme();
        TypedValue value = new TypedValue();
        // getFloat reads the raw data as a float, so it is only meaningful for float-typed
        // attributes.
        return theme.resolveAttribute(attr, value, true) ? value.getFloat() : defaultValue;
    }

    public static boolean isNorthAmericanCountry(final CountryCodes.CountryCode locationCountryCode) {
        // The three US codes plus Canada and Mexico.
        return isUsTerritory(locationCountryCode) || locationCountryCode == CountryCodes.CountryCode.COUNTRY_CAN
                || locationCountryCode == CountryCodes.CountryCode.COUNTRY_MEX;
    }

    public static boolean setVisibilityIfChanged(View view, int visibility) {
        // Returns whether the visibility changed, so callers can react only to real changes.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            return true;
        }
        return false;
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            // Only IOException is swallowed; runtime exceptions from close still propagate.
            try {
                closeable.close();
            } catch (final IOException e) {
                // ignored
            }
        }
    }

    public static String getIconUriPath(Restriction restriction, CountryCodes.CountryCode countryId) {
        String uri;
        // Measured restrictions become a "dyn" URI: the path names the measure, and the query
        // carries the formatted value plus the unit when the formatter gives one. Imperial lengths
        // have no unit parameter because their value already holds the prime marks. No-trucks maps
        // to a drawable resource URI, and any other kind throws.
        if (restriction instanceof Restriction.MeasuredRestriction) {
            Restriction.MeasuredRestriction dimension = (Restriction.MeasuredRestriction) restriction;
            String subPath;
            if (dimension instanceof Restriction.MeasuredRestriction.AxleWeightRestriction) {
                subPath = "axleweight";
            } else if (dimension instanceof Restriction.MeasuredRestriction.HeightRestriction) {
                subPath = "height";
            } else if (dimension instanceof Restriction.MeasuredRestriction.LengthRestriction) {
                subPath = "length";
            } else if (dimension instanceof Restriction.MeasuredRestriction.WeightRestriction) {
                subPath = "weight";
            } else {
                if (!(dimension instanceof Restriction.MeasuredRestriction.WidthRestriction)) {
                    throw new NoWhenBranchMatchedException();
                }
                subPath = "width";
            }
            kotlin.Pair<String, String> valueAndUnit = getIconValueAndUnit(dimension, countryId);
            String value = valueAndUnit.getFirst();
            String unit = valueAndUnit.getSecond();
            Uri.Builder builder = new Uri.Builder().scheme("dyn").path("physicalvehiclerestriction").appendPath(subPath)
                    .appendQueryParameter("value", value);
            if (unit != null) {
                builder.appendQueryParameter("unit", unit);
            }
            uri = builder.build().toString();
        } else {
            if (!(restriction instanceof Restriction.NoTrucksRestriction)) {
                throw new NoWhenBranchMatchedException();
            }
            uri = ResourceUtils.toResourceUri("drawable/navui_ic_restriction_no_trucks").toString();
        }
        return uri;
    }

    public static boolean isRecentDestination(PlaceResult result) {
        // Either type field may mark a recent destination. A result without a position source
        // gives false, but the result itself must be non-null.
        Location2 location = result.getPositionSource();
        if (location != null) {
            Location2.LocationType type = location.getType();
            Location2.LocationType recentType = Location2.LocationType.RECENT_DESTINATION;
            if (type == recentType || location.getLocationType() == recentType) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowElement(PreferenceStore settings, RouteElementsTask task,
            RouteElementsTask.ElementReference element) {
        SafetyCamera.CameraType cameraType = toSafetyLocationType(element);
        // The setting is read as a stored ordinal, defaulting to NEVER. Ordinal 0 shows the
        // element, 1 hides it, 2 shows it only when the task has the element, and any other
        // ordinal throws IllegalStateException.
        SettingsConstants.SpeedingAlert alertMode = getEnumSetting(settings, getSafetyAlertSettingKey(cameraType),
                SettingsConstants.SpeedingAlert.NEVER);
        int ordinal = alertMode.ordinal();
        boolean showElement = true;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new IllegalStateException("not recognized alert type: " + alertMode);
                }
                showElement = task.hasElement(element);
            } else {
                showElement = false;
            }
        }
        if (DebugFlags.DEBUG_VERBOSE) {
            String message = "shouldUseElement() camType:" + cameraType + " alertType:" + alertMode + " showElement:" + showElement;
        }
        return showElement;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static kotlin.Pair<String, String> getIconValueAndUnit(Restriction.MeasuredRestriction dimension,
            CountryCodes.CountryCode countryId) {
        RestrictionFormatter formatter = new RestrictionFormatter();
        kotlin.Pair<String, String> valueAndUnit;
        // Each subclass passes its own field, in kilograms or centimetres, together with the
        // matching RestrictionType, so the measure ordinal in formatRestrictionValue picks weight
        // or length formatting.
        if (dimension instanceof Restriction.MeasuredRestriction.AxleWeightRestriction) {
            valueAndUnit = formatRestrictionValue(formatter, RestrictionType.AXLE_WEIGHT,
                    ((Restriction.MeasuredRestriction.AxleWeightRestriction) dimension).axleWeightInKg, countryId);
        } else if (dimension instanceof Restriction.MeasuredRestriction.HeightRestriction) {
            valueAndUnit = formatRestrictionValue(formatter, RestrictionType.HEIGHT,
                    ((Restriction.MeasuredRestriction.HeightRestriction) dimension).heightInCm, countryId);
        } else if (dimension instanceof Restriction.MeasuredRestriction.LengthRestriction) {
            valueAndUnit = formatRestrictionValue(formatter, RestrictionType.LENGTH,
                    ((Restriction.MeasuredRestriction.LengthRestriction) dimension).lengthInCm, countryId);
        } else if (dimension instanceof Restriction.MeasuredRestriction.WeightRestriction) {
            valueAndUnit = formatRestrictionValue(formatter, RestrictionType.WEIGHT,
                    ((Restriction.MeasuredRestriction.WeightRestriction) dimension).weightInKg, countryId);
        } else {
            if (!(dimension instanceof Restriction.MeasuredRestriction.WidthRestriction)) {
                throw new NoWhenBranchMatchedException();
            }
            valueAndUnit = formatRestrictionValue(formatter, RestrictionType.WIDTH,
                    ((Restriction.MeasuredRestriction.WidthRestriction) dimension).widthInCm, countryId);
        }
        String value = valueAndUnit.getFirst();
        String unit = valueAndUnit.getSecond();
        return new kotlin.Pair<>(value, unit);
    }

    public static boolean isRtl(Context context) {
        // Uses the configuration locale's direction, not a view's resolved layout direction.
        return TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale)
                == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isJapanCountry(final CountryCodes.CountryCode country) {
        return country == CountryCodes.CountryCode.COUNTRY_JPN;
    }

    /**
     * Returns the distance in meters between two points on the WGS84 ellipsoid (Vincenty's inverse formula).
     */
    public static float calculateDistance(GeoPoint from, GeoPoint to) {
        double fromLatitude = from.getLatitudeE6() / 1E06F;
        double fromLongitude = from.getLongitudeE6() / 1E06F;
        double toLatitude = to.getLatitudeE6() / 1E06F;
        double toLongitude = to.getLongitudeE6() / 1E06F;
        float[] results = new float[1];
        double deltaLongitude = toLongitude * 0.017453292519943295 - fromLongitude * 0.017453292519943295;
        double reducedFromLatitude = Math.atan(Math.tan(fromLatitude * 0.017453292519943295) * 0.996647189328169);
        double reducedToLatitude = Math.atan(Math.tan(toLatitude * 0.017453292519943295) * 0.996647189328169);
        double cosFrom = Math.cos(reducedFromLatitude);
        double cosTo = Math.cos(reducedToLatitude);
        double sinFrom = Math.sin(reducedFromLatitude);
        double sinTo = Math.sin(reducedToLatitude);
        double cosFromCosTo = cosFrom * cosTo;
        double sinFromSinTo = sinFrom * sinTo;
        double lambda = deltaLongitude;
        int iteration = 0;
        double coefficientA = 0.0;
        double sigma = 0.0;
        double deltaSigma = 0.0;
        // Iterates at most 20 times and stops once lambda changes by less than 1e-12 relative to
        // its new value. When it does not converge, the last pass's sigma and corrections are
        // used.
        while (iteration < 20) {
            double cosLambda = Math.cos(lambda);
            double sinLambda = Math.sin(lambda);
            double term1 = cosTo * sinLambda;
            double term2 = cosFrom * sinTo - sinFrom * cosTo * cosLambda;
            double sinSigma = Math.sqrt(term2 * term2 + term1 * term1);
            double cosSigma = cosLambda * cosFromCosTo + sinFromSinTo;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha;
            // For coincident points sinSigma is 0, so sinAlpha is set to 0 instead of dividing by
            // zero. There sigma is 0 and the distance comes out as 0. With both lambdas 0 the
            // relative check is NaN, so all 20 passes run.
            if (sinSigma == 0.0) {
                sinAlpha = 0.0;
            } else {
                sinAlpha = sinLambda * cosFromCosTo / sinSigma;
            }
            double cosSquaredAlpha = 1.0 - sinAlpha * sinAlpha;
            double cos2SigmaM;
            // cos²alpha is 0 for lines along the equator, so the midpoint term is set to 0 instead
            // of dividing by zero.
            if (cosSquaredAlpha == 0.0) {
                cos2SigmaM = 0.0;
            } else {
                cos2SigmaM = cosSigma - sinFromSinTo * 2.0 / cosSquaredAlpha;
            }
            double uSquared = 0.006739496756586903 * cosSquaredAlpha;
            coefficientA = (((320.0 - 175.0 * uSquared) * uSquared + -768.0) * uSquared + 4096.0) * (uSquared / 16384.0) + 1.0;
            double coefficientB = (((74.0 - 47.0 * uSquared) * uSquared + -128.0) * uSquared + 256.0) * (uSquared / 1024.0);
            double coefficientC = ((4.0 - cosSquaredAlpha * 3.0) * 0.0033528106718309896 + 4.0) * (0.00020955066698943685 * cosSquaredAlpha);
            double cos2SigmaMSquared = cos2SigmaM * cos2SigmaM;
            deltaSigma = (((cos2SigmaMSquared * 2.0 + -1.0) * cosSigma - (cos2SigmaMSquared * 4.0 + -3.0) * ((sinSigma * 4.0 * sinSigma + -3.0) * (coefficientB / 6.0 * cos2SigmaM)))
                    * (coefficientB / 4.0) + cos2SigmaM) * (coefficientB * sinSigma);
            double nextLambda = (((2.0 * cos2SigmaM * cos2SigmaM + -1.0) * (coefficientC * cosSigma) + cos2SigmaM) * (sinSigma * coefficientC) + sigma)
                    * ((1.0 - coefficientC) * 0.0033528106718309896 * sinAlpha) + deltaLongitude;
            if (Math.abs((nextLambda - lambda) / nextLambda) < 1e-12) {
                break;
            }
            iteration++;
            lambda = nextLambda;
        }
        // The distance is the last sigma minus its correction, multiplied by coefficientA and the
        // ellipsoid constant, and then narrowed to float.
        results[0] = (float) ((sigma - deltaSigma) * (coefficientA * 6.3567523142E06));
        return results[0];
    }

    public static boolean isStorageAvailable(String path) {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, which yields
            // false. Zero available blocks or a zero block size also give false.
            StatFs statFs = new StatFs(path);
            if (statFs.getAvailableBlocksLong() != 0L && statFs.getBlockSizeLong() != 0L) {
                // A path counts as available when its storage reports "mounted" or "unknown", and
                // "unknown" is also reported for paths not on a known storage volume.
                String externalStorageState = Environment.getExternalStorageState(new File(path));
                return "mounted".equals(externalStorageState) || "unknown".equals(externalStorageState);
            }
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isUsaOrCanada(final CountryCodes.CountryCode locationCountryCode) {
        // Only the USA and Canada codes; unlike isUsTerritory, Puerto Rico and the Virgin Islands
        // are left out.
        return locationCountryCode == CountryCodes.CountryCode.COUNTRY_USA
                || locationCountryCode == CountryCodes.CountryCode.COUNTRY_CAN;
    }

    public static String closingTag(final String name) {
        return "</" + name + ">";
    }

    public static int getAttrDataOrDefault(Context context, int attr, int defaultValue) {
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toHexString(attr);
        }
        Resources.Theme theme = context.getTheme();
        TypedValue value = new TypedValue();
        // Returns the raw data word without checking its type, so it fits integer, colour and
        // boolean attributes.
        return theme.resolveAttribute(attr, value, true) ? value.data : defaultValue;
    }

    public static boolean isTouchInside(final MotionEvent event, final View view) {
        // getX and getY are relative to the view the event was dispatched to, while
        // getGlobalVisibleRect is in root coordinates. The event must therefore come from a view
        // whose coordinates match those.
        final int eventX = (int) event.getX();
        final int eventY = (int) event.getY();

        final Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        return rect.contains(eventX, eventY);
    }

    public static boolean isJapan(final CountryCodes.CountryCode countryCode) {
        return countryCode == CountryCodes.CountryCode.COUNTRY_JPN;
    }

    public static int dp(final Context context, final int dp) {
        // Rounds to the nearest pixel: at density 1.5, 3 dp gives (int)(4.5 + 0.5) = 5.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static <T> T getInterface(final View view) {
        // A null view and a view without the tag both give null. The cast is unchecked.
        return view == null ? null : (T) view.getTag(R.id.navui_view_interface_key);
    }

    public static boolean hasChildNamed(FragmentManager fragmentManager, String name) {
        BackStackIterator iterator = new BackStackIterator(fragmentManager);
        // Compares the names of the back-stack entries only. The name must be non-null because
        // equals is called on it.
        while (iterator.hasNext()) {
            if (name.equals(((FragmentManager.BackStackEntry) iterator.next()).getName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isJapanOrKorea(CountryCodes.CountryCode countryCode) {
        return countryCode == CountryCodes.CountryCode.COUNTRY_JPN || countryCode == CountryCodes.CountryCode.COUNTRY_KOR;
    }

    /**
     * Formats a file size; sizes below one terabyte and gigabyte are shown in whole megabytes, at least 1MB.
     */
    public static String formatFileSize(long size) {
        // The loop stops at the MB unit at the latest, so KB and B are never used. TB and GB show
        // one decimal, with the default locale's separator.
        long[] units = {1000000000000L, 1000000000L, 1000000L, 1000L, 1L};
        String[] unitNames = {"TB", "GB", "MB", "KB", "B"};
        if (size < 0L) {
            throw new IllegalArgumentException("Invalid file size: " + size);
        }
        String result = null;
        for (int i = 0; i < 5; i++) {
            long unit = units[i];
            // Anything below one gigabyte is shown as whole megabytes, rounded, with at least 1. 0
            // gives "1MB", 1499999 gives "1MB", 1500000 gives "2MB", and 2500000000 gives "2.5GB".
            if (unit == 1000000L) {
                long atLeastOneMegabyte = Math.max(size, 1000000L);
                result = String.format("%s%s",
                        String.format("%d", Long.valueOf(unit > 1L ? Math.round((double) atLeastOneMegabyte / unit) : atLeastOneMegabyte)),
                        unitNames[i]);
                break;
            }
            if (size >= unit) {
                double value = size;
                result = String.format("%s%s", String.format("%.1f", Double.valueOf(unit > 1L ? value / unit : value)), unitNames[i]);
                break;
            }
        }
        return result;
    }

    public static <T> LazyValue<T> createLazyView(final View view, final int id, ValueConsumer<? super T> listener) {
        // The LazyValue wraps a ViewStubInflater, so the stub with this id is inflated on first
        // getValue, and the listener is handed to the inflater.
        return new LazyValue<T>(new ViewStubInflater(view, id, listener));
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static <T extends Enum<T> & Model.Attribute> void showLoader(SearchAdapter adapter, Model<T> model) {
        SearchAdapter.ResultItem.ItemType loaderType = SearchAdapter.ResultItem.ItemType.LOADER;
        // Existing loader items are removed first, then a new loader item is added and the adapter
        // notified.
        removeItemsOfType(adapter, loaderType);
        adapter.createTypedItem(null, (Model) model, NavSearchResultView.class, loaderType);
        adapter.notifyDataSetChanged();
    }

    public static void copyAsset(final Context context, final String assetName) throws IOException {
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(assetName);
        // The target lies under getFilesDir, and nested asset paths create matching
        // subdirectories. mkdirs also returns false when they already exist, which only affects
        // the debug message.
        File file = new File(context.getFilesDir() + File.separator + assetName);
        boolean created = file.getParentFile().mkdirs();
        if (DebugFlags.DEBUG_UI) {
            String message = file.getParentFile() + " was " + (created ? "created" : "not created");
        }
        InputStream inputStream = context.getAssets().open(assetName);
        Throwable inputError = null;
        try {
            // FileOutputStream truncates an existing file, so the copy replaces it completely.
            // Bytes are copied in 8192-byte blocks.
            FileOutputStream outputStream = new FileOutputStream(file);
            Throwable outputError = null;
            try {
                kotlin.io.ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
            } catch (Throwable e) {
                outputError = e;
                throw sneakyThrow(e);
            } finally {
                kotlin.io.CloseableKt.closeFinally(outputStream, outputError);
            }
        } catch (Throwable e) {
            inputError = e;
            throw sneakyThrow(e);
        } finally {
            // closeFinally closes the asset stream and attaches a close failure as a suppressed
            // exception when an earlier error is being thrown.
            kotlin.io.CloseableKt.closeFinally(inputStream, inputError);
        }
    }

    public static int getIntSetting(PreferenceStore settings, String key) {
        // A missing value reaches parseInt as null, and that and any non-numeric text throw
        // NumberFormatException to the caller.
        String value = settings.getString(key);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    public static boolean isWork(PlaceResult result) {
        return isLocationOfType(result, Location2.LocationType.WORK);
    }

    /**
     * Flattens the tree bottom-up by moving the children of a node into its parent, as long as the parent
     * does not get more than {@code maxChildren} children or the node has a single child.
     */
    public static <T> void flattenTree(TreeNode<T> root, int maxChildren) {
        // A root without children is left as it is.
        if (root.children.size() == 0) {
            return;
        }
        LinkedList nodes = new LinkedList<>();
        LinkedList queue = new LinkedList<>();
        // Breadth-first collection, so the list runs from the root down to the deepest level.
        for (TreeNode node = root; node != null; node = (TreeNode) queue.poll()) {
            nodes.add(node);
            queue.addAll(node.children);
        }
        // Levels are processed from the deepest up, left to right within a level, so moved
        // children have already been handled at their own depth.
        while (!nodes.isEmpty()) {
            ArrayList sameDepthNodes = new ArrayList<>();
            TreeNode last = (TreeNode) nodes.removeLast();
            int depth = last.depth();
            sameDepthNodes.add(0, last);
            while (!nodes.isEmpty() && ((TreeNode) nodes.get(nodes.size() - 1)).depth() == depth) {
                sameDepthNodes.add(0, (TreeNode) nodes.removeLast());
            }
            while (!sameDepthNodes.isEmpty()) {
                TreeNode node = (TreeNode) sameDepthNodes.remove(0);
                int size = node.children.size();
                if (size != 0 && node != root) {
                    if (node != root && node.parent == null) {
                        throw new IllegalArgumentException("All nodes except the root must have a parent");
                    }
                    // A node is skipped when its parent would end up with more than maxChildren
                    // children, unless the node has exactly one child, which never enlarges the
                    // parent. A parent with 3 children, one of which has 2, gives 3 + 2 - 1 = 4,
                    // so with maxChildren 4 that node is merged.
                    if (node.parent.children.size() + size - 1 > maxChildren && size != 1) {
                        continue;
                    }
                    List children = node.children;
                    Iterator iterator = children.iterator();
                    while (iterator.hasNext()) {
                        ((TreeNode) iterator.next()).parent = node.parent;
                    }
                    // The children take the node's place in the parent's list, keeping their
                    // order, and the node itself is removed.
                    int index = node.parent.children.indexOf(node);
                    node.parent.children.addAll(index, children);
                    node.parent.children.remove(node);
                }
            }
        }
    }

    public static void copyAssetIfChanged(final Context context, final String assetName) throws IOException {
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(assetName);
        File file = new File(context.getFilesDir() + File.separator + assetName);
        // Both hashes are taken from freshly opened streams that getStreamMd5Hash closes. The file
        // is copied when it is missing or its MD5 differs, which reopens the asset inside
        // copyAsset.
        String assetHash = getStreamMd5Hash(context.getAssets().open(assetName));
        if (file.exists()) {
            if (!assetHash.equals(getStreamMd5Hash(new FileInputStream(file)))) {
                copyAsset(context, assetName);
            }
        } else {
            copyAsset(context, assetName);
        }
    }

    public static <T extends Enum<T>> T getEnumSetting(PreferenceStore settings, String key, Class<T> enumClass) {
        // A missing value, non-numeric text and an out-of-range index all give null, because
        // parseEnum's exceptions are caught.
        String value = settings.getStringOrDefault(key, null);
        if (value == null) {
            return null;
        }
        try {
            return parseEnum(enumClass, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Kills all other processes running under this app's uid, then the own process.
     */
    public static void killOtherProcesses(final Context context) {
        final int myPid = android.os.Process.myPid();
        final int myUid = android.os.Process.myUid();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager throws RuntimeException before anything is killed.
        if (am == null) {
            throw new RuntimeException("Activity manager unavailable");
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        if (runningAppProcessInfoList != null) {
            for (final ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
                // Only processes with this app's uid are killed, and the own pid is skipped so the
                // loop can finish. A null process list kills just the own process.
                if (info.uid == myUid) {
                    int pid = info.pid;
                    if (pid != myPid) {
                        android.os.Process.killProcess(pid);
                    }
                }
            }
        }
        // Killing the own process ends execution here, so nothing after this call runs.
        android.os.Process.killProcess(myPid);
    }

    public static <K, T> Map<K, List<T>> groupBy(Iterable<T> iterable, Mapper<T, K> keyMapper) {
        HashMap<K, List<T>> map = new HashMap<>();
        for (T item : iterable) {
            K key = keyMapper.apply(item);
            // Items whose key is null are dropped. Items keep their iteration order within each
            // list, and key order follows HashMap, so it is unspecified.
            if (key != null) {
                if (!map.containsKey(key)) {
                    map.put(key, new ArrayList<>());
                }
                map.get(key).add(item);
            }
        }
        return map;
    }

    public static boolean isDefaultFormatCountry(CountryCodes.CountryCode countryCode) {
        // True for every code except the five listed, including null.
        return countryCode != CountryCodes.CountryCode.COUNTRY_FRA && countryCode != CountryCodes.CountryCode.COUNTRY_CHE
                && countryCode != CountryCodes.CountryCode.COUNTRY_LIE && countryCode != CountryCodes.CountryCode.COUNTRY_TUR
                && countryCode != CountryCodes.CountryCode.COUNTRY_MKD;
    }

    /**
     * Reads an enum stored by its ordinal, returning the default value if nothing or a blank value is stored.
     */
    public static <T extends Enum<T>> T getEnumSetting(PreferenceStore settings, String key, T defaultValue) {
        String value = settings.getStringOrDefault(key, null);
        // Whitespace-only counts as blank and gives the default. Non-numeric text throws
        // NumberFormatException, which is not caught here.
        if (value != null && !kotlin.text.StringsKt.isBlank(value)) {
            int index = Integer.parseInt(value);
            // getDeclaringClass finds the enum class even for constants with their own bodies. The
            // default must be non-null because its class is read here.
            Enum[] enumConstants = defaultValue.getDeclaringClass().getEnumConstants();
            if (index < 0 || index >= enumConstants.length) {
                throw new IllegalStateException("Settings key '" + key + "' contains a number (" + index
                        + ") which is out of bounds, there are only " + enumConstants.length + " enum values");
            }
            return (T) enumConstants[index];
        }
        return defaultValue;
    }

    public static Document parseXml(final String xml) throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // External general and parameter entities are switched off where the parser supports those
        // features. When it does not, the exception is ignored and parsing proceeds.
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    public static void startXmlSerializer() {
        try {
            // Each call replaces both the serializer and its buffer, so anything buffered and not
            // yet written out by endXmlDocument is lost.
            xmlSerializer = Xml.newSerializer();
            StringWriter writer = xmlWriter = new StringWriter();
            xmlSerializer.setOutput(writer);
        } catch (final IOException e) {
            if (DebugFlags.DEBUG_ERROR) {
                final String message = "Could not start xml serializer: " + e;
            }
        }
    }

    public static Notification createNotification(Context context, int icon, CharSequence tickerText,
            CharSequence contentTitle, CharSequence contentText, PendingIntent contentIntent) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only once; an existing channel keeps its settings, because
            // this code does not update it. It is created with minimum importance, no badge and no
            // vibration.
            if (notificationManager.getNotificationChannel("stock_channel_id") == null) {
                String channelName = context.getString(R.string.navui_channel_name);
                String channelDescription = context.getString(R.string.navui_channel_description);
                NotificationChannel channel = new NotificationChannel("stock_channel_id", channelName,
                        NotificationManager.IMPORTANCE_MIN);
                channel.setDescription(channelDescription);
                channel.setShowBadge(false);
                channel.enableVibration(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // The ongoing notification is built for the same channel id, also on versions before API
        // 26, where the id is ignored.
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "stock_channel_id");
        builder.setSmallIcon(icon);
        builder.setTicker(tickerText);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(contentIntent);
        builder.setOngoing(true);
        builder.setCategory("navigation");
        builder.setPriority(-2);
        return builder.build();
    }

    public static <T extends Enum<T>> T parseEnum(Class<T> enumClass, String value) {
        // The text must be a decimal ordinal. Non-numeric text throws NumberFormatException, and
        // an index out of range throws IndexOutOfBoundsException.
        int index = Integer.parseInt(value);
        Enum[] enumConstants = enumClass.getEnumConstants();
        if (index < 0 || index >= enumConstants.length) {
            throw new IndexOutOfBoundsException("number (" + index + ") which is out of bounds, there are only "
                    + enumConstants.length + " enum values");
        }
        return (T) enumConstants[index];
    }

    public static void memStamp(final String message, final String tag) {
        // Calling this while memory stamping is off throws IllegalStateException. The heap sizes
        // are read afresh on each call.
        if (!memoryEnabled) {
            throw new IllegalStateException("Trying to memstamp when MEMORY is disabled");
        }
        long nativeHeapSize = Debug.getNativeHeapSize();
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        if (DebugFlags.DEBUG_PERF) {
            String.format("%s  : %s - %8d used of %8d available", tag, message, Long.valueOf(nativeHeapAllocatedSize),
                    Long.valueOf(nativeHeapSize));
        }
    }

    public static void endXmlDocument() {
        try {
            // endDocument closes any start tags still open. The whole buffer, including the XML
            // declaration if startDocument wrote one, is appended to the file before the flushes.
            xmlSerializer.endDocument();
            appendToLogFile(xmlWriter.toString());
            xmlSerializer.flush();
            xmlWriter.flush();
        } catch (final IOException e) {
            if (DebugFlags.DEBUG_ERROR) {
                final String message = "Could not terminate xml serializer: " + e;
            }
        }
    }

    /**
     * Opens the log file: a new file gets the XML header and root tag, an existing one loses its closing root tag.
     */
    public static void initLog(final String logFilePath) {
        // The path is joined without a separator, so logFilePath must end with one: "/data/logs/"
        // gives "/data/logs/destination_prediction.xml".
        logFile = new File(logFilePath + destinationPredictionFilename + ".xml");

        // File.length is also 0 for a file that does not exist. A new log gets the XML declaration
        // and then the opening root tag, written directly.
        if (logFile.length() == 0) {
            startXmlSerializer();
            try {
                xmlSerializer.startDocument("UTF-8", Boolean.TRUE);
            } catch (final IOException e) {
                if (DebugFlags.DEBUG_ERROR) {
                    final String message = "Could not create Destination Prediction Log file " + logFile.getAbsolutePath() + "\n" + e;
                }
            }
            endXmlDocument();
            appendToLogFile("<DestinationPredictions>");
        } else {
            // An existing log loses its closing root tag, so new entries go inside the root.
            // closeLog appends the tag again.
            trimLogFile(closingTag("DestinationPredictions").length());
        }
    }

    public static <T extends Enum<T>> Maybe<T> getEnumOptional(PreferenceStore settings, String key,
            Class<T> enumClass) {
        String value = settings.getStringOrDefault(key, null);
        // A missing value, non-numeric or blank text and an out-of-range index all give
        // Maybe.NOTHING instead of throwing.
        if (value == null) {
            return Maybe.NOTHING;
        }
        try {
            int index = Integer.parseInt(value);
            Enum[] enumConstants = enumClass.getEnumConstants();
            if (index >= 0 && index < enumConstants.length) {
                Enum constant = enumConstants[index];
                return new Maybe.Something<>((T) constant);
            }
            if (DebugFlags.DEBUG_ERROR) {
                int length = enumConstants.length;
            }
            return Maybe.NOTHING;
        } catch (NumberFormatException e) {
            return Maybe.NOTHING;
        }
    }

    public static <T> T firstNonNull(final T first, final T second) {
        // The fallback must be non-null even when the first value is present.
        Preconditions.requireNonNull(second);
        return first == null ? second : first;
    }

    public static void rethrowFatal(final Throwable throwable) {
        // Only VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError are
        // rethrown. Anything else returns normally for the caller to deliver.
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    public static void deleteFiles(File... files) {
        for (File file : files) {
            // Contents are deleted before their directory. Results of delete are not checked, so
            // failures pass silently.
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    deleteFiles(new File(file, child));
                }
            }
            file.delete();
        }
    }

    public static String formatAddressLine(AddressFields address, TripStatus country, boolean includeCountryName) {
        String region;
        // The region is the first non-empty of sub-locality, district, full address and township.
        if (!isEmptyText(address.getSubLocality())) {
            region = address.getSubLocality();
        } else if (!isEmptyText(address.getDistrictName())) {
            region = address.getDistrictName();
        } else if (!isEmptyText(address.getFullAddress())) {
            region = address.getFullAddress();
        } else if (!isEmptyText(address.getTownship())) {
            region = address.getTownship();
        } else if (!isEmptyText(address.getSubLocality())) {
            region = address.getSubLocality();
        } else {
            region = null;
        }
        final String cityName = address.getCityName();
        final String stateName = address.getRegionName();
        // The alpha-3 code is read even when the country is not appended, so country and its code
        // must be non-null.
        final String countryName = country.getSourceKind().alpha3;
        TextBidiBuilder builder = new TextBidiBuilder();
        final String separator = ", ";

        if (!isEmptyText(cityName)) {
            builder.appendWithSeparator(separator, cityName);
        }

        // A region equal to the city is skipped, so the city does not appear twice.
        if (!isEmptyText(region) && !equalsNullable(region, cityName)) {
            builder.appendWithSeparator(separator, region);
        }

        if (!isEmptyText(stateName)) {
            builder.appendWithSeparator(separator, stateName);
        }

        if (includeCountryName) {
            builder.appendWithSeparator(separator, countryName);
        }
        return builder.toString();
    }

    public static Observable<Boolean> observeBoolean(PreferenceStore settings, String key, boolean defaultValue) {
        BooleanSettingReader reader = new BooleanSettingReader<>(settings, key);
        // The default is boxed and passed to the on-subscribe object, which observeInteger passes
        // as null.
        Boolean boxedDefault = defaultValue;
        BooleanSettingOnSubscribe onSubscribe = new BooleanSettingOnSubscribe<>(settings, reader, key, boxedDefault);
        Observable observable = new ObservableCreate<>(onSubscribe);
        return observable;
    }

    public static void timeStamp(final String tag, final String message) {
        // Calling this while timing is off throws IllegalStateException. The stamp is
        // elapsedRealtime, which counts time spent in deep sleep.
        if (!timingEnabled) {
            throw new IllegalStateException("Trying to timestamp when TIMING is disabled");
        }
        long currentStamp = SystemClock.elapsedRealtime();
        if (DebugFlags.DEBUG_PERF) {
            String.format("%s : %s - %8d ms", tag, message, Long.valueOf(currentStamp));
        }
    }

    /**
     * Adds the nodes of the tree to the list in depth-first pre-order.
     */
    public static <T> void flattenInto(TreeNode<T> root, List<TreeNode<T>> result) {
        LinkedList stack = new LinkedList<>();
        stack.addFirst(root);
        while (!stack.isEmpty()) {
            TreeNode node = (TreeNode) stack.removeFirst();
            result.add(node);
            int index = node.children.size();
            // Children are pushed in reverse, so the first child is popped next. A root A with
            // children B (which has C) and D gives A, B, C, D. An explicit stack means deep trees
            // do not use up the call stack.
            while (--index >= 0) {
                stack.addFirst(node.children.get(index));
            }
        }
    }

    public static String formatFullAddress(AddressFields address) {
        TextBidiBuilder builder = new TextBidiBuilder();
        // Same layout as appendAddress, so no country name is included.
        appendAddress(builder, address);
        return builder.toString();
    }

    public static <T extends Enum<T>> EnumSet<T> toEnumSet(Set<? extends T> set) {
        // EnumSet.copyOf throws IllegalArgumentException for an empty set that is not already an
        // EnumSet, because it cannot find the element type.
        EnumSet enumSet = EnumSet.copyOf((Collection<T>) set);
        return enumSet;
    }

    public static long addCap(long first, long second) {
        long sum = first + second;
        // A negative sum signals overflow for non-negative inputs, so Long.MAX_VALUE - 1 plus 10
        // gives Long.MAX_VALUE.
        return sum < 0L ? Long.MAX_VALUE : sum;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as an unchecked type, so checked exceptions pass the
        // compiler. Writing "throw sneakyThrow(e)" tells the compiler that the branch ends there.
        throw (T) thrown;
    }

    // ---- members written from what their callers use ------------------------------------------

    public static <T> List<T> orEmpty(List<T> list) {
        // Returns the shared immutable empty list for null, so callers must not add to the result.
        return list == null ? Collections.<T>emptyList() : list;
    }

    public static <T> Collection<T> orEmpty(Collection<T> collection) {
        return collection == null ? Collections.<T>emptyList() : collection;
    }

    public static <T> T requireNotNull(T value) {
        // Throws NullPointerException for null and otherwise returns the value unchanged.
        return java.util.Objects.requireNonNull(value);
    }

    /** The child view with the id; throws when there is none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T requireViewById(View view, int id) {
        // Same contract as requireAndroidViewById, with a different message.
        final View child = view.findViewById(id);
        if (child == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this View");
        }
        return (T) child;
    }

    /** The enum stored as its name under the key, or null when it is missing or unknown. */
    public static <T extends Enum<T>> T getEnumSettingOrNull(app.settings.PreferenceStore settings, String key,
            Class<T> enumClass) {
        // The stored text goes through parseEnum, which reads it as a decimal ordinal index. A
        // missing value, a non-number and an out-of-range index all give null.
        final String value = settings.getStringOrDefault(key, null);
        if (value == null) {
            return null;
        }
        try {
            return parseEnum(enumClass, value);
        } catch (Exception e) {
            return null;
        }
    }

    /** The value rounded to the nearest multiple of the step. */
    public static int roundToMultipleInt(int value, int step) {
        // Math.round rounds halves toward positive infinity. 7 with step 5 gives 5, 8 gives 10, 5
        // with step 2 gives 6, and -5 with step 2 gives -4.
        return Math.round((float) value / step) * step;
    }

    public static float roundToMultiple(float value, float step) {
        // Float version of the same rule: 7.4 with step 0.5 gives 7.5.
        return Math.round(value / step) * step;
    }

    public static boolean createDirectoryIfMissing(java.io.File directory) {
        // True when the path is already a directory or mkdirs creates it. A regular file at the
        // path gives false.
        return directory.isDirectory() || directory.mkdirs();
    }

    public static boolean createDirectoryIfMissing(String path) {
        // Same rule, applied to a File built from the path.
        return createDirectoryIfMissing(new java.io.File(path));
    }

    /**
     * The path without the given prefix when it starts with it, else the path unchanged.
     */
    public static String stripLeading(String prefix, String path) {
        // The prefix test is case-sensitive. An empty prefix returns the path unchanged.
        return path.startsWith(prefix) ? path.substring(prefix.length()) : path;
    }

    /**
     * Fills outRect with the view's visible part in screen coordinates and returns whether any of
     * it is visible.
     */
    public static boolean getWindowGlobalVisibleRect(View view, Rect outRect) {
        // Coordinates are in the root view's space, the same space isTouchInside compares against.
        return view.getGlobalVisibleRect(outRect);
    }

    /**
     * Sets a radial gradient background, from centerColor in the middle to edgeColor at the
     * farther edge of a width by height area.
     */
    public static void setRadialBackground(View view, int width, int height, int centerColor, int edgeColor) {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {centerColor, edgeColor});
        background.setGradientType(android.graphics.drawable.GradientDrawable.RADIAL_GRADIENT);
        // The radius is half of the larger side, so a 200 by 100 area gets a radius of 100. The
        // TOP_BOTTOM orientation has no effect on a radial gradient.
        background.setGradientRadius(Math.max(width, height) / 2f);
        view.setBackground(background);
    }

    /**
     * Marks a KPI point with the elapsed realtime, like timeStamp, for the kpiLoggingEnabled
     * callers.
     */
    public static void logKpi(final String tag, final String message) {
        // Unlike timeStamp, nothing here throws when a flag is off.
        long currentStamp = SystemClock.elapsedRealtime();
        if (DebugFlags.DEBUG_PERF) {
            String.format("%s : %s - %8d ms", tag, message, Long.valueOf(currentStamp));
        }
    }

    /** A number of seconds as a duration. */
    public static java.time.Duration toDuration(final int seconds) {
        // Negative inputs give a negative duration.
        return java.time.Duration.ofSeconds(seconds);
    }

    /**
     * The task kit's engine (server) address, taken once from the task kit's current state: empty
     * while the task kit is not active.
     */
    public static io.reactivex.Maybe<String> observeTaskKitOnce(final TaskContext taskContext) {
        // Only the first state emitted is considered. A false state completes empty instead of
        // waiting for a later activation, and the host path is read at the moment of emission.
        return app.core.TaskStateObservableKt.observeTaskContextState(taskContext).firstElement()
                .filter(active -> active)
                .map(active -> taskContext.getServices().getHostFormatter().getPath());
    }
}
