package su.obvaza.meldevex.rest.v2.api.models;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import su.obvaza.meldevex.common.rest.ModelGenericInfo;
import su.obvaza.meldevex.common.rest.ModelUtils;

/**
 * Each lookup below describes one field of one DTO: its declared type, whether it is a List or a
 * Map, and the type recorded as genericType. For plain fields genericType equals fieldType; for
 * lists it is the element type.
 */
public class ModelUtilsImplDto implements ModelUtils {

    /**
     * Field lookup for DictCSLoadDto. Here dictTypes and tables are Lists of String, and
     * generateUnload is a Boolean.
     */
    private ModelGenericInfo getModelGenericInfoFromDictCSLoadDto(String fieldName) {

        switch (fieldName) {

            case "unloadElement":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "dictTypes":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();

            case "tables":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();

            case "generateUnload":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            // Names not declared here go to the DictStateDto lookup, so shared fields such as id,
            // time and status resolve there. A case added here for one of those names takes
            // precedence over the shared one.
            default:
                return getModelGenericInfoFromDictStateDto(fieldName);
        }
    }

    /**
     * Field lookup for DictCashLoadDto. All five of its own fields are plain Strings, generateId
     * included. Every other name goes to the DictStateDto lookup.
     */
    private ModelGenericInfo getModelGenericInfoFromDictCashLoadDto(String fieldName) {

        switch (fieldName) {

            case "dictType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "cashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "displayShopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "displayCashCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "generateId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            default:
                return getModelGenericInfoFromDictStateDto(fieldName);
        }
    }

    /**
     * Field lookup for DictGenerateDto. Here cashCodes is a List of String, but the same name on
     * DictionaryTaskDto is described as a single String. Each lookup speaks only for its own DTO.
     */
    private ModelGenericInfo getModelGenericInfoFromDictGenerateDto(String fieldName) {

        switch (fieldName) {

            case "unloadElement":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "full":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            case "cashCodes":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();

            default:
                return getModelGenericInfoFromDictStateDto(fieldName);
        }
    }

