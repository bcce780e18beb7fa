/*
 * Stand-in for the application server's domain runtime service, registered under OBJECT_NAME by
 * weblogic.StandInServer.
 */
package weblogic.management.mbeanservers.domainruntime;

import javax.management.MXBean;

import weblogic.management.runtime.DomainRuntimeMBean;

@MXBean
public interface DomainRuntimeServiceMBean {

    String OBJECT_NAME = "StandIn.Domain:Name=DomainRuntimeService";

    DomainRuntimeMBean getDomainRuntime();
}
