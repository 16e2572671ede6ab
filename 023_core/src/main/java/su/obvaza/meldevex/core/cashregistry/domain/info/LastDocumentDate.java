package su.obvaza.meldevex.core.cashregistry.domain.info;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.Date;

/**
 * Time of the last sales document and of the last shift end of a cash (by its code).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class LastDocumentDate {
    @Id
    private String id;
    private Date date;
    private Date shiftDate;
}
