/*
 * Mongo document for a cash report document of one shop, with its type, status, author, dates and
 * BigDecimal sums. extendedInfo carries the details that belong to the document's type.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import java.math.BigDecimal;
import java.util.Date;

@Data
@NoArgsConstructor
@Document
public class ReportDocument {
    @Id
    private String id;
    /**
     * documentId is a separate Integer number; the Mongo key is id.
     */
    private Integer documentId;
    private ReportDocumentType type;
    private ReportDocumentStatus status;
    private String shopId;
    private String userName;
    private Date dateCreate;
    /**
     * dateDocument is a Long, unlike dateCreate, which is a Date.
     */
    private Long dateDocument;
    private BigDecimal sumTotal;
    private BigDecimal sumCustom;
    private ReportDocumentExtendedInfo extendedInfo;
}
