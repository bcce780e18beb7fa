/*
 * Stand-in for the application server's MBean proxy factory: an MXBean proxy of the interface
 * that the MBean's descriptor names.
 */
package weblogic.management.jmx;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class MBeanServerInvocationHandler {

    public static Object newProxyInstance(MBeanServerConnection connection, ObjectName name) throws Exception {
        String type = (String) connection.getMBeanInfo(name).getDescriptor().getFieldValue("interfaceClassName");
        return JMX.newMXBeanProxy(connection, name, Class.forName(type));
    }
}
