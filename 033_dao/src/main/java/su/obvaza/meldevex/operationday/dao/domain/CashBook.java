/*
 * JPA entity for the cashbook table in documentsAll. Lombok @Data generates getters, setters,
 * equals, hashCode and toString over all fields. It records who opened the book and when, who
 * closed it and when, the current counters for the two order number series, a status, and the
 * store and shop it belongs to.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@Entity(name = "cashbook")
@Table(name = "cashbook", schema = "`documentsAll`")
public class CashBook {
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    private Integer id;

    @NotNull
    @Column(name = "datecreate")
    private Date dateCreate;

    @NotNull
    @Column(name = "csuser")
    private String csUser;

    @NotNull
    @Column(name = "datestart")
    private Date dateStart;

    @Column(name = "dateend")
    private Date dateEnd;

    @Column(name = "csuserend")
    private String csUserEnd;

    @NotNull
    @Min(1)
    @Column(name = "pkonum")
    private Integer pkoNum;

    @NotNull
    @Min(1)
    @Column(name = "rkonum")
    private Integer rkoNum;

    /**
     * Free text status; the shown code checks only that it is present.
     */
    @NotNull
    private String status;

    @NotNull
    @Column(name = "storeid")
    private String storeId;

    @NotNull
    @Column(name = "shopcode")
    private String shopCode;
}
