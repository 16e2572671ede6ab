/*
 * Carries a Puppet class between the REST layer and its callers, with bean-validation rules on the
 * name and body, fluent setters that return the same object for chaining, and Lombok accessors,
 * equality and toString. The static updateFields copies only the named properties from an edited
 * object onto a target object. It first rejects unknown names unless called with checking off, and
 * it passes names it does not handle to PuppetObjectDto. The static name sets are built once at
 * class initialization by joining this class's own names with the matching PuppetObjectDto sets.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Паппет класс. Описывает то, что необходимо выполнить на конечном узле для его конфигурирования
 **/
@Getter @Setter @ToString @EqualsAndHashCode(callSuper = true)
@Schema(description = "Паппет класс. Описывает то, что необходимо выполнить на конечном узле для его конфигурирования")
public class PuppetClassDto extends PuppetObjectDto {
  /**
   * Required. The pattern's lookahead and lookbehind reject a space as the first or last
   * character, so " Web" and "Web " fail while "Web server" passes. At most 64 characters are
   * allowed.
   */
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^(?! ).*(?<! )$")
  @Size(max=64)
  @ApiModelProperty(value = "Отображаемое пользователю название паппет класса")
  private String displayName = null;
  /**
   * Must be present and hold at least one character. Only length is checked, so a body of spaces
   * alone still passes.
   */
  @Schema(required = true)
  @NotNull
  @Size(min=1)
  @ApiModelProperty(value = "Тело паппет класса")
  private String body = null;
  /**
   * Not validated, and absent from updatedFields and multiUpdatedFields. updateFields still copies
   * it when "hash" is named explicitly.
   */
  @Schema
  @ApiModelProperty(value = "Хэш от тела паппет класса")
  private String hash = null;
  @Schema
  @Valid
  @ApiModelProperty(value = "Массив шаблонов")
  private List<PuppetClassTemplateDto> templates = null;
  @Schema
  @Valid
  @ApiModelProperty(value = "Массив подклассов")
  private List<PuppetSubclassDto> subclasses = null;
  /**
   * Defaults differ by flag: visibility starts true, while required, system and etalon start
   * false.
   */
  @Schema
  @ApiModelProperty(value = "Видимость класса")
  private Boolean visibility = true;
  @Schema
  @ApiModelProperty(value = "Обязательность добавления в конфигурацию конфиг.метки данного класса")
  private Boolean required = false;
  @Schema
  @ApiModelProperty(value = "Идентификатор группы паппет класса")
  private String groupId = null;
  /**
   * Starts null rather than false, so a caller can tell "not set" from an explicit false.
   */
  @Schema
  @ApiModelProperty(value = "Доступно ли в конфигурации назначение нескольких меток данного класса")
  private Boolean multiTagsAvailable = null;
  @Schema
  @ApiModelProperty(value = "Признак того доступен ли класс для отображения при редактировании меток (как правило системные классы - это те, которые импортируются в несистемные классы и выполняют вспомогательную работу)")
  private Boolean system = false;
  @Schema
  @ApiModelProperty(value = "Признак того, что класс эталонный. Если для класса создается конф метка, то для нее создается копия класса с пометкой, что класс не эталонный")
  private Boolean etalon = false;
  @Schema
  @ApiModelProperty(value = "Идентификатор эталонного класса, на основе которого была сделана неэталонная копия при создании конфигурации")
  private String parentClassId = null;
  /**
   * Serialized with milliseconds and a numeric zone offset such as +0300. It is in fields but in
   * neither update set.
   */
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @ApiModelProperty(value = "время создания класса")
  @Valid
  private Date updateTime = null;

  public PuppetClassDto displayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

   /**
   * Тело паппет класса
   **/
  public PuppetClassDto body(String body) {
    this.body = body;
    return this;
  }

  public PuppetClassDto templates(List<PuppetClassTemplateDto> templates) {
    this.templates = templates;
    return this;
  }

