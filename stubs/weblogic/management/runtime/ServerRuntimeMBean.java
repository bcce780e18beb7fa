/*
 * Stand-in for the application server's server runtime MBean: only the member that the project
 * calls.
 */
package weblogic.management.runtime;

public interface ServerRuntimeMBean {

    String getState();
}
