/*
 * Lombok data holder for an id with name and inn.
 */
package su.obvaza.artixinterchange.load.domain;


import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class OrganizationPosition {
    private Long id;
    private String name;
    private String inn;
}