  /**
   * Creates a mutable list on first use, so items can be added to a fresh object. A list given
   * through templates() is stored as passed, and this method adds to that same list.
   */
  public PuppetClassDto addTemplatesItem(PuppetClassTemplateDto templatesItem) {
    if (templates == null) {
      templates = Lists.newArrayList();
    }

    templates.add(templatesItem);
    return this;
  }

  public PuppetClassDto subclasses(List<PuppetSubclassDto> subclasses) {
    this.subclasses = subclasses;
    return this;
  }

  /**
   * Uses the same lazy list creation as addTemplatesItem.
   */
  public PuppetClassDto addSubclassesItem(PuppetSubclassDto subclassesItem) {
    if (subclasses == null) {
      subclasses = Lists.newArrayList();
    }

    subclasses.add(subclassesItem);
    return this;
  }

  public PuppetClassDto visibility(Boolean visibility) {
    this.visibility = visibility;
    return this;
  }

   /**
   * Обязательность добавления в конфигурацию конфиг.метки данного класса
   **/
  public PuppetClassDto required(Boolean required) {
    this.required = required;
    return this;
  }

   /**
   * Идентификатор группы паппет класса
   **/
  public PuppetClassDto groupId(String groupId) {
    this.groupId = groupId;
    return this;
  }

   /**
   * Доступно ли в конфигурации назначение нескольких меток данного класса
   **/
  public PuppetClassDto multiTagsAvailable(Boolean multiTagsAvailable) {
    this.multiTagsAvailable = multiTagsAvailable;
    return this;
  }

   /**
   * Признак того доступен ли класс для отображения при редактировании меток (как правило системные классы - это те, которые импортируются в несистемные классы и выполняют вспомогательную работу)
   **/
  public PuppetClassDto system(Boolean system) {
    this.system = system;
    return this;
  }

   /**
   * Признак того, что класс эталонный. Если для класса создается конф метка, то для нее создается копия класса с пометкой, что класс не эталонный
   **/
  public PuppetClassDto etalon(Boolean etalon) {
    this.etalon = etalon;
    return this;
  }

   /**
   * Идентификатор эталонного класса, на основе которого была сделана неэталонная копия при создании конфигурации
   **/
  public PuppetClassDto parentClassId(String parentClassId) {
    this.parentClassId = parentClassId;
    return this;
  }

  /**
   * Checks every name against fields before copying anything, so an unknown name throws
   * IllegalArgumentException and leaves the target untouched. Returns the target object itself,
   * not a new one.
   */
  public static PuppetClassDto updateFields(PuppetClassDto etalonPuppetClassDto, PuppetClassDto editedPuppetClassDto, List<String> fields) {
    return updateFields(etalonPuppetClassDto, editedPuppetClassDto, fields, true);
  }

  /**
   * Passing false for checkFields skips the name check, which is how the default branch below
   * delegates upward.
   */
  protected static PuppetClassDto updateFields(PuppetClassDto etalonPuppetClassDto, PuppetClassDto editedPuppetClassDto, List<String> fields, boolean checkFields) {
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // Names are applied in list order, and values are copied as they are. A null in the edited
    // object overwrites the target's value, and a list such as templates ends up shared by both
    // objects.
    for (String field : fields) {
      switch (field) {
        case "displayName":
          etalonPuppetClassDto.setDisplayName(editedPuppetClassDto.getDisplayName());
          break;
        case "body":
          etalonPuppetClassDto.setBody(editedPuppetClassDto.getBody());
          break;
        case "hash":
          etalonPuppetClassDto.setHash(editedPuppetClassDto.getHash());
          break;
        case "templates":
          etalonPuppetClassDto.setTemplates(editedPuppetClassDto.getTemplates());
          break;
        case "subclasses":
          etalonPuppetClassDto.setSubclasses(editedPuppetClassDto.getSubclasses());
          break;
        case "visibility":
          etalonPuppetClassDto.setVisibility(editedPuppetClassDto.getVisibility());
          break;
        case "required":
          etalonPuppetClassDto.setRequired(editedPuppetClassDto.getRequired());
          break;
        case "groupId":
          etalonPuppetClassDto.setGroupId(editedPuppetClassDto.getGroupId());
          break;
        case "multiTagsAvailable":
          etalonPuppetClassDto.setMultiTagsAvailable(editedPuppetClassDto.getMultiTagsAvailable());
          break;
        case "system":
          etalonPuppetClassDto.setSystem(editedPuppetClassDto.getSystem());
          break;
        case "etalon":
          etalonPuppetClassDto.setEtalon(editedPuppetClassDto.getEtalon());
          break;
        case "parentClassId":
          etalonPuppetClassDto.setParentClassId(editedPuppetClassDto.getParentClassId());
          break;
        case "updateTime":
          etalonPuppetClassDto.setUpdateTime(editedPuppetClassDto.getUpdateTime());
          break;
        default:
          // Each name not matched above hands the whole list to PuppetObjectDto.updateFields with
          // checking off. With two inherited names in the list, that call runs twice.
          PuppetObjectDto.updateFields(etalonPuppetClassDto, editedPuppetClassDto, fields, false);
          break;
      }
    }
    return etalonPuppetClassDto;
  }

