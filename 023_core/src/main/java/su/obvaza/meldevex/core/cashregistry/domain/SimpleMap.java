package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

/**
 * A map value stored in a document field; matched as a whole by SimpleMapFilter.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SimpleMap {
    private Map<String, Object> value;
}
