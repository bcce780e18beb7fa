/*
 * Remote home view; create returns a remote object view and may also fail with RemoteException.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface SimpleSFSRemoteHomeIntf extends javax.ejb.EJBHome {

  public SimpleSFSRemoteObjectIntf create() throws RemoteException, CreateException ;   

}