  /**
   * Returns true when every name is in fields, so an empty list gives true and duplicates make no
   * difference. For example, ["body", "name"] passes only if PuppetObjectDto.fields holds "name".
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  /**
   * Lombok's generated equals asks the other object's canEqual. As a result, a PuppetClassDto
   * equals only PuppetClassDto instances, and the superclass fields are compared through
   * callSuper.
   */
  @Override
  protected boolean canEqual(Object other) {
    return other instanceof PuppetClassDto;
  }

  /**
   * Neither name is one of this class's own properties. Unlike the sets below, this set is fixed
   * and not joined with a PuppetObjectDto set.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(
    "code",
    "name"
  );

  /**
   * Static initializers run in textual order, and PuppetObjectDto is initialized before this
   * class. Its sets are therefore already filled when these builders run.
   */
  public static final Set<String> fields = preparedFields();

  public static final Set<String> updatedFields = updatedFields();

  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   * Builds a mutable HashSet from this class's thirteen own property names plus every name in
   * PuppetObjectDto.fields.
   */
  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();;
    preparedFields.addAll(Sets.newHashSet(
      "displayName",
      "body",
      "hash",
      "templates",
      "subclasses",
      "visibility",
      "required",
      "groupId",
      "multiTagsAvailable",
      "system",
      "etalon",
      "parentClassId",
      "updateTime"
    ));
    preparedFields.addAll(PuppetObjectDto.fields);
    return preparedFields;
  }

  /**
   * Holds the same names as fields except hash and updateTime, giving eleven own names plus the
   * inherited update set.
   */
  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();;
    updatedFields.addAll(Sets.newHashSet(
      "displayName",
      "body",
      "templates",
      "subclasses",
      "visibility",
      "required",
      "groupId",
      "multiTagsAvailable",
      "system",
      "etalon",
      "parentClassId"
    ));
    updatedFields.addAll(PuppetObjectDto.updatedFields);
    return updatedFields;
  }

  /**
   * Adds no names of its own, so the result holds exactly the contents of
   * PuppetObjectDto.referencedFields.
   */
  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();;
    referencedFields.addAll(Sets.newHashSet(
    ));
    referencedFields.addAll(PuppetObjectDto.referencedFields);
    return referencedFields;
  }

  /**
   * Lists the same eleven own names as updatedFields, joined with the inherited multi-update set.
   */
  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();;
    multiUpdatedFields.addAll(Sets.newHashSet(
      "displayName",
      "body",
      "templates",
      "subclasses",
      "visibility",
      "required",
      "groupId",
      "multiTagsAvailable",
      "system",
      "etalon",
      "parentClassId"
    ));
    multiUpdatedFields.addAll(PuppetObjectDto.multiUpdatedFields);
    return multiUpdatedFields;
  }

}
