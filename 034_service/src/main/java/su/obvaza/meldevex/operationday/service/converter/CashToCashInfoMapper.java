/*
 * Converts cash-register records into CashInfo rows for a monitor view, then enriches those rows
 * with shift data. A list of Cash is first mapped to CashInfo rows that carry code, name and ip,
 * and can be keyed by code. A row is then combined with either a live OperationDayShiftState or a
 * stored OperationDayShift. Each combination builds a new CashInfo and leaves the one passed in
 * unchanged. Each bean mapping sets only the properties it names, and every other target property
 * keeps its default.
 */
package su.obvaza.meldevex.operationday.service.converter;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.BeanMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.OperationDayShiftState;

@Mapper
public interface CashToCashInfoMapper {
    /**
     * Mappers.getMapper loads the class that implements this interface, and the default methods
     * below call through this shared instance.
     */
    CashToCashInfoMapper INSTANCE = Mappers.getMapper(CashToCashInfoMapper.class);

    List<CashInfo> cashToCashInfo(List<Cash> cash);

    /**
     * Keys each row by its code. cash must not be null, because the list mapping returns null for
     * null input. Two entries with the same displayCode make Collectors.toMap throw
     * IllegalStateException.
     */
    default Map<String, CashInfo> cashToCashInfoMap(List<Cash> cash) {
        List<CashInfo> cashInfos = INSTANCE.cashToCashInfo(cash);
        return cashInfos.stream().collect(Collectors.toMap(CashInfo::getCode, item -> item));
    }

    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "code", source = "displayCode"),
            @Mapping(target = "name", source = "title"),
            @Mapping(target = "ip", source = "ip")
    })
    CashInfo cashToCashInfo(Cash cash);

    /**
     * Маппинг из множества источников в один объект.
     * Игнорируются все поля и маппятся конкретно заданные.
     */
    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "code", source = "source.code"),
            @Mapping(target = "name", source = "source.name"),
            @Mapping(target = "relevance", source = "source.relevance"),
            @Mapping(target = "ip", source = "source.ip"),

            @Mapping(target = "status", source = "shiftState.shift.status"),
            @Mapping(target = "cashierName", source = "shiftState.user.userName"),
            @Mapping(target = "workshift", source = "shiftState.shift.shift"),
            @Mapping(target = "dateStart", source = "shiftState.shift.timeBeg", qualifiedByName = "shiftLocalTime"),
            @Mapping(target = "dateEnd", source = "shiftState.shift.timeEnd", qualifiedByName = "shiftLocalTime"),
            @Mapping(target = "sumSaleCash", source = "shiftState.shift.sumSale")
    })
    CashInfo shiftStateToCashInfo(OperationDayShiftState shiftState, CashInfo source);

    /**
     * Used when only a stored shift is known. status is always the constant "unavailable", and
     * cashierName is carried over from source rather than taken from the shift. The time fields
     * map without the shiftLocalTime qualifier.
     */
    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "code", source = "source.code"),
            @Mapping(target = "name", source = "source.name"),
            @Mapping(target = "relevance", source = "source.relevance"),
            @Mapping(target = "ip", source = "source.ip"),

            @Mapping(target = "status", constant = "unavailable"),
            @Mapping(target = "cashierName", source = "source.cashierName"),
            @Mapping(target = "workshift", source = "shift.shiftNum"),
            @Mapping(target = "dateStart", source = "shift.timeBeg"),
            @Mapping(target = "dateEnd", source = "shift.timeEnd"),
            @Mapping(target = "sumSaleCash", source = "shift.sumSale")
    })
    CashInfo shiftToCashInfo(OperationDayShift shift, CashInfo source);

    @Named("shiftLocalTime")
    default LocalDateTime shiftLocalTime(String source) {
        // Null, empty or whitespace-only text gives null instead of a parse error. Non-blank text
        // must be an ISO local date-time with a T separator, otherwise parse throws
        // DateTimeParseException.
        if (StringUtils.isNotBlank(source)) {
            return LocalDateTime.parse(source);
        }
        return null;
    }
}
