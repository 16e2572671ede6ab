/*
 * Maps documentreason rows, each a named reason tied to a cash document type string, with Lombok
 * generating accessors, toString, equals and hashCode over every field.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity(name = "documentreason")
@Getter
@Setter
@ToString
@EqualsAndHashCode()
@Table(name = "documentreason", schema = "`documentsAll`")
public class DocumentReason {

    /**
     * equals and hashCode cover all fields, this id included. Two unsaved reasons with equal
     * values therefore compare equal, and a reason's hash changes once the database assigns the
     * id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @NotNull
    @Column(name = "cashdocumenttype")
    private String cashDocumentType;

    @NotNull
    private String name;

    /**
     * Defaults to false in Java, so a reason built with new counts as non-system unless it is set;
     * the mapping gives the column no default of its own.
     */
    @Column(name = "issystemreason")
    private Boolean isSystemReason = false;
}
