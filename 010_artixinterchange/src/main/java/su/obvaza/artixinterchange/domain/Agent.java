/*
 * One agent row: code, name, inn, address and phone, all strings, with Lombok-generated accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("agent")
public class Agent {
    private String code;
    private String name;
    private String inn;
    private String address;
    private String phone;
}
