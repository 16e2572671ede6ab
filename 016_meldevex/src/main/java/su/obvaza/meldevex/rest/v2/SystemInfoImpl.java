/*
 * Answers the system info request with a flat string map. The map holds the instance id and
 * hierarchy mode read from the stored MeldeVexMode, plus the build number, build date and commit
 * injected from properties.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.rest.v2.api.SystemInfoApi;

@Component
public class SystemInfoImpl implements SystemInfoApi.Interface {

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Property defaults let the bean start without build metadata: buildNumber falls back to "0",
     * while the date and commit fall back to "unknown".
     */
    @Value("${buildNumber:0}")
    private String buildNumber;

    @Value("${buildDate:unknown}")
    private String buildDate;

    @Value("${commit:unknown}")
    private String commit;

    @Override
    public Map<String, String> find(Authentication principal, HttpServletRequest request) throws Exception {
        Map<String, String> result = new HashMap<>();
        // Read on every call, not cached. A null hierarchy mode throws NullPointerException on
        // toString below.
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        result.put("id", meldeVexMode.getMeldevexId());
        result.put("mode", meldeVexMode.getHierarhyMode().toString());
        result.put("buildNumber", buildNumber);
        result.put("buildDate", buildDate);
        result.put("commit", commit);
        return result;
    }
}
