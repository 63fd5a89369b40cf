/*
 * Exposes the parts of an address (user, port, host, scheme and path) as strings, and defines
 * AddressFormat for rendering a host with a prefix and a port separator. Ip4Format uses "IP4:" and
 * ":", and Formats.IP4 holds one shared instance of it.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface HostFormatter {

    String getUser();

    String getPort();

    String getHost();

    String getScheme();

    String getPath();

    abstract class AddressFormat {
        public String prefix;
        public String separator;

        /**
         * The marker argument is ignored. prefix and separator are public and not final, so
         * changing them on the shared Formats.IP4 affects every caller.
         */
        public AddressFormat(String prefix, String separator, DefaultConstructorMarker marker) {
            this.prefix = prefix;
            this.separator = separator;
        }

        public static final class Ip4Format extends AddressFormat {
            public Ip4Format() {
                super("IP4:", ":", null);
            }

            public final String format(String host, Integer port) {
                Intrinsics.checkNotNullParameter(host, "host");
                String addr = prefix + host;
                if (port != null) {
                    port.intValue();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(addr);
                    stringBuilder.append(separator);
                    stringBuilder.append(port);
                    addr = stringBuilder.toString();
                }
                return addr;
            }
        }

    }

    final class Formats {
        public static final Formats INSTANCE = new Formats();
        public static final AddressFormat.Ip4Format IP4 = new AddressFormat.Ip4Format();
    }
}
