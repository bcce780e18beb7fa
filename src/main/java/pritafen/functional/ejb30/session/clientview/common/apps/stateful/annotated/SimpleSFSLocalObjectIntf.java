/*
 * Local component view from the local home; printLocalIntf returns this interface's name.
 */
package pritafen.functional.ejb30.session.clientview.common.apps.stateful.annotated;

import javax.ejb.EJBLocalObject;

public interface SimpleSFSLocalObjectIntf extends EJBLocalObject
{
  public String printLocalIntf();
}
