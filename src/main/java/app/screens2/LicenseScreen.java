package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.CopyrightScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCopyrightListItem;
import com.obsatro.navui.viewkit.NavInformationSharingLearnMoreDetailsView;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.screens.AppContext;
import app.screens.ListItemAdapter;
import app.license.error.LicenseException;
import app.license.LicenseEntry;
import app.license.LicenseType;
import app.license.XmlLicenseParser;
import app.util.DebugFlags;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class LicenseScreen extends BaseUaScreen implements CopyrightScreen {

    /**
     * The widget's model. It is null until createView runs, and createView writes both the title
     * and the adapter into it.
     */
    public Model<NavInformationSharingLearnMoreDetailsView.Attribute> model;
    public ListItemAdapter adapter;
    public Context context;
    public CopyrightPage contentType = CopyrightPage.COPYRIGHT;

    public LicenseScreen(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup,
            final Bundle savedInstanceState) {
        // All resources and strings below come from the parent view group's context.
        this.context = viewGroup.getContext();
        final NavInformationSharingLearnMoreDetailsView view =
                host.getTrafficPort().createWidget(NavInformationSharingLearnMoreDetailsView.class, this.context, null);
        this.adapter = new ListItemAdapter(this.context);
        // Notifications are off so that adding items does not refresh the list each time; they are
        // switched back on once the adapter has been handed to the model.
        this.adapter.setNotifyOnChange(false);
        this.model = view.getModel();

        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("CONTENT_TYPE")) {
            this.contentType =
                    (CopyrightPage)arguments.getSerializable("CONTENT_TYPE");
        }

        this.model.putBoolean(NavInformationSharingLearnMoreDetailsView.Attribute.TRANSPARENT_BACKGROUND, true);
        if (this.contentType == CopyrightPage.COPYRIGHT) {
            this.model.putCharSequence(NavInformationSharingLearnMoreDetailsView.Attribute.TITLE,
                    this.context.getString(R.string.mobile_about_copyright_title));
        } else {
            this.model.putCharSequence(NavInformationSharingLearnMoreDetailsView.Attribute.TITLE,
                    this.context.getString(R.string.mobile_about_licenses_title));
        }

        if (this.contentType == CopyrightPage.COPYRIGHT) {
            //show simple Copyright notice
            final ArrayAdapter<ModelHolder> adapter = this.adapter;

            String htmlboilerplate = null;
            // readLine strips line terminators and each line is given back a "\n", so "a\r\nb"
            // becomes "a\nb\n".
            final StringBuilder removeNonPrintableChars = new StringBuilder();
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            try {
                inputStream = context.getResources().openRawResource(R.raw.copyright);
                inputStreamReader = new InputStreamReader(inputStream, "UTF8");
                reader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    removeNonPrintableChars.append(line).append("\n");
                }
                htmlboilerplate = removeNonPrintableChars.toString();
            } catch (IOException e) {

            } finally {
                // The streams are closed from the outermost wrapper inward, and a BufferedReader's
                // close also closes the reader it wraps.
                try {
                    if(reader != null) {
                        reader.close();
                    }
                    if(inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    if (DebugFlags.DEBUG_ERRORS) {
                        e.getMessage();
                    }
                }
            }

            final String caution_str = Html.fromHtml(htmlboilerplate).toString();

            final CopyrightListItemBinder holder = new CopyrightListItemBinder(host.getTrafficPort());
            final Model holderModel = holder.getModel();
            holderModel.putString(NavCopyrightListItem.CopyrightListItemAttribute.ITEM_HEADER, "");
            holderModel.putString(NavCopyrightListItem.CopyrightListItemAttribute.ITEM_CONTENT, caution_str);
            adapter.add(holder);

        } else {
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            try {
                inputStream = context.getResources().openRawResource(R.raw.licenses);
                inputStreamReader = new InputStreamReader(inputStream, "UTF8");
                final XmlLicenseParser xmlLicenseParser =
                        (XmlLicenseParser)AppUtilsKt.createLicenseSource(LicenseType.LICENSES);
                // The parser created for the LICENSES type reads the XML through the UTF-8 reader
                // and returns the entries in the order it produces them.
                final List<LicenseEntry> licenseEntries = xmlLicenseParser.parse(inputStreamReader);
                final List<ListItemHolder> listItems = AppUtilsKt.createLicenseItems(host.getTrafficPort(), licenseEntries);
                // The items are added while notifications are still off, so the list is not
                // redrawn yet.
                this.adapter.addAll(listItems);
            } catch (final UnsupportedEncodingException e) {

            } catch (final LicenseException e) {

            } finally {
                try {
                    if(inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    if (DebugFlags.DEBUG_ERRORS) {
                        e.getMessage();
                    }
                }
            }
        }

        // The filled adapter goes into the model first; notifications are then turned back on, and
        // one notifyDataSetChanged draws every item at once.
        this.model.putObject(NavInformationSharingLearnMoreDetailsView.Attribute.CONTENT_LIST_ADAPTER, this.adapter);
        this.adapter.setNotifyOnChange(true);
        this.adapter.notifyDataSetChanged();
        return view.getView();
    }
}
