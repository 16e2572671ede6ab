/*
 * Holds the outcome of creating one accounting-terminal id: the terminal id, cash and parent ids
 * and names, the accounting-connection id, a success flag and a setup state, each with a Lombok
 * getter and setter plus a chained setter. Static name sets describe the model: `fields` is the
 * whitelist that checkAllFieldsAllowedInModel tests, `updatedFields` and `multiUpdatedFields` list
 * the same eight names, and `referencedFields` and `listUniqueFields` are empty. updateFields
 * validates a list of field names against `fields` and then copies exactly those fields from an
 * edited instance onto a target instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok builds equals and hashCode from the eight instance fields only; static fields are
 * excluded, so two instances holding the same eight values compare equal.
 */
@ToString
@EqualsAndHashCode
public class AccountingTerminalIdCreationInfoDto implements ObjectWithId {
  /**
   * This value is also what getIdentifier returns.
   */
  @Schema
  @ApiModelProperty(value = "id терминала сервера счетов")
  @Getter
  @Setter
  private String id = null;
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String cashId = null;
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String cashName = null;
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String parentId = null;
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String parentName = null;
  @Schema
  @ApiModelProperty(value = "id сервера счетов")
  @Getter
  @Setter
  private String accountingConnectionId = null;
  /**
   * A boxed Boolean, so null (not reported) stays distinct from false.
   */
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Boolean successCreation = null;
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String setupState = null;

  /**
   * Empty, so no field of this model is declared unique.
   */
  public final static Set<String> listUniqueFields = ImmutableSet.of(
  );
  /**
   * Static initializers run in textual order, and each builder method fills a fresh mutable
   * HashSet without reading any other static field, so the order of these lines is not
   * significant.
   */
  public final static Set<String> fields = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("id", "cashId", "cashName", "parentId", "parentName", "accountingConnectionId", "successCreation", "setupState"));

    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("id", "cashId", "cashName", "parentId", "parentName", "accountingConnectionId", "successCreation", "setupState"));

    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());

    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("id", "cashId", "cashName", "parentId", "parentName", "accountingConnectionId", "successCreation", "setupState"));

    return multiUpdatedFields;
  }

  /**
   * Chained setters return this, e.g. new
   * AccountingTerminalIdCreationInfoDto().id("t1").cashId("c1") sets both fields in one
   * expression.
   */
  public AccountingTerminalIdCreationInfoDto id(String id) {
    this.id = id;
    return this;
  }

  @Override
  public Object getIdentifier() {
    if (this.id == null) {
      return null;
    }
    return this.id;
  }

  public AccountingTerminalIdCreationInfoDto cashId(String cashId) {
    this.cashId = cashId;
    return this;
  }

  public AccountingTerminalIdCreationInfoDto cashName(String cashName) {
    this.cashName = cashName;
    return this;
  }

  public AccountingTerminalIdCreationInfoDto parentId(String parentId) {
    this.parentId = parentId;
    return this;
  }

  public AccountingTerminalIdCreationInfoDto parentName(String parentName) {
    this.parentName = parentName;
    return this;
  }

  public AccountingTerminalIdCreationInfoDto accountingConnectionId(String accountingConnectionId) {
    this.accountingConnectionId = accountingConnectionId;
    return this;
  }

  public AccountingTerminalIdCreationInfoDto successCreation(Boolean successCreation) {
    this.successCreation = successCreation;
    return this;
  }

  public AccountingTerminalIdCreationInfoDto setupState(String setupState) {
    this.setupState = setupState;
    return this;
  }

  /**
   * The public overload always checks the field names before copying.
   */
  public static AccountingTerminalIdCreationInfoDto updateFields(AccountingTerminalIdCreationInfoDto etalonAccountingTerminalIdCreationInfoDto, AccountingTerminalIdCreationInfoDto editedAccountingTerminalIdCreationInfoDto, List<String> fields) {
    return AccountingTerminalIdCreationInfoDto.updateFields(etalonAccountingTerminalIdCreationInfoDto, editedAccountingTerminalIdCreationInfoDto, fields, true);
  }

  protected static AccountingTerminalIdCreationInfoDto updateFields(AccountingTerminalIdCreationInfoDto etalonAccountingTerminalIdCreationInfoDto, AccountingTerminalIdCreationInfoDto editedAccountingTerminalIdCreationInfoDto, List<String> fields, boolean checkFields) {
    // The name check runs before any copy, so ["cashId", "foo"] throws and leaves cashId on the
    // target untouched.
    if (checkFields && !AccountingTerminalIdCreationInfoDto.checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // Fields are copied in list order, and null values are copied too, so listing "setupState"
    // when edited has no setup state clears it on the target; an empty list returns the target
    // unchanged, and a repeated name copies the same value again.
    for (String field : fields) {
      // A name with no matching case is skipped silently; that can only happen when checkFields is
      // false.
      switch (field) {
        case "id":
          etalonAccountingTerminalIdCreationInfoDto.setId(editedAccountingTerminalIdCreationInfoDto.getId());
          break;
        case "cashId":
          etalonAccountingTerminalIdCreationInfoDto.setCashId(editedAccountingTerminalIdCreationInfoDto.getCashId());
          break;
        case "cashName":
          etalonAccountingTerminalIdCreationInfoDto.setCashName(editedAccountingTerminalIdCreationInfoDto.getCashName());
          break;
        case "parentId":
          etalonAccountingTerminalIdCreationInfoDto.setParentId(editedAccountingTerminalIdCreationInfoDto.getParentId());
          break;
        case "parentName":
          etalonAccountingTerminalIdCreationInfoDto.setParentName(editedAccountingTerminalIdCreationInfoDto.getParentName());
          break;
        case "accountingConnectionId":
          etalonAccountingTerminalIdCreationInfoDto.setAccountingConnectionId(editedAccountingTerminalIdCreationInfoDto.getAccountingConnectionId());
          break;
        case "successCreation":
          etalonAccountingTerminalIdCreationInfoDto.setSuccessCreation(editedAccountingTerminalIdCreationInfoDto.getSuccessCreation());
          break;
        case "setupState":
          etalonAccountingTerminalIdCreationInfoDto.setSetupState(editedAccountingTerminalIdCreationInfoDto.getSetupState());
          break;
      }
    }
    // Returns the same target instance that was modified, not a copy.
    return etalonAccountingTerminalIdCreationInfoDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // containsAll against the full name set; an empty list yields true.
    return AccountingTerminalIdCreationInfoDto.fields.containsAll(editFields);
  }
}
