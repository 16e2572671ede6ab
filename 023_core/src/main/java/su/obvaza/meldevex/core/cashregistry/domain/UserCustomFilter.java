/*
 * Mongo document for a filter a user saved for one table: its name, owner id and the specified and
 * fact filter maps, stored as given.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import java.util.Map;

@Data
@NoArgsConstructor
@Document
public class UserCustomFilter {
    @Id
    private String id;
    private String name;
    private String userId;
    private String tableName;
    private Map<String, Object> specifiedFilter;
    private Map<String, Object> specifiedFactFilter;
}
