package pritafen.functional.ejb30.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServerInvocationHandler;
import javax.naming.NamingException;
import javax.transaction.Status;

import org.junit.BeforeClass;
import org.junit.Test;

import pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated.HelperSFSRemoteIntf;
import weblogic.StandInServer;

public class EjbTestUtilsTest extends EjbTestUtils {

    private static final String HELPER = "HelperSFSBeanRemote";

    @BeforeClass
    public static void startServer() throws Exception {
        // StandInServer.start returns at once if it already ran, so this class and
        // HelperSFSBeanTest share one container per JVM. It serves only the admin port, and the
        // managed names just get lifecycle MBeans.
        StandInServer.start("ejb30admin", "managed1", "managed2");
    }

    @Test
    public void everyLookupFormReachesTheAdminServer() throws Exception {
        // One entry per lookup overload; the last overload returns a plain Object, hence the cast.
        HelperSFSRemoteIntf[] helpers = {
            lookupObject(HELPER, HelperSFSRemoteIntf.class),
            lookupObject(HELPER, "ejb30admin", HelperSFSRemoteIntf.class),
            lookupObject(HELPER, "ejb30admin", getUserName(), getPassword(), HelperSFSRemoteIntf.class),
            lookupObject(HELPER, "ejb30domain", "ejb30admin", getUserName(), getPassword(), HelperSFSRemoteIntf.class),
            lookupObject(HELPER, getInitialContext(), HelperSFSRemoteIntf.class),
            (HelperSFSRemoteIntf) lookupObject(HELPER, getContext(getUserName(), getPassword())),
        };
        for (HelperSFSRemoteIntf helper : helpers) {
            // A business call, not just a non-null reference, proves that each proxy reaches a
            // live bean.
            assertEquals("Waited for 0 millisecs in concurrentAccessMethod1.", helper.concurrentAccessMethod1(0));
        }
    }

    @Test
    public void lookupOnAServerWithNothingListeningFails() {
        try {
            // managed1 maps to port 7701, where nothing listens because only the admin port is
            // served, so the lookup must end in a NamingException.
            lookupObject(HELPER, "managed1");
            fail("managed1 answered");
        } catch (NamingException expected) {
        }
    }

    @Test
    public void serverLifeCycleIsReadFromTheDomainRuntime() {
        Object lifeCycle = getSLCByAdmin("system", "<password>", "managed1");
        MBeanServerInvocationHandler handler = (MBeanServerInvocationHandler) Proxy.getInvocationHandler(lifeCycle);
        assertEquals("managed1", handler.getObjectName().getKeyProperty("Name"));
        // Only names passed to StandInServer.start get a lifecycle MBean, so managed9 yields null.
        assertNull(getSLCByAdmin("system", "<password>", "managed9"));
    }

    @Test
    public void checkServerStateWaitsNoLongerThanMaxWaitTime() {
        long start = System.currentTimeMillis();
        // The state already matches, so the call must return well inside the 60000 ms limit, which
        // the 2000 ms bound checks.
        assertTrue(checkServerState(() -> "RUNNING", "RUNNING", 60000));
        assertTrue(System.currentTimeMillis() - start < 2000);
        assertFalse(checkServerState(() -> "SHUTDOWN", "RUNNING", 0));
    }

    @Test
    public void serverURLsFollowTheDomainLayout() {
        assertEquals("t3://localhost:7701", getServerURL("managed1"));
        assertEquals("t3://localhost:7702", getServerURL("managed2"));
        assertEquals("t3://localhost:7701,//localhost:7702", getServerURL("cluster1"));
        assertEquals("t3://localhost:9000", getServerURL("ejb30admin"));
        assertEquals("t3://localhost:7703", getServerURL("ejb30crossdomain1", "ejb30managed1"));
        assertEquals("t3://localhost:7704", getServerURL("ejb30crossdomain1", "ejb30managed2"));
        assertEquals("t3://localhost:9002", getServerURL("ejb30crossdomain1", "managed1"));
        assertEquals("t3://localhost:7705", getServerURL("ejb30crossdomain2", "ejb30managed3"));
        assertEquals("t3://localhost:7706", getServerURL("ejb30crossdomain2", "ejb30managed4"));
        assertEquals("t3://localhost:9004", getServerURL("ejb30crossdomain2", "ejb30admin"));
        assertEquals("t3://localhost:7701", getServerURL("ejb30domain", "managed1"));
        assertEquals("t3://localhost:7702", getServerURL("ejb30domain", "managed2"));
        assertEquals("t3://localhost:9000", getServerURL("ejb30domain", "ejb30admin"));
    }

    @Test
    public void transactionStatusNamesItsCode() {
        List<String> names = Arrays.asList("STATUS_ACTIVE", "STATUS_MARKED_ROLLBACK", "STATUS_PREPARED",
                "STATUS_COMMITTED", "STATUS_ROLLEDBACK", "STATUS_UNKNOWN", "STATUS_NO_TRANSACTION",
                "STATUS_PREPARING", "STATUS_COMMITTING", "STATUS_ROLLING_BACK");
        // Codes run from STATUS_ACTIVE (0) to STATUS_ROLLING_BACK (9) in list order, so each code
        // is also its index in the list.
        for (int status = Status.STATUS_ACTIVE; status <= Status.STATUS_ROLLING_BACK; status++) {
            assertEquals(names.get(status), getTransactionStatus(status));
        }
        // A code outside 0 to 9 gets the fallback text.
        assertEquals("UNDEFINED STATUS", getTransactionStatus(42));
    }

    @Test
    public void serializedObjectsComeBackEqualAndStackTracesNameTheirException() throws Exception {
        File file = File.createTempFile("ejb30", ".ser");
        file.deleteOnExit();
        List<String> original = Arrays.asList("a", "b");
        serialize(file.getPath(), original);
        assertEquals(original, deserialize(file.getPath()));

        String trace = getStackTrace(new IllegalStateException("broken job"));
        // The trace opens with the exception's toString: the class name, then the message.
        assertTrue(trace.startsWith("java.lang.IllegalStateException: broken job"));
    }
}
