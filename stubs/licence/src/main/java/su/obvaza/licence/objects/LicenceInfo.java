// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.licence.util.LicenceErrorCode;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LicenceInfo {
    private LicenceItem licenceItem;
    private LicenceErrorCode errorCode;
}
