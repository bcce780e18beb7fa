/*
 * Remote business interface of the helper bean, listing the calls a client makes to run its
 * checks; the String option parameters select which sub-check testRemoteHomeIntf and
 * testEJBMetaData perform.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

public interface HelperSFSRemoteIntf {
	
	public  void accessBean();
    public  String getArgValues();
    
    public String concurrentAccessMethod1(int millisecs) throws InterruptedException;
    public String concurrentAccessMethod2(int millisecs) throws InterruptedException;


    public  void accessBeanThruSessCtx();

	public SimpleSFSRemoteIntf getRemoteBusIntf();

  
	public  boolean testSelfEquality();
    public  boolean testInstanceEquality();
    public  boolean testSelfEquality_21()  throws Exception;
    public  boolean testInstanceEquality_21()  throws Exception;
    public  Object testRemoteHomeIntf(String option) throws Exception;
    public  boolean testEJBMetaData(String option) throws Exception;

}
