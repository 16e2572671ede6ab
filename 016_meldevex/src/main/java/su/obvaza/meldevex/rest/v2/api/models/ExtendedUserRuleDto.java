/*
 * Defines the REST model for one extended user rule: a ViewUrlsDto, an ExtendedActionDto, a
 * cluster id and a list of child rules of this same type, so rules nest into a tree. Like the role
 * model, it exposes static sets of property names and an updateFields method. That method copies
 * the named properties from an edited rule onto a stored one after checking the names against the
 * full set. Validation, equals, hashCode and toString all walk down through the child rules.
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

public class ExtendedUserRuleDto {

  /**
   * No property of a rule is marked unique. Unlike ExtendedUserRoleDto, this class does not
   * implement ObjectWithId and has no identifier method.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * All field names of the model
   */
  public static final Set<String> fields = preparedFields();

  public static final Set<String> updatedFields = updatedFields();

  /**
   * All fields with reference to another objects
   */
  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "url",
                "childRules",
                "clusterId",
                "action"
        ));
        return preparedFields;
  }

  private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "url",
                "childRules",
                "clusterId",
                "action"
        ));
        return updatedFields;
  }

  /**
   * Sets.newHashSet() with no arguments adds nothing, so this set stays empty and no rule property
   * is listed as referencing another object.
   */
  private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
                
        ));
        return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "url",
                "childRules",
                "clusterId",
                "action"
        ));
        return multiUpdatedFields;
  }

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private ViewUrlsDto url = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "extended child user rules")
  private List<ExtendedUserRuleDto> childRules = null;

  @Schema
  @ApiModelProperty(value = "")
  private String clusterId = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private ExtendedActionDto action = null;

  
public ExtendedUserRuleDto url(final ViewUrlsDto url) {
  this.url = url;
  return this;
}

public ExtendedUserRuleDto childRules(final List<ExtendedUserRuleDto> childRules) {
  this.childRules = childRules;
  return this;
}

/**
 * Creates an ArrayList on first use. If a list was set earlier, the child is appended to that
 * caller-supplied list itself.
 */
public ExtendedUserRuleDto addChildRulesItem(final ExtendedUserRuleDto childRulesItem) {
  if (childRules == null) {
    childRules = Lists.newArrayList();
  }
  childRules.add(childRulesItem);
  return this;
}

public ExtendedUserRuleDto clusterId(final String clusterId) {
  this.clusterId = clusterId;
  return this;
}

