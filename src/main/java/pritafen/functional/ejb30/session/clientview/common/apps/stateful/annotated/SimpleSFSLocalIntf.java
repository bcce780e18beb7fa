/*
 * Local business view of the bean: the buffer call, both remove variants and printBean.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

public interface SimpleSFSLocalIntf {

  public void tryModifyArgs(int a, java.lang.StringBuffer b);

  public void removeWithRetain() throws Exception;

  public void removeWithoutRetain() throws Exception;

  public String printBean();
}
