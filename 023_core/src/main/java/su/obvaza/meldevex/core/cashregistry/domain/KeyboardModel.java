/*
 * Stores a named keyboard model as a Mongo document with its list of keys.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Document
public class KeyboardModel {

    @Id
    private String id;
    private String name;
    private Boolean isStandartModel;
    /**
     * Embedded in the model document, not referenced.
     */
    private List<KeyboardModelKey> keys;
}
