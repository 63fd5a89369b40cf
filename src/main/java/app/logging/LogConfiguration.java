/*
 * Immutable value pairing the logs directory path with the welnenix log configuration path. equals
 * and hashCode both use exactly these two fields and accept null in either one, so two instances
 * with the same paths are interchangeable as map keys. toString prints both fields by name.
 */
package app.logging;

import java.util.Objects;

/**
 * Configuration object used by logging controller.
 */
public final class LogConfiguration {
    public final String logsPath;
    public final String welnenixLogConfigPath;

    public LogConfiguration(final String logsPath, final String welnenixLogConfigPath) {
        super();
        this.logsPath = logsPath;
        this.welnenixLogConfigPath = welnenixLogConfigPath;
    }

    @Override
    public boolean equals(final Object o) {
        // Objects.equals lets two null paths compare equal.
        return this == o || (o instanceof LogConfiguration && Objects.equals(this.logsPath, ((LogConfiguration)o).logsPath) && Objects.equals(this.welnenixLogConfigPath, ((LogConfiguration)o).welnenixLogConfigPath));
    }

    @Override
    public int hashCode() {
        final String logsPath = this.logsPath;
        int hashCode = 0;
        int hashCode2;
        if (logsPath != null) {
            hashCode2 = logsPath.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        // A null field counts as 0; for example logsPath "a" (hash 97) with a null second path
        // gives 97 * 31 + 0 = 3007.
        final int n = hashCode2 * 31;
        final String welnenixLogConfigPath = this.welnenixLogConfigPath;
        if (welnenixLogConfigPath != null) {
            hashCode = welnenixLogConfigPath.hashCode();
        }
        return n + hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder k = new StringBuilder("LogConfiguration(logsPath=");
        k.append(this.logsPath);
        k.append(", welnenixLogConfigPath=");
        k.append(this.welnenixLogConfigPath);
        k.append(")");
        return k.toString();
    }
}
