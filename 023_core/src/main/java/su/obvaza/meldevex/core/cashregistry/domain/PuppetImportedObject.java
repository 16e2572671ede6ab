/*
 * Records a file imported into an environment, with its object type, checksum and import time.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import java.util.Date;

@Data
@NoArgsConstructor
@Document
public class PuppetImportedObject {
    @Id
    private String id;
    private String environmentId;
    private PuppetObjectType type;
    private String fileName;
    /**
     * A primitive long, so it is 0 when never set.
     */
    private long checksum;
    private Date importTime;
}
