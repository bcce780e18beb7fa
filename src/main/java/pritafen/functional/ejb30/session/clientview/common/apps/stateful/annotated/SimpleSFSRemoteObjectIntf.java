/*
 * Remote component view from the remote home, with each method declaring RemoteException; it
 * exposes interface and bean names plus the counter calls.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface SimpleSFSRemoteObjectIntf extends EJBObject
{
  public String printRemoteIntf() throws RemoteException;

  public String printBean() throws RemoteException;

  public void incrementA() throws RemoteException;

  public void decrementA() throws RemoteException;

  public int getA() throws RemoteException;
}
