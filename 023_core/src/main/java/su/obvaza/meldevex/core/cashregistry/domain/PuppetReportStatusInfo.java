/*
 * Mongo document holding the last puppet report of one node: its status, time and the
 * configuration versions seen.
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
public class PuppetReportStatusInfo {
    @Id
    private String nodeId;
    private PuppetNodeType nodeType;
    private PuppetReportStatus status;
    private Date date;
    private String lastVersion;
    private String actualVersion;
    private String lastGoodVersion;
    private Date lastDateGoodChanged;
}
