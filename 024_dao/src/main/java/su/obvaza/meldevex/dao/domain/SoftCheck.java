package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

/**
 * status and statusDate are not columns here: the controller fills them from the sales database.
 */
@Data
@Entity(name = "softcheck")
@Table(name = "softcheck")
public class SoftCheck {
    @Id
    private String softcheckid;

    @Column(name = "creationdate")
    private Date creationDate;

    private Integer options;

    @Transient
    private Integer status;

    @Transient
    private Date statusDate;
}
