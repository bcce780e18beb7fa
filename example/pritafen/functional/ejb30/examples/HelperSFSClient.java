package pritafen.functional.ejb30.examples;

import pritafen.functional.ejb30.common.utils.EjbTestUtils;
import pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated.HelperSFSRemoteIntf;

/**
 * Example client: looks HelperSFS up on the admin server over t3 and prints the answers of a few
 * of its client-view checks.
 */
public class HelperSFSClient {

    public static void main(String[] args) throws Exception {
        HelperSFSRemoteIntf helper = EjbTestUtils.lookupObject("HelperSFSBeanRemote", HelperSFSRemoteIntf.class);
        // The values getArgValues reports come from accessBean, so it must run first.
        helper.accessBean();
        System.out.println("getArgValues: " + helper.getArgValues());
        System.out.println("testSelfEquality: " + helper.testSelfEquality());
        System.out.println("testInstanceEquality: " + helper.testInstanceEquality());
        System.out.println("testRemoteHomeIntf(getRemoteIntfFromHome): " + helper.testRemoteHomeIntf("getRemoteIntfFromHome"));
        System.out.println("testEJBMetaData(isSession): " + helper.testEJBMetaData("isSession"));
    }
}
