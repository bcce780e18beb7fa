/*
 * Stateful bean exposed through local, remote and home views; each instance keeps its own counter
 * and buffer across calls until a remove method ends it.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

import javax.ejb.CreateException;
import javax.ejb.Init;
import javax.ejb.Local;
import javax.ejb.LocalHome;
import javax.ejb.Remote;
import javax.ejb.RemoteHome;
import javax.ejb.Remove;
import javax.ejb.Stateful;

import pritafen.functional.ejb30.common.exceptions.CheckedAppException;

@Stateful(name="SimpleSFS")
@Local(SimpleSFSLocalIntf.class)
@Remote(SimpleSFSRemoteIntf.class)
@RemoteHome(SimpleSFSRemoteHomeIntf.class)
@LocalHome(SimpleSFSLocalHomeIntf.class)
public class SimpleSFSBean implements SimpleSFSLocalIntf, SimpleSFSRemoteIntf {

  /**
   * Starts at 10; one incrementA then one decrementA gives 15.
   */
  private int a = 10;
  private StringBuffer b = new StringBuffer("From Bean");

  public void tryModifyArgs(int a, StringBuffer b) {

    this.a = a;
    // Overwrites the argument, so the field always ends at 12.
    this.a = 12;

    String tmp = this.b.toString();

    this.b = b;
    // A passed buffer "X" becomes "X From Bean", and the field then refers to that same buffer.
    this.b = this.b.append(" " + tmp);
  }

  @Init("create")
  public void initMethod() throws CreateException {
  }

  /**
   * CheckedAppException is an application exception, so the instance survives this throw.
   */
  @Remove(retainIfException = true)
  public void removeWithRetain() throws Exception {
    throw new CheckedAppException();
  }

  /**
   * Without retain, the instance is discarded despite the throw.
   */
  @Remove
  public void removeWithoutRetain() throws Exception {
    throw new CheckedAppException();
  }
  public String printRemoteIntf() {
    return "SimpleSFSRemoteObjectIntf";
  }

  public String printLocalIntf() {
    return "SimpleSFSLocalObjectIntf";
  }

  public String printBean() {
    return "SimpleSFSBean";
  }

  public void incrementA() {
    a = a + 10;
  }

  public void decrementA() {
    a = a - 5;
  }

  public int getA() {
    return a;
  }
}
