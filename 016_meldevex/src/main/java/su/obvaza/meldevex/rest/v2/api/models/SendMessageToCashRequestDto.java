/*
 * Carries a request to reach store cash registers remotely: a store id, a list of register codes,
 * a message text and an action. Values are set either through plain setters or through chainable
 * methods that return this. Static sets name the four properties. updateFields checks a list of
 * names against fields, then copies only those properties from an edited instance onto a reference
 * instance. equals and hashCode compare the same four properties.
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
import javax.validation.constraints.Size;

/**
 * Запрос для удаленного взаимодействия с кассой
 */
@Schema(description = "Запрос для удаленного взаимодействия с кассой")
public class SendMessageToCashRequestDto {
  /**
   * Идентификатор магазина
   */
  @Schema
  @Size(max = 50)
  @ApiModelProperty(value = "Идентификатор магазина")
  private String storeId = null;

  /**
   * Коды касс
   */
  @Schema
  @ApiModelProperty(value = "Коды касс")
  private List<String> cashCodes = null;

  /**
   * Сообщение
   */
  @Schema
  @ApiModelProperty(value = "Сообщение")
  private String message = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private CashActionTypeDto action = null;


  /**
   * Immutable and empty, so no property name is listed as unique.
   */
  public final static Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * This is the whitelist that checkAllFieldsAllowedInModel reads. It is a mutable HashSet, so a
   * name added here at runtime is accepted by updateFields from then on.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  /**
   * Always empty, because referencedFields() adds only an empty set.
   */
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("storeId", "cashCodes", "message", "action"));
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("storeId", "cashCodes", "message", "action"));
    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("storeId", "cashCodes", "message", "action"));
    return multiUpdatedFields;
  }

  public SendMessageToCashRequestDto storeId(String storeId) {
    this.storeId = storeId;
    return this;
  }

  public SendMessageToCashRequestDto cashCodes(List<String> cashCodes) {
    this.cashCodes = cashCodes;
    return this;
  }

  /**
   * Creates the list on first use. Otherwise it appends to the very list passed to cashCodes(...),
   * so the caller's list changes too, and a fixed-size list throws UnsupportedOperationException.
   */
  public SendMessageToCashRequestDto addCashCodesItem(String cashCodesItem) {
    if (this.cashCodes == null) {
      this.cashCodes = Lists.newArrayList();
    }
    this.cashCodes.add(cashCodesItem);
    return this;
  }


  public SendMessageToCashRequestDto message(String message) {
    this.message = message;
    return this;
  }


  public SendMessageToCashRequestDto action(CashActionTypeDto action) {
    this.action = action;
    return this;
  }

  /**
   * Always validates the names first, so an unknown name throws IllegalArgumentException before
   * any property is copied.
   */
  public static SendMessageToCashRequestDto updateFields(SendMessageToCashRequestDto etalonSendMessageToCashRequestDto, SendMessageToCashRequestDto editedSendMessageToCashRequestDto, List<String> fields) {
    return updateFields(etalonSendMessageToCashRequestDto, editedSendMessageToCashRequestDto, fields, true);
  }

  /**
   * Mutates and returns the etalon instance. With checkFields false, unknown names match no case
   * and are skipped silently. Values are copied as-is, null included, and cashCodes is shared by
   * reference. Example: fields ["message"] sets etalon.message to edited.message and leaves
   * storeId, cashCodes and action untouched; a duplicate name just copies the same value twice.
   */
  protected static SendMessageToCashRequestDto updateFields(SendMessageToCashRequestDto etalonSendMessageToCashRequestDto, SendMessageToCashRequestDto editedSendMessageToCashRequestDto, List<String> fields, boolean checkFields) {
    if(checkFields && !SendMessageToCashRequestDto.checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    for (String field: fields) {
      switch (field) {
      case "storeId":
        etalonSendMessageToCashRequestDto.setStoreId(editedSendMessageToCashRequestDto.getStoreId());
        break;
      case "cashCodes":
        etalonSendMessageToCashRequestDto.setCashCodes(editedSendMessageToCashRequestDto.getCashCodes());
        break;
      case "message":
        etalonSendMessageToCashRequestDto.setMessage(editedSendMessageToCashRequestDto.getMessage());
        break;
      case "action":
        etalonSendMessageToCashRequestDto.setAction(editedSendMessageToCashRequestDto.getAction());
        break;
      }
    }

    return etalonSendMessageToCashRequestDto;
  }

  /**
   * An empty list yields true; a null list makes containsAll throw NullPointerException.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  /**
   * Идентификатор магазина
   * @return storeId
   **/
  public String getStoreId() {
    return storeId;
  }

  /**
   * Коды касс
   * @return cashCodes
   **/
  public List<String> getCashCodes() {
    return cashCodes;
  }

  /**
   * Сообщение
   * @return message
   **/
  public String getMessage() {
    return message;
  }

  /**
   * Get action
   * @return action
   **/
  public CashActionTypeDto getAction() {
    return action;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public void setCashCodes(List<String> cashCodes) {
    this.cashCodes = cashCodes;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setAction(CashActionTypeDto action) {
    this.action = action;
  }

  @Override
  public String toString() {
      return "SendMessageToCashRequestDto(storeId=" + this.getStoreId() + ", cashCodes=" + this.getCashCodes() + ", message=" + this.getMessage() + ", action=" + this.getAction() + ")";
  }

  @Override
  public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof SendMessageToCashRequestDto)) return false;
      final SendMessageToCashRequestDto other = (SendMessageToCashRequestDto) o;
      // canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
      // across the hierarchy.
      if (!other.canEqual((Object) this)) return false;
      final Object this$storeId = this.getStoreId();
      final Object other$storeId = other.getStoreId();
      if (this$storeId == null ? other$storeId != null : !this$storeId.equals(other$storeId)) return false;
      final Object this$cashCodes = this.getCashCodes();
      final Object other$cashCodes = other.getCashCodes();
      if (this$cashCodes == null ? other$cashCodes != null : !this$cashCodes.equals(other$cashCodes)) return false;
      final Object this$message = this.getMessage();
      final Object other$message = other.getMessage();
      if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
      final Object this$action = this.getAction();
      final Object other$action = other.getAction();
      if (this$action == null ? other$action != null : !this$action.equals(other$action)) return false;
      return true;
  }

  protected boolean canEqual(Object other) {
      return other instanceof SendMessageToCashRequestDto;
  }

  @Override
  public int hashCode() {
      // Combines the same four properties as equals, so equal objects hash alike, and each null
      // counts as 43. With all four fields null the steps give 102, 6061, 357642 and finally
      // 21100921.
      final int PRIME = 59;
      int result = 1;
      final Object $storeId = this.getStoreId();
      result = result * PRIME + ($storeId == null ? 43 : $storeId.hashCode());
      final Object $cashCodes = this.getCashCodes();
      result = result * PRIME + ($cashCodes == null ? 43 : $cashCodes.hashCode());
      final Object $message = this.getMessage();
      result = result * PRIME + ($message == null ? 43 : $message.hashCode());
      final Object $action = this.getAction();
      result = result * PRIME + ($action == null ? 43 : $action.hashCode());
      return result;
  }
}
