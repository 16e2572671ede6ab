/*
 * Maps a static name to a dynamic one; the static name is the document id.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@NoArgsConstructor
@Document
public class PuppetFactName {
    /**
     * Because this is the id, each static name has at most one document, and saving again replaces
     * the earlier one.
     */
    @Id
    private String staticName;
    private String dynamicName;
}