    /**
     * This DictStateDto lookup is also the fallback for the DictCSLoadDto, DictCashLoadDto and
     * DictGenerateDto lookups. Removing or retyping a case here changes the answer for all three.
     */
    private ModelGenericInfo getModelGenericInfoFromDictStateDto(String fieldName) {

        // A String switch calls hashCode and equals on fieldName, so a null name throws
        // NullPointerException before any case or fallback runs. This holds for every lookup in
        // the class. Matching is exact and case-sensitive.
        switch (fieldName) {
            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "messageRu":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "messageEn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "time":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();
            case "shopCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "dictStatusType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            case "childrenIds":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();
            case "info":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
            // The status field is a nested DictStatusDto. Its own lookup has no cases, so every
            // field name inside it gets the bare fallback.
            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(DictStatusDto.class).fieldType(DictStatusDto.class).fieldName(fieldName).build();
        }

        // Names not listed here get an info with only fieldName set. Every other property is left
        // at the builder's default, so itList, itMap and the types carry no meaning for unknown
        // names.
        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DictStatePageDto. The four index fields are Integer scalars, and dictStates
     * is a List whose elements are DictStateDto.
     */
    private ModelGenericInfo getModelGenericInfoFromDictStatePageDto(String fieldName) {

        switch (fieldName) {
            case "indexBackOffice":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "indexCSLoad":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "indexGenerate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "indexCashLoad":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
            case "dictStates":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(DictStateDto.class).fieldType(List.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * This lookup has no cases, so every name, known or not, returns the bare info carrying only
     * fieldName.
     */
    private ModelGenericInfo getModelGenericInfoFromDictStatusDto(String fieldName) {

        switch (fieldName) {
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DictionaryInfoDto. The two plural limitation fields are Lists with
     * UnloadElementTypeDto and UnloadRoadTypeDto elements. The singular limitationTaskByEnrich is
     * one EnrichmentTypeDto, not a list.
     */
    private ModelGenericInfo getModelGenericInfoFromDictionaryInfoDto(String fieldName) {

        switch (fieldName) {

            case "className":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "displayValue":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "tables":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(String.class).fieldType(List.class).fieldName(fieldName).build();

            case "limitationsTasksByType":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(UnloadElementTypeDto.class).fieldType(List.class).fieldName(fieldName).build();

            case "limitationsTasksByRoad":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(UnloadRoadTypeDto.class).fieldType(List.class).fieldName(fieldName).build();

            case "limitationTaskByEnrich":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(EnrichmentTypeDto.class).fieldType(EnrichmentTypeDto.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DictionaryTaskDto. Here cashCodes and unloadTasks are described as single
     * Strings, not lists. The owner field is a nested OwnerDto.
     */
    private ModelGenericInfo getModelGenericInfoFromDictionaryTaskDto(String fieldName) {

        switch (fieldName) {

            case "index":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "priority":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "clusteredStoreId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "cashCodes":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "unloadTasks":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "createDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            case "owner":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(OwnerDto.class).fieldType(OwnerDto.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * This lookup has no cases, so every name yields the bare fallback info.
     */
    private ModelGenericInfo getModelGenericInfoFromDictionaryTaskTypeDto(String fieldName) {

        switch (fieldName) {
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    private ModelGenericInfo getModelGenericInfoFromDirectoryWithUnloadingFullDto(String fieldName) {

        switch (fieldName) {

            case "dictionary":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "unloading":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DockerEngineDto. The port range bounds are two separate Integer fields.
     * Nothing here checks that start is not above end, or that either value lies within 0..65535.
     */
    private ModelGenericInfo getModelGenericInfoFromDockerEngineDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "ip":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "portRangeStart":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "portRangeEnd":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DocumentReasonDto. Its id is an Integer, while the id of
     * DocumentReasonTypeDto is a String, so a conversion must take the id type from the DTO, not
     * from the field name.
     */
    private ModelGenericInfo getModelGenericInfoFromDocumentReasonDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            // The cashDocumentType field is typed as ReasonTypeDto, not DocumentReasonTypeDto.
            case "cashDocumentType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ReasonTypeDto.class).fieldType(ReasonTypeDto.class).fieldName(fieldName).build();

            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "isSystemReason":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    private ModelGenericInfo getModelGenericInfoFromDocumentReasonTypeDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "name":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * This lookup has no cases, so every name yields the bare fallback info.
     */
    private ModelGenericInfo getModelGenericInfoFromDocumentTypeDto(String fieldName) {

        switch (fieldName) {
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for DoubleFilterDto. The from and to bounds are Doubles with no check that from
     * is not above to.
     */
    private ModelGenericInfo getModelGenericInfoFromDoubleFilterDto(String fieldName) {

        switch (fieldName) {

            case "from":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();

            case "to":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Double.class).fieldType(Double.class).fieldName(fieldName).build();
        }

        // Any other name is resolved by the BaseFilterDto lookup instead of the bare fallback.
        return getModelGenericInfoFromBaseFilterDto(fieldName);
    }

    /**
     * Field lookup for EncashmentDocumentDto. The ids, docNum, status, account and bagNum fields
     * are Integer, and dateCreate is a Date.
     */
    private ModelGenericInfo getModelGenericInfoFromEncashmentDocumentDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "operationDayId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "operationDayShiftId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "documentReasonId":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "docNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "dateCreate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            // The sum field is a BigDecimal, so amounts keep an exact decimal scale; for example
            // 100.10 stays 100.10 rather than a binary approximation.
            case "sum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(BigDecimal.class).fieldType(BigDecimal.class).fieldName(fieldName).build();

            case "status":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            // This key is all lower-case. A lookup of "cashCode" on this DTO does not match it and
            // falls to the bare info.
            case "cashcode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "csUser":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "destination":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "account":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "comment":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "userCode":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();

            case "bagNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for EncashmentDto. It shares id, dateCreate and bagNum with
     * EncashmentDocumentDto but does not delegate to that lookup. Other document field names get
     * the bare info here.
     */
    private ModelGenericInfo getModelGenericInfoFromEncashmentDto(String fieldName) {

        switch (fieldName) {

            case "id":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "dateCreate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            case "bagNum":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for EndpointDto. Here tags and categories are Lists with TagDto and CategoryDto
     * elements, while the three dictLastUpload fields are single values.
     */
    private ModelGenericInfo getModelGenericInfoFromEndpointDto(String fieldName) {

        switch (fieldName) {

            case "exchangeOn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            case "seasonOn":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            case "tags":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(TagDto.class).fieldType(List.class).fieldName(fieldName).build();

            case "dictLastUploadStatus":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(ExchangeStatusDto.class).fieldType(ExchangeStatusDto.class).fieldName(fieldName).build();

            case "dictLastUploadFinalStatus":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(FinalExchangeStatusDto.class).fieldType(FinalExchangeStatusDto.class).fieldName(fieldName).build();

            case "dictLastUploadDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            case "countMessagesInQueue":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "categories":
                return ModelGenericInfo.builder().itList(true).itMap(false).genericType(CategoryDto.class).fieldType(List.class).fieldName(fieldName).build();
        }

        // Names not listed continue to the TreeObjectDto lookup, so inherited fields resolve
        // there.
        return getModelGenericInfoFromTreeObjectDto(fieldName);
    }

    /**
     * This lookup has no cases, so every name yields the bare fallback info, including inside the
     * limitationTaskByEnrich field of DictionaryInfoDto.
     */
    private ModelGenericInfo getModelGenericInfoFromEnrichmentTypeDto(String fieldName) {

        switch (fieldName) {
        }

        return ModelGenericInfo.builder().fieldName(fieldName).build();
    }

    /**
     * Field lookup for EnvironmentDto. The four PuppetObjectIds fields are Maps, with itMap true
     * and itList false. PuppetObjectTypeDto is the only type recorded for each map.
     */
    private ModelGenericInfo getModelGenericInfoFromEnvironmentDto(String fieldName) {

        switch (fieldName) {

            case "order":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Integer.class).fieldType(Integer.class).fieldName(fieldName).build();

            case "nodeType":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(PuppetNodeTypeDto.class).fieldType(PuppetNodeTypeDto.class).fieldName(fieldName).build();

            case "propagatedPuppetObjectIds":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PuppetObjectTypeDto.class).fieldType(Map.class).fieldName(fieldName).build();

            case "newPuppetObjectIds":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PuppetObjectTypeDto.class).fieldType(Map.class).fieldName(fieldName).build();

            case "changedPuppetObjectIds":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PuppetObjectTypeDto.class).fieldType(Map.class).fieldName(fieldName).build();

            case "deletedPuppetObjectIds":
                return ModelGenericInfo.builder().itList(false).itMap(true).genericType(PuppetObjectTypeDto.class).fieldType(Map.class).fieldName(fieldName).build();

            case "restored":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Boolean.class).fieldType(Boolean.class).fieldName(fieldName).build();

            case "snapshotDate":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(Date.class).fieldType(Date.class).fieldName(fieldName).build();

            case "title":
                return ModelGenericInfo.builder().itList(false).itMap(false).genericType(String.class).fieldType(String.class).fieldName(fieldName).build();
        }

        // Names not listed fall through to the ServerObjectDto lookup rather than the bare
        // fallback.
        return getModelGenericInfoFromServerObjectDto(fieldName);
    }

}
