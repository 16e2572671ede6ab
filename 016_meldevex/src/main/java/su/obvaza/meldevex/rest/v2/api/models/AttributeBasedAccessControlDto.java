/*
 * A data object for one access rule set: its name, description, cluster, a free-form attribute
 * map, the access type, a list of access permissions and a list of accessible object names. Static
 * name sets are built once when the class loads, and checkAllFieldsAllowedInModel tests requested
 * names against the eight-name fields set. updateFields uses that check, then copies each
 * requested property from an edited instance onto a base instance. The fluent methods return this
 * so calls can be chained, and the add/put helpers create their collection the first time an item
 * is added.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Предоставление доступов и их параметров для абстрактного набора правил
 */
@NoArgsConstructor
@Data
public class AttributeBasedAccessControlDto implements ObjectWithId {
  @Schema
  @ApiModelProperty(value = "")
  private String id = null;

  /**
   * A bean validator rejects a null name, but the plain setters and fluent methods accept null.
   */
  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "Имя набора правил")
  private String name = null;

  @Schema
  @ApiModelProperty(value = "Описание набора правил")
  private String info = null;

  @Schema
  @ApiModelProperty(value = "Набор правил актуален для кластера")
  private String clusterId = null;

  @Schema
  @ApiModelProperty(value = "Набор атрибутов для разграничения доступа")
  private Map<String, Object> attributes = null;

  @Schema(required = true)
  @NotNull
  @Valid
  @ApiModelProperty(value = "")
  private TypeAccessDto typeAccess = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Разрешения на взаимодействие с доступными объектами")
  private List<AccessControlDto> accessControl = null;

  @Schema
  @ApiModelProperty(value = "Список доступных объектов")
  private List<String> listAccessObject = null;


  /**
   * Holds only "name", and ImmutableSet rejects any attempt to change it.
   */
  public final static Set<String> listUniqueFields = ImmutableSet.of(
      "name"
  );

  /**
   * Each initialiser builds its own HashSet, so fields, updatedFields and multiUpdatedFields hold
   * equal contents but are distinct objects. fields is the set that checkAllFieldsAllowedInModel
   * reads.
   */
  public final static Set<String> fields  = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   * Lists the same eight property names that the switch in updateFields handles.
   */
  private static Set<String> preparedFields(){
    Set<String> preparedFields = Sets.newHashSet();
                        preparedFields.addAll(Sets.newHashSet("id", "name", "info", "clusterId", "attributes", "typeAccess", "accessControl", "listAccessObject"));

    return preparedFields;
  }


  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();
                        updatedFields.addAll(Sets.newHashSet("id", "name", "info", "clusterId", "attributes", "typeAccess", "accessControl", "listAccessObject"));

    return updatedFields;
  }

  /**
   * Adding an empty set leaves this result empty, so referencedFields holds no names.
   */
  private static Set<String> referencedFields(){
    Set<String> referencedFields = Sets.newHashSet();
                        referencedFields.addAll(Sets.newHashSet());

    return referencedFields;
  }

  private static Set<String> multiUpdatedFields(){
    Set<String> multiUpdatedFields = Sets.newHashSet();
                        multiUpdatedFields.addAll(Sets.newHashSet("id", "name", "info", "clusterId", "attributes", "typeAccess", "accessControl", "listAccessObject"));

    return multiUpdatedFields;
  }

  // Fluent methods
  public AttributeBasedAccessControlDto id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Both branches give back the id reference, so the result is the id string or null.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Object getIdentifier() {
    if (id == null) return null;
    return id;
  }

  public AttributeBasedAccessControlDto name(String name) {
    this.name = name;
    return this;
  }


  public AttributeBasedAccessControlDto info(String info) {
    this.info = info;
    return this;
  }


  public AttributeBasedAccessControlDto clusterId(String clusterId) {
    this.clusterId = clusterId;
    return this;
  }


  public AttributeBasedAccessControlDto attributes(Map<String, Object> attributes) {
    this.attributes = attributes;
    return this;
  }

  /**
   * If attributes is still null, a new HashMap is created first. Otherwise the item goes into
   * whatever map is already stored, including one handed in through attributes(). An existing key
   * has its value replaced.
   */
  public AttributeBasedAccessControlDto putAttributesItem(String key, Object attributesItem) {
    if (this.attributes == null) {
      this.attributes = Maps.newHashMap();
    }
    this.attributes.put(key, attributesItem);
    return this;
  }


  public AttributeBasedAccessControlDto typeAccess(TypeAccessDto typeAccess) {
    this.typeAccess = typeAccess;
    return this;
  }


  public AttributeBasedAccessControlDto accessControl(List<AccessControlDto> accessControl) {
    this.accessControl = accessControl;
    return this;
  }

  /**
   * The list is created only when it is still null, and duplicates are appended rather than
   * merged.
   */
  public AttributeBasedAccessControlDto addAccessControlItem(AccessControlDto accessControlItem) {
    if (this.accessControl == null) {
      this.accessControl = Lists.newArrayList();
    }
    this.accessControl.add(accessControlItem);
    return this;
  }


  public AttributeBasedAccessControlDto listAccessObject(List<String> listAccessObject) {
    this.listAccessObject = listAccessObject;
    return this;
  }

  /**
   * Like addAccessControlItem, this creates the list on first use and appends duplicates.
   */
  public AttributeBasedAccessControlDto addListAccessObjectItem(String listAccessObjectItem) {
    if (this.listAccessObject == null) {
      this.listAccessObject = Lists.newArrayList();
    }
    this.listAccessObject.add(listAccessObjectItem);
    return this;
  }

  /**
   * Обновление полей.
   * <p>
   * Обновление полей в объекте etalon, данными из объекта edited
   *
   * @param etalonAttributeBasedAccessControlDto   основанная сущность
   * @param editedAttributeBasedAccessControlDto   изменяемая сущность
   * @param fields   поля для обновления
   *
   * @return Обновленная сущность
   */
  public static AttributeBasedAccessControlDto updateFields(AttributeBasedAccessControlDto etalonAttributeBasedAccessControlDto, AttributeBasedAccessControlDto editedAttributeBasedAccessControlDto, List<String> fields){
    return updateFields(etalonAttributeBasedAccessControlDto, editedAttributeBasedAccessControlDto, fields, true);
  }

  /**
   * The name check runs before the null test, so a bad name throws even when edited is null.
   * Example: ["name","info"] copies two properties, while ["name","foo"] with checkFields true
   * throws IllegalArgumentException. With checkFields false, "foo" matches no case and is skipped.
   * A null fields list fails with a NullPointerException in either mode.
   */
  protected static AttributeBasedAccessControlDto updateFields(AttributeBasedAccessControlDto etalonAttributeBasedAccessControlDto, AttributeBasedAccessControlDto editedAttributeBasedAccessControlDto, List<String> fields, boolean checkFields){

    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    // With no edited object, the base instance comes back untouched.
    if (editedAttributeBasedAccessControlDto == null) {
      return etalonAttributeBasedAccessControlDto;
    }

    // Each case assigns edited's reference as it is. A null in edited overwrites the base value,
    // and the maps and lists end up shared between both objects. Repeated names copy the same
    // value again.
    for (String field : fields) {

      switch (field){

        case "id": { etalonAttributeBasedAccessControlDto.setId(editedAttributeBasedAccessControlDto.getId());
          break;
        }
        case "name": { etalonAttributeBasedAccessControlDto.setName(editedAttributeBasedAccessControlDto.getName());
          break;
        }
        case "info": { etalonAttributeBasedAccessControlDto.setInfo(editedAttributeBasedAccessControlDto.getInfo());
          break;
        }
        case "clusterId": { etalonAttributeBasedAccessControlDto.setClusterId(editedAttributeBasedAccessControlDto.getClusterId());
          break;
        }
        case "attributes": { etalonAttributeBasedAccessControlDto.setAttributes(editedAttributeBasedAccessControlDto.getAttributes());
          break;
        }
        case "typeAccess": { etalonAttributeBasedAccessControlDto.setTypeAccess(editedAttributeBasedAccessControlDto.getTypeAccess());
          break;
        }
        case "accessControl": { etalonAttributeBasedAccessControlDto.setAccessControl(editedAttributeBasedAccessControlDto.getAccessControl());
          break;
        }
        case "listAccessObject": { etalonAttributeBasedAccessControlDto.setListAccessObject(editedAttributeBasedAccessControlDto.getListAccessObject());
          break;
        }

      }
    }

    // The result is the same base instance, changed in place.
    return etalonAttributeBasedAccessControlDto;
  }

  /**
   * Проверка списка полей на присутствие в модели.
   *
   * @param editFields Список полей для сравнения.
   *
   * @return true, если все поля есть в модели
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    // An empty list returns true. The result is a boxed Boolean, which the caller in updateFields
    // unboxes.
    return fields.containsAll(editFields);
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getInfo() {
    return info;
  }

  public String getClusterId() {
    return clusterId;
  }

  public Map<String, Object> getAttributes() {
    return attributes;
  }

  public TypeAccessDto getTypeAccess() {
    return typeAccess;
  }

  public List<AccessControlDto> getAccessControl() {
    return accessControl;
  }

  public List<String> getListAccessObject() {
    return listAccessObject;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public void setClusterId(String clusterId) {
    this.clusterId = clusterId;
  }

  public void setAttributes(Map<String, Object> attributes) {
    this.attributes = attributes;
  }

  public void setTypeAccess(TypeAccessDto typeAccess) {
    this.typeAccess = typeAccess;
  }

  public void setAccessControl(List<AccessControlDto> accessControl) {
    this.accessControl = accessControl;
  }

  public void setListAccessObject(List<String> listAccessObject) {
    this.listAccessObject = listAccessObject;
  }
}