public ExtendedUserRuleDto action(final ExtendedActionDto action) {
  this.action = action;
  return this;
}


  /**
   * This method updates the Etalon object with values from Edited object for specified fields
   *
   * @param etalonExtendedUserRuleDto Etalon object
   * @param editedExtendedUserRuleDto Edited object
   * @param fields Order array of edited fields
   * @return Etalon object with edited fields
   */
  public static ExtendedUserRuleDto updateFields(final ExtendedUserRuleDto etalonExtendedUserRuleDto, final ExtendedUserRuleDto editedExtendedUserRuleDto, final List<String> fields) {
        return updateFields(etalonExtendedUserRuleDto, editedExtendedUserRuleDto, fields, true);
  }

  /**
   * When checkFields is false, unknown names fall to the default branch and are ignored. When it
   * is true, one unknown name throws IllegalArgumentException before anything is copied. Copying
   * "childRules" replaces the whole child list with the edited rule's list reference; existing
   * children are not merged. Afterwards both rules share that list, url and action. An empty name
   * list returns the etalon unchanged.
   */
  protected static ExtendedUserRuleDto updateFields(final ExtendedUserRuleDto etalonExtendedUserRuleDto, final ExtendedUserRuleDto editedExtendedUserRuleDto, final List<String> fields, final boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for (var field : fields) {
                switch (field) {
                case "url" -> {
                        etalonExtendedUserRuleDto.setUrl(editedExtendedUserRuleDto.getUrl());
                }
                case "childRules" -> {
                        etalonExtendedUserRuleDto.setChildRules(editedExtendedUserRuleDto.getChildRules());
                }
                case "clusterId" -> {
                        etalonExtendedUserRuleDto.setClusterId(editedExtendedUserRuleDto.getClusterId());
                }
                case "action" -> {
                        etalonExtendedUserRuleDto.setAction(editedExtendedUserRuleDto.getAction());
                }
                default -> {}
                }
        }
        return etalonExtendedUserRuleDto;
  }


  /**
   * This method checks if all given fields exist in the model
   *
   * @param editFields Fields for check
   * @return Check result
   */
  public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields) {
          // Tests against the static fields set, not the parameter of updateFields. For example,
          // ["url","action"] gives true and ["url","path"] gives false. An empty list gives true.
          return fields.containsAll(editFields);
  }

  public ViewUrlsDto getUrl() {
    return url;
  }
    

  /**
   * extended child user rules&lt;br/&gt;
   *
   * @return childRules
  **/
  public List<ExtendedUserRuleDto> getChildRules() {
    return childRules;
  }

  public String getClusterId() {
    return clusterId;
  }

  public ExtendedActionDto getAction() {
    return action;
  }

  public void setUrl(final ViewUrlsDto url) {
    this.url = url;
  }

  public void setChildRules(final List<ExtendedUserRuleDto> childRules) {
    this.childRules = childRules;
  }

  public void setClusterId(final String clusterId) {
    this.clusterId = clusterId;
  }

  public void setAction(final ExtendedActionDto action) {
    this.action = action;
  }

  @Override
  public String toString() {
          return "ExtendedUserRuleDto("
                + "url="
                + getUrl()
                + ", childRules="
                + getChildRules()
                + ", clusterId="
                + getClusterId()
                + ", action="
                + getAction()
                + ")";
  }

  /**
   * Two rules are equal only if all four properties match. For childRules this means equal lists,
   * compared element by element in order, which calls equals on each child rule in turn.
   */
  @Override
  public boolean equals(final Object o) {
          if (o == this) {
                  return true;
          }
          if (!(o instanceof ExtendedUserRuleDto)) {
                  return false;
          }
          final ExtendedUserRuleDto other = (ExtendedUserRuleDto) o;
          if (!other.canEqual(this)) {
                  return false;
          }
          final Object thisUrl = this.getUrl();
          final Object otherUrl = other.getUrl();
          if (thisUrl == null ? otherUrl != null : !thisUrl.equals(otherUrl)) {
                  return false;
          }
          final Object thisChildRules = this.getChildRules();
          final Object otherChildRules = other.getChildRules();
          if (thisChildRules == null ? otherChildRules != null : !thisChildRules.equals(otherChildRules)) {
                  return false;
          }
          final Object thisClusterId = this.getClusterId();
          final Object otherClusterId = other.getClusterId();
          if (thisClusterId == null ? otherClusterId != null : !thisClusterId.equals(otherClusterId)) {
                  return false;
          }
          final Object thisAction = this.getAction();
          final Object otherAction = other.getAction();
          if (thisAction == null ? otherAction != null : !thisAction.equals(otherAction)) {
                  return false;
          }
          return true;
  }

  /**
   * A subclass can override this to refuse equality with a plain ExtendedUserRuleDto, keeping
   * equals symmetric.
   */
  protected boolean canEqual(final Object other) {
          return other instanceof ExtendedUserRuleDto;
  }

  @Override
  public int hashCode() {
          // Multiplies by 59 and adds each property's hash, or 43 for null, in the order url,
          // childRules, clusterId, action. A rule with everything null hashes to 21100921 (102,
          // 6061, 357642, 21100921). Child rules contribute through List.hashCode, which recurses
          // into each child.
          final int PRIME = 59;
          var result = 1;
          final Object url = this.getUrl();
          result = result * PRIME + (url == null ? 43 : url.hashCode());
          final Object childRules = this.getChildRules();
          result = result * PRIME + (childRules == null ? 43 : childRules.hashCode());
          final Object clusterId = this.getClusterId();
          result = result * PRIME + (clusterId == null ? 43 : clusterId.hashCode());
          final Object action = this.getAction();
          result = result * PRIME + (action == null ? 43 : action.hashCode());
          return result;
  }
}
