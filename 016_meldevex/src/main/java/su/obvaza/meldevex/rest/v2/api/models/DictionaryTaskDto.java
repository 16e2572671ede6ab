/*
 * A Lombok bean with seven properties: two integers, three strings, a creation timestamp and an
 * owner object. It has fluent setters, and index supplies the ObjectWithId identifier. Static name
 * sets built at class load list the same seven names as editable, updatable and updatable by
 * several services, while the referenced set is empty. updateFields checks requested names against
 * the editable set, then copies those properties from an edited instance onto an existing one and
 * returns it.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Базовый объект для REST сервисов DictionaryTaskDto*.java
 */@Data
@EqualsAndHashCode
@ToString
public class DictionaryTaskDto implements ObjectWithId {

    //Массив уникальных полей
    
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    //Массив полей, которые можно редактировать или созадвать
    public static final Set<String> fields = preparedFields();
    
    /**
     * Lists the names callers may edit, which checkAllFieldsAllowedInModel checks against. A new
     * property needs a name here and a case in updateFields; otherwise it is either refused or
     * silently ignored.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(new String[]{ "index", "priority", "clusteredStoreId", "cashCodes", "unloadTasks", "createDate", "owner" }));
        return preparedFields;
    }
    
    //Массив полей в базе данных, которые можно обновить
    
    public static final Set<String> updatedFields = updatedFields();
    
    /**
     * Holds the same seven names as the editable set, in a separate set instance.
     */
    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(new String[]{ "index", "priority", "clusteredStoreId", "cashCodes", "unloadTasks", "createDate", "owner" }));
        return updatedFields;
    }
    
    //Массив ссылочных полей в базе данных, которые можно обновить
    
    public static final Set<String> referencedFields = referencedFields();
    
    /**
     * Always empty, so no property here is listed as referenced.
     */
    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;   
    }
    

    //Массив полей в базе данных, которые можно обновить разными сервисами
    
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    
    /**
     * Again the same seven names, in their own set.
     */
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(new String[]{ "index", "priority", "clusteredStoreId", "cashCodes", "unloadTasks", "createDate", "owner" }));
        return multiUpdatedFields;
    }
    
    /**
     * This is the value getIdentifier returns. Because "index" is editable, updateFields can
     * overwrite it, which changes the identifier of the existing instance.
     */
    @Schema
    @ApiModelProperty()
    private Integer index = null;//id
    @Schema
    @ApiModelProperty()
    private Integer priority = null;//importance
    @Schema
    @ApiModelProperty()
    private String clusteredStoreId = null;
    @Schema
    @ApiModelProperty()
    private String cashCodes = null;//Коды касс
    @Schema
    @ApiModelProperty()
    private String unloadTasks = null;
    /**
     * Jackson reads and writes the date as a string in this pattern: the date, a literal T, the
     * time to milliseconds, then a numeric zone offset such as +0300.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty()
    private Date createDate = null;
    @Schema
    @Valid
    @ApiModelProperty()
    private OwnerDto owner = null;
    /**
     * Fluent setters return this for chaining, while updateFields relies on the Lombok-generated
     * setX methods.
     */
    public DictionaryTaskDto index(Integer index) {
        this.index = index;
        return this;
    }

    /**
     * Returns index boxed as Object, or null while it is unset.
     */
    @Override
    public Object getIdentifier(){
        if (index == null) {
            return null;
        }
        return index;
    }
    public DictionaryTaskDto priority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public DictionaryTaskDto clusteredStoreId(String clusteredStoreId) {
        this.clusteredStoreId = clusteredStoreId;
        return this;
    }

    public DictionaryTaskDto cashCodes(String cashCodes) {
        this.cashCodes = cashCodes;
        return this;
    }

    public DictionaryTaskDto unloadTasks(String unloadTasks) {
        this.unloadTasks = unloadTasks;
        return this;
    }

    public DictionaryTaskDto createDate(Date createDate) {
        this.createDate = createDate;
        return this;
    }

    public DictionaryTaskDto owner(OwnerDto owner) {
        this.owner = owner;
        return this;
    }

    /**
     * Метод редактирует в существующем документе поля которые необходимо изменить, остальные поля не изменяются.
     * Если редактируемые поля задаются с помощью поля fields.
     * 
     * @param   etalonDictionaryTaskDto Существующий документ
     * @param   editedDictionaryTaskDto Документ с изменными данными
     * @param   fields Массив идентификаторов изменяемых полей
     * 
     * @return  Заданный существующий документ с изменными данными 
     */
    public static DictionaryTaskDto updateFields(DictionaryTaskDto etalonDictionaryTaskDto, DictionaryTaskDto editedDictionaryTaskDto, List<String> fields) {
        // Always checks the names first; the protected overload can skip the check.
        return updateFields(etalonDictionaryTaskDto, editedDictionaryTaskDto, fields, true);
    }
 
    /**
     * Mutates and returns the first argument and only reads the second. Values, including owner
     * and createDate, are copied by reference, so both instances then share them. Example: with
     * fields ["priority"], etalon priority 1 and edited priority 5, etalon ends with priority 5
     * and its other six properties unchanged.
     */
    protected static DictionaryTaskDto updateFields(DictionaryTaskDto etalonDictionaryTaskDto, DictionaryTaskDto editedDictionaryTaskDto, List<String> fields, boolean checkFields) {

        // A name such as "id" throws before any copy, so a checked edit is all-or-nothing. An
        // empty list changes nothing, and a null list throws NullPointerException.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        
        // Names apply in list order; duplicates copy the same value twice.
        for (String field : fields) {
            // Without a default branch, unknown names are skipped silently when checkFields is
            // false.
            switch (field) {
                case "index":
                    etalonDictionaryTaskDto.setIndex(editedDictionaryTaskDto.getIndex());
                    break;
                case "priority":
                    etalonDictionaryTaskDto.setPriority(editedDictionaryTaskDto.getPriority());
                    break;
                case "clusteredStoreId":
                    etalonDictionaryTaskDto.setClusteredStoreId(editedDictionaryTaskDto.getClusteredStoreId());
                    break;
                case "cashCodes":
                    etalonDictionaryTaskDto.setCashCodes(editedDictionaryTaskDto.getCashCodes());
                    break;
                case "unloadTasks":
                    etalonDictionaryTaskDto.setUnloadTasks(editedDictionaryTaskDto.getUnloadTasks());
                    break;
                case "createDate":
                    etalonDictionaryTaskDto.setCreateDate(editedDictionaryTaskDto.getCreateDate());
                    break;
                case "owner":
                    etalonDictionaryTaskDto.setOwner(editedDictionaryTaskDto.getOwner());
                    break;
            }
        }
                
        return etalonDictionaryTaskDto;
    }    

    /**
     * fields here is the static editable set, not the updateFields parameter of the same name. An
     * empty list yields true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }
}
