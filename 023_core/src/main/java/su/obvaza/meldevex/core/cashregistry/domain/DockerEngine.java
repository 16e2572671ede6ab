package su.obvaza.meldevex.core.cashregistry.domain;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Docker host that runs virtual cashes on ports from its range.
 */
@Data
@NoArgsConstructor
@Document
public class DockerEngine {

    @Id
    private String id;
    private String ip;
    private Integer portRangeStart;
    private Integer portRangeEnd;
}
