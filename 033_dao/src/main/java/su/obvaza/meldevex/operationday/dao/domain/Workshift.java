/*
 * Maps one row of the workshift table in the documentsAll schema to a JPA entity with a
 * database-generated id, the store, start and end times, shift number and cash code. Eight
 * one-to-many collections hold the records that belong to the shift, and deleting a shift deletes
 * all of them through cascade and orphan removal.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(of = {"workshiftId", "storeId"})
@Entity(name = "workshift")
@Table(name = "workshift", schema = "`documentsAll`")
public class Workshift {
    @Id
    @Column(name = "workshiftid")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer workshiftId;

    // This column name is quoted as well, because it is mixed-case.
    @Column(name = "`storeId`")
    private String storeId;

    @Column(name = "time_beg")
    private Date timeBeg;

    @Column(name = "time_end")
    private Date timeEnd;

    @Column(name = "shiftnum")
    private Integer shiftNum;

    @Column(name = "cashcode")
    private String cashCode;

    // Each child entity owns the foreign key through its workshift field, and a child removed from
    // this list is deleted as an orphan.
    @OneToMany(mappedBy = "workshift",
            cascade = CascadeType.REMOVE,
            orphanRemoval = true)
    private List<Document> documents = new ArrayList<>();

    @OneToMany(mappedBy = "workshift",
            cascade = CascadeType.REMOVE,
            orphanRemoval = true)
    private List<Kkm> kkms = new ArrayList<>();

    // Users map the shift through a field inside their composite key pk, so mappedBy names that
    // path.
    @OneToMany(mappedBy = "pk.workshift",
            cascade = CascadeType.REMOVE,
            orphanRemoval = true)
    private List<Users> users = new ArrayList<>();

    @OneToMany(mappedBy = "workshift",
            cascade = CascadeType.REMOVE,
            orphanRemoval = true)
    private List<FailedInput> failedInputs = new ArrayList<>();

    @OneToMany(mappedBy = "workshift",
            cascade = CascadeType.REMOVE,
            orphanRemoval = true)
    private List<Report> reports = new ArrayList<>();

    @OneToMany(mappedBy = "workshift",
            cascade = CascadeType.REMOVE,
            orphanRemoval = true)
    private List<Crights> crights = new ArrayList<>();

    @OneToMany(mappedBy = "workshift",
            cascade = CascadeType.REMOVE,
            orphanRemoval = true)
    private List<CashierStats> cashierStats = new ArrayList<>();

    @OneToMany(mappedBy = "workshift",
            cascade = CascadeType.REMOVE,
            orphanRemoval = true)
    private List<SecurityLog> securityLogs = new ArrayList<>();
}
