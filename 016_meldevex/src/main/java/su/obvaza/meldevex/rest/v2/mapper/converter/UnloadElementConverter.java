/*
 * Maps an unload element name to a new UnloadElement that carries only that name, and maps an
 * element back to its name for DTOs.
 */
package su.obvaza.meldevex.rest.v2.mapper.converter;

import java.util.Objects;

import org.mapstruct.Named;

import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;

@Named("UnloadElementConverter")
public class UnloadElementConverter {

    @Named("unloadElementToDomain")
    public UnloadElement unloadElementToDomain(String unloadElementName) {

        UnloadElement unloadElement = new UnloadElement();
        unloadElement.setName(unloadElementName);

        return unloadElement;
    }


    @Named("unloadElementToDto")
    public String unloadElementToDto(UnloadElement unloadElement) {

        // A null element becomes an empty string, so this direction never returns null.
        return Objects.nonNull(unloadElement) ? unloadElement.getName() : "";
    }
}
