/*
 * Composite embeddable key made of a workshift, a cash code and a user code, which JPA requires to
 * be Serializable.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

@Embeddable
@Data
@NoArgsConstructor
public class UsersPK implements Serializable {

    /**
     * Loaded lazily, so the workshift is fetched only when it is first accessed.
     */
    @NotNull
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "workshiftId")
    private Workshift workshift;

    @Column(name = "cashcode")
    private String cashCode;

    @Column(name = "usercode")
    private String userCode;

    /**
     * Sets only userCode, leaving workshift and cashCode null until they are set.
     */
    public UsersPK(String userCode) {
        this.userCode = userCode;
    }
}
