/*
 * Starts a traffic flow extension on a map and returns the Action that tears it down. createFlow
 * initialises the CAres helper with the context, fills TLS certificate settings and a web service
 * config from its arguments, creates the extension, and wraps it in a TrafficFlowHandle whose
 * execute undoes these steps.
 */
package app.traffic.flow;

import android.content.Context;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.careshelper.CAresHelper;
import com.obsatro.welnenix.map.extension.trafficflow.TlsCertInfo;
import com.obsatro.welnenix.map.extension.trafficflow.TrafficFlowExtension;
import com.obsatro.welnenix.map.extension.trafficflow.WebServiceConfig;

import app.mapview.TrafficFlowCertInfo;
import app.util.Action;

public final class TrafficFlowInternalsFactoryImpl implements TrafficFlowInternalsFactory {
  public Action createFlow(Map map, Context context, TrafficFlowCertInfo certFiles,
                                   String apiKey, String serviceBaseUri, String udsProxyPath) {
    // The helper is initialised before the extension is created; TrafficFlowHandle.execute calls
    // the matching cleanup after deleting the extension.
    CAresHelper.init(context);
    TlsCertInfo certInfo = new TlsCertInfo();
    certInfo.setCaFilePath(certFiles.caFilePath);
    certInfo.setClientCertPath(certFiles.clientCertPath);
    certInfo.setClientKeyPassword(certFiles.clientKeyPassword);
    certInfo.setClientKeyPath(certFiles.caFilePath);
    WebServiceConfig webServiceConfig = new WebServiceConfig();
    webServiceConfig.setApiKey(apiKey);
    webServiceConfig.setBaseUri(serviceBaseUri);
    webServiceConfig.setTlsCertInfo(certInfo);
    webServiceConfig.setUdsPath(udsProxyPath);
    TrafficFlowExtension extension = TrafficFlowExtension.create(map, webServiceConfig);
    return new TrafficFlowHandle(extension);
  }
}
