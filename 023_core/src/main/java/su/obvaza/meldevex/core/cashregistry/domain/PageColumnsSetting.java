/*
 * Stores a Mongo document keyed by id that links a class name to a user login.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@NoArgsConstructor
@Document
public class PageColumnsSetting {
    @Id
    private String id;
    private String className;
    private String userLogin;
}
