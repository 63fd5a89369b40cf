/*
 * Declares the main connection's bindings from listener types to handler classes and reports
 * itself as a live-services hub. HandlerHub.start calls register with a new registry.
 * HandlerLoader later builds one handler per resolved listener type by calling the bound class's
 * constructor that takes a ReflectionFramework. getTask returns that handler only if it is an
 * instance of the requested listener type. The connection is titled with the host formatter's
 * path.
 */
package remote.handler.hub;

import app.tasks.TaskContext;
import app.task.listener.ConnectionListener;
import app.task.listener.ExtendedListener;
import app.task.listener.GeometryListener;
import app.task.listener.ItineraryTaskListener;
import app.task.listener.LocationListener2;
import app.task.listener.LocationSetExchangeListener;
import app.task.listener.MapMatchListener;
import app.task.listener.MapUpdateListener;
import app.task.listener.NamedCallbackListener;
import app.task.listener.PositionListener;
import app.task.listener.BelleRioListener;
import app.task.listener.PropertyListener;
import app.task.listener.RouteListener;
import app.task.listener.RouteSearchListener;
import app.task.listener.SearchTaskListener;
import app.task.listener.SessionListener;
import app.task.listener.SettingsListener;
import app.task.listener.ShareListener;
import app.task.listener.SignOnListener;
import app.task.listener.TaskControl;
import app.task.listener.TrackListener;
import app.task.listener.TrafficListener;
import app.task.listener.TripListener;
import app.task.listener.TripRouteListener;
import app.task.listener.VehicleListener;
import app.task.listener.ZoneListener;
import app.resource.graph.ResourceRegistry;
import com.obsatro.navui.sigtaskkit.reflection.handlers.ContentProvisioningHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.ZalriViaInfoHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.FavoriteTripsTestHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.ItineraryHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.LifecycleHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.LocationSetExchangeHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.MapMatchCandidateHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.MapSelectionHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.PoiCategoryHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.PositionHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.PropertyHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.RouteHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.RouteInfoHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.SettingsHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.SignOnTokensHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.SpeechLocationHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.TrackHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.TrafficInfoHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.UserProfileHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.VehicleProfileHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.locationsearch.LocationSearchHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo.MapInfoHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateTestHandler;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class DefaultHandlerHub extends HandlerHub
{

    public DefaultHandlerHub(TaskControl.TaskControlCallback owner, TaskContext session)
    {
        // The title is handed to the ReflectionManager that carries this hub's connection.
        super(session.system.getHostFormatter().getPath(), owner, session);
    }

    @Override
    public void register(ResourceRegistry registry)
    {
        // Pairings do not follow names: SessionListener resolves to the MapSelectionHandler
        // instance, so getTask(SessionListener.class) yields it once loaded.
        registry.register(SessionListener.class, MapSelectionHandler.class, new ResourceRegistry.Span(140, 0));
        // static reads of some handlers ahead of their registration
        Long pollInterval = ZalriViaInfoHandler.POLL_INTERVAL_MS;
        // A bound class without a public constructor taking only a ReflectionFramework makes the
        // whole load fail with a TaskException.
        registry.register(LocationListener2.class, ZalriViaInfoHandler.class, new ResourceRegistry.Span(139, 0));
        registry.register(BelleRioListener.class, PositionHandler.class, new ResourceRegistry.Span(131, 0));
        registry.register(TripRouteListener.class, RouteHandler.class, new ResourceRegistry.Span(74, 0));
        registry.register(SearchTaskListener.class, LocationSearchHandler.class, new ResourceRegistry.Span(201, 0));
        registry.register(TripListener.class, RouteInfoHandler.class, new ResourceRegistry.Span(124, 0));
        Map<Integer, ?> trafficTypes = TrafficInfoHandler.trafficFlowByEffect;
        registry.register(ZoneListener.class, TrafficInfoHandler.class, new ResourceRegistry.Span(117, 0));
        // PositionListener goes to LocationInfoHandler, while PositionHandler serves
        // BelleRioListener a few lines above, so lookups must use the listener type, not the
        // handler's name.
        registry.register(PositionListener.class, LocationInfoHandler.class, new ResourceRegistry.Span(130, 0));
        registry.register(PropertyListener.class, PropertyHandler.class, new ResourceRegistry.Span(148, 0));
        registry.register(SettingsListener.class, SpeechLocationHandler.class, new ResourceRegistry.Span(114, 0));
        // Another mismatched pair: getTask(VehicleListener.class) returns the SettingsHandler
        // instance, and null unless that class implements VehicleListener.
        registry.register(VehicleListener.class, SettingsHandler.class, new ResourceRegistry.Span(106, 0));
        registry.register(TrafficListener.class, LifecycleHandler.class, new ResourceRegistry.Span(144, 0));
        registry.register(ItineraryTaskListener.class, ItineraryHandler.class, new ResourceRegistry.Span(153, 0));
        EnumSet<?> categoryFlags = PoiCategoryHandler.ALL_FIELDS_FOR_LIST;
        registry.register(ShareListener.class, PoiCategoryHandler.class, new ResourceRegistry.Span(173, 0));
        registry.register(TrackListener.class, TrackHandler.class, new ResourceRegistry.Span(162, 0));
        registry.register(LocationSetExchangeListener.class, LocationSetExchangeHandler.class,
                        new ResourceRegistry.Span(189, 0));
        registry.register(MapMatchListener.class, MapMatchCandidateHandler.class, new ResourceRegistry.Span(193, 0));
        registry.register(MapUpdateListener.class, MapUpdateHandler.class, new ResourceRegistry.Span(178, 0));
        // ConnectionListener here and ExtendedListener further down are bound to test handler
        // classes and are treated like any other binding.
        registry.register(ConnectionListener.class, MapUpdateTestHandler.class, new ResourceRegistry.Span(278, 0));
        registry.register(RouteSearchListener.class, MapInfoHandler.class, new ResourceRegistry.Span(182, 0));
        // This is the only Span here whose second value is 1 rather than 0; spans are passed to
        // the registry as given.
        registry.register(RouteListener.class, ContentProvisioningHandler.class, new ResourceRegistry.Span(147, 1));
        List<String> profileKeys = VehicleProfileHandler.partialUpdateKeys;
        registry.register(GeometryListener.class, VehicleProfileHandler.class, new ResourceRegistry.Span(202, 0));
        // SignOnHandlerHub binds the same listener, handler and Span, so with both hubs present
        // CompositeHandlerHub.getTask returns this hub's instance and getTasks returns both.
        registry.register(SignOnListener.class, SignOnTokensHandler.class, new ResourceRegistry.Span(184, 0));
        registry.register(NamedCallbackListener.class, UserProfileHandler.class, new ResourceRegistry.Span(217, 0));
        // No listener type is bound twice in this method, so each of the 25 bindings has exactly
        // one handler class.
        registry.register(ExtendedListener.class, FavoriteTripsTestHandler.class, new ResourceRegistry.Span(633, 0));
    }

    @Override
    public boolean isLiveServices()
    {
        // Overrides the base value of false; SignOnHandlerHub and WeatherHandlerHub keep false.
        return true;
    }

}
