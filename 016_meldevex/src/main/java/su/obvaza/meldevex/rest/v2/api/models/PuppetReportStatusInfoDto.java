/*
 * Models one node's status record: a node id and node type, a report status, three version strings
 * (lastGoodVersion, lastVersion, actualVersion) and two Date timestamps. Through ObjectWithId it
 * exposes nodeId as its identifier. Static name sets built at class load list all eight properties
 * as readable, updatable and multi-updatable, with no referenced or unique fields. updateFields
 * first checks the names against fields, then merges the chosen properties from an edited instance
 * into a reference instance. Jackson serializes the two timestamps as formatted strings.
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
import lombok.NoArgsConstructor;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Schema(description = "Информация о применении конфигурации на конечном узле(кассе, МКС-е)")
@NoArgsConstructor
@ToString
@EqualsAndHashCode
@Data
public class PuppetReportStatusInfoDto implements ObjectWithId {

  @Schema()
  @ApiModelProperty(value = "Идентификатор узла соответствующего статусу")
  private String nodeId = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "")
  private PuppetNodeTypeDto nodeType = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "")
  private PuppetReportStatusDto status = null;

  @Schema()
  @ApiModelProperty(value = "Идентификатор последней удачно примененной версии конфигурации")
  private String lastGoodVersion = null;

  /**
   * Jackson reads and writes this Date as text in the given pattern, with millisecond precision
   * and a numeric zone offset from the Z letter. No timezone is set on the annotation, so Jackson
   * uses the mapper's default, which is UTC unless configured otherwise.
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Время последнего удачного изменения состояния узла")
  private Date lastDateGoodChanged = null;

  @Schema()
  @ApiModelProperty(value = "Идентификатор последней версии конфигурации, которая пыталась примениться на узле")
  private String lastVersion = null;

  @Schema()
  @ApiModelProperty(value = "Идентификатор актуальной версии конфигурации, которая должна примениться на узле")
  private String actualVersion = null;

  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "Дата и время последнего получения статуса от узла")
  private Date date = null;

  /** Считываемые поля **/

  public static final Set<String> listUniqueFields = ImmutableSet.<String>of();

  /**
   * Source of truth for checkAllFieldsAllowedInModel. It holds all eight property names, each
   * matched by a case in updateFields, so a name added here without a case would pass the check
   * yet copy nothing.
   */
  public static final Set<String> fields = preparedFields();

  public static final Set<String> updatedFields = updatedFields();

  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.<String>newHashSet();
    preparedFields.addAll(Sets.newHashSet("nodeId", "nodeType", "status", "lastGoodVersion", "lastDateGoodChanged", "lastVersion", "actualVersion", "date"));
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.<String>newHashSet();
    updatedFields.addAll(Sets.newHashSet("nodeId", "nodeType", "status", "lastGoodVersion", "lastDateGoodChanged", "lastVersion", "actualVersion", "date"));
    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.<String>newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.<String>newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("nodeId", "nodeType", "status", "lastGoodVersion", "lastDateGoodChanged", "lastVersion", "actualVersion", "date"));
    return multiUpdatedFields;
  }

  public PuppetReportStatusInfoDto nodeId(String nodeId) {
    this.nodeId = nodeId;
    return this;
  }

  /**
   * Returns nodeId unchanged, so an instance with no nodeId reports a null identifier.
   */
  public Object getIdentifier() {
    if (this.nodeId == null) {
      return null;
    }
    return nodeId;
  }

  public PuppetReportStatusInfoDto nodeType(PuppetNodeTypeDto nodeType) {
    this.nodeType = nodeType;
    return this;
  }

  public PuppetReportStatusInfoDto status(PuppetReportStatusDto status) {
    this.status = status;
    return this;
  }

  public PuppetReportStatusInfoDto lastGoodVersion(String lastGoodVersion) {
    this.lastGoodVersion = lastGoodVersion;
    return this;
  }

  public PuppetReportStatusInfoDto lastDateGoodChanged(Date lastDateGoodChanged) {
    this.lastDateGoodChanged = lastDateGoodChanged;
    return this;
  }

  public PuppetReportStatusInfoDto lastVersion(String lastVersion) {
    this.lastVersion = lastVersion;
    return this;
  }

  public PuppetReportStatusInfoDto actualVersion(String actualVersion) {
    this.actualVersion = actualVersion;
    return this;
  }

  public PuppetReportStatusInfoDto date(Date date) {
    this.date = date;
    return this;
  }

  public static PuppetReportStatusInfoDto updateFields(PuppetReportStatusInfoDto etalonPuppetReportStatusInfoDto, PuppetReportStatusInfoDto editedPuppetReportStatusInfoDto, List<String> fields) {
    return updateFields(etalonPuppetReportStatusInfoDto, editedPuppetReportStatusInfoDto, fields, true);
  }

  /**
   * Validation comes first, so an unknown name throws IllegalArgumentException even when the
   * edited object is null, and nothing is changed. Passing false skips the check, and unknown
   * names then drop into the default branch.
   */
  protected static PuppetReportStatusInfoDto updateFields(PuppetReportStatusInfoDto etalonPuppetReportStatusInfoDto, PuppetReportStatusInfoDto editedPuppetReportStatusInfoDto, List<String> fields, boolean checkFields) {
    if (checkFields && !PuppetReportStatusInfoDto.checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    // With no edited object there is nothing to take values from, so the reference instance is
    // returned unchanged.
    if (editedPuppetReportStatusInfoDto == null) {
      return etalonPuppetReportStatusInfoDto;
    }

    // Properties are copied in list order, and a duplicate name simply copies again. Nulls on the
    // edited side are copied too: with reference lastVersion v1, actualVersion v2 and edited
    // lastVersion v3, actualVersion null, the list ["actualVersion"] leaves lastVersion v1 and
    // clears actualVersion.
    for (String field : fields) {
      switch (field) {
        /** Компонентные поля **/

        case "nodeId": etalonPuppetReportStatusInfoDto.setNodeId(editedPuppetReportStatusInfoDto.getNodeId()); break;

        case "nodeType": etalonPuppetReportStatusInfoDto.setNodeType(editedPuppetReportStatusInfoDto.getNodeType()); break;

        case "status": etalonPuppetReportStatusInfoDto.setStatus(editedPuppetReportStatusInfoDto.getStatus()); break;

        case "lastGoodVersion": etalonPuppetReportStatusInfoDto.setLastGoodVersion(editedPuppetReportStatusInfoDto.getLastGoodVersion()); break;

        case "lastDateGoodChanged": etalonPuppetReportStatusInfoDto.setLastDateGoodChanged(editedPuppetReportStatusInfoDto.getLastDateGoodChanged()); break;

        case "lastVersion": etalonPuppetReportStatusInfoDto.setLastVersion(editedPuppetReportStatusInfoDto.getLastVersion()); break;

        case "actualVersion": etalonPuppetReportStatusInfoDto.setActualVersion(editedPuppetReportStatusInfoDto.getActualVersion()); break;

        case "date": etalonPuppetReportStatusInfoDto.setDate(editedPuppetReportStatusInfoDto.getDate()); break;

        default: break;
      }
    }

    // The result is the same instance passed in as the reference, so callers that hold it see the
    // changes without using the return value.
    return etalonPuppetReportStatusInfoDto;
  }

  /**
   * An empty list passes, since containsAll of nothing is true. A null entry or a misspelled name
   * makes it return false.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }
}
