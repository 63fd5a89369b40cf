/*
 * Shows one information-sharing learn-more page inside a list view. The constructor maps each
 * topic to a page class. createView reads the flow and topic from the arguments, creates that page
 * by reflection, hands it the settings store and strings, and fills it if it is empty. It then
 * turns each section into a list item with a header, a body and, when the section has a URI, a
 * click listener. The flowMode read in createView also decides in addOption whether the map button
 * shows.
 */
package app.screens2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.appkit.InformationSharingLearnMoreDetailsScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavInformationSharingLearnMoreDetailsView;
import com.obsatro.navui.viewkit.NavLearnMoreContentListItem;

import app.context.FlowType;
import app.context.ModelHolder;
import d.a.a.route.viewstate.ViewState;
import d.a.a.route.viewstate.ViewState.State;
import app.navview.ViewWrapper;
import app.screens.AppContext;
import app.screens.ListItemAdapter;
import route.overview.ButtonModes;
import app.info.InfoShareItem;
import app.info.LearnMoreAccountPage;
import app.info.LearnMoreFeaturesPage;
import app.info.LearnMoreGeneralPage;
import app.info.LearnMoreHelpingUsPage;
import app.info.LearnMoreMyDrivePage;
import app.info.LearnMoreOtherServicesPage;
import app.info.LearnMorePage;
import app.info.LearnMoreServicesPage;
import app.info.SubscriptionInfoSection;
import app.services.settings.ServicesSettingsStrings;
import app.settings.PreferenceStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class InformationSharingLearnMoreScreen2 extends BaseUaScreen implements InformationSharingLearnMoreDetailsScreen
{

    /**
     * Model of the widget created in createView; it stays null until createView has run.
     */
    public Model<NavInformationSharingLearnMoreDetailsView.Attribute> viewModel;

    /**
     * These are the defaults used when the arguments lack "flow-mode" or "details-type".
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;

    public InfoSharingTopic detailsType = InfoSharingTopic.GENERAL;
    
    /**
     * Holds the page class for each topic and is filled in the constructor. createView makes a
     * fresh page with newInstance, so every class needs an accessible no-argument constructor.
     */
    public final Map<InfoSharingTopic, Class<? extends LearnMorePage>> contentClassesByType = new HashMap<>();

    public InformationSharingLearnMoreScreen2(final AppContext appContext)
    {
        super(appContext);

        contentClassesByType.put(InfoSharingTopic.GENERAL, LearnMoreGeneralPage.class);
        contentClassesByType.put(InfoSharingTopic.SERVICES, LearnMoreServicesPage.class);
        contentClassesByType.put(InfoSharingTopic.MY_DRIVE, LearnMoreMyDrivePage.class);
        contentClassesByType.put(InfoSharingTopic.ACCOUNT, LearnMoreAccountPage.class);
        contentClassesByType.put(InfoSharingTopic.OTHER_FEATURES, LearnMoreFeaturesPage.class);
        contentClassesByType.put(InfoSharingTopic.OTHER_SERVICES, LearnMoreOtherServicesPage.class);
        contentClassesByType.put(InfoSharingTopic.HELPING_US, LearnMoreHelpingUsPage.class);
        contentClassesByType.put(InfoSharingTopic.SUBSCRIPTIONS, SubscriptionInfoSection.class);
    }

    @Override
    public void addOption(final ViewState viewState)
    {
        final ButtonModes buttonModes = (ButtonModes) viewState;
        buttonModes.backButtonMode = State.DEFAULT;
        // The startup flow hides the map button and every other flow shows it, while the back
        // button always uses the default state.
        if (flowMode == FlowType.STARTUP_FLOW)
        {
            buttonModes.mapButtonMode = State.GONE;
        } else
        {
            buttonModes.mapButtonMode = State.DEFAULT;
        }
    }

    @Override
    public View createView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final ViewWrapper viewWrapper = getAppContext().getTrafficPort().createWidget(NavInformationSharingLearnMoreDetailsView.class, container.getContext(), null);
        final ListItemAdapter contentList = new ListItemAdapter<>(container.getContext());
        // Change notifications stay off while items are added, so the adapter is notified once
        // after the loop instead of on each add.
        contentList.setNotifyOnChange(false);
        viewModel = viewWrapper.getModel();
        final Bundle arguments = getArguments();
        if (arguments != null)
        {
            if (arguments.containsKey("flow-mode"))
            {
                flowMode = (FlowType) arguments.getSerializable("flow-mode");
            }
            if (arguments.containsKey("details-type"))
            {
                detailsType = (InfoSharingTopic) arguments.getSerializable("details-type");
            }
        }
        // Only the settings flow gets a transparent background; the startup flow and any other
        // flow get false.
        final boolean inFullscreen = (flowMode == FlowType.SETTINGS_FLOW);
        viewModel.putBoolean(NavInformationSharingLearnMoreDetailsView.Attribute.TRANSPARENT_BACKGROUND, inFullscreen);

        final LearnMorePage page;
        
        // A topic missing from the map gives a null class, whose newInstance call throws
        // NullPointerException. That, like any reflection failure, is rethrown as
        // IllegalStateException naming the topic.
        final Class<? extends LearnMorePage> contentClass = contentClassesByType.get(detailsType);
        try
        {
            page = contentClass.newInstance();
        } 
        catch (Exception e)
        {
            throw new IllegalStateException("Unable to get ScreenContent implementation for DetailType: " + detailsType, e);
        }
        
        // The settings store and the strings are attached before the title and sections are read,
        // so the page already has them when populate runs.
        final PreferenceStore settings = page.settings = getAppContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        page.infoSharingText = new ServicesSettingsStrings(settings);
        
        final Context context = container.getContext();
        viewModel.putCharSequence(NavInformationSharingLearnMoreDetailsView.Attribute.TITLE, context.getString(page.getTitleResId()));

        // Sections are filled only while the list is still empty, which keeps a page that already
        // holds sections from gaining duplicates.
        if (page.sections.isEmpty())
        {
            page.populate();
        }

        for (final InfoShareItem infoShareItem : Collections.unmodifiableList(page.sections)) 
        {
            // Each section gets its own holder and model, and items appear in the order of
            // page.sections.
            final ModelHolder model = new LearnMoreListAdapter(getAppContext().getTrafficPort());
            final Model contentModel = model.getModel();
            contentModel.putCharSequence(NavLearnMoreContentListItem.Attribute.ITEM_HEADER, infoShareItem.getTitle(context));
            contentModel.putCharSequence(NavLearnMoreContentListItem.Attribute.ITEM_CONTENT, infoShareItem.getDescription(context));

            final Uri uri = infoShareItem.getUri(context);
            // Sections without a URI stay without a click listener.
            if (uri != null)
            {
                contentModel.addModelCallback(NavLearnMoreContentListItem.Attribute.CLICK_LISTENER, new UriViewClickListener(this, uri));
            }
            
            contentList.add(model);
        }

        viewModel.putObject(NavInformationSharingLearnMoreDetailsView.Attribute.CONTENT_LIST_ADAPTER, contentList);
        contentList.setNotifyOnChange(true); // Finished initializing the adapter.
        contentList.notifyDataSetChanged();
        return viewWrapper.getView();
    }

}
