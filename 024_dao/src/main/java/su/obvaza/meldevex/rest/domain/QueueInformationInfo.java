/*
 * Describes a queue by name, type, size and owning server object. typeOfQueue is converted to the
 * core enum by constant name.
 */
package su.obvaza.meldevex.rest.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class QueueInformationInfo {
    private String name;
    private TypeOfQueueInfo typeOfQueue;
    private int size;
    private String serverObjectId;
}
