/*
 * Stand-in for the application server's domain runtime MBean: gives the lifecycle MBean of a
 * server in the domain, or null for a name not in it.
 */
package weblogic.management.runtime;

import javax.management.MXBean;

@MXBean
public interface DomainRuntimeMBean {

    ServerLifeCycleRuntimeMBean lookupServerLifeCycleRuntime(String serverName);
}
