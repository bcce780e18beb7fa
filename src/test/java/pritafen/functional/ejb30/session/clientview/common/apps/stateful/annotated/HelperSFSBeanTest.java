package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.ejb.NoSuchEJBException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pritafen.functional.ejb30.common.exceptions.CheckedAppException;
import pritafen.functional.ejb30.common.utils.EjbTestUtils;
import weblogic.StandInServer;

public class HelperSFSBeanTest {

    private HelperSFSRemoteIntf helper;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start("ejb30admin", "managed1", "managed2");
    }

    @Before
    public void lookUpHelper() throws Exception {
        helper = EjbTestUtils.lookupObject("HelperSFSBeanRemote", HelperSFSRemoteIntf.class);
    }

    @Test
    public void argumentsPassThroughTheLocalViewByReference() {
        // The bean's appends reach the caller's buffer because the local view passes it by
        // reference. The second call, through the session context, adds one more " From Bean".
        helper.accessBean();
        assertEquals("a : 25 b :  From Helper From Bean", helper.getArgValues());
        helper.accessBeanThruSessCtx();
        assertEquals("a : 25 b :  From Helper From Bean From Bean", helper.getArgValues());
    }

    @Test
    public void remoteBusinessViewPassesArgumentsByValue() {
        SimpleSFSRemoteIntf remote = helper.getRemoteBusIntf();
        assertEquals("SimpleSFSBean", remote.printBean());
        remote.incrementA();
        remote.decrementA();
        // Increment and decrement cancel out, so 15 is the value the new session starts with.
        assertEquals(15, remote.getA());
        StringBuffer buffer = new StringBuffer("Client");
        remote.tryModifyArgs(1, buffer);
        // The remote view copies the buffer, so whatever the bean does to it, the client's buffer
        // stays "Client".
        assertEquals("Client", buffer.toString());
    }

    @Test
    public void removeKeepsTheSessionOnlyWhenRetainIfException() throws Exception {
        // The flag is static, so the finally block must clear it, or it would carry into every
        // later test.
        EjbTestUtils.isEmbededContainer = true;
        try {
            SimpleSFSLocalIntf local = EjbTestUtils.lookupObject("SimpleSFSLocal", SimpleSFSLocalIntf.class);
            try {
                local.removeWithRetain();
                fail("removeWithRetain returned");
            } catch (CheckedAppException expected) {
            }
            // Both remove calls end in the application exception. With retain, the session
            // survives, so printBean still answers.
            assertEquals("SimpleSFSBean", local.printBean());
            try {
                local.removeWithoutRetain();
                fail("removeWithoutRetain returned");
            } catch (CheckedAppException expected) {
            }
            try {
                // Without retain, the session is removed even though the method threw, so the next
                // call gets NoSuchEJBException.
                local.printBean();
                fail("the removed session still answered");
            } catch (NoSuchEJBException expected) {
            }
        } finally {
            EjbTestUtils.isEmbededContainer = false;
        }
    }

    @Test
    public void homesCreateTheComponentViews() throws Exception {
        // create on the remote home yields the EJB 2.1 remote component view, which follows the
        // same counter rules.
        SimpleSFSRemoteObjectIntf remoteObject =
                EjbTestUtils.lookupObject("SimpleSFSRemoteHome", SimpleSFSRemoteHomeIntf.class).create();
        assertEquals("SimpleSFSRemoteObjectIntf", remoteObject.printRemoteIntf());
        remoteObject.incrementA();
        remoteObject.decrementA();
        assertEquals(15, remoteObject.getA());

        EjbTestUtils.isEmbededContainer = true;
        try {
            SimpleSFSLocalHomeIntf localHome = EjbTestUtils.lookupObject("SimpleSFSLocalHome", SimpleSFSLocalHomeIntf.class);
            assertEquals("SimpleSFSLocalObjectIntf", localHome.create().printLocalIntf());
        } finally {
            EjbTestUtils.isEmbededContainer = false;
        }
    }

    @Test
    public void equalityChecks() throws Exception {
        assertTrue(helper.testSelfEquality());
        assertTrue(helper.testSelfEquality_21());
        // Self-equality holds for both the business and the 2.1 views, while two separate
        // instances are not equal.
        assertFalse(helper.testInstanceEquality());
        assertFalse(helper.testInstanceEquality_21());
    }

    @Test
    public void remoteHomeChecks() throws Exception {
        assertEquals(Boolean.TRUE, helper.testRemoteHomeIntf("getRemoteIntfFromHome"));
        assertEquals(Boolean.TRUE, helper.testRemoteHomeIntf("getHomeHandle"));
        // An unknown check name gives FALSE rather than an exception.
        assertEquals(Boolean.FALSE, helper.testRemoteHomeIntf("unknown"));
    }

    @Test
    public void metaDataChecks() throws Exception {
        assertTrue(helper.testEJBMetaData("getEJBHome"));
        assertTrue(helper.testEJBMetaData("getHomeInterfaceClass"));
        assertTrue(helper.testEJBMetaData("getRemoteInterfaceClass"));
        assertTrue(helper.testEJBMetaData("isSession"));
        // The bean is stateful, so the stateless-session metadata flag is false.
        assertFalse(helper.testEJBMetaData("isStatelessSession"));
        assertFalse(helper.testEJBMetaData("unknown"));
    }

    @Test
    public void concurrentAccessMethodsReportTheirWait() throws Exception {
        // Each reply names its method and echoes the requested wait.
        assertEquals("Waited for 10 millisecs in concurrentAccessMethod1.", helper.concurrentAccessMethod1(10));
        assertEquals("Waited for 10 millisecs in concurrentAccessMethod2.", helper.concurrentAccessMethod2(10));
    }
}
