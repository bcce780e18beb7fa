/*
 * Stand-in for the application server's JNDI client factory: hands on to Apache OpenEJB's remote
 * client, with the provider URL's scheme (t3 or any other) turned into ejbd and a cluster URL
 * ("t3://host:7701,//host:7702") into OpenEJB's failover form.
 */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.openejb.client.RemoteInitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
        String url = (String) environment.get(Context.PROVIDER_URL);
        String[] hosts = url.substring(url.indexOf("://") + 3).split(",//");
        String ejbdURL = "ejbd://" + String.join(",ejbd://", hosts);
        env.put(Context.PROVIDER_URL, hosts.length > 1 ? "failover:" + ejbdURL : ejbdURL);
        return new RemoteInitialContextFactory().getInitialContext(env);
    }
}
