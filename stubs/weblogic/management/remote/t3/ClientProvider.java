/*
 * Stand-in for the application server's t3 JMX connector: hands on to the JDK's RMI connector,
 * served once over this JVM's platform MBean server, where weblogic.StandInServer registers the
 * stand-in domain runtime.
 */
package weblogic.management.remote.t3;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

public class ClientProvider implements JMXConnectorProvider {

    private static JMXConnectorServer server;

    public JMXConnector newJMXConnector(JMXServiceURL serviceURL, Map<String, ?> environment) throws IOException {
        synchronized (ClientProvider.class) {
            if (server == null) {
                server = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("service:jmx:rmi://localhost"),
                        null, ManagementFactory.getPlatformMBeanServer());
                server.start();
            }
        }
        return JMXConnectorFactory.newJMXConnector(server.getAddress(), environment);
    }
}
