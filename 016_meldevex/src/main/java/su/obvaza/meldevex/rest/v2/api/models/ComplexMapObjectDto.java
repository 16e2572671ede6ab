package su.obvaza.meldevex.rest.v2.api.models;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One entry of a findFieldMap answer: an object id and the value of the asked field.
 */
@Data
@NoArgsConstructor
public class ComplexMapObjectDto {

    private Object key = null;
    private Object value = null;

}
