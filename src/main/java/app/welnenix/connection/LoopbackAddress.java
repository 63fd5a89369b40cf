package app.welnenix.connection;

import app.core.HostFormatter;

/**
 * Loopback endpoints: the path uses basePort and the user endpoint uses basePort + 1, for example
 * 5000 and 5001.
 */
public final class LoopbackAddress implements HostFormatter {
    public final int basePort;

    public LoopbackAddress(int basePort) {
        this.basePort = basePort;
    }

    @Override
    public String getHost() {
        String service = "welnenix.socket";
        return "MEM:" + service;
    }

    @Override
    public String getPort() {
        // Port and user resolve to the same endpoint.
        return getUser();
    }

    @Override
    public String getPath() {
        return HostFormatter.Formats.IP4.format("127.0.0.1", basePort);
    }

    @Override
    public String getScheme() {
        // Scheme and path resolve to the same endpoint.
        return getPath();
    }

    @Override
    public String getUser() {
        return HostFormatter.Formats.IP4.format("127.0.0.1", basePort + 1);
    }
}
