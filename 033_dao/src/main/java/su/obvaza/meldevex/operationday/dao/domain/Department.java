/*
 * Maps the department table to an entity that belongs to one document; Document keeps the inverse
 * list, so the link is written from this side.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Entity(name = "department")
@Table(name = "department", schema = "`documentsAll`")
public class Department {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "departmentid")
    @Getter
    @Setter
    private Long departmentId;

    /**
     * This field owns the documentid foreign key, and Document.departments is mapped by it. Adding
     * to that list alone writes nothing, while setting this field does.
     */
    @ManyToOne
    @NotNull
    @Getter
    @Setter
    @JoinColumn(name = "documentid", nullable=false)
    private Document document;

}
