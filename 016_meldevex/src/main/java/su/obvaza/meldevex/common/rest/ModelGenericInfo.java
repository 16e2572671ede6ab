/*
 * Plain value holder describing a field's type: flags for map or list, the field's name, its
 * declared type and its generic type.
 */
package su.obvaza.meldevex.common.rest;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class ModelGenericInfo {
    /**
     * The builder leaves both flags false unless set, as primitive booleans default to false.
     */
    private boolean itMap = false;
    private boolean itList = false;
    private String fieldName;
    private Class<?> genericType;
    private Class<?> fieldType;
}
