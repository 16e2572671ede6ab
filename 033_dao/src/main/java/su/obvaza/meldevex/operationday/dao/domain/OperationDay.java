/*
 * JPA entity for one operation day in the documentsAll schema, linked to a cash book. The
 * cashbookid column is mapped twice: as a plain id that is written, and as a read-only relation
 * that loads the cash book. A day is saved through the id field, while the relation is only used
 * for reading, for example to reach the book's shop code.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Data
@Entity(name = "operationday")
@Table(name = "operationday", schema = "`documentsAll`")
public class OperationDay {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private Date date;

    @Column(name = "datestart")
    private Date dateStart;

    @Column(name = "dateend")
    private Date dateEnd;

    /**
     * This field is what Hibernate writes to cashbookid; setting only the relation below would not
     * store the link.
     */
    @Column(name = "cashbookid")
    private Integer cashBookId;

    @ManyToOne
    @JoinColumn(name = "cashbookid", insertable = false, updatable = false)
    private CashBook cashBook;

    @Column(name = "csuserend")
    private String csUserEnd;

    private String comment;

    /**
     * Transient: never stored, kept only on the object for page handling.
     */
    @Transient
    private Integer pageNum;
}
