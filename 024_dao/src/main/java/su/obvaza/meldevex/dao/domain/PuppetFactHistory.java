/*
 * JPA entity for a history row of fact values, with a database-generated identity key and the same
 * typed value columns as PuppetFact.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Entity(name = "puppetfacthistory")
@Table(name = "puppetfacthistory")
@Getter
@Setter
@EqualsAndHashCode(of = {"nodeId", "factName", "environmentId"})
public class PuppetFactHistory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String nodeId;
    private String factName;
    private String nodeName;
    private String environmentId;

    private String factValueString;
    private Long factValueLong;
    private Boolean factValueBoolean;
    private Double factValueDouble;
    private Date update_time;
    private String factConfigId;
}
