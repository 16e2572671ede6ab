/*
 * Wraps a list of dictionary state entries together with four integer indexes used for internal
 * pagination, as a Lombok data object with chainable setters. Static sets of property names,
 * filled once at class load, say which properties exist and may be updated. updateFields first
 * checks the requested names against the fields set, then copies only those properties from an
 * edited page onto a reference page.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

/**
 * Page dto dict state object.
 */
@lombok.Data
public class DictStatePageDto   {

    /**
     * An empty set, so no property of the page is marked as unique within a list.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields;
    public static final Set<String> updatedFields;
    public static final Set<String> referencedFields;
    public static final Set<String> multiUpdatedFields;

    static {
        // Filled in the static block when the class loads, before any static method can read
        // fields.
        fields = preparedFields();
        updatedFields = updatedFields();
        referencedFields = referencedFields();
        multiUpdatedFields = multiUpdatedFields();
    }

    /**
     * Lists the five property names, each handled by a case in updateFields.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(
            Sets.newHashSet(
                "indexBackOffice",
                "indexCSLoad",
                "indexGenerate",
                "indexCashLoad",
                "dictStates"
            ));
        return preparedFields;
    }

    /**
     * Same five names as preparedFields, so every page property counts as updatable.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
                updatedFields.addAll(
            Sets.newHashSet(

                "indexBackOffice",
                "indexCSLoad",
                "indexGenerate",
                "indexCashLoad",
                "dictStates"
            ));
        return updatedFields;
    }

    /**
     * Empty, since no page property is marked as a reference.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
                referencedFields.addAll(
            Sets.newHashSet(

            ));
        return referencedFields;
    }

    /**
     * Same five names again.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
                multiUpdatedFields.addAll(
            Sets.newHashSet(

                "indexBackOffice",
                "indexCSLoad",
                "indexGenerate",
                "indexCashLoad",
                "dictStates"
            ));
        return multiUpdatedFields;
    }

    /**
     * Индекс для внутренней пагинации.
     */
    @Schema
    @ApiModelProperty(value = "Индекс для внутренней пагинации")
    private Integer indexBackOffice = null;

    /**
     * Индекс для внутренней пагинации.
     */
    @Schema
    @ApiModelProperty(value = "Индекс для внутренней пагинации")
    private Integer indexCSLoad = null;

    /**
     * Индекс для внутренней пагинации.
     */
    @Schema
    @ApiModelProperty(value = "Индекс для внутренней пагинации")
    private Integer indexGenerate = null;

    /**
     * Индекс для внутренней пагинации.
     */
    @Schema
    @ApiModelProperty(value = "Индекс для внутренней пагинации")
    private Integer indexCashLoad = null;

    /**
     * Статусы справочников.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Статусы справочников")
    private List<DictStateDto> dictStates = null;

    /**
     * Индекс для внутренней пагинации.
     *
     * @param indexBackOffice Индекс для внутренней пагинации.
    */
    public DictStatePageDto indexBackOffice(Integer indexBackOffice) {
        // Each index setter returns this, so a page can be built as new
        // DictStatePageDto().indexGenerate(0).indexCashLoad(0).
        this.indexBackOffice = indexBackOffice;
        return this;
    }

    /**
     * Индекс для внутренней пагинации.
     *
     * @param indexCSLoad Индекс для внутренней пагинации.
    */
    public DictStatePageDto indexCSLoad(Integer indexCSLoad) {
        this.indexCSLoad = indexCSLoad;
        return this;
    }

    /**
     * Индекс для внутренней пагинации.
     *
     * @param indexGenerate Индекс для внутренней пагинации.
    */
    public DictStatePageDto indexGenerate(Integer indexGenerate) {
        this.indexGenerate = indexGenerate;
        return this;
    }

    /**
     * Индекс для внутренней пагинации.
     *
     * @param indexCashLoad Индекс для внутренней пагинации.
    */
    public DictStatePageDto indexCashLoad(Integer indexCashLoad) {
        this.indexCashLoad = indexCashLoad;
        return this;
    }

    /**
     * Статусы справочников.
     *
     * @param dictStates Статусы справочников.
    */
    public DictStatePageDto dictStates(List<DictStateDto> dictStates) {
        // Keeps the given list object, not a copy.
        this.dictStates = dictStates;
        return this;
    }

    /**
     * Add a single item.
     *
     * @param dictStatesItem Статусы справочников.
    */
    public DictStatePageDto addDictStatesItem(DictStateDto dictStatesItem) {
        // Creates the list lazily, so the first item can be added even when dictStates is still
        // null.
        if (dictStates == null) {
            dictStates = Lists.newArrayList();
        }
        dictStates.add(dictStatesItem);
        return this;
    }

    /**
     * Public form, which always runs the name check.
     */
    public static DictStatePageDto updateFields(DictStatePageDto etalonDictStatePageDto, DictStatePageDto editedDictStatePageDto, List<String> fields) {
        return updateFields(etalonDictStatePageDto, editedDictStatePageDto, fields, true);
    }

    /**
     * checkFields false skips validation, and unknown names then fall through the switch with no
     * effect.
     */
    protected static DictStatePageDto updateFields(DictStatePageDto etalonDictStatePageDto, DictStatePageDto editedDictStatePageDto, List<String> fields, boolean checkFields) {
        if (checkFields) {
            if (!checkAllFieldsAllowedInModel(fields)) {
                // Thrown before any copying, so a bad list such as ["indexGenerate","page"]
                // changes nothing.
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
            }
        }

        // Copies in the given order; duplicates are harmless and an empty list leaves the
        // reference page as it was.
        for(String field : fields) {
            switch (field) {
                case "indexBackOffice": {
                    etalonDictStatePageDto.setIndexBackOffice(editedDictStatePageDto.getIndexBackOffice());
                    break;
                }
                case "indexCSLoad": {
                    etalonDictStatePageDto.setIndexCSLoad(editedDictStatePageDto.getIndexCSLoad());
                    break;
                }
                case "indexGenerate": {
                    etalonDictStatePageDto.setIndexGenerate(editedDictStatePageDto.getIndexGenerate());
                    break;
                }
                case "indexCashLoad": {
                    etalonDictStatePageDto.setIndexCashLoad(editedDictStatePageDto.getIndexCashLoad());
                    break;
                }
                case "dictStates": {
                    // Copies the list reference, so both pages then share one dictStates list, and
                    // null is copied too.
                    etalonDictStatePageDto.setDictStates(editedDictStatePageDto.getDictStates());
                    break;
                }
            }
        }

        // The reference page is modified in place and returned for chaining.
        return etalonDictStatePageDto;
    }

    /**
     * True only when fields contains every name given, e.g. ["indexCSLoad"] is accepted while
     * ["index"] is not.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
