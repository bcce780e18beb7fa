/*
 * Stand-in for starting the application server: boots Apache OpenEJB embedded in this JVM, which
 * deploys the project's beans from the classpath and serves them over ejbd on the admin port
 * (9000 unless -Dejbd.port says otherwise). It registers in the platform MBean server a stand-in
 * domain runtime with one server lifecycle MBean for each server it is told of. Started from the
 * command line, it keeps running.
 */
package weblogic;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.naming.Context;
import javax.naming.InitialContext;

import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.runtime.DomainRuntimeMBean;
import weblogic.management.runtime.ServerLifeCycleRuntimeMBean;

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
        registerDomainRuntime(servers);
    }

    private static void registerDomainRuntime(String... servers) throws Exception {
        MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
        Map<String, ServerLifeCycleRuntimeMBean> lifeCycles = new HashMap<String, ServerLifeCycleRuntimeMBean>();
        for (String server : servers) {
            ServerLifeCycleRuntimeMBean lifeCycle = new ServerLifeCycleRuntimeMBean() {};
            mbeanServer.registerMBean(new StandardMBean(lifeCycle, ServerLifeCycleRuntimeMBean.class, true),
                    new ObjectName("StandIn.Domain:Type=ServerLifeCycleRuntime,Name=" + server));
            lifeCycles.put(server, lifeCycle);
        }
        DomainRuntimeMBean domainRuntime = lifeCycles::get;
        mbeanServer.registerMBean(new StandardMBean(domainRuntime, DomainRuntimeMBean.class, true),
                new ObjectName("StandIn.Domain:Type=DomainRuntime"));
        DomainRuntimeServiceMBean domainRuntimeService = () -> domainRuntime;
        mbeanServer.registerMBean(new StandardMBean(domainRuntimeService, DomainRuntimeServiceMBean.class, true),
                new ObjectName(DomainRuntimeServiceMBean.OBJECT_NAME));
    }

    public static void main(String[] args) throws Exception {
        start(args);
        Thread.currentThread().join();
    }
}
