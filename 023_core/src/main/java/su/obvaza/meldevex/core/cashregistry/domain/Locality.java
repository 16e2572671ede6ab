/*
 * Stores a named locality with its region id, weight and optional map coordinates and zoom.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Document
public class Locality {

    @Id
    private String id;
    private String name;
    private String regionId;
    /**
     * A primitive int, so it is 0 on a new object.
     */
    private int weight;
    private Double latitude;
    private Double longitude;
    private Integer zoom;
}
