package app.task.listener;

import java.util.List;

/**
 * Route listener for route operations.
 * Base class: BaseListener
 */
public interface RouteListener extends BaseListener {
    
    /**
     * Callbacks for one route request; all five are declared, so an implementation must supply
     * each of them, even empty ones.
     */
    interface RouteCallbacks {
        /** Route result received */
        void onRouteResult(app.result.ResultCode status);
        
        /** Routes loaded callback */
        void onRoutesLoaded(List<app.result.LabelledItem> routes);
        
        /** Route error callback */
        void onRouteError();
        
        /** Route complete callback */
        void onComplete();

        /** Route cancelled callback */
        void onCancelled();
    }
    
    /** Set route callbacks */
    void setCallbacks(RouteCallbacks callbacks);
}
