/*
 * Maps failedmoneyitem rows, each belonging to one document and listed in
 * Document.failedMoneyItems, so deleting that document or dropping the item from the list deletes
 * the row.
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

@Entity(name = "failedmoneyitem")
@Table(name = "failedmoneyitem", schema = "`documentsAll`")
public class FailedMoneyItem {

    /**
     * Stays null until IDENTITY generation fills it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "failedmoneyitemid")
    @Getter
    @Setter
    private Long failedMoneyItemId;


    /**
     * Owning side of the documentid link; the document's list does not write it, so this field
     * must be set before the row is saved.
     */
    @ManyToOne
    @NotNull
    @Getter
    @Setter
    @JoinColumn(name = "documentid", nullable=false)
    private Document document;
}
