/*
 * Declares the field renames used to copy a loaded cash document into the stored CashDocument.
 * Properties with matching names, such as docNum, are copied without an entry here.
 */
package su.obvaza.meldevex.operationday.service.converter;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

import su.obvaza.meldevex.operationday.dao.domain.CashDocument;

@Mapper
public interface LoadDocumentToCashDocumentMapper {
    @Mappings({
            @Mapping(source = "timeBeg", target = "dateCreate"),
            @Mapping(source = "docSum", target = "sum"),
            @Mapping(source = "cashCode", target = "cashcode"),
            @Mapping(source = "userCode", target = "userCode")
    })
    CashDocument sourceToDestination(su.obvaza.artixinterchange.load.domain.CashDocument source);
}
