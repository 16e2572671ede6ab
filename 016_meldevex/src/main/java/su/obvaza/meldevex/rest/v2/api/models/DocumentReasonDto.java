/*
 * Describes a reason document for a cash document: an id, a required nested reason type, a name of
 * at most 255 characters and a flag marking system reasons. @Valid makes validation of this object
 * go on into the nested ReasonTypeDto. updateFields copies chosen properties, named as strings,
 * from an edited instance onto an etalon instance after it checks every name against the static
 * fields set. The other static sets are filled with the same four names (referencedFields with
 * none), and this class does not read them.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@lombok.Data
@lombok.ToString
@lombok.EqualsAndHashCode
public class DocumentReasonDto implements ObjectWithId  {

    
    /**
     * Unique key of this type per listUniqueFields, and returned by getIdentifier.
     */
    @Schema
    @ApiModelProperty("Идентификатор кассового документа")
    private Integer id = null;

    
    @Schema(required = true)
    @NotNull

    @Valid
    @ApiModelProperty("")
    private ReasonTypeDto cashDocumentType = null;

    
    /**
     * Required, and at most 255 characters; an empty string passes both checks.
     */
    @Schema(required = true)
    @NotNull
        @Size(max = 255)

    @ApiModelProperty("Наименование документа-основания")
    private String name = null;

    
    @Schema
    @ApiModelProperty("Является ли основание системным (недоступно для редактирования)")
    private Boolean isSystemReason = null;

    /**
     * Only id is unique here, so two reasons may share a name as far as this model says.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(        "id"        );
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * The four names must match the switch labels in updateFields exactly, because the check and
     * the copy are done by string.
     */
    private static Set<String> preparedFields(){
        Set preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
            "id",
            "name",
            "cashDocumentType",
            "isSystemReason"        ));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "id",
            "name",
            "cashDocumentType",
            "isSystemReason"        ));
        return updatedFields;
    }

    private static Set<String> referencedFields(){
        Set referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){
        Set multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "id",
            "name",
            "cashDocumentType",
            "isSystemReason"        ));
        return multiUpdatedFields;
    }

    public DocumentReasonDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the Integer id as Object, or null for a reason that has no id yet.
     */
    @Override
    public Object getIdentifier() {
        return this.id == null ? null : this.id;
    }

    public DocumentReasonDto cashDocumentType(ReasonTypeDto cashDocumentType) {
        this.cashDocumentType = cashDocumentType;
        return this;
    }

    public DocumentReasonDto name(String name) {
        this.name = name;
        return this;
    }

    public DocumentReasonDto isSystemReason(Boolean isSystemReason) {
        this.isSystemReason = isSystemReason;
        return this;
    }


    /**
     * Public path: the names are always checked against fields first.
     */
    public static DocumentReasonDto updateFields(
        DocumentReasonDto etalonDocumentReasonDto,
        DocumentReasonDto editedDocumentReasonDto,
        List<String> fields
    ){
        return  updateFields(etalonDocumentReasonDto, editedDocumentReasonDto, fields, true);
    }

    /**
     * Writes into etalon and returns it. Example: fields ["name", "isSystemReason"] copies the
     * edited name and flag, while id and cashDocumentType keep their etalon values. Copying
     * cashDocumentType assigns the reference, so afterwards both instances share the same
     * ReasonTypeDto object, and a later change to it is seen through both.
     */
    protected static DocumentReasonDto updateFields(
        DocumentReasonDto etalonDocumentReasonDto,
        DocumentReasonDto editedDocumentReasonDto,
        List<String> fields, boolean checkFields
    ){
        // The check runs once for the whole list; if one name fails, no property is copied.
        if (!checkFields || checkAllFieldsAllowedInModel(fields)) {
            for (String field : fields) {
                switch (field) {

                    case "id":
                        etalonDocumentReasonDto.setId(editedDocumentReasonDto.getId());
                        break;
                    case "cashDocumentType":
                        etalonDocumentReasonDto.setCashDocumentType(editedDocumentReasonDto.getCashDocumentType());
                        break;
                    case "name":
                        etalonDocumentReasonDto.setName(editedDocumentReasonDto.getName());
                        break;
                    // Copied like any other property; this method applies no rule based on the
                    // flag's value.
                    case "isSystemReason":
                        etalonDocumentReasonDto.setIsSystemReason(editedDocumentReasonDto.getIsSystemReason());
                        break;
                }
            }
        } else {
            // Thrown for any unknown name, e.g. "type" instead of "cashDocumentType".
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        return etalonDocumentReasonDto;
    }

    /**
     * True for an empty list, and when checkFields is true an empty list means updateFields
     * returns etalon unchanged.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }

    public Integer getId() {
        return id;
    }

    public ReasonTypeDto getCashDocumentType() {
        return cashDocumentType;
    }

    public String getName() {
        return name;
    }

    public Boolean getIsSystemReason() {
        return isSystemReason;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCashDocumentType(ReasonTypeDto cashDocumentType) {
        this.cashDocumentType = cashDocumentType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsSystemReason(Boolean isSystemReason) {
        this.isSystemReason = isSystemReason;
    }
}
