/*
 * Holds two nullable strings, userCode and userName, with plain getters and setters and chainable
 * setters that return the same instance. The static name sets list both properties. updateFields
 * uses fields to check a list of names before copying each named value from an edited instance
 * onto the etalon, which it returns. equals and hashCode compare both strings null-safely. The
 * class does not implement ObjectWithId, so it exposes no identifier.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
   * Данные о кассире
**/
@Schema(description = "Данные о кассире")

public class SalesUserDto {

  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * Holds both property names; checkAllFieldsAllowedInModel passes only lists made up of these two
   * strings, compared case-sensitively.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  /**
   * Always empty, since its helper adds nothing.
   */
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields(){
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(
    Sets.newHashSet("userCode","userName") );

    return preparedFields;
  }

  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(
    Sets.newHashSet("userCode","userName") );

    return updatedFields;
  }

  private static Set<String> referencedFields(){
      Set<String> referencedFields = Sets.newHashSet();

      referencedFields.addAll(
      Sets.newHashSet() );

      return referencedFields;
  }

  private static Set<String> multiUpdatedFields(){
      Set<String> multiUpdatedFields = Sets.newHashSet();

      multiUpdatedFields.addAll(
      Sets.newHashSet("userCode","userName") );

      return multiUpdatedFields;
  }



      /**
     * код кассира
     **/
  @Schema
  @ApiModelProperty(value = "код кассира")
  private String userCode = null;

      /**
     * ФИО кассира
     **/
  @Schema
  @ApiModelProperty(value = "ФИО кассира")
  private String userName = null;

  /**
   * Returns this so a value can be built in one expression, such as new
   * SalesUserDto().userCode(code).userName(name).
   */
  public SalesUserDto userCode(String userCode) {
    this.userCode = userCode;
    return this;
  }

  public SalesUserDto userName(String userName) {
    this.userName = userName;
    return this;
  }

  public static SalesUserDto updateFields(SalesUserDto         etalonSalesUserDto, SalesUserDto         editedSalesUserDto, List<String> fields){
      return updateFields(etalonSalesUserDto, editedSalesUserDto, fields, true);
  }

  // Copies the listed fields from the edited object into the etalon one
  protected static SalesUserDto updateFields(SalesUserDto etalonSalesUserDto, SalesUserDto editedSalesUserDto, List<String> fields, boolean checkFields) {

    // For ["userCode", "phone"] the check fails on "phone" and throws before userCode is copied;
    // an empty list passes and copies nothing.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    // With checkFields false, the switch ignores any name other than its two cases.
    for (String field: fields) {

      switch (field) {
          case "userCode" :
            etalonSalesUserDto.setUserCode(editedSalesUserDto.getUserCode());
            break;
          case "userName" :
            // A null userName in the edited object overwrites the etalon's value; nothing is
            // merged or skipped.
            etalonSalesUserDto.setUserName(editedSalesUserDto.getUserName());
            break;
      }
    }
    return etalonSalesUserDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return SalesUserDto.fields.containsAll(editFields);
  }




  public String getUserCode() {
    return userCode;
  }
  public String getUserName() {
    return userName;
  }

  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }
  public void setUserName(String userName) {
    this.userName = userName;
  }

    @Override
    public String toString()  {
        return "SalesUserDto(userCode=" + this.getUserCode() + ", userName=" + this.getUserName() + ")";
    }

            @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SalesUserDto)) return false;
        final SalesUserDto other = (SalesUserDto) o;
        // The other object's canEqual is consulted so that a subclass can refuse to equal this
        // class.
        if (!other.canEqual((Object) this)) return false;
        
        Object this$userCode = this.getUserCode();
        Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)){
            return false;
        }
                                
        Object this$userName = this.getUserName();
        Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)){
            return false;
        }
                return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SalesUserDto;
    }

    @Override
    public int hashCode()  {
        // Null counts as 43. With both null the hash is (1*59+43)*59+43 = 6061, and userCode "a"
        // (hash 97) with a null userName gives (1*59+97)*59+43 = 9247.
        final int PRIME = 59;
        int result = 1;
        Object $userCode = this.getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        return result;
    }
}
