/*
 * Application exception for EJBs, so it reaches callers unwrapped; getMessage and toString return
 * its fixed name.
 */
package pritafen.functional.ejb30.common.exceptions;

@javax.ejb.ApplicationException
public class CheckedAppException extends BaseCheckedException {

  public CheckedAppException() {
    super();
  }

  public String getMessage() {
    return "CheckedAppException";
  }

  public String toString() {
    return "CheckedAppException";
  }
}
