package com.obsatro.navui.sigtaskkit.managers;

import app.core.value.RoutePlanner;
import app.core.value.RouteKey;
import app.core.value.RouteTask;
import app.core.value.TripProposal;
import app.route.manager.EmptyProposalMapper;
import app.route.manager.FinishedStatePredicate;
import app.route.manager.NavigationManager;
import app.route.manager.NewRouteFactory;
import app.route.manager.ProposalFilter;
import app.route.manager.RouteFilterPredicate;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteProposalLoader;
import app.route.manager.RouteProposalMapper;
import app.route.manager.RouteProposalRequestMapper;
import app.route.manager.RouteProposedPredicate;
import app.route.manager.RouteUpdateSource;
import app.route.manager.RoutingComponent;
import app.route.manager.StartedStateFilter;
import app.route.manager.TripProposalMapper;
import app.route.manager.TripQuery;
import app.tasks.TaskContext;
import d.a.a.q0.functional.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * Route proposal manager that keeps one cached proposal stream per display name, fed by the
 * planning events of that display's source and by its route proposals or tagged trips.
 */
public class ClRouteProposalManagerImpl
	extends RouteManagerBase
	implements RouteUpdateSource
{
	public static final ManagerRegistration FACTORY = new ManagerRegistration(RouteUpdateSource.class,
			ClRouteProposalManagerImpl.class);

	static
	{
		// Both managers are fetched in the constructor, so they are registered as dependencies to
		// be available at construction time.
		FACTORY.managerDependencies.add(NavigationManager.class);
		FACTORY.managerDependencies.add(TripQuery.class);
	}

	/**
	 * Provides access to the main navigation
	 */
	public final NavigationManager mainDisplayProvider;

	/**
	 * Provides a list of potential routes.
	 */
	public final TripQuery routeProposalProvider;

	/**
	 * Active proposals per display. For every entry in this map we listen to changes to the proposal source
	 * of the display named by the key.
	 */
	public final Map<String, io.reactivex.subjects.BehaviorSubject<TripProposal>> displayProposalCache =
			new HashMap<String, io.reactivex.subjects.BehaviorSubject<TripProposal>>();

	/**
	 * Holds the subscriptions that feed the cached proposal streams.
	 */
	public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

	public ClRouteProposalManagerImpl(TaskContext taskContext, RoutingComponent.ComponentStateListener stateListener)
	{
		super(taskContext, stateListener);
		mainDisplayProvider = FACTORY.getManager(taskContext, NavigationManager.class);
		routeProposalProvider = FACTORY.getManager(taskContext, TripQuery.class);
	}

	@Override
	public void onStart()
	{
		onActivate();
	}

	@Override
	public void onPause()
	{
		// NOP
	}

	@Override
	public void onInitialize()
	{
		onActivate();
	}


	@Override
	public void onStop()
	{
		// Disposing the composite ends every feed of the cached subjects; the cache itself is not
		// cleared, so later calls to fetchRoutesFor for a cached display return a subject that
		// receives no more updates.
		disposables.clear();
		onShutdownComplete();
	}

	/**
	 * Retrieve the correct proposal source from the providers.
	 *
	 * @param displayName The display name that requests it.
	 * @return Stream of proposals from the appropriate route proposal provider.
	 */
	public final Observable<RoutePlanner.PlanningEvent> getProposalSource(final String displayName)
	{
		// Throws NullPointerException on a null display name. "MainDisplay" is served by the
		// navigation manager; every other name goes to the trip query.
		if (displayName.equals("MainDisplay"))
		{
			return mainDisplayProvider.observePlanningEvents();
		}
		return routeProposalProvider.observeState(displayName).map(RouteProposalMapper.INSTANCE);
	}

	/**
	 * Convert a list of routes to their corresponding route keys.
	 *
	 * @param reachableRoutes The list of routes that need to be converted
	 * @return the list of route keys
	 */
	public final List<RouteKey> convertProposals(List<? extends RouteTask> reachableRoutes)
	{
		// Routes rejected by RouteFilterPredicate are dropped before mapping, and each remaining
		// route may map to zero or more keys.
		List<RouteTask> filteredRoutes =
				Lists.filter(reachableRoutes, new RouteFilterPredicate(mainDisplayProvider));

		return Lists.flatMap(filteredRoutes, new RouteProposalRequestMapper(this));
	}

	@Override
	public Observable<TripProposal> fetchRoutes()
	{
		return fetchRoutesFor("MainDisplay");
	}

	@Override
	public Observable<TripProposal> fetchRoutesFor(final String displayName)
	{
		// The first call for a display creates the subject and its subscriptions; later calls
		// reuse them, so each display is subscribed to only once.
		io.reactivex.subjects.BehaviorSubject<TripProposal> proposalSubject = displayProposalCache.get(displayName);
		if (proposalSubject == null)
		{
			// Seeded with an empty proposal so new subscribers get a value at once, before any
			// event arrives.
			proposalSubject = io.reactivex.subjects.BehaviorSubject.createDefault(TripProposal.empty());

			// At this point we are going to permanently fetch routes for the requested display.
			Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
			io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
			Consumer onSubscribe = io.reactivex.internal.functions.Functions.emptyConsumer();
			Consumer onNext = (Consumer<TripProposal>) proposalSubject::onNext;

			// Started, proposed and finished events are each filtered and mapped separately, and
			// all of them push into the same subject. Whichever event arrives last decides the
			// current value.
			disposables.add(
					getProposalSource(displayName).filter(StartedStateFilter.INSTANCE)
									.filter(new ProposalFilter(this))
									.map(new TripProposalMapper(this))
									.subscribe(onNext, onError, onComplete, onSubscribe));

			// getProposalSource is called again for each pipeline, so each one holds its own
			// subscription to the source.
			disposables.add(
					getProposalSource(displayName).filter(RouteProposedPredicate.INSTANCE)
									.filter(new ProposalFilter(this))
									.map(event -> TripProposalMapper.convertProposal(this, (RoutePlanner.PlanningEvent) event))
									.subscribe(onNext, onError, onComplete, onSubscribe));

			disposables.add(
					getProposalSource(displayName).filter(FinishedStatePredicate.INSTANCE)
									.filter(new ProposalFilter(this))
									.map(new RouteProposalLoader(this))
									.subscribe(onNext, onError, onComplete, onSubscribe));

			// The main display also observes the navigation manager's route proposals, any other
			// display observes the trips tagged with its name.
			if ("MainDisplay".equals(displayName))
			{
				// Route proposals from the navigation manager go through EmptyProposalMapper
				// before they are pushed into the subject.
				disposables.add(mainDisplayProvider.observeActiveRoute()
						.map(EmptyProposalMapper.INSTANCE)
						.subscribe(onNext, onError, onComplete, onSubscribe));
			}
			else
			{
				disposables.add(routeProposalProvider.observeTripsByTag(displayName)
						.map(NewRouteFactory.INSTANCE)
						.subscribe(onNext, onError, onComplete, onSubscribe));
			}

			// Add the subject to the cache.
			displayProposalCache.put(displayName, proposalSubject);

		}
		// Callers get the subject only as an observable, so they cannot push values into it.
		return proposalSubject.distinctUntilChanged();
	}



	@Override
	public String describeState()
	{
		return "TaskKit.Manager.RouteProposalManager";
	}

}
