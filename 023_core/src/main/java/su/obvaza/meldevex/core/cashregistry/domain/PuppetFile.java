/*
 * Stores a file as a Mongo document with its bytes and size, linked by ids and codes to its
 * environment, cluster, node type, puppet param and config tag.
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
public class PuppetFile {
    @Id
    private String id;
    private String code;
    private String name;
    private String environmentId;
    private String clusterId;
    private PuppetNodeType nodeType;
    private String puppetParamId;
    private String configTagCode;
    /**
     * The bytes and the size are stored as separate fields.
     */
    private byte[] body;
    private Long size;
    private Boolean isTmp;
    private Date timeCreateTmp;
    private Boolean deleted;

    /**
     * A null deleted flag reads as not deleted.
     */
    public boolean isDeleted() {
        return Boolean.TRUE.equals(deleted);
    }
}
