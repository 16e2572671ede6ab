/*
 * Mongo document pairing an id with one Date, a last load start by its name. The all-args
 * constructor sets both, and changes go up to the central server.
 */
package su.obvaza.meldevex.core.cashregistry.domain.info;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.Date;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class CashLastLoadStart {
    @Id
    private String id;
    private Date date;
}
