/*
 * One mol row for a cash user: code, login, password, name, rank and inn strings, locked and
 * keyposition integers, a password update time, and an array of nested RoleUser entries, each
 * holding a role code and rule for a user code.
 */
package su.obvaza.artixinterchange.domain;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("mol")
public class MCashUser {
    private String code;
    private String login;
    private String password;
    private String name;
    private String rank;
    private String inn;
    private Integer locked;
    private Integer keyposition;
    private Date passwordupdatetime;
    private RoleUser[] roleUsers;

    @Data
    public static class RoleUser {
        // transient: read from the row, but not written to the cash
        @EqualsAndHashCode.Include
        private transient String usercode;
        private Integer rolecode;
        private Integer rule;
    }
}
