/*
 * Maps rows of the actionpanel table to a Lombok entity that has a builder, a no-argument and an
 * all-argument constructor, keyed by code.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity(name = "actionpanel")
@Table(name = "actionpanel")
public class ActionPanel {

    /**
     * The primary key lives in the actionpanelcode column but is exposed to Java callers and the
     * builder as code.
     */
    @Id @Column(name = "actionpanelcode") private Integer code;
    private Integer context;
    private Integer page;
    /**
     * Camel-case fields are bound explicitly to the lowercase rowcount and columncount columns.
     */
    @Column(name = "rowcount") private Integer rowCount;
    @Column(name = "columncount") private Integer columnCount;

}
