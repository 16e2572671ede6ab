/*
 * MapStruct mapper between CashInfo and its DTO; generated code uses the two default methods for
 * Date and LocalDateTime fields.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.rest.v2.api.models.CashInfoDto;

/**
 * The cash monitor keeps its times as LocalDateTime, the DTO as Date, both in the server's zone.
 */
@Mapper
public interface CashInfosMapper extends DtoMapper<CashInfo, CashInfoDto> {

    CashInfosMapper INSTANCE = Mappers.getMapper(CashInfosMapper.class);

    default LocalDateTime map(Date date) {
        // If the JVM default zone changes between writing and reading, mapped times shift by the
        // offset difference.
        return date == null ? null : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    default Date map(LocalDateTime dateTime) {
        // Local times falling in a daylight-saving gap are shifted forward by atZone, so they do
        // not round-trip exactly.
        return dateTime == null ? null : Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
