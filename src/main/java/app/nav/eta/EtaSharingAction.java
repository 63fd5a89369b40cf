/*
 * Shares a plain-text arrival message for the current route's destination or its first alternative
 * location; when ETA sharing is off it toggles the ETA panel details mode instead. execute
 * resolves an optional home view model and picks the target from its ETA sub mode. It reads a
 * destination label through RoutePlanningTask and an arrival time through CurrentRouteTask,
 * releasing each task after use. A share chooser starts only when both strings are non-empty.
 * Before sharing it hands a ShareArrivalCallback to any EventListener kit, and that callback reads
 * sourceLabel from this object.
 */
package app.nav.eta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.PerformETAPanelClickAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;

import app.support.Log2;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RouteRequest;
import app.event.EventListener;
import app.route.plan.RouteSummary;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.action.ActionHandlerBase;
import app.text.quantity.QuantityDescriptor;
import app.util.DebugFlags;

import java.util.List;

public class EtaSharingAction extends ActionHandlerBase implements PerformETAPanelClickAction
{

	public enum EtaSharingTarget
	{
		DESTINATION, WAYPOINT, INVALID
	}

	public Model model;
	public final boolean sharingEnabled;
	/**
	 * INVALID means there is nothing to share, and execute then returns early. Both mode and model
	 * are fields, so they keep the values left by an earlier execute on the same instance.
	 */
	public EtaSharingTarget mode = EtaSharingTarget.INVALID;
	/**
	 * Read later by ShareArrivalCallback as the event label; execute sets it to "Current Route
	 * menu" or "Short press".
	 */
	public String sourceLabel;
	public final AppContext app;

	public EtaSharingAction(AppContext appContext, Uri uri)
	{
		super(appContext, uri);
		app = appContext;
		this.sharingEnabled = Log2.getBooleanSetting(appContext, "com.obsatro.navui.settings",
				"com.obsatro.navui.setting.feature.MOBILE_ETA_SHARING_ENABLED", false);
	}

