package pritafen.functional.ejb30.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.naming.NamingException;

import org.junit.BeforeClass;
import org.junit.Test;

import pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated.HelperSFSRemoteIntf;
import pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated.SimpleSFSLocalIntf;
import weblogic.StandInServer;

public class EjbTestUtilsTest extends EjbTestUtils {

    private static final String HELPER = "HelperSFSBeanRemote";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start("ejb30admin", "managed1", "managed2");
    }

    @Test
    public void everyLookupFormReachesTheAdminServer() throws Exception {
        HelperSFSRemoteIntf[] helpers = {
            lookupObject(HELPER, HelperSFSRemoteIntf.class),
            lookupObject(HELPER, "ejb30admin", HelperSFSRemoteIntf.class),
            lookupObject(HELPER, "ejb30admin", getUserName(), getPassword(), HelperSFSRemoteIntf.class),
            lookupObject(HELPER, "ejb30domain", "ejb30admin", getUserName(), getPassword(), HelperSFSRemoteIntf.class),
            lookupObject(HELPER, getInitialContext(), HelperSFSRemoteIntf.class),
            (HelperSFSRemoteIntf) lookupObject(HELPER, getContext(getUserName(), getPassword())),
        };
        for (HelperSFSRemoteIntf helper : helpers) {
            assertEquals("Waited for 0 millisecs in concurrentAccessMethod1.", helper.concurrentAccessMethod1(0));
        }
    }

    @Test
    public void embeddedLookupFindsLocalViewsInThisVm() throws Exception {
        isEmbededContainer = true;
        try {
            assertEquals("SimpleSFSBean", lookupObject("SimpleSFSLocal", SimpleSFSLocalIntf.class).printBean());
        } finally {
            isEmbededContainer = false;
        }
    }

    @Test
    public void lookupOnAServerWithNothingListeningFails() {
        try {
            lookupObject(HELPER, "managed1");
            fail("managed1 answered");
        } catch (NamingException expected) {
        }
    }
}
