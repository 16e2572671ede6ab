/*
 * Contract for handlers that receive an updated property's DTO and act on its value.
 */
package su.obvaza.meldevex.rest.afterupdate;

import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;

public interface UpdatePropertyService {

    void exec(PropertyDto body);

}
