package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Config tag as read from an import file.
 */
@Data
@NoArgsConstructor
public class ConfigTagToImport {

    private String name;
    private String description;
    private String puppetClassName;
    private Map<String, Object> params;
}
