/*
 * Holds the extra data of a cashier's cash book report (cash order ids, whether to print their
 * reasons, and the opening and closing balances), with Lombok-generated accessors plus chainable
 * setters that each return the same instance. The static updateFields pair applies a partial edit:
 * the names in a field list are first checked against the static fields set, then each listed
 * property is copied from the edited instance onto the reference instance, which is changed in
 * place and returned. The static name sets are built once when the class loads, so updateFields
 * and checkAllFieldsAllowedInModel can use them from the first call.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
* Дополнительная информация по документу-отчёту Книга кассира
*/
@Data
public class ReportDocumentExtendedInfoCashBookDto {

    /**
     * Список id кассовых ордеров за указанную дату
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "Список id кассовых ордеров за указанную дату") 
    private List<String> koDocumentIds = null;

    /**
     * флаг - выводить ли основания для кассовых ордеров
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "флаг - выводить ли основания для кассовых ордеров") 
    private Boolean isOutputReasonKO = null;

    /**
     * Баланс на начало дня
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "Баланс на начало дня") 
    @Valid
    private BigDecimal openingBalance = null;

    /**
     * Баланс на конец дня
     */
    
    @io.swagger.v3.oas.annotations.media.Schema() @ApiModelProperty(value = "Баланс на конец дня") 
    @Valid
    private BigDecimal closingBalance = null;

    /**
     * Stores the caller's list itself, so later changes made through either reference are seen by
     * both.
     */
    public ReportDocumentExtendedInfoCashBookDto koDocumentIds(List<String> koDocumentIds) {
        this.koDocumentIds = koDocumentIds;
        return this;
    }

    /**
     * Creates an empty list on the first add when none is set yet, so chained adds work on a fresh
     * instance.
     */
    public ReportDocumentExtendedInfoCashBookDto addKoDocumentIdsItem(String koDocumentIdsItem) {
        if (this.koDocumentIds == null) {
            this.koDocumentIds = Lists.newArrayList();
        }
        this.koDocumentIds.add(koDocumentIdsItem);
        return this;
    }

    public ReportDocumentExtendedInfoCashBookDto isOutputReasonKO(Boolean isOutputReasonKO) {
        this.isOutputReasonKO = isOutputReasonKO;
        return this;
    }

    public ReportDocumentExtendedInfoCashBookDto openingBalance(BigDecimal openingBalance) {
        this.openingBalance = openingBalance;
        return this;
    }

    public ReportDocumentExtendedInfoCashBookDto closingBalance(BigDecimal closingBalance) {
        this.closingBalance = closingBalance;
        return this;
    }

    static public ReportDocumentExtendedInfoCashBookDto updateFields(ReportDocumentExtendedInfoCashBookDto etalonReportDocumentExtendedInfoCashBookDto, ReportDocumentExtendedInfoCashBookDto editedReportDocumentExtendedInfoCashBookDto, List<String> fields) {
        return updateFields(etalonReportDocumentExtendedInfoCashBookDto, editedReportDocumentExtendedInfoCashBookDto, fields, true);
    }

    /**
     * With checkFields false, any name that matches no case label is silently skipped instead of
     * being rejected.
     */
    static protected ReportDocumentExtendedInfoCashBookDto updateFields(ReportDocumentExtendedInfoCashBookDto etalonReportDocumentExtendedInfoCashBookDto, ReportDocumentExtendedInfoCashBookDto editedReportDocumentExtendedInfoCashBookDto, List<String> fields, boolean checkFields) {

        // Names are case-sensitive: "OpeningBalance" is not in fields, so the whole call fails
        // before any property is touched.
        if (checkFields && ! checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // No copy is made: the reference instance is mutated and returned, so any caller holding
        // it sees the edits. An empty list returns it unchanged.
        ReportDocumentExtendedInfoCashBookDto result = etalonReportDocumentExtendedInfoCashBookDto;

        for (String field : fields) {

            // A listed property is always overwritten, even with null. For example, with fields
            // ["openingBalance"], reference balances 100/200 and edited balances 150/null, the
            // result is 150/200, and closingBalance stays 200 because it is not listed.
            switch (field) {
                case "koDocumentIds":
                    result.setKoDocumentIds(editedReportDocumentExtendedInfoCashBookDto.getKoDocumentIds());
                    break;
                case "isOutputReasonKO":
                    result.setIsOutputReasonKO(editedReportDocumentExtendedInfoCashBookDto.getIsOutputReasonKO());
                    break;
                case "openingBalance":
                    result.setOpeningBalance(editedReportDocumentExtendedInfoCashBookDto.getOpeningBalance());
                    break;
                case "closingBalance":
                    result.setClosingBalance(editedReportDocumentExtendedInfoCashBookDto.getClosingBalance());
                    break;

            }
        }

        return result;
    }

    static public final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Every name in this set must match a case label in updateFields, or a name passes validation
     * but is never applied.
     */
    static public final Set<String> fields = preparedFields();
    static public final Set<String> updatedFields = updatedFields();
    static public final Set<String> referencedFields = referencedFields();
    static public final Set<String> multiUpdatedFields = multiUpdatedFields();
    static private Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
            "koDocumentIds",
            "isOutputReasonKO",
            "openingBalance",
            "closingBalance"
        ));
        return preparedFields;
    }
    static private Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "koDocumentIds",
            "isOutputReasonKO",
            "openingBalance",
            "closingBalance"
        ));
        return updatedFields;
    }
    static private Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // Adds nothing, so this set stays empty; no property of this model is marked as
        // referenced.
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }
    static private Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "koDocumentIds",
            "isOutputReasonKO",
            "openingBalance",
            "closingBalance"
        ));
        return multiUpdatedFields;
    }
    
    /**
     * Uses containsAll, so an empty list yields true and a duplicated name is accepted; a null
     * list causes a NullPointerException when containsAll reads the argument.
     */
    static public Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }


}
