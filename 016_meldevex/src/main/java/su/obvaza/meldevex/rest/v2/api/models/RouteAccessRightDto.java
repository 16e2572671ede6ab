/*
 * Builds a tree in which each node holds a list of permitted action strings and a map from string
 * keys to child nodes of the same type, so nesting can go to any depth. Both properties start
 * null. They are created lazily by the add and put helpers, or replaced wholesale by the chainable
 * and plain setters. updateFields checks a name list against fields and copies the named
 * properties from an edited node onto an etalon node. equals, hashCode and toString reach into the
 * children through the map's own methods, so they walk the whole subtree.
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

public class RouteAccessRightDto {

  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * Contains permittedActions and children, the only names updateFields accepts for this class.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields(){
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(
    Sets.newHashSet("permittedActions","children") );

    return preparedFields;
  }

  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(
    Sets.newHashSet("permittedActions","children") );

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
      Sets.newHashSet("permittedActions","children") );

      return multiUpdatedFields;
  }



  @Schema
  @ApiModelProperty(value = "")
  private List<String> permittedActions = null;

  @Schema()
  @Valid
  @ApiModelProperty(value = "")
  private Map<String,RouteAccessRightDto> children = null;

  /**
   * Stores the caller's list itself rather than a copy, so a later addPermittedActionsItem also
   * changes that list.
   */
  public RouteAccessRightDto permittedActions(List<String> permittedActions) {
    this.permittedActions = permittedActions;
    return this;
  }

  /**
   * Creates an ArrayList on first use, so items can be added to a node built without a list;
   * duplicates are kept.
   */
  public RouteAccessRightDto addPermittedActionsItem(String permittedActionsItem) {
    if (this.permittedActions == null) {
      this.permittedActions = Lists.newArrayList();
    }

    this.permittedActions.add(permittedActionsItem);
    return this;
  }

  public RouteAccessRightDto children(Map<String,RouteAccessRightDto> children) {
    this.children = children;
    return this;
  }

  /**
   * Creates a HashMap on first use; putting an existing key replaces that child rather than
   * merging the two subtrees.
   */
  public RouteAccessRightDto putChildrenItem(String key, RouteAccessRightDto childrenItem) {
    if (this.children == null) {
      this.children = Maps.newHashMap();
    }

    this.children.put(key, childrenItem);
    return this;
  }

  public static RouteAccessRightDto updateFields(RouteAccessRightDto         etalonRouteAccessRightDto, RouteAccessRightDto         editedRouteAccessRightDto, List<String> fields){
      return updateFields(etalonRouteAccessRightDto, editedRouteAccessRightDto, fields, true);
  }

  // Copies the listed fields from the edited object into the etalon one
  protected static RouteAccessRightDto updateFields(RouteAccessRightDto etalonRouteAccessRightDto, RouteAccessRightDto editedRouteAccessRightDto, List<String> fields, boolean checkFields) {

    // An unknown name throws before any copy; an empty list passes and returns the etalon
    // unchanged.
    if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }

    for (String field: fields) {

      switch (field) {
          case "permittedActions" :
            // Copies the reference, so afterwards etalon and edited share one list and one map,
            // and later changes made through either node show in both.
            etalonRouteAccessRightDto.setPermittedActions(editedRouteAccessRightDto.getPermittedActions());
            break;
          case "children" :
            etalonRouteAccessRightDto.setChildren(editedRouteAccessRightDto.getChildren());
            break;
      }
    }
    return etalonRouteAccessRightDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return RouteAccessRightDto.fields.containsAll(editFields);
  }




  public List<String> getPermittedActions() {
    return permittedActions;
  }
  public Map<String,RouteAccessRightDto> getChildren() {
    return children;
  }

  public void setPermittedActions(List<String> permittedActions) {
    this.permittedActions = permittedActions;
  }
  public void setChildren(Map<String,RouteAccessRightDto> children) {
    this.children = children;
  }

    @Override
    public String toString()  {
        return "RouteAccessRightDto(permittedActions=" + this.getPermittedActions() + ", children=" + this.getChildren() + ")";
    }

            @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RouteAccessRightDto)) return false;
        final RouteAccessRightDto other = (RouteAccessRightDto) o;
        if (!other.canEqual((Object) this)) return false;
        
        Object this$permittedActions = this.getPermittedActions();
        Object other$permittedActions = other.getPermittedActions();
        if (this$permittedActions == null ? other$permittedActions != null : !this$permittedActions.equals(other$permittedActions)){
            return false;
        }
                                
        Object this$children = this.getChildren();
        Object other$children = other.getChildren();
        // Map.equals compares each child with equals, so two trees are equal only if every nested
        // node matches.
        if (this$children == null ? other$children != null : !this$children.equals(other$children)){
            return false;
        }
                return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RouteAccessRightDto;
    }

    @Override
    public int hashCode()  {
        final int PRIME = 59;
        int result = 1;
        Object $permittedActions = this.getPermittedActions();
        // With both properties null the result is (1*59+43)*59+43 = 6061. An empty list (hash 1)
        // and an empty map (hash 0) give (1*59+1)*59+0 = 3540, so null and empty differ.
        result = result * PRIME + ($permittedActions == null ? 43 : $permittedActions.hashCode());
        Object $children = this.getChildren();
        result = result * PRIME + ($children == null ? 43 : $children.hashCode());
        return result;
    }
}
