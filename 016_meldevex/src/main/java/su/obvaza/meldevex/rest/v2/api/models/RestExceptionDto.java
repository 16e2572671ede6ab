/*
 * Carries an error reply for the REST API as four nullable values: status code, message, request
 * path and error class name. Static sets name the properties, and updateFields copies the named
 * ones from an edited instance onto a reference instance after checkAllFieldsAllowedInModel
 * confirms every name is in fields. Equality, hashing and toString all read the same four
 * properties through the getters, so a subclass that overrides a getter changes all three.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class RestExceptionDto {
  // <editor-fold defaultstate="collapsed" desc="fields">

  @Schema
  @ApiModelProperty(value = "http status code")
  private Integer   errorCode  = null;
  @Schema
  @ApiModelProperty(value = "human description of error")
  private String    message  = null;
  @Schema
  @ApiModelProperty(value = "path of expeted request")
  private String    url  = null;
  @Schema
  @ApiModelProperty(value = "persistent exception description, may be use as advanched error code, represent as error exception class name")
  private String    errorClassName  = null;
  
  
  
  /**
   * Empty immutable set: no property of this DTO is listed as unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
 
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="Constants">
  
  
    public static final Set<String> fields = preparedFields();
    /**
     * Only fields holds property names here; updatedFields, referencedFields and
     * multiUpdatedFields come out empty because their builders add an empty set.
     */
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    
  
    /**
     * Builds a mutable HashSet of the four property names, which checkAllFieldsAllowedInModel uses
     * to decide whether an edit list is acceptable.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll( Sets.newHashSet("errorCode", "message", "url", "errorClassName"));
        return preparedFields;
    }
        
   
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet());
        return updatedFields;
    }

   
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

  
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet());
        return multiUpdatedFields;
    }
  
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="update fields">
  public static RestExceptionDto updateFields(
          RestExceptionDto etalonRestExceptionDto, RestExceptionDto editedRestExceptionDto, List<String> fields) {
        return updateFields(etalonRestExceptionDto, editedRestExceptionDto, fields, true);
    }
    
  protected static RestExceptionDto updateFields(
          RestExceptionDto etalonRestExceptionDto, RestExceptionDto editedRestExceptionDto, List<String> fields, boolean checkFields) {
        // With checkFields true, one unknown name stops the whole call before any property is
        // copied, so a partly applied edit cannot happen; e.g. ["message", "code"] throws because
        // "code" is not in fields. An empty list passes, since containsAll of nothing is true, and
        // the reference object comes back unchanged.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Names are applied in list order, and a repeated name just copies the same value again.
        // With checkFields false, an unknown name matches no case and is skipped. Null values in
        // the edited object are copied too, so listing a property the edit left unset clears it.
        for (String field : fields) {
            switch (field) {
                case "errorCode":
                    etalonRestExceptionDto.setErrorCode(editedRestExceptionDto.getErrorCode());
                    break;
                case "message":
                    etalonRestExceptionDto.setMessage(editedRestExceptionDto.getMessage());
                    break;
                case "url":
                    etalonRestExceptionDto.setUrl(editedRestExceptionDto.getUrl());
                    break;
                case "errorClassName":
                    etalonRestExceptionDto.setErrorClassName(editedRestExceptionDto.getErrorClassName());
                    break;
            }
        }
        // The reference object itself is changed and returned, not a copy.
        return etalonRestExceptionDto;
    }
  
   /**
    * Order and duplicates in editFields do not matter: only membership in fields is tested, and
    * the result is a boxed Boolean.
    */
   public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="generated getters, setters, equals and hashCode">
  public Integer getErrorCode() {
    return errorCode;
  }
  public String getMessage() {
    return message;
  }
  public String getUrl() {
    return url;
  }
  public String getErrorClassName() {
    return errorClassName;
  }
  public void setErrorCode(Integer errorCode) {
    this.errorCode = errorCode;
  }
  public void setMessage(String message) {
    this.message = message;
  }
  public void setUrl(String url) {
    this.url = url;
  }
  public void setErrorClassName(String errorClassName) {
    this.errorClassName = errorClassName;
  }
  @Override
  public String toString() {
    return "RestExceptionDto(errorCode=" + this.getErrorCode() + ", message=" + this.getMessage() + ", url=" + this.getUrl() + ", errorClassName=" + this.getErrorClassName() + ")";
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RestExceptionDto)) return false;
    final RestExceptionDto other = (RestExceptionDto) o;
    // canEqual lets a subclass that overrides it refuse equality with a plain RestExceptionDto,
    // which keeps equals symmetric.
    if (!other.canEqual((Object) this)) return false;
    final Object this$errorCode = this.getErrorCode();
    final Object other$errorCode = other.getErrorCode();
    if (this$errorCode == null ? other$errorCode != null : !this$errorCode.equals(other$errorCode)) return false;
    final Object this$message = this.getMessage();
    final Object other$message = other.getMessage();
    if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
    final Object this$url = this.getUrl();
    final Object other$url = other.getUrl();
    if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
    final Object this$errorClassName = this.getErrorClassName();
    final Object other$errorClassName = other.getErrorClassName();
    if (this$errorClassName == null ? other$errorClassName != null : !this$errorClassName.equals(other$errorClassName)) return false;
    return true;
  }
  protected boolean canEqual(Object other) {
    return other instanceof RestExceptionDto;
  }
  @Override
  public int hashCode() {
    // Each property folds in as result*59 plus its hash, with 43 standing for null; with all four
    // null the result is (((1*59+43)*59+43)*59+43)*59+43 = 21100921.
    final int PRIME = 59;
    int result = 1;
    final Object $errorCode = this.getErrorCode();
    result = result * PRIME + ($errorCode == null ? 43 : $errorCode.hashCode());
    final Object $message = this.getMessage();
    result = result * PRIME + ($message == null ? 43 : $message.hashCode());
    final Object $url = this.getUrl();
    result = result * PRIME + ($url == null ? 43 : $url.hashCode());
    final Object $errorClassName = this.getErrorClassName();
    result = result * PRIME + ($errorClassName == null ? 43 : $errorClassName.hashCode());
    return result;
  }// </editor-fold>
}