	@Override
	public boolean execute()
	{
		// With sharing off, a model parameter is required. With sharing on, an empty parameter
		// list means no model.
		boolean hasModelParameter = true;
		if (sharingEnabled)
		{
			if (parameters.size() < 1)
			{
				// invoked without a view model, e.g. from the current route menu
				hasModelParameter = false;
			}
		}
		else
		{
			if (parameters.size() < 1)
			{
				throw new IllegalArgumentException("Expected at least one parameter, but got none");
			}
		}

		if (hasModelParameter)
		{
			Object parameter = PerformETAPanelClickAction.homeViewModelKey.resolve(parameters).get();
			if (!(parameter instanceof Model))
			{
				throw new IllegalArgumentException("Expected Model parameter");
			}
			model = (Model) parameter;
		}

		if (sharingEnabled)
		{
			if (model == null)
			{
				// no view model: invoked from the current route menu, share the destination
				mode = EtaSharingTarget.DESTINATION;
				sourceLabel = "Current Route menu";
			}
			else
			{
				NavEtaPanelView.SubMode etaSubMode = (NavEtaPanelView.SubMode) model
						.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_SUBMODE);
				if (etaSubMode == null)
				{
					throw new IllegalArgumentException("Expected view  model");
				}

				// Ordinal 0 targets the waypoint (first alternative location) and 1 the
				// destination. Ordinals 2 and 3 leave mode as it was, and any other ordinal
				// throws.
				switch (etaSubMode.ordinal())
				{
				case 0:
					mode = EtaSharingTarget.WAYPOINT;
					sourceLabel = "Short press";
					break;
				case 1:
					mode = EtaSharingTarget.DESTINATION;
					sourceLabel = "Short press";
					break;
				case 2:
				case 3:
					// nothing to share in these sub modes
					break;
				default:
					throw new IllegalArgumentException("Unexpected EtaPanelSubMode value " + etaSubMode);
				}
			}

			if (EtaSharingTarget.INVALID.equals(mode))
			{
				return true;
			}

			TaskContext storage = app.getStorage();

			// If storage is not active nothing is shared, and execute still returns true.
			if (storage.isActive())
			{
				String dst = null;
				String time = null;
				boolean ext = false;

				RoutePlanningTask rptask = storage.getService(RoutePlanningTask.class);
				RouteRequest info = rptask.getRouteInfo();

				if (info != null)
				{
					Location2 loc = null;
					// The destination target uses the route's end location. The waypoint target
					// uses the first alternative, or no location if the list is empty.
					if (EtaSharingTarget.DESTINATION.equals(mode))
					{
						loc = info.getEndLocation();
					}
					else
					{
						List<Location2> als = info.getAlternatives();
						if (NavUtils.isNotEmpty(als))
						{
							loc = als.get(0);
						}
					}
					if (loc != null)
					{
						Context ctx = app.getSystemPort().getContext();
						if (ctx != null)
						{
							// The home and work strings are passed in for the label lookup. The
							// two label parts are joined with a comma when both are non-empty; for
							// example "A" and "B" give "A, B". If only one part is non-empty, that
							// part is used alone.
							Pair<String, String> pair = NavUtils.getLocationLabelPair(loc,
									ctx.getString(R.string.navui_home_location), ctx.getString(R.string.navui_work_location));
							if (pair != null)
							{
								boolean foundAddress1 = !TextUtils.isEmpty(pair.first);
								boolean foundAddress2 = !TextUtils.isEmpty(pair.second);

								if (foundAddress1 && foundAddress2)
								{
									dst = pair.first + ", " + pair.second;
								}
								else if (foundAddress1)
								{
									dst = pair.first;
								}
								else if (foundAddress2)
								{
									dst = pair.second;
								}
							}
						}
					}
					// reset runs whether or not a label was found, and the planning task is
					// released right after.
					info.reset();
				}

				rptask.release();

				CurrentRouteTask currentroutetask = storage.getService(CurrentRouteTask.class);
				if (currentroutetask.getRouteData() != null)
				{
					CurrentRouteTask.RouteSummaryListener.SummaryItem summary = null;

					if (EtaSharingTarget.DESTINATION.equals(mode))
					{
						summary = currentroutetask.getSummary();
						// A time of -1 marks a summary without a usable time, so it is dropped.
						if (summary.getDuration() == -1)
						{
							summary = null;
						}
					}
					else
					{
						// For a waypoint, takes the summary at the first index whose via-point
						// offset is at or past the route count. For example, offsets [3, 8] with a
						// count of 5 select index 1. If there are not as many offsets as
						// summaries, or there are none, no summary is chosen.
						int pos = currentroutetask.getRouteCount();
						List<CurrentRouteTask.RouteSummaryListener.SummaryItem> sum = currentroutetask.getSummaries();
						List<Integer> ofs = ((RouteSummary) currentroutetask.getRouteData().getGuidance()).viaPointOffsets;
						int cnt = ofs.size();

						if ((cnt == sum.size()) && (cnt > 0))
						{
							for (int i = 0; i < cnt; i++)
							{
								if (ofs.get(i) >= pos)
								{
									summary = sum.get(i);
									if (summary.getDuration() == -1)
									{
										summary = null;
									}
									break;
								}
							}
						}
					}

					if (summary != null)
					{
						long eta;
						// A nonzero zone offset is added to the time and switches to the extended message body.
						if (summary.getLength() == 0)
						{
							eta = summary.getDuration();
							ext = false;
						}
						else
						{
							// For example, a duration of 1000 and a length of 60 give 1060 and the
							// extended body.
							eta = summary.getDuration() + summary.getLength();
							ext = true;
						}

						Context ctx = app.getSystemPort().getContext();
						// The device's 24-hour setting chooses the formatter. A non-empty unit,
						// such as a 12-hour marker, is appended after one space.
						QuantityDescriptor st = DateFormat.is24HourFormat(ctx) ? NavTextUtils.formatClockTime24(eta)
								: NavTextUtils.formatClockTime12(eta);
						StringBuilder tb = new StringBuilder(st.value.resolve(ctx));

						String unit = st.unit.resolve(ctx);
						if (!TextUtils.isEmpty(unit))
						{
							tb.append(' ').append(unit);
						}

						time = tb.toString();

					}
				}

				currentroutetask.release();

				// Sharing needs both a destination label and a time; otherwise only the tasks have
				// been read and released.
				if (!TextUtils.isEmpty(dst) && !TextUtils.isEmpty(time))
				{
					// The share event is logged before the chooser is started.
					app.getTheme().getKitAsync(EventListener.class).ifPresent(new ShareArrivalCallback(this));

					Context ctx = appContext.getSystemPort().getContext();
					String title = ctx.getString(R.string.mobile_eta_sharing_title);
					String subj = ctx.getString(R.string.mobile_eta_sharing_subject);
					// The format string receives the destination label first and the time second.
					String text = String.format(
							ctx.getString(ext ? R.string.mobile_eta_sharing_ext_body : R.string.mobile_eta_sharing_body), dst, time);
					Intent share = new Intent();

					share.setAction(Intent.ACTION_SEND);
					if (!TextUtils.isEmpty(subj))
					{
						share.putExtra(Intent.EXTRA_SUBJECT, subj);
					}
					share.putExtra(Intent.EXTRA_TEXT, text);

					share.setType("text/plain");

					share = Intent.createChooser(share, title);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
					// an Activity.
					share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(share);
				}
			}
			else
			{
				if (DebugFlags.DEBUG_ENABLED)
				{
				}
			}
		}
		else
		{
			// This branch runs only with sharing off, where a model parameter was required, so
			// model is set here.
			NavHomeView.EtaPanelDetails detailsMode = (NavHomeView.EtaPanelDetails) model.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS);
			if (detailsMode != null)
			{
				model.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS, detailsMode.alternate());
			}
		}
		return true;
	}
}
