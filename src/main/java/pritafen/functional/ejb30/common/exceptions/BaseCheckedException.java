/*
 * Checked exception whose getMessage and toString both return its fixed name, never any detail.
 */
package pritafen.functional.ejb30.common.exceptions;

public class BaseCheckedException extends Exception {
  public BaseCheckedException() {
    super();
  }

  public String getMessage() {
    return "BaseCheckedException";
  }

  public String toString() {
    return "BaseCheckedException";
  }
}
