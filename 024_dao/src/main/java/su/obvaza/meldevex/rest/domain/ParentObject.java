/*
 * Names a tree node's parent by its type and code instead of holding the parent object itself.
 */
package su.obvaza.meldevex.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ParentObject {
    private ParentType parentType;
    private String parentCode;
}
