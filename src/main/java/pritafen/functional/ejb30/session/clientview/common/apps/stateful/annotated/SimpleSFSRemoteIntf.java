/*
 * Remote business view: the buffer call, both remove variants, printBean and the counter methods
 * that change and read a.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

public interface SimpleSFSRemoteIntf {
  public void tryModifyArgs(int a, java.lang.StringBuffer b);

  public void removeWithRetain() throws Exception;

  public void removeWithoutRetain() throws Exception;

  public String printBean();

  public void incrementA();

  public void decrementA();

  public int getA();
}
