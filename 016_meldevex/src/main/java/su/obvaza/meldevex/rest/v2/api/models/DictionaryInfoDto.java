/*
 * A Lombok bean with six properties: two strings, a list of table names, two lists of limitation
 * types and one limitation object. It exposes them to Swagger and offers fluent setters for
 * chaining. Static name sets are filled once at class load and list which properties may be
 * edited, updated, or updated by several services. All three hold the same six names, while the
 * referenced set is empty. updateFields copies the named properties from an edited instance onto
 * an existing one, after checking the names against the editable set.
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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Базовый объект для REST сервисов DictionaryInfoDto*.java
 */@Data
@EqualsAndHashCode
@ToString
public class DictionaryInfoDto  {

    //Массив уникальных полей
    
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    //Массив полей, которые можно редактировать или созадвать
    public static final Set<String> fields = preparedFields();
    
    /**
     * Builds the set of names a caller may edit, which checkAllFieldsAllowedInModel tests requests
     * against. A property added to the class must be named both here and in the switch of
     * updateFields. Without this set, edits naming it are refused; without the switch case, it is
     * silently left unchanged.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(new String[]{ "className", "displayValue", "tables", "limitationsTasksByType", "limitationsTasksByRoad", "limitationTaskByEnrich" }));
        return preparedFields;
    }
    
    //Массив полей в базе данных, которые можно обновить
    
    public static final Set<String> updatedFields = updatedFields();
    
    /**
     * Holds the same six names as the editable set, but as a separate set, so this static field
     * has its own instance.
     */
    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(new String[]{ "className", "displayValue", "tables", "limitationsTasksByType", "limitationsTasksByRoad", "limitationTaskByEnrich" }));
        return updatedFields;
    }
    
    //Массив ссылочных полей в базе данных, которые можно обновить
    
    public static final Set<String> referencedFields = referencedFields();
    
    /**
     * Always yields an empty set, so no property of this class is listed as referenced.
     */
    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;   
    }
    

    //Массив полей в базе данных, которые можно обновить разными сервисами
    
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    
    /**
     * Again the same six names, kept in its own set so that changing one of these lists leaves the
     * others as they are.
     */
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(new String[]{ "className", "displayValue", "tables", "limitationsTasksByType", "limitationsTasksByRoad", "limitationTaskByEnrich" }));
        return multiUpdatedFields;
    }
    
    /**
     * Like every property here, it starts as null. updateFields copies null values too, so an edit
     * that names this property but carries no value clears it on the existing instance.
     */
    @Schema
    @ApiModelProperty()
    private String className = null;
    @Schema
    @ApiModelProperty()
    private String displayValue = null;
    @Schema
    @ApiModelProperty()
    private List<String> tables = null;
    @Schema
    @Valid
    @ApiModelProperty("Указать типы при которых нельзя установить задачу")
    private List<UnloadElementTypeDto> limitationsTasksByType = null;
    @Schema
    @Valid
    @ApiModelProperty("Указать маршруты при которых нельзя установить задачу")
    private List<UnloadRoadTypeDto> limitationsTasksByRoad = null;
    /**
     * Cascading validation applies to this single object too; a null value is not validated.
     */
    @Schema
    @Valid
    @ApiModelProperty()
    private EnrichmentTypeDto limitationTaskByEnrich = null;
    /**
     * Fluent setters like this one assign and return this so calls can be chained. Lombok also
     * generates plain setX methods, which updateFields uses.
     */
    public DictionaryInfoDto className(String className) {
        this.className = className;
        return this;
    }

    public DictionaryInfoDto displayValue(String displayValue) {
        this.displayValue = displayValue;
        return this;
    }

    public DictionaryInfoDto tables(List<String> tables) {
        this.tables = tables;
        return this;
    }

    /**
     * Creates an ArrayList on first use so items can be appended to an unset list. Otherwise it
     * appends to whatever list is held, which may be one passed to tables(...) and still held by
     * the caller.
     */
    public DictionaryInfoDto addTablesItem(String tablesItem) {
        if (this.tables == null) {
            this.tables = Lists.newArrayList();
        }
        this.tables.add(tablesItem);
        return this;
    }

    public DictionaryInfoDto limitationsTasksByType(List<UnloadElementTypeDto> limitationsTasksByType) {
        this.limitationsTasksByType = limitationsTasksByType;
        return this;
    }

    /**
     * Same lazy creation as addTablesItem, for the type limitations.
     */
    public DictionaryInfoDto addLimitationsTasksByTypeItem(UnloadElementTypeDto limitationsTasksByTypeItem) {
        if (this.limitationsTasksByType == null) {
            this.limitationsTasksByType = Lists.newArrayList();
        }
        this.limitationsTasksByType.add(limitationsTasksByTypeItem);
        return this;
    }

    public DictionaryInfoDto limitationsTasksByRoad(List<UnloadRoadTypeDto> limitationsTasksByRoad) {
        this.limitationsTasksByRoad = limitationsTasksByRoad;
        return this;
    }

    /**
     * Same lazy creation as addTablesItem, for the road limitations.
     */
    public DictionaryInfoDto addLimitationsTasksByRoadItem(UnloadRoadTypeDto limitationsTasksByRoadItem) {
        if (this.limitationsTasksByRoad == null) {
            this.limitationsTasksByRoad = Lists.newArrayList();
        }
        this.limitationsTasksByRoad.add(limitationsTasksByRoadItem);
        return this;
    }

    public DictionaryInfoDto limitationTaskByEnrich(EnrichmentTypeDto limitationTaskByEnrich) {
        this.limitationTaskByEnrich = limitationTaskByEnrich;
        return this;
    }

    /**
     * Метод редактирует в существующем документе поля которые необходимо изменить, остальные поля не изменяются.
     * Если редактируемые поля задаются с помощью поля fields.
     * 
     * @param   etalonDictionaryInfoDto Существующий документ
     * @param   editedDictionaryInfoDto Документ с изменными данными
     * @param   fields Массив идентификаторов изменяемых полей
     * 
     * @return  Заданный существующий документ с изменными данными 
     */
    public static DictionaryInfoDto updateFields(DictionaryInfoDto etalonDictionaryInfoDto, DictionaryInfoDto editedDictionaryInfoDto, List<String> fields) {
        // Always validates the names. The four-argument form, which can skip the check, is
        // protected.
        return updateFields(etalonDictionaryInfoDto, editedDictionaryInfoDto, fields, true);
    }
 
    /**
     * Mutates and returns the first argument; the second is only read. Each named property is
     * copied by reference, so lists such as tables end up shared by both instances. Example: with
     * fields ["displayValue"], etalon ("A","x") and edited ("B","y") as (className, displayValue),
     * etalon becomes ("A","y").
     */
    protected static DictionaryInfoDto updateFields(DictionaryInfoDto etalonDictionaryInfoDto, DictionaryInfoDto editedDictionaryInfoDto, List<String> fields, boolean checkFields) {

        // A name outside the editable set, such as "id", throws before anything is copied, so a
        // checked edit is all-or-nothing. An empty list passes and leaves the target unchanged. A
        // null list fails with NullPointerException, here or in the loop.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        
        // Names are applied in list order; a repeated name just copies the same value again.
        for (String field : fields) {
            // There is no default branch, so an unknown name is skipped silently when checkFields
            // is false.
            switch (field) {
                case "className":
                    etalonDictionaryInfoDto.setClassName(editedDictionaryInfoDto.getClassName());
                    break;
                case "displayValue":
                    etalonDictionaryInfoDto.setDisplayValue(editedDictionaryInfoDto.getDisplayValue());
                    break;
                case "tables":
                    etalonDictionaryInfoDto.setTables(editedDictionaryInfoDto.getTables());
                    break;
                case "limitationsTasksByType":
                    etalonDictionaryInfoDto.setLimitationsTasksByType(editedDictionaryInfoDto.getLimitationsTasksByType());
                    break;
                case "limitationsTasksByRoad":
                    etalonDictionaryInfoDto.setLimitationsTasksByRoad(editedDictionaryInfoDto.getLimitationsTasksByRoad());
                    break;
                case "limitationTaskByEnrich":
                    etalonDictionaryInfoDto.setLimitationTaskByEnrich(editedDictionaryInfoDto.getLimitationTaskByEnrich());
                    break;
            }
        }
                
        return etalonDictionaryInfoDto;
    }    

    /**
     * Here fields means the static editable set, not the parameter of updateFields. containsAll
     * returns true for an empty list.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
}
