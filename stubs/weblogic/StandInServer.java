/*
 * Stand-in for starting the application server: boots Apache OpenEJB embedded in this JVM, which
 * deploys the project's beans from the classpath and serves them over ejbd on the admin port
 * (9000 unless -Dejbd.port says otherwise). Started from the command line, it keeps running.
 */
package weblogic;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

public class StandInServer {

    private static Context context;

    public static synchronized void start(String... servers) throws Exception {
        if (context != null) {
            return;
        }
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        Properties properties = new Properties();
        properties.setProperty("openejb.embedded.remotable", "true");
        properties.setProperty("ejbd.port", System.getProperty("ejbd.port", "9000"));
        context = new InitialContext(properties);
    }

    public static void main(String[] args) throws Exception {
        start(args);
        Thread.currentThread().join();
    }
}
