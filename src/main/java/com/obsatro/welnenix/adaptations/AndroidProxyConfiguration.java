package com.obsatro.welnenix.adaptations;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

public class AndroidProxyConfiguration
{
    private static final String TAG = "AndroidProxyConfiguration";

    private Context context = null;

    public AndroidProxyConfiguration(Context context) {
        this.context = context;
    }


    public String getProxyConfigurationForUrl(String url)
    {
        String proxyConfig = null;

        try {
            ProxySelector selector = ProxySelector.getDefault();
            List<Proxy> proxies = selector.select(new URI(url));
            if (proxies.isEmpty()) {
                return null;
            }
            // Only the first proxy in the selector's list is used; any after it are ignored.
            Proxy proxy = proxies.get(0);
            // DIRECT and SOCKS entries skip this block, so null is returned for them.
            if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
                InetSocketAddress address = (InetSocketAddress) proxy.address();
                if (address != null) {
                    // An unresolved address has no IP, so its host name is used; a resolved one
                    // gives its IP literal instead, with the same port.
                    if (address.isUnresolved()) {
                        proxyConfig = "http://" + address.getHostName() + ":" + address.getPort();
                    } else if (address.getAddress() != null) {
                        proxyConfig = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
                    }
                }
            }
        } catch (Exception e) {
            // A malformed URL makes new URI throw and a null URL fails too; both land here and the
            // method returns null.
            e.printStackTrace();
        }

        return proxyConfig;
    }
}
