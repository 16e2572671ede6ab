/*
 * Contract for checking validity, reporting a hardware id and obtaining the License.
 */
package su.obvaza.meldevex.core.license;

public interface LicenseInformer {	
	public boolean isValid();
	public String getHardwareId();
	public License getLicense() throws InvalidLicenseException;
}
