/*
 * Extends IFormattable with a setter for a resource bundle name.
 */
package dtv.i18n;

public interface IResourceFormattable extends IFormattable {
  public void setResourceBundleName(String argResourceBundleName);
}
