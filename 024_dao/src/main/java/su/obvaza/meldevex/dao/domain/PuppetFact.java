/*
 * JPA entity for one fact of a node, keyed by the embedded node-id and fact-name pair in
 * PuppetFactPK. A value goes into whichever typed column suits it, and factValue itself is never
 * persisted.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity(name = "puppetfact")
@Table(name = "puppetfact")
@Getter
@Setter
@EqualsAndHashCode(exclude = "update_time")
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
public class PuppetFact implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The initializer only covers the no-args constructor, so builder-made instances get a null
     * key unless pk is set.
     */
    @EmbeddedId
    private PuppetFactPK pk = new PuppetFactPK();

    private String nodeName;
    private String environmentId;

    private String simpleFactName;
    private String nameRu;

    /**
     * Backticks make Hibernate quote the column name.
     */
    @Column(name="`system`")
    private Boolean system;
    private boolean saveHistory;

    @Transient
    private Object factValue;
    private String factValueString;
    private Long factValueLong;
    private Boolean factValueBoolean;
    private Double factValueDouble;
    /**
     * This mapping is read-only: the database supplies the value, and equality ignores it.
     */
    @Column(insertable = false, updatable = false)
    private Date update_time;

    private String factConfigId;
    private String valueType;
}
