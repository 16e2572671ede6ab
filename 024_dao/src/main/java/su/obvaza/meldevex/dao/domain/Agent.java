/*
 * JPA entity mapped to the agent table and keyed by code, with Lombok supplying accessors, equals,
 * hashCode, a builder and both constructors.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Id;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "agent")
@Table(name = "agent")
public class Agent {

    @Id
    private String code;

    private String name;

    private String inn;

    private String address;

    private String phone;
}
