/*
 * Extends the base reason-and-payment-kind DTO with one RKO type value, and merges the parent's
 * static field-name sets with its own so that name checks cover both levels. Partial edits go
 * through updateFields: the public overload validates the requested names against the merged set,
 * then the loop copies type itself and hands every other name to the parent's updateFields.
 * Equality and hashing combine the parent's result with type, while toString prints only type.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

/**
 * ДТО причины и вида платежа дополненная типом РКО. 
 */
public class RkoDocumentReasonTypeDto extends DocumentReasonTypeDto {



  /**
   * Тип РКО.

   */
  @Schema
  @ApiModelProperty(value = "")
  @Valid
  private RkoReasonTypeDto type = null;

    
    /**
     * Immutable and empty, unlike the four sets below, which are mutable HashSets that each add
     * this class's names to the parent's set of the same name.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    
    /**
     * Java initializes DocumentReasonTypeDto before this class, so the parent sets read by the
     * builders below are already filled when these initializers run.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("type"));
        preparedFields.addAll(DocumentReasonTypeDto.fields);
        
        return preparedFields;
    }

    private static Set<String> updatedFields(){

        Set<String> updatedFields = Sets.newHashSet();
        
        updatedFields.addAll(Sets.newHashSet("type"));
        updatedFields.addAll(DocumentReasonTypeDto.updatedFields);
        return updatedFields;
    }

    private static Set<String> referencedFields(){

        Set<String> referencedFields = Sets.newHashSet();
        
        // Adds no names of its own, so the result holds exactly the parent's referenced names in a
        // new HashSet.
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(DocumentReasonTypeDto.referencedFields);
        
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){

        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("type"));
        multiUpdatedFields.addAll(DocumentReasonTypeDto.multiUpdatedFields);
        
        return multiUpdatedFields;
    }
  


  public RkoDocumentReasonTypeDto type(RkoReasonTypeDto type) {
    this.type = type;
    return this;
  }



  /**
   * Обновление перечисленных полей эталонного объекта.
   */
  public static  RkoDocumentReasonTypeDto updateFields(RkoDocumentReasonTypeDto etalonRkoDocumentReasonTypeDto, RkoDocumentReasonTypeDto editedRkoDocumentReasonTypeDto,  List<String> fields  ) {
    return  updateFields(etalonRkoDocumentReasonTypeDto, editedRkoDocumentReasonTypeDto, fields, true);
  }
  
  protected static  RkoDocumentReasonTypeDto updateFields(RkoDocumentReasonTypeDto etalonRkoDocumentReasonTypeDto, RkoDocumentReasonTypeDto editedRkoDocumentReasonTypeDto,  List<String> fields, boolean checkFields  ) {
    
    // Validation uses the merged fields set, so names from DocumentReasonTypeDto.fields pass here
    // as well as type. An empty list passes and returns the etalon unchanged, while a null list
    // fails with NullPointerException inside containsAll.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)){
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
        
    for (String field : fields) {   
      switch (field) {
                  case "type":
                    etalonRkoDocumentReasonTypeDto.setType(editedRkoDocumentReasonTypeDto.getType());
                    break;                             
          
        default:
            // Any name other than type hands the whole list to the parent's updateFields with
            // checking off, since the combined check has already run here.
            DocumentReasonTypeDto.updateFields(etalonRkoDocumentReasonTypeDto, editedRkoDocumentReasonTypeDto, fields, false);
            break;
      }
    }
    
    return etalonRkoDocumentReasonTypeDto;
  }

  /**
   * Входят ли все поля в определение модели.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields
            .containsAll(editFields);
  }
  
  /**
   * Тип РКО.

   */
  public RkoReasonTypeDto getType() {
    return type;
  }
  public void setType(RkoReasonTypeDto type) {
    this.type = type;
  }


  @Override
  public String toString()  {
    return "RkoDocumentReasonTypeDto(type=" + getType() + ")";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RkoDocumentReasonTypeDto)) return false;
    final RkoDocumentReasonTypeDto other = (RkoDocumentReasonTypeDto) o;
    // Rejects o when its class overrides canEqual to refuse RkoDocumentReasonTypeDto, which keeps
    // equals symmetric across subclasses; super.equals then compares the inherited state.
    if (!other.canEqual((Object) this)) return false;
    if (!super.equals(o)) return false;
    final Object this$type = this.getType();
    final Object other$type = other.getType();
    if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
    return true;
  }

  @Override
  protected boolean canEqual(Object other) {
    return other instanceof RkoDocumentReasonTypeDto;
  }

  @Override
  public int hashCode() {
    final int PRIME = 59;
    // Seeds the hash with the parent's hash. For example, a parent hash of 1 and a null type give
    // 1*59+43 = 102.
    int result = super.hashCode();
    final Object $type = this.getType();
    result = result * PRIME + ($type == null ? 43 : $type.hashCode());
    return result;
  }
}
