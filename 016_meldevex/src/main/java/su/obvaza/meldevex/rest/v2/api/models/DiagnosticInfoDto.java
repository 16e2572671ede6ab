/*
 * Holds diagnostic data for a shop (an id and two string lists) and supports partial edits by
 * property name. Static name sets list the properties the model accepts. updateFields checks the
 * requested names against the fields set, then copies only the named properties from an edited
 * instance onto a reference instance and returns that instance. Fluent setters and item adders let
 * callers build instances by chaining.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Диагностическая информация
 */
@Data
@EqualsAndHashCode()
@ToString()
public class DiagnosticInfoDto {

    @Schema()
    @ApiModelProperty(value = "")
    private String shopId = null;

    @Schema()
    @ApiModelProperty(value = "Идентификаторы дочерних элементов")
    private List<String> exchangerLog = null;

    @Schema()
    @ApiModelProperty(value = "Идентификаторы дочерних элементов")
    private List<String> nesLog = null;

    /**
     * No property of this model is marked unique, so this set is always empty.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.<String>of();
    /**
     * Static initializers run in declaration order, so each set is built once at class load by the
     * helper of the same name; fields is the whitelist that checkAllFieldsAllowedInModel tests
     * against.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Returns a new HashSet of the three property names; updatedFields and multiUpdatedFields
     * build equal sets the same way.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("shopId", "exchangerLog", "nesLog"));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("shopId", "exchangerLog", "nesLog"));
        return updatedFields;
    }

    /**
     * Only an empty set is added, so no property of this model counts as referenced.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("shopId", "exchangerLog", "nesLog"));
        return multiUpdatedFields;
    }

    /**
     * Quick setter for shopId
     *
     * @param shopId - shop id.
     * @return self
     **/
    public DiagnosticInfoDto shopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    /**
     * Quick setter for exchangerLog
     *
     * @param exchangerLog - Идентификаторы дочерних элементов.
     * @return self
     **/
    public DiagnosticInfoDto exchangerLog(List<String> exchangerLog) {
        this.exchangerLog = exchangerLog;
        return this;
    }

    /**
     * Creates the list on first use when it is null, then appends. A list passed to exchangerLog
     * is stored as given, so appending also changes the caller's list.
     */
    public DiagnosticInfoDto addExchangerLogItem(String exchangerLogItem) {
        if (this.exchangerLog == null) {
            this.exchangerLog = Lists.newArrayList();
        }
        this.exchangerLog.add(exchangerLogItem);
        return this;
    }

    /**
     * Quick setter for nesLog
     *
     * @param nesLog - Идентификаторы дочерних элементов.
     * @return self
     **/
    public DiagnosticInfoDto nesLog(List<String> nesLog) {
        this.nesLog = nesLog;
        return this;
    }

    public DiagnosticInfoDto addNesLogItem(String nesLogItem) {
        if (this.nesLog == null) {
            this.nesLog = Lists.newArrayList();
        }
        this.nesLog.add(nesLogItem);
        return this;
    }

    public static DiagnosticInfoDto updateFields(DiagnosticInfoDto etalonDiagnosticInfoDto, DiagnosticInfoDto editedDiagnosticInfoDto, List<String> fields) {
        return updateFields(etalonDiagnosticInfoDto, editedDiagnosticInfoDto, fields, true);
    }

    /**
     * The name check runs before the null check, so an unknown name throws even when edited is
     * null; with a null edited and valid names, etalon comes back unchanged. Inside this method
     * the parameter fields hides the static set of the same name.
     */
    protected static DiagnosticInfoDto updateFields(DiagnosticInfoDto etalonDiagnosticInfoDto, DiagnosticInfoDto editedDiagnosticInfoDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        if (editedDiagnosticInfoDto == null) {
            return etalonDiagnosticInfoDto;
        }
        // Each name copies one property from edited onto etalon, overwriting it even with null,
        // and repeated names simply copy again. With checkFields false, a name with no case is
        // skipped. Example: ["nesLog"] replaces only nesLog and leaves shopId and exchangerLog as
        // they were.
        for (String field : fields) {
            switch (field) {

                case "shopId":
                    etalonDiagnosticInfoDto.setShopId(editedDiagnosticInfoDto.getShopId());
                    break;

                case "exchangerLog":
                    etalonDiagnosticInfoDto.setExchangerLog(editedDiagnosticInfoDto.getExchangerLog());
                    break;

                case "nesLog":
                    etalonDiagnosticInfoDto.setNesLog(editedDiagnosticInfoDto.getNesLog());
                    break;
            }
        }
        return etalonDiagnosticInfoDto;
    }

    /**
     * True when every name is in fields; an empty list passes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
