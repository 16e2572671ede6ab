// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.objects;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LicenceInputData {
    private String applicationName;
    private String applicationVersion;
    private LocalDate currentDate;
    private String hardwareId;
    private String licence;
    private String licencePath;
    private LocalDate lastBuildDate;
}
