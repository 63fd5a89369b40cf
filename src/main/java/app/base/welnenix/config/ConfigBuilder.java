package app.base.welnenix.config;

import app.mapregions2.model.TextHolder;
import app.task2.TaskMarker;

/**
 * The values the engine's configuration is built from: the product's service (MykonosAppService)
 * fills the product and endpoint values, MobileSystemService the rest, and reads them all into the
 * AdaptationConfiguration that it hands to the engine.
 */
public class ConfigBuilder extends TextHolder {
    public String productId;
    public String apiUrl;
    public String streamingUrl;
    public String assistUrl;
    public TaskMarker settings;
    public String platformKey;
    public String[] hosts;
    public boolean useProductionEndpoint;
    public int predictionSource;
    public String positioningLogPath;
    public boolean useProductionKeystore;
    public String onlineServiceUrl;
    public String mapStoragePath;
}
