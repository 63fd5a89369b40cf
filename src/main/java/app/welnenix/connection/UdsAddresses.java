package app.welnenix.connection;

import java.io.File;

import app.core.HostFormatter;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Host formatter that addresses services through Unix domain socket files resolved against a
 * working directory. Path and scheme give the welneNixUds socket and user and port give the
 * connectorUds socket. Each value is an absolute path after a UDS: prefix.
 */
public final class UdsAddresses implements HostFormatter {
    public final String workDir;
    public final String welneNixUds;
    public final String connectorUds;

    public UdsAddresses(String workDir, String welneNixUds, String connectorUds) {
        // Null arguments fail here at construction rather than later, when the paths are resolved.
        Intrinsics.checkNotNullParameter(workDir, "workDir");
        Intrinsics.checkNotNullParameter(welneNixUds, "welneNixUds");
        Intrinsics.checkNotNullParameter(connectorUds, "connectorUds");
        this.workDir = workDir;
        this.welneNixUds = welneNixUds;
        this.connectorUds = connectorUds;
    }

    @Override
    public String getHost() {
        // The host is a fixed string that does not depend on the constructor arguments.
        String service = "welnenix.socket";
        return "MEM:" + service;
    }

    @Override
    public String getPort() {
        // Port and user both name the connector socket.
        return getUser();
    }

    @Override
    public String getPath() {
        // An absolute welneNixUds replaces workDir when resolved; a relative one is joined to it,
        // for example "/files" + "nk.sock" gives "UDS:/files/nk.sock".
        String absolutePath = FilesKt.resolve(new File(this.workDir), this.welneNixUds).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "File(workDir).resolve(welneNixUds).absolutePath");
        String filepath = absolutePath;
        return "UDS:" + filepath;
    }

    @Override
    public String getScheme() {
        return this.getPath();
    }

    @Override
    public String getUser() {
        // Resolved the same way as getPath(), so an absolute connectorUds ignores workDir.
        String absolutePath = FilesKt.resolve(new File(this.workDir), this.connectorUds).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "File(workDir).resolve(connectorUds).absolutePath");
        String filepath = absolutePath;
        return "UDS:" + filepath;
    }
}
