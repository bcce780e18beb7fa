/*
 * A stateful session bean, reached through its remote business interface, that checks another
 * stateful bean deployed as "SimpleSFS" through several client views: two injected local
 * references, a remote business reference and a remote home. Each test method reports as a boolean
 * or Boolean whether equality, home operations or EJBMetaData behaved as checked. The fields sfs,
 * sfsRemoteHome and sfsRemoteObject are shared state that some methods reassign, so results can
 * depend on which methods ran before.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBMetaData;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateful;

import pritafen.functional.ejb30.common.utils.EjbTestUtils;

@Stateful
@Remote({HelperSFSRemoteIntf.class})
@EJB(name="ejb/SimpleSFSLookUp",beanInterface=SimpleSFSLocalIntf.class,beanName="SimpleSFS")
public class HelperSFSBean implements HelperSFSRemoteIntf {

    @Resource SessionContext ctx;

    @EJB(name="ejb/SimpleSFS",beanInterface=SimpleSFSLocalIntf.class,beanName="SimpleSFS") SimpleSFSLocalIntf sfs;
    // A second, separately injected reference to the same bean, used by testInstanceEquality for
    // comparison with sfs.
    @EJB(name="ejb/SimpleSFS_2",beanInterface=SimpleSFSLocalIntf.class,beanName="SimpleSFS") SimpleSFSLocalIntf sfs_2;

    @EJB(name="ejb/SimpleSFSRemoteHome",beanInterface=SimpleSFSRemoteHomeIntf.class,beanName="SimpleSFS")
        SimpleSFSRemoteHomeIntf sfsRemoteHome;

    @EJB(name="ejb/SimpleSFSRemoteIntf",beanInterface=SimpleSFSRemoteIntf.class,beanName="SimpleSFS") SimpleSFSRemoteIntf sfsRemoteIntf;

    // Not injected; filled by create() in testSelfEquality_21 and testRemoteHomeIntf.
    SimpleSFSRemoteObjectIntf sfsRemoteObject;

    		
	// Passed with argBuf to tryModifyArgs; getArgValues returns "a : 25 b :  From Helper" while
	// both are unchanged, since the buffer text starts with a space.
	int argInt = 25;
	
	StringBuffer argBuf = new StringBuffer(" From Helper");



    
    public  void accessBean() {
        sfs.tryModifyArgs(argInt, argBuf);
    }
    // Sleeps before replying so a caller can keep this bean busy while another call arrives;
    // concurrentAccessMethod2 differs only in the method name it reports.
    public String concurrentAccessMethod1(int millis) throws InterruptedException { 
      Thread.sleep(millis);
      System.out.println("Waited for " + millis + " millisecs in concurrentAccessMethod1.");
      return "Waited for " + millis + " millisecs in concurrentAccessMethod1.";
    }
    public String concurrentAccessMethod2(int millis) throws InterruptedException { 
      Thread.sleep(millis);
      System.out.println("Waited for " + millis + " millisecs in concurrentAccessMethod2.");
      return "Waited for " + millis + " millisecs in concurrentAccessMethod2.";
    }

    	public void accessBeanThruSessCtx() {
	        // Replaces the injected sfs with a reference looked up by name, so later calls that
	        // use sfs use this one.
	        sfs = (SimpleSFSLocalIntf) ctx.lookup("ejb/SimpleSFS");
	        sfs.tryModifyArgs(argInt, argBuf);
    	}

	public SimpleSFSRemoteIntf getRemoteBusIntf() {
		return sfsRemoteIntf;
	}

	
	public String getArgValues() {
	
		return "a : " + argInt + " b : " + argBuf.toString();
	}
	
	public boolean testSelfEquality() {
        if (sfs.equals(sfs)) return true;
        else return false;
    }

    public boolean testInstanceEquality() {
        // Compares two independently injected references; the result is whatever the container's
        // equals reports.
        if (sfs.equals(sfs_2)) 
            return true;
        else 
            return false;
    }

    public boolean testSelfEquality_21() throws Exception {
        // Overwrites sfsRemoteObject with a new session object before comparing it with itself.
        sfsRemoteObject = sfsRemoteHome.create();
        if (sfsRemoteObject.equals(sfsRemoteObject)) return true;
        else return false;
    }

    public boolean testInstanceEquality_21() throws Exception {
        // Each create() makes its own session object, so two different objects are compared.
        if (sfsRemoteHome.create().equals(sfsRemoteHome.create()))
            return true;
        else
            return false;


    }


    public Object testRemoteHomeIntf(String option) throws Exception {
	    // Replaces the injected home with one looked up by name and creates a new remote object on
	    // every call, whatever the option; an unrecognised option returns FALSE.
	    sfsRemoteHome = (SimpleSFSRemoteHomeIntf) ctx.lookup("ejb/SimpleSFSRemoteHome");
        sfsRemoteObject = sfsRemoteHome.create();
        if (option.equals("getRemoteIntfFromHome")) {
           if (sfsRemoteObject.printRemoteIntf().equals("SimpleSFSRemoteObjectIntf"))
                return Boolean.TRUE;
           else return Boolean.FALSE;
        } else if (option.equals("getHomeHandle")) {
            if (sfsRemoteHome.getHomeHandle().getEJBHome() != null)
                 return Boolean.TRUE;
            else return Boolean.FALSE;
        } else if (option.equals("remove(primaryKey)")) {
            String expectedErrMsg = "javax.ejb.RemoveException: " +
                         "Cannot remove stateful session beans using EJBHome.remove(Object primaryKey)";
            // Keeps "TBD" if remove throws nothing, so the substring check then yields FALSE.
            String errMsg = "TBD";
            try {
                sfsRemoteHome.remove("dummy");
            } catch (Exception e) {
                // Searches the whole stack trace text so the expected message is found even inside
                // a wrapping exception.
                errMsg = EjbTestUtils.getStackTrace(e);
            }

            if (errMsg.indexOf(expectedErrMsg) > -1)
                return Boolean.TRUE;
            else return Boolean.FALSE;
        }
        return Boolean.FALSE;

    }


    public boolean testEJBMetaData(String option) throws Exception {
        // Replaces sfsRemoteHome with a looked-up home; an unrecognised option falls through to
        // false.
        sfsRemoteHome = (SimpleSFSRemoteHomeIntf) ctx.lookup("ejb/SimpleSFSRemoteHome");
        EJBMetaData ejbMetaData;
        ejbMetaData = sfsRemoteHome.getEJBMetaData();
        if (option.equals("getEJBHome")) {
            if (ejbMetaData.getEJBHome().equals(sfsRemoteHome))
                return true;
            else
                return false;
        } else if (option.equals("getHomeInterfaceClass")) {
            String clsName = "pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated.SimpleSFSRemoteHomeIntf";
            if (ejbMetaData.getHomeInterfaceClass().getName().equals(clsName))
                return true;
            else
                return false;
        } else if (option.equals("getPrimaryKeyClass")) {
            String expErrMsg = "java.lang.RuntimeException: " +
                   "[EJB:010165]Illegal attempt to invoke EJBMetaData.getPrimaryKeyClass() on a session bean.";
            // As above, an absent exception leaves "TBD" and the check returns false.
            String errMsg = "TBD";
		try {
                ejbMetaData.getPrimaryKeyClass();
            } catch (Exception e) {
                errMsg = EjbTestUtils.getStackTrace(e);
            }
            if (errMsg.indexOf(expErrMsg) > -1)
                return true;
            else
                return false;
        } else if (option.equals("getRemoteInterfaceClass")) {
            String expClsName = "pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated.SimpleSFSRemoteObjectIntf";
            if (ejbMetaData.getRemoteInterfaceClass().getName().equals(expClsName))
                return true;
            else
                return false;
        } else if (option.equals("isSession")) {
            return ejbMetaData.isSession();
        } else if (option.equals("isStatelessSession")) {
            return ejbMetaData.isStatelessSession();
        }
        return false;

    }



}
