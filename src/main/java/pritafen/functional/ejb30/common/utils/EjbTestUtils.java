/*
 * Static helpers that let tests reach remote beans: they build JNDI contexts from a user, password
 * and provider URL, look names up, and, while the static narrow flag is true, pass each result
 * through PortableRemoteObject.narrow. Each narrowing overload delegates to the matching plain
 * lookup, and each plain lookup that opens its own context closes it in a finally block. Which
 * host and port are contacted is decided by the name tables in getServerURL. Other helpers read a
 * server life-cycle bean over a JMX domain-runtime connection, poll a server's state, name
 * transaction status codes, format stack traces, and write or read objects with Java
 * serialization. The state shared across calls is the narrow and isEmbededContainer flags and the
 * protocol read once from a system property.
 */
package pritafen.functional.ejb30.common.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.transaction.Status;

import weblogic.management.jmx.MBeanServerInvocationHandler;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.runtime.DomainRuntimeMBean;
import weblogic.management.runtime.ServerLifeCycleRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class EjbTestUtils {

    private static final String USERNAME = "system";
    private static final String PASSWORD = "<password>";
    /**
     * Private and never reassigned in this class, so every narrowing overload takes its narrow
     * branch.
     */
    private static boolean narrow = true;
    /**
     * Read once at class load from the "protocol" system property, defaulting to "t3". It prefixes
     * every URL built by getServerURL, getInitialContext and the two-argument getContext, but
     * getAdminURL ignores it.
     */
    private static String protocol =  System.getProperty("protocol", "t3");

    //Module types
    public static final String WAR = "WAR";
    public static final String JAR = "JAR";
    public static final String SFSB = "SFSB";
    public static final String MDB = "MDB";
    public static final String RAR = "RAR";
    public static final String EAR = "EAR";
    public static final String JMS = "JMS";
    public static final String WSEE = "WSEE";
    public static final String SFWS = "SFWS";

    //Constants for Staging Mode
    public static final String STAGE = "stage";
    public static final String NOSTAGE = "nostage";
    public static final String EXTERNALSTAGE = "external_stage";

     private static final boolean VERBOSE = Boolean.getBoolean("false");
     /**
      * Public and mutable. Only lookupObject(jndiName, narrowTo) reads it; when it is true, that
      * overload skips the server URL and credentials entirely.
      */
     public static boolean isEmbededContainer = false;

    private static final String sourceHome = "C:/depot/src_15006jr/bea/buildout/functional/ejb30";
    /**
     * Look up target using the admin server with test admin username
     * and credentials
     *
     * @param jndiName
     * @return object
     * @throws NamingException
     */
    public static Object lookupObject(String jndiName)
            throws NamingException {
        Object object = null;
        Context ctx = EjbTestUtils.getContext(USERNAME, PASSWORD, getServerURL(EjbTestUtils.getAdminServer()));

        try{
            object = ctx.lookup(jndiName);

        }catch (NamingException e){
            throw e;
        }finally{
            // The finally block closes the context whether the lookup succeeds or throws; the
            // looked-up object is returned after its context has been closed.
            ctx.close();
        }
        return object;
    }


/**
     * Util method to lookup jndi and narrow the result to the given type.
     * For embeded containers the lookup uses a default InitialContext
     * and the result is not narrowed.
     *
     * @param jndiName
     * @param narrowTo
     * @return object
     * @throws NamingException
     */
    public static <T> T lookupObject(String jndiName, java.lang.Class<T> narrowTo)
            throws NamingException {
        Object object = null;
        if(isEmbededContainer){
          // Uses an InitialContext built from environment defaults. The result is cast without
          // narrowing, and because the cast to T is unchecked, a type mismatch shows up only as a
          // ClassCastException where the caller assigns the result.
          Context ctx = new InitialContext();
          object = ctx.lookup(jndiName);
          return (T)object;

        }

        try{
            if(narrow){
                Object objectToNarrow = EjbTestUtils.lookupObject(jndiName);
                // narrow returns an object assignable to narrowTo or throws ClassCastException.
                // That exception is not a NamingException, so it passes straight through to the
                // caller.
                object = PortableRemoteObject.narrow(objectToNarrow, narrowTo);
            }else{
                object = EjbTestUtils.lookupObject(jndiName);
            }

        }catch (NamingException e){
            throw e;
        }
        return (T)object;
    }

    /**
     * Same lookup pattern, but against a named server with the fixed USERNAME and PASSWORD. The
     * log line prints asterisks in place of the password.
     */
    public static Object lookupObject(String jndiName, String serverName)
            throws NamingException {
        Object object = null;
        String serverURL = EjbTestUtils.getServerURL(serverName);
        System.out.println("JNDI Context look up for '" + jndiName + "' on '" +serverName + "' using user '" +USERNAME + "' and password'"+"********"+"'.");

        Context ctx=EjbTestUtils.getContext(USERNAME, PASSWORD, serverURL);
        try{
            object = ctx.lookup(jndiName);

        }catch (NamingException e){
            throw e;
        }finally{
            ctx.close();
        }
        return object;
    }

      /**
     * Util method to lookup jndi on the given server and narrow the result
     * to the given type.
     *
     * @param jndiName
     * @param serverName
     * @param narrowTo
     * @return object
     * @throws NamingException
     */
    public static <T> T lookupObject(String jndiName, String serverName, java.lang.Class<T> narrowTo)
            throws NamingException {

        Object object = null;

        try{
            if(narrow){
                // Delegates so that the plain overload owns opening and closing the context; only
                // the narrowing step is added here.
                Object objectToNarrow = EjbTestUtils.lookupObject(jndiName, serverName);
                object = PortableRemoteObject.narrow(objectToNarrow, narrowTo);
            }else{
                object = EjbTestUtils.lookupObject(jndiName, serverName);
            }

        }catch (NamingException e){
            throw e;
        }
        return (T)object;
    }

   /**
     * Look up target using the target server with test user
     * and credentials
     *
     * @param jndiName
     * @param serverName
     * @param username
     * @param password
     * @return object
     * @throws NamingException
     */
    public static Object lookupObject(String jndiName, String serverName, String username, String password)
            throws NamingException {
        Object object = null;
        String serverURL = EjbTestUtils.getServerURL(serverName);
        // Unlike the two-argument overload, the caller's username is logged and used, not
        // USERNAME.
        System.out.println("JNDI Context look up for '" + jndiName + "' on '" +serverName + "' using user '" +username + "' and password'"+"********"+"'.");

        Context ctx=EjbTestUtils.getContext(username, password, serverURL);


        try{
            object = ctx.lookup(jndiName);

        }catch (NamingException e){
            throw e;
        }finally{
            ctx.close();
        }
        return object;
    }


 /**
     * Util method to lookup jndi on the given server with the given user
     * and narrow the result to the given type.
     *
     * @param jndiName
     * @param serverName
     * @param username
     * @param password
     * @param narrowTo
     * @return object
     * @throws NamingException
     */
    public static <T> T lookupObject(String jndiName, String serverName, String username, String password, java.lang.Class<T> narrowTo)
            throws NamingException {

        Object object = null;

        try{
            if(narrow){
                Object objectToNarrow = EjbTestUtils.lookupObject(jndiName, serverName, username, password);
                object = PortableRemoteObject.narrow(objectToNarrow, narrowTo);
            }else{
                object = EjbTestUtils.lookupObject(jndiName, serverName, username, password);
            }

        }catch (NamingException e){
            throw e;
        }
        return (T)object;
    }

     /**
     * Look up target using the target server of the given domain with test user
     * and credentials
     *
     * @param jndiName
     * @param domainName
     * @param serverName
     * @param username
     * @param password
     * @return object
     * @throws NamingException
     */
    public static Object lookupObject(String jndiName, String domainName, String serverName, String username, String password)
            throws NamingException {
        Object object = null;
        // Resolution is domain-aware, so the same server name can map to different ports depending
        // on domainName.
        String serverURL = EjbTestUtils.getServerURL(domainName, serverName);
        System.out.println("JNDI Context look up for '" + jndiName + "' on '" +serverName + "' of domain '"+domainName+"'" +" using user '" +username + "' and password'"+"********"+"'.");

        Context ctx=EjbTestUtils.getContext(username, password, serverURL);


        try{
            object = ctx.lookup(jndiName);

        }catch (NamingException e){
            throw e;
        }finally{
            ctx.close();
        }
        return object;
    }


 /**
     * Util method to lookup jndi on the given server of the given domain
     * with the given user and narrow the result to the given type.
     *
     * @param jndiName
     * @param domainName
     * @param serverName
     * @param username
     * @param password
     * @param narrowTo
     * @return object
     * @throws NamingException
     */
    public static <T> T lookupObject(String jndiName, String domainName, String serverName, String username, String password, java.lang.Class<T> narrowTo)
            throws NamingException {

        Object object = null;

        try{
            if(narrow){
                Object objectToNarrow = EjbTestUtils.lookupObject(jndiName, domainName, serverName, username, password);
                object = PortableRemoteObject.narrow(objectToNarrow, narrowTo);
            }else{
                object = EjbTestUtils.lookupObject(jndiName, domainName, serverName, username, password);
            }

        }catch (NamingException e){
            throw e;
        }
        return (T)object;
    }

    public static String getServerURL(String serverName) {
        if (serverName.equals("managed1")) {
            return protocol+"://"+ "localhost:7701";
        } else if (serverName.equals("managed2")) {
            return protocol + "://" + "localhost:7702";
        } else if (serverName.equals("cluster1")) {
            return protocol + "://" + "localhost:7701,//localhost:7702";
        }
        return protocol + "://" + "localhost:9000";

    }

    /**
     * The domain is checked first. Inside either cross-domain name, an unknown server falls back
     * to that domain's own default address rather than the global one. For example,
     * ("ejb30crossdomain2", "ejb30managed3") gives port 7705, and ("other", "managed1") gives port
     * 7701. A null domainName throws NullPointerException.
     */
    public static String getServerURL(String domainName, String serverName) {
          if (domainName.equals("ejb30crossdomain1")) {
              if (serverName.equals("ejb30managed1")) {
                  return protocol + "://" + "localhost:7703";
              } else if (serverName.equals("ejb30managed2")) {
                return protocol + "://" + "localhost:7704";
              }
              return protocol + "://" + "localhost:9002";
          }
           if (domainName.equals("ejb30crossdomain2")) {
              if (serverName.equals("ejb30managed3")) {
                  return protocol + "://" + "localhost:7705";
              } else if (serverName.equals("ejb30managed4")) {
                return protocol + "://" + "localhost:7706";
              }
               return protocol + "://" + "localhost:9004";
          }

        if (serverName.equals("managed1")) {
            return protocol + "://" + "localhost:7701";
        } else if (serverName.equals("managed2")) {
            return protocol + "://" + "localhost:7702";
        }
         return protocol + "://" + "localhost:9000";

}

    /**
     * Equivalent to getContext(getUserName(), getPassword()): the same fixed default address with
     * the fixed credentials.
     */
    public static Context getInitialContext() throws NamingException {
        try {
            Hashtable h = new Hashtable();
            h.put(Context.INITIAL_CONTEXT_FACTORY,"weblogic.jndi.WLInitialContextFactory");
            h.put(Context.PROVIDER_URL,protocol+"://localhost:9000");

            h.put(Context.SECURITY_PRINCIPAL, getUserName());
            h.put(Context.SECURITY_CREDENTIALS, getPassword());
            return new InitialContext(h);
        } catch (NamingException e) {
            // Logs a hint and rethrows the same exception, so callers still see the original
            // failure.
            log("We were unable to get a connection to the WebLogic server");
            log("Please make sure that the server is running.");
            throw e;
        }

    }

    /**
     * The caller owns ctx, which is left open so it can be reused for further lookups.
     */
    public static Object lookupObject(String jndiName, Context ctx)
            throws NamingException {
        return ctx.lookup(jndiName);
    }

    /**
     * Unlike the overloads that take a server name, this one ignores isEmbededContainer and leaves
     * the caller's context open.
     */
    public static <T> T lookupObject(String jndiName, Context ctx, Class<T> narrowTo)
            throws NamingException {
        Object object = null;

        try{
            if(narrow){
                Object objectToNarrow = ctx.lookup(jndiName);
                object = PortableRemoteObject.narrow(objectToNarrow, narrowTo);
            }else{
                object = ctx.lookup(jndiName);
            }

        }catch (NamingException e){
            throw e;
        }
        return (T)object;
    }


    public static Context getContext(String username, String password) throws NamingException {
        try {
            Hashtable h = new Hashtable();
            h.put(Context.INITIAL_CONTEXT_FACTORY,"weblogic.jndi.WLInitialContextFactory");
            h.put(Context.PROVIDER_URL,protocol+"://localhost:9000");

            h.put(Context.SECURITY_PRINCIPAL, username);
            h.put(Context.SECURITY_CREDENTIALS, password);
            return new InitialContext(h);
        } catch (NamingException e) {
            log("We were unable to get a connection to the WebLogic server");
            log("Please make sure that the server is running.");
            throw e;
        }
    }

  /**
   * serverURL is used as given, so it may be any form getServerURL returns, including the
   * two-address cluster form.
   */
  public static Context getContext(String username, String password, String serverURL) throws NamingException {
        try {
            Hashtable h = new Hashtable();
            h.put(Context.INITIAL_CONTEXT_FACTORY,"weblogic.jndi.WLInitialContextFactory");
            h.put(Context.PROVIDER_URL,serverURL);

            h.put(Context.SECURITY_PRINCIPAL, username);
            h.put(Context.SECURITY_CREDENTIALS, password);
            return new InitialContext(h);
        } catch (NamingException e) {
            log("We were unable to get a connection to the WebLogic server");
            log("Please make sure that the server is running.");
            throw e;
        }
    }

public static String getUserName() {
        return USERNAME ;
    }

    public static String getPassword() {
        return PASSWORD;
    }

    public static void log(String s) {
        System.out.println(s);
    }


    /**
     * Returns the string value correponding to the transaction status int value
     * returned by the atomic transaction.
     */
    public static String getTransactionStatus(int status) {
        // Any int that is not one of the javax.transaction.Status constants, such as a negative
        // value, falls to the default label.
        switch (status) {
            case Status.STATUS_ACTIVE:
                return "STATUS_ACTIVE";
            case Status.STATUS_MARKED_ROLLBACK:
                return "STATUS_MARKED_ROLLBACK";
            case Status.STATUS_PREPARED:
                return "STATUS_PREPARED";
            case Status.STATUS_COMMITTED:
                return "STATUS_COMMITTED";
            case Status.STATUS_ROLLEDBACK:
                return "STATUS_ROLLEDBACK";
            case Status.STATUS_UNKNOWN:
                return "STATUS_UNKNOWN";
            case Status.STATUS_NO_TRANSACTION:
                return "STATUS_NO_TRANSACTION";
            case Status.STATUS_PREPARING:
                return "STATUS_PREPARING";
            case Status.STATUS_COMMITTING:
                return "STATUS_COMMITTING";
            case Status.STATUS_ROLLING_BACK:
                return "STATUS_ROLLING_BACK";
            default:
                return "UNDEFINED STATUS";
        }

    }

     /**
      * Polls getState every 2000 ms until it equals serverState or maxWaitTime ms have passed,
      * printing each state read. The deadline is checked only before sleeping, so the wait can
      * overrun it. For example, with maxWaitTime 5000, states are read near 0, 2, 4 and 6 seconds,
      * and the loop stops after the 6-second read. With maxWaitTime 0 or less, only the first read
      * counts. An interrupt ends the loop early, and the result reflects the last state read.
      */
     protected static boolean checkServerState(ServerRuntimeMBean server, String serverState, long maxWaitTime){

        long startTime = System.currentTimeMillis();
        String sstate = server.getState();

        while (!(serverState.equals(sstate))
                && ((System.currentTimeMillis() - startTime) <= maxWaitTime)) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                break;
            }
            sstate = server.getState();
            System.out.println("Server state: " + sstate);
        }

        return (serverState.equals(sstate));


    }

    /**
     * Uses the caller's credentials, not the USERNAME and PASSWORD constants. Any failure,
     * including a bad server name or no connection, is printed and null is returned, so callers
     * must check for null.
     */
    protected static ServerLifeCycleRuntimeMBean getSLCByAdmin(String username, String password, String serverName) {
        ServerLifeCycleRuntimeMBean server = null;
        try {
            // serverName both chooses the host through getServerURL and names the life-cycle bean
            // to look up, so it must be known to getServerURL and to the domain.
            MBeanServerConnection mbsc = getRuntimeMBeanServerConnection(EjbTestUtils.getServerURL(serverName), username, password);
            // Proxies the domain runtime service MBean by its fixed object name, so its attributes
            // can be read as typed method calls.
            DomainRuntimeServiceMBean domainRuntimeService = (DomainRuntimeServiceMBean)MBeanServerInvocationHandler.newProxyInstance(mbsc, new ObjectName(DomainRuntimeServiceMBean.OBJECT_NAME));
            DomainRuntimeMBean domainRuntime = domainRuntimeService.getDomainRuntime();

            server = domainRuntime.lookupServerLifeCycleRuntime(serverName);

        } catch (Throwable t) {
            System.out.println("getSLCByAdmin threw Exception \n" + getStackTrace(t));
        }
        return server;

    }

   protected static MBeanServerConnection getRuntimeMBeanServerConnection(String adminUrl , String username , String password) throws IOException {
        JMXServiceURL serviceURL = new JMXServiceURL("service:jmx:" + adminUrl + "/jndi/"
                      + "weblogic.management.mbeanservers.domainruntime");
        Map props = new HashMap();

        props.put(Context.SECURITY_PRINCIPAL, username);
        props.put(Context.SECURITY_CREDENTIALS, password);
        // Credentials travel in the environment map, and the provider package tells
        // JMXConnectorFactory where to load the connector for the URL's protocol.
        props.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
                      "weblogic.management.remote");
       // Only the MBeanServerConnection is returned; the JMXConnector itself is not kept.
       JMXConnector conn = JMXConnectorFactory.connect(serviceURL, props);
        return conn.getMBeanServerConnection();

   }

    public static boolean getVerbose() {
        return VERBOSE;
    }

     /**
      * InterruptedException is swallowed, so an interrupt silently cuts the pause short.
      */
     public static void sleep(long mSecond) {
        try {
            Thread.sleep(mSecond);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Overload resolution picks this version for arguments typed as Exception. Both versions
     * render the full stack trace into a string by printing it to a StringWriter.
     */
    public static String getStackTrace(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    public static String getStackTrace(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Returns the same server name as getAdminServer.
     */
    public static String getTargets() {
        return  "ejb30admin";
    }

    public static String getAdminServer() {
        return "ejb30admin";
    }

    /**
     * Always uses t3, whatever the protocol property holds, while getServerURL follows that
     * property.
     */
    public static String getAdminURL() {
        return "t3://localhost:9000";
    }

    public static String getSourceHome() {
        return sourceHome;
    }

    /**
     * Prefixes the name in angle brackets, so inform("A", "done") prints "<A> done".
     */
    public static void inform(String name, String message){

        System.out.println("<"+name+"> "+message);


    }

    /**
     * Closing the ObjectOutputStream flushes the data into the file. Both streams are closed
     * even if writeObject throws.
     */
    public static void serialize(String sFile, Object ser)throws Exception{

        // FileOutputStream creates or truncates sFile. ser and everything it references must be
        // Serializable, or writeObject throws NotSerializableException. The resources close in
        // reverse order of opening.
        try (FileOutputStream fout = new FileOutputStream(sFile);
             ObjectOutputStream oos = new ObjectOutputStream(fout)) {
            oos.writeObject(ser);
        }
    }

    /**
     * The input stream is closed after reading. The returned object must be cast by the caller.
     */
    public static Object deserialize(String dFile)throws Exception{

        // The ObjectInputStream constructor reads the stream header, so an empty or non-serialized
        // file fails before readObject is reached. The stored object's class must also be on the
        // classpath, or readObject throws ClassNotFoundException.
        try (FileInputStream fin=new FileInputStream(dFile);
             ObjectInputStream ois=new ObjectInputStream(fin)) {
            return ois.readObject();
        }

    }



}
