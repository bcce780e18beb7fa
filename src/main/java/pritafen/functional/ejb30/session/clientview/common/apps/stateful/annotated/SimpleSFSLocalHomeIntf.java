/*
 * Local home view whose create returns a new instance's local object interface.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

import javax.ejb.CreateException;

public interface SimpleSFSLocalHomeIntf extends javax.ejb.EJBLocalHome {

  public SimpleSFSLocalObjectIntf create() throws CreateException ;   

}
