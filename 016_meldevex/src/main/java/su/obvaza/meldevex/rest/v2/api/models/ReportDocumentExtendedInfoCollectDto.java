/*
 * Holds the extra data of a cash collection report: a date range written as yyyy-MM-dd in JSON,
 * per-register collection entries, and flags for whether a cash outflow order was built and
 * whether deposits count. Chainable setters return the same instance, and Lombok supplies the
 * plain getters and setters that updateFields relies on. updateFields merges a partial edit by
 * name: the public overload always validates the names against the static fields set, then each
 * listed property is copied from the edited object onto the reference object, which is returned
 * after being modified in place. The static name sets are filled at class load and serve as the
 * allowed and updatable property lists.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
* Дополнительная информация по документу-отчёту Инкассация
*/
@Data
public class ReportDocumentExtendedInfoCollectDto {

    /**
     * Дата начала периода, который документ охватывает
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "Дата начала периода, который документ охватывает") 
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    private Date dateFrom = null;

    /**
     * Дата окончания периода, который документ охватывает
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "Дата окончания периода, который документ охватывает") 
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    private Date dateTo = null;

    /**
     * данные по списку касс
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "данные по списку касс") 
    @Valid
    private List<ReportShopCollectByCashDto> cashCollect = null;

    /**
     * флаг - построен ли по документу рко
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "флаг - построен ли по документу рко") 
    private Boolean isFormedRko = null;

    /**
     * флаг - учитывать ли внесения
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "флаг - учитывать ли внесения") 
    private Boolean isTakeDeposit = null;

    public ReportDocumentExtendedInfoCollectDto dateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
        return this;
    }

    public ReportDocumentExtendedInfoCollectDto dateTo(Date dateTo) {
        this.dateTo = dateTo;
        return this;
    }

    /**
     * Keeps the given list reference, so the DTO and the caller share one list.
     */
    public ReportDocumentExtendedInfoCollectDto cashCollect(List<ReportShopCollectByCashDto> cashCollect) {
        this.cashCollect = cashCollect;
        return this;
    }

    /**
     * Starts a new list when cashCollect is still null, so the first item can be added without
     * calling cashCollect first.
     */
    public ReportDocumentExtendedInfoCollectDto addCashCollectItem(ReportShopCollectByCashDto cashCollectItem) {
        if (this.cashCollect == null) {
            this.cashCollect = Lists.newArrayList();
        }
        this.cashCollect.add(cashCollectItem);
        return this;
    }

    public ReportDocumentExtendedInfoCollectDto isFormedRko(Boolean isFormedRko) {
        this.isFormedRko = isFormedRko;
        return this;
    }

    public ReportDocumentExtendedInfoCollectDto isTakeDeposit(Boolean isTakeDeposit) {
        this.isTakeDeposit = isTakeDeposit;
        return this;
    }

    /**
     * Always passes checkFields as true, so a name outside fields makes this call throw
     * IllegalArgumentException.
     */
    static public ReportDocumentExtendedInfoCollectDto updateFields(ReportDocumentExtendedInfoCollectDto etalonReportDocumentExtendedInfoCollectDto, ReportDocumentExtendedInfoCollectDto editedReportDocumentExtendedInfoCollectDto, List<String> fields) {
        return updateFields(etalonReportDocumentExtendedInfoCollectDto, editedReportDocumentExtendedInfoCollectDto, fields, true);
    }

    static protected ReportDocumentExtendedInfoCollectDto updateFields(ReportDocumentExtendedInfoCollectDto etalonReportDocumentExtendedInfoCollectDto, ReportDocumentExtendedInfoCollectDto editedReportDocumentExtendedInfoCollectDto, List<String> fields, boolean checkFields) {

        // The check runs before the loop, so a bad name such as ["dateTo", "foo"] leaves dateTo
        // unchanged instead of applying part of the edit.
        if (checkFields && ! checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // result is an alias of the reference object, not a copy, so the incoming reference DTO is
        // changed too.
        ReportDocumentExtendedInfoCollectDto result = etalonReportDocumentExtendedInfoCollectDto;

        // Names are applied in list order, and a repeated name just copies the same value again.
        for (String field : fields) {

            // Each match assigns the edited value even when it is null, so listing "dateFrom" with
            // an edited dateFrom of null clears it. Unmatched names, reachable only with
            // checkFields false, do nothing.
            switch (field) {
                case "dateFrom":
                    result.setDateFrom(editedReportDocumentExtendedInfoCollectDto.getDateFrom());
                    break;
                case "dateTo":
                    result.setDateTo(editedReportDocumentExtendedInfoCollectDto.getDateTo());
                    break;
                case "cashCollect":
                    // Hands over the edited list reference itself, so after this both DTOs point
                    // at the same cashCollect list.
                    result.setCashCollect(editedReportDocumentExtendedInfoCollectDto.getCashCollect());
                    break;
                case "isFormedRko":
                    result.setIsFormedRko(editedReportDocumentExtendedInfoCollectDto.getIsFormedRko());
                    break;
                case "isTakeDeposit":
                    result.setIsTakeDeposit(editedReportDocumentExtendedInfoCollectDto.getIsTakeDeposit());
                    break;

            }
        }

        return result;
    }

    static public final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * fields, updatedFields and multiUpdatedFields hold the same five names. Only fields is
     * consulted by the validation in this class.
     */
    static public final Set<String> fields = preparedFields();
    static public final Set<String> updatedFields = updatedFields();
    static public final Set<String> referencedFields = referencedFields();
    static public final Set<String> multiUpdatedFields = multiUpdatedFields();
    static private Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
            "dateFrom",
            "dateTo",
            "cashCollect",
            "isFormedRko",
            "isTakeDeposit"
        ));
        return preparedFields;
    }
    static private Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "dateFrom",
            "dateTo",
            "cashCollect",
            "isFormedRko",
            "isTakeDeposit"
        ));
        return updatedFields;
    }
    static private Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // The source set is empty, so referencedFields contains no names.
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }
    static private Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "dateFrom",
            "dateTo",
            "cashCollect",
            "isFormedRko",
            "isTakeDeposit"
        ));
        return multiUpdatedFields;
    }
    
    /**
     * Checks only that every edit name is known, in any order or count. An empty list is accepted
     * and leads to an unchanged result from updateFields.
     */
    static public Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }


}
