package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Config tags group as read from an import file.
 */
@Data
@NoArgsConstructor
public class ConfigTagsGroupToImport {

    private String name;
    private String description;
    private String version;
    private List<String> configTagsNames;
    private Map<String, Object> globalParams;
}
