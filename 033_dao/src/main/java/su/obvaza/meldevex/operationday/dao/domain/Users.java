/*
 * JPA entity for a user row of documentsAll: a composite key from UsersPK plus name and store id.
 * The two-argument constructor sets the key and name and leaves storeId null.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Entity(name = "users")
@Table(name = "users", schema = "`documentsAll`")
public class Users {
    @EmbeddedId
    private UsersPK pk;

    @Column(name = "username")
    private String userName;

    /**
     * The column name is quoted with backticks, so Hibernate uses storeId with its case as
     * written.
     */
    @Column(name = "`storeId`")
    private String storeId;

    /**
     * Used by the constructor expression of UsersRepository.findByStoreId.
     */
    public Users(String userCode, String userName) {
        // The key is built from the user code alone.
        this.pk = new UsersPK(userCode);
        this.userName = userName;
    }
}
