/*
 * Holds a user's saved dashboard state for restoring: an id, a user id, a list of diagrams, a
 * search grid and a list of tree object forms, each null until set. Instances are filled either
 * through the fluent methods, which return this for chaining, or through the plain setters; the
 * add*Item methods create their list on first use. updateFields copies named properties from an
 * edited instance onto a reference one after checking the names against fields. equals, hashCode
 * and toString read all five properties through the getters.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Implements ObjectWithId by exposing id through getIdentifier.
 */
public class RestoreDashboardDto implements ObjectWithId{
  // <editor-fold defaultstate="collapsed" desc="fields">

  @Schema
  @ApiModelProperty(value = "")
  private String    id  = null;
  @Schema
  @ApiModelProperty(value = "id пользователя, для которого работает восстановление по умолчанию")
  private String    userId  = null;
  @Schema
  @Valid
  @ApiModelProperty(value = "Диаграммы для востановления на форме при переходе на панель управления")
  private List<RestoreDiagramDto>    listRestoreDiagram  = null;
  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private RestoreDashboardSearchGridDto    searchGrig  = null;
  @Schema
  @Valid
  @ApiModelProperty(value = "Формы объектов дерева для восстановления")
  private List<RestoreDashboardTreeObjectDto>    listTreeObject  = null;
  

  /**
   * Empty immutable set: no property is marked unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
 
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="constructor">
  public RestoreDashboardDto() {
  }
  // </editor-fold>
  
  // <editor-fold defaultstate="collapsed" desc="Constants">
  
  
    public static final Set<String> fields = preparedFields();
    /**
     * fields, updatedFields and multiUpdatedFields each hold the same five names, while
     * referencedFields is built from an empty set.
     */
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();
    
  
    /**
     * Builds a mutable HashSet of the five property names, which checkAllFieldsAllowedInModel uses
     * to decide whether an edit list is acceptable.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll( Sets.newHashSet("id", "userId", "listRestoreDiagram", "searchGrig", "listTreeObject"));
        return preparedFields;
    }
        
   
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("id", "userId", "listRestoreDiagram", "searchGrig", "listTreeObject"));
        return updatedFields;
    }

   
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

  
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("id", "userId", "listRestoreDiagram", "searchGrig", "listTreeObject"));
        return multiUpdatedFields;
    }
  
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="builder methods">
  public RestoreDashboardDto id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Returns the id string as an Object, or null when id has not been set.
   */
  @Override
  public Object getIdentifier() {
    if (id == null) {
      return null;
    }
    return id;
  }

  public RestoreDashboardDto userId(String userId) {
    this.userId = userId;
    return this;
  }



  /**
   * Stores the caller's list itself rather than a copy, so later addListRestoreDiagramItem calls
   * append to that same list object.
   */
  public RestoreDashboardDto listRestoreDiagram(List<RestoreDiagramDto> listRestoreDiagram) {
    this.listRestoreDiagram = listRestoreDiagram;
    return this;
  }

  public RestoreDashboardDto addListRestoreDiagramItem(RestoreDiagramDto listRestoreDiagramItem) {
    // The list is created lazily on the first add, and after listRestoreDiagram(null) the next add
    // starts a fresh list.
    if (listRestoreDiagram == null) {
      listRestoreDiagram = Lists.newArrayList();
    }
    listRestoreDiagram.add(listRestoreDiagramItem );
    return this;
  }


  public RestoreDashboardDto searchGrig(RestoreDashboardSearchGridDto searchGrig) {
    this.searchGrig = searchGrig;
    return this;
  }



  public RestoreDashboardDto listTreeObject(List<RestoreDashboardTreeObjectDto> listTreeObject) {
    this.listTreeObject = listTreeObject;
    return this;
  }

  /**
   * Same lazy creation as for diagrams: the first item added, or the first after the list was set
   * to null, starts a new ArrayList.
   */
  public RestoreDashboardDto addListTreeObjectItem(RestoreDashboardTreeObjectDto listTreeObjectItem) {
    if (listTreeObject == null) {
      listTreeObject = Lists.newArrayList();
    }
    listTreeObject.add(listTreeObjectItem );
    return this;
  }

  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="update fields">
  public static RestoreDashboardDto updateFields(
          RestoreDashboardDto etalonRestoreDashboardDto, RestoreDashboardDto editedRestoreDashboardDto, List<String> fields) {
        return updateFields(etalonRestoreDashboardDto, editedRestoreDashboardDto, fields, true);
    }
    
