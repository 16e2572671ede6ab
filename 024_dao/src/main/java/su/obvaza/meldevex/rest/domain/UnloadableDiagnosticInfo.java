package su.obvaza.meldevex.rest.domain;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Last lines of a shop's exchange logs.
 */
@Data
@NoArgsConstructor
public class UnloadableDiagnosticInfo {
    private String shopId;
    private List<String> exchangerLog;
    private List<String> nesLog;
}
