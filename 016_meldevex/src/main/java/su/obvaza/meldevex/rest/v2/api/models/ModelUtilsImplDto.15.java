package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Field-metadata lookups for DTO models, each mapping a field name to its generic type,
 * field type and list/map flags.
 */
public class ModelUtilsImplDto implements ModelUtils {

    /**
     * Each method maps one field name of one DTO to its metadata. Matching is exact and
     * case-sensitive, so "UserRights" does not match "userRights". A null name throws
     * NullPointerException because Java switches on strings cannot take null. An unknown name
     * never throws; it returns a result carrying only the name.
     */
    private ModelGenericInfo getModelGenericInfoFromUserRoleDto(String fieldName) {
        switch (fieldName) {
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "userRights":
                // For map fields, genericType holds the value type (PropertiesUserRightDto) and
                // fieldType holds Map.class. The key type is not recorded.
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PropertiesUserRightDto.class).fieldType(Map.class).fieldName(fieldName).build();
            case "clusterId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "routeAccessRight":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(RouteAccessRightDto.class).fieldType(Map.class).fieldName(fieldName).build();
            // Unknown names get a result with only fieldName set. itList, itMap, genericType and
            // fieldType are left at whatever the builder defaults to, so callers must not treat
            // that result as a described field.
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Java rejects duplicate case labels in one switch, so each field name can be described only
     * once per DTO.
     */
    private ModelGenericInfo getModelGenericInfoFromValutDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "chr":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "type":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // decpoint, round, rate and ratecb are described as String, not as a number type.
            // Changing one of them to BigDecimal changes how the value is typed for every caller
            // of this lookup.
            case "decpoint":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "round":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "mode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "drawer":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "ishidden":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "stat":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "rate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "ratecb":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "operation":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "payprocmodule":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "merchantid":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            // For list fields, genericType holds the element type (PayforbiddanceDto) and
            // fieldType holds List.class, with itList true and itMap false.
            case "payforbiddance":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(PayforbiddanceDto.class).fieldType(List.class).fieldName(fieldName).build();
            case "payprocdir":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromVatDto(String fieldName) {
        switch (fieldName) {
            case "code":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "rate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "mode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    private ModelGenericInfo getModelGenericInfoFromVendorDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vendorName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vendorLegalAddress":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vendorInn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "vendorKpp":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shipperName":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shipperAddress":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "clusterId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "okpo":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * The switch has no cases, so every name, including a real field name, gets the bare name-only
     * result.
     */
    private ModelGenericInfo getModelGenericInfoFromViewUrlsDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Names not listed here fall through to the CashDto lookup, so the virtual cash inherits those
     * descriptions. A case added here for a name that lookup also knows wins, because it is
     * matched first.
     */
    private ModelGenericInfo getModelGenericInfoFromVirtualCashDto(String fieldName) {
        switch (fieldName) {
            case "containerId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "loadWeight":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "isNeedToRestart":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "isNeedToDeploy":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "dockerEngine":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(DockerEngineDto.class).fieldType(DockerEngineDto.class).fieldName(fieldName).build();
            // serverDb is described as Boolean, while catalogFactoryDb and discountDb below use
            // TypeDBVposDto. Each entry has to match the actual field type.
            case "serverDb":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "catalogFactoryDb":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(TypeDBVposDto.class).fieldType(TypeDBVposDto.class).fieldName(fieldName).build();
            case "discountDb":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(TypeDBVposDto.class).fieldType(TypeDBVposDto.class).fieldName(fieldName).build();
            case "syncPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "sshPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "restPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "discountUnloadPort":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "onlyForLoyaltyCheck":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            // Only this default delegates. The VirtualCashState lookup below stops at the bare
            // result, even though both DTOs list loadWeight and onlyForLoyaltyCheck.
            default:
                return getModelGenericInfoFromCashDto(fieldName);
        }
    }

    /**
     * This lookup does not fall back to the VirtualCashDto or CashDto lookups. Names must be
     * listed here to be described.
     */
    private ModelGenericInfo getModelGenericInfoFromVirtualCashStateDto(String fieldName) {
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "status":
                // status points at VirtualCashStateStatusDto, whose own lookup has no cases. Its
                // nested fields therefore resolve only to name-only results.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(VirtualCashStateStatusDto.class).fieldType(VirtualCashStateStatusDto.class).fieldName(fieldName).build();
            case "ramUsage":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "totalRam":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();
            case "cpuUsage":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "loadWeight":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "isDockerContainer":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "onlyForLoyaltyCheck":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Like the ViewUrls lookup, this has no cases, and every name gets the name-only result.
     */
    private ModelGenericInfo getModelGenericInfoFromVirtualCashStateStatusDto(String fieldName) {
        switch (fieldName) {
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }

    /**
     * Names not listed here are resolved by the BaseWorkshiftModelDto lookup. A name listed in
     * both places takes its description from this switch.
     */
    private ModelGenericInfo getModelGenericInfoFromWorkshiftDto(String fieldName) {
        switch (fieldName) {
            case "workshiftId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "shiftNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "cashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "scode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // timeBeg, timeEnd and firstCheckTime are written as java.util.Date in full, which
            // keeps them distinct from any other Date type the package may use.
            case "timeBeg":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(java.util.Date.class).fieldType(java.util.Date.class).fieldName(fieldName).build();
            case "timeEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(java.util.Date.class).fieldType(java.util.Date.class).fieldName(fieldName).build();
            case "shopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "posType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "firstCheckTime":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(java.util.Date.class).fieldType(java.util.Date.class).fieldName(fieldName).build();
            default:
                return getModelGenericInfoFromBaseWorkshiftModelDto(fieldName);
        }
    }

    /**
     * This lookup does not delegate to the Workshift or BaseWorkshiftModel lookups. Unlisted names
     * get the name-only result.
     */
    private ModelGenericInfo getModelGenericInfoFromWorkshiftStateDto(String fieldName) {
        switch (fieldName) {
            case "canCloseShift":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
            case "cashInfo":
                // Nested object fields set both genericType and fieldType to the DTO class, with
                // itList and itMap false, the same pattern as scalar fields.
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ShiftCashInfoDto.class).fieldType(ShiftCashInfoDto.class).fieldName(fieldName).build();
            case "shift":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ShiftDto.class).fieldType(ShiftDto.class).fieldName(fieldName).build();
            case "user":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ShiftUserDto.class).fieldType(ShiftUserDto.class).fieldName(fieldName).build();
            case "context":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "error":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            default:
                return ModelGenericInfo.builder().fieldName(fieldName).build();
        }
    }
}