  protected static RestoreDashboardDto updateFields(
          RestoreDashboardDto etalonRestoreDashboardDto, RestoreDashboardDto editedRestoreDashboardDto, List<String> fields, boolean checkFields) {
        // Any name outside the five in fields throws IllegalArgumentException before anything is
        // copied; e.g. "searchGrid" is rejected because the property is spelled searchGrig
        // throughout.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Each listed name overwrites the matching reference property with the edited value, nulls
        // included, in list order. Unmatched names, which can only reach here when checkFields is
        // false, fall through the switch untouched.
        for (String field : fields) {
            switch (field) {
                case "id":
                    etalonRestoreDashboardDto.setId(editedRestoreDashboardDto.getId());
                    break;
                case "userId":
                    etalonRestoreDashboardDto.setUserId(editedRestoreDashboardDto.getUserId());
                    break;
                case "listRestoreDiagram":
                    // Copies the list reference, so afterwards both DTOs share one list and an
                    // item added through either shows in both.
                    etalonRestoreDashboardDto.setListRestoreDiagram(editedRestoreDashboardDto.getListRestoreDiagram());
                    break;
                case "searchGrig":
                    etalonRestoreDashboardDto.setSearchGrig(editedRestoreDashboardDto.getSearchGrig());
                    break;
                case "listTreeObject":
                    etalonRestoreDashboardDto.setListTreeObject(editedRestoreDashboardDto.getListTreeObject());
                    break;
            }
        }
        // The reference object itself is changed and returned, not a copy.
        return etalonRestoreDashboardDto;
    }
  
   /**
    * Only membership in fields is tested, so order and repeats in editFields do not matter; an
    * empty list yields true.
    */
   public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="generated getters, setters, equals and hashCode">
  public String getId() {
    return id;
  }
  public String getUserId() {
    return userId;
  }
  public List<RestoreDiagramDto> getListRestoreDiagram() {
    return listRestoreDiagram;
  }
  public RestoreDashboardSearchGridDto getSearchGrig() {
    return searchGrig;
  }
  public List<RestoreDashboardTreeObjectDto> getListTreeObject() {
    return listTreeObject;
  }
  public void setId(String id) {
    this.id = id;
  }
  public void setUserId(String userId) {
    this.userId = userId;
  }
  public void setListRestoreDiagram(List<RestoreDiagramDto> listRestoreDiagram) {
    this.listRestoreDiagram = listRestoreDiagram;
  }
  public void setSearchGrig(RestoreDashboardSearchGridDto searchGrig) {
    this.searchGrig = searchGrig;
  }
  public void setListTreeObject(List<RestoreDashboardTreeObjectDto> listTreeObject) {
    this.listTreeObject = listTreeObject;
  }
  @Override
  public String toString() {
    return "RestoreDashboardDto(id=" + this.getId() + ", userId=" + this.getUserId() + ", listRestoreDiagram=" + this.getListRestoreDiagram() + ", searchGrig=" + this.getSearchGrig() + ", listTreeObject=" + this.getListTreeObject() + ")";
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RestoreDashboardDto)) return false;
    final RestoreDashboardDto other = (RestoreDashboardDto) o;
    // canEqual lets a subclass that overrides it refuse equality with a plain RestoreDashboardDto,
    // which keeps equals symmetric.
    if (!other.canEqual((Object) this)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$userId = this.getUserId();
    final Object other$userId = other.getUserId();
    if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
    final Object this$listRestoreDiagram = this.getListRestoreDiagram();
    final Object other$listRestoreDiagram = other.getListRestoreDiagram();
    // List.equals compares element by element in order, so the same diagrams in a different order
    // make two dashboards unequal.
    if (this$listRestoreDiagram == null ? other$listRestoreDiagram != null : !this$listRestoreDiagram.equals(other$listRestoreDiagram)) return false;
    final Object this$searchGrig = this.getSearchGrig();
    final Object other$searchGrig = other.getSearchGrig();
    if (this$searchGrig == null ? other$searchGrig != null : !this$searchGrig.equals(other$searchGrig)) return false;
    final Object this$listTreeObject = this.getListTreeObject();
    final Object other$listTreeObject = other.getListTreeObject();
    if (this$listTreeObject == null ? other$listTreeObject != null : !this$listTreeObject.equals(other$listTreeObject)) return false;
    return true;
  }
  protected boolean canEqual(Object other) {
    return other instanceof RestoreDashboardDto;
  }
  @Override
  public int hashCode() {
    // Each property folds in as result*59 plus its hash, with 43 for null; with all five null the
    // result is ((((1*59+43)*59+43)*59+43)*59+43)*59+43 = 1244954382, which still fits in an int.
    final int PRIME = 59;
    int result = 1;
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $userId = this.getUserId();
    result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
    final Object $listRestoreDiagram = this.getListRestoreDiagram();
    result = result * PRIME + ($listRestoreDiagram == null ? 43 : $listRestoreDiagram.hashCode());
    final Object $searchGrig = this.getSearchGrig();
    result = result * PRIME + ($searchGrig == null ? 43 : $searchGrig.hashCode());
    final Object $listTreeObject = this.getListTreeObject();
    result = result * PRIME + ($listTreeObject == null ? 43 : $listTreeObject.hashCode());
    return result;
  }// </editor-fold>
}
