/*
 * Value holder pairing an identifier field's name with its type, created through the builder or
 * the package-private constructor.
 */
package su.obvaza.meldevex.common.rest;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class ModelIdInfo {
    private String nameId;
    private Class<?> typeId;
}
