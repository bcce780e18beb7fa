/*
 * Stand-in for the application server's server lifecycle MBean, one for each server of the
 * stand-in domain; the project calls none of its members.
 */
package weblogic.management.runtime;

import javax.management.MXBean;

@MXBean
public interface ServerLifeCycleRuntimeMBean {
}
