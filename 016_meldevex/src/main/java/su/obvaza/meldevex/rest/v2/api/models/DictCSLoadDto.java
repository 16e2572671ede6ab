/*
 * Extends the dictionary load-state model with data for loading dictionaries onto cash desks: an
 * unload element, lists of dictionary types and tables, and a generateUnload flag. Each static
 * name set merges these four names with the matching DictStateDto set, which already exists
 * because the superclass is initialized first. updateFields checks the requested names against the
 * merged set. It copies the four own properties from an edited instance and passes any other name
 * to DictStateDto.updateFields. Fluent setters and item adders build instances by chaining.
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
 * Справочник СПФИ-КС. Состояние загрузки
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Data
public class DictCSLoadDto extends DictStateDto {
    @Schema()
    @ApiModelProperty(value = "Таблица для загрузки справочников на КС")
    private String unloadElement = null;
    @Schema()
    @ApiModelProperty(value = "Типы справочников")
    private List<String> dictTypes = null;
    @Schema()
    @ApiModelProperty(value = "Таблицы")
    private List<String> tables = null;
    /**
     * Boxed, so besides true and false it can hold null, meaning unset.
     */
    @Schema()
    @ApiModelProperty(value = "Признак, что данные прогружены на все кассы")
    private Boolean generateUnload = null;

    /**
     * No property here is marked unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.<String>of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Holds the four own names plus every name in DictStateDto.fields; any name in both appears
     * once in the set.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("unloadElement", "dictTypes", "tables", "generateUnload"));
        preparedFields.addAll(DictStateDto.fields);
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("unloadElement", "dictTypes", "tables", "generateUnload"));
        updatedFields.addAll(DictStateDto.updatedFields);
        return updatedFields;
    }

    /**
     * Contributes no names of its own, so the result holds the same names as
     * DictStateDto.referencedFields.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(DictStateDto.referencedFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("unloadElement", "dictTypes", "tables", "generateUnload"));
        multiUpdatedFields.addAll(DictStateDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Quick setter for unloadElement
     *
     * @param unloadElement Таблица для загрузки справочников на КС
     * @return self
     **/
    public DictCSLoadDto unloadElement(String unloadElement) {
        this.unloadElement = unloadElement;
        return this;
    }

    /**
     * Quick setter for dictTypes
     *
     * @param dictTypes Типы справочников
     * @return self
     **/
    public DictCSLoadDto dictTypes(List<String> dictTypes) {
        this.dictTypes = dictTypes;
        return this;
    }

    /**
     * Creates the list when it is null, then appends. A list passed to dictTypes is kept as given,
     * so appending changes that same list.
     */
    public DictCSLoadDto addDictTypesItem(String dictTypesItem) {
        if (this.dictTypes == null) {
            this.dictTypes = Lists.newArrayList();
        }
        this.dictTypes.add(dictTypesItem);
        return this;
    }

    /**
     * Quick setter for tables
     *
     * @param tables Таблицы
     * @return self
     **/
    public DictCSLoadDto tables(List<String> tables) {
        this.tables = tables;
        return this;
    }

    /**
     * Same lazy creation and shared list as addDictTypesItem, applied to tables.
     */
    public DictCSLoadDto addTablesItem(String tablesItem) {
        if (this.tables == null) {
            this.tables = Lists.newArrayList();
        }
        this.tables.add(tablesItem);
        return this;
    }

    /**
     * Quick setter for generateUnload
     *
     * @param generateUnload Признак, что данные прогружены на все кассы
     * @return self
     **/
    public DictCSLoadDto generateUnload(Boolean generateUnload) {
        this.generateUnload = generateUnload;
        return this;
    }

    public static DictCSLoadDto updateFields(DictCSLoadDto etalonDictCSLoadDto, DictCSLoadDto editedDictCSLoadDto, List<String> fields) {
        return updateFields(etalonDictCSLoadDto, editedDictCSLoadDto, fields, true);
    }

    /**
     * Validation happens before any property is touched, so one unknown name such as "bogus"
     * throws IllegalArgumentException and leaves etalon unchanged.
     */
    protected static DictCSLoadDto updateFields(DictCSLoadDto etalonDictCSLoadDto, DictCSLoadDto editedDictCSLoadDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        // When edited is null, each own case skips its copy, so ["tables","generateUnload"]
        // returns etalon as it was without calling the parent. Otherwise a named property is
        // overwritten even when the edited value is null.
        for (String field : fields) {
            switch (field) {

                case "unloadElement":
                    if (editedDictCSLoadDto != null) {
                        etalonDictCSLoadDto.setUnloadElement(editedDictCSLoadDto.getUnloadElement());
                    }
                    break;

                case "dictTypes":
                    if (editedDictCSLoadDto != null) {
                        etalonDictCSLoadDto.setDictTypes(editedDictCSLoadDto.getDictTypes());
                    }
                    break;

                case "tables":
                    if (editedDictCSLoadDto != null) {
                        etalonDictCSLoadDto.setTables(editedDictCSLoadDto.getTables());
                    }
                    break;

                case "generateUnload":
                    if (editedDictCSLoadDto != null) {
                        etalonDictCSLoadDto.setGenerateUnload(editedDictCSLoadDto.getGenerateUnload());
                    }
                    break;

                // Every name that is not one of the four triggers one parent call with the full
                // list and checking off. Example: ["dictTypes","a","b"] runs the parent twice, and
                // each call sees all three names, including dictTypes.
                default:
                    DictStateDto.updateFields(etalonDictCSLoadDto, editedDictCSLoadDto, fields, false);
                    break;
            }
        }
        return etalonDictCSLoadDto;
    }

    /**
     * Here fields means the merged static set; an empty list returns true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
