/*
 * Describes an action panel: a numeric code that also serves as its identifier, a context, a page,
 * a grid size limited by bean-validation bounds, and an optional list of ActionPanelItemDto
 * entries. Lombok supplies getters and setters, and chained setters return this for building.
 * Static name sets describe the model, and updateFields copies the named fields from an edited
 * panel onto a target panel after checking the names against `fields`.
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
import javax.validation.constraints.Max;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@ToString
@EqualsAndHashCode
public class ActionPanelDto implements ObjectWithId {
  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Integer code = null;
  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Integer context = null;
  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Integer page = null;
  @Schema(required = true)
  @NotNull
  @Max(6L)
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Integer rowCount = null;
  @Schema(required = true)
  @NotNull
  @Max(20L)
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private Integer columnCount = null;
  @Schema
  @Valid
  @ApiModelProperty(value = "Список объектов панели")
  @Getter
  @Setter
  private List<ActionPanelItemDto> actionPanelItems = null;
  /**
   * "code" is the only unique field, and it is also the value getIdentifier returns.
   */
  public final static Set<String> listUniqueFields = ImmutableSet.of(
                  "code"
          );

  /**
   * `fields` includes actionPanelItems, but updatedFields and multiUpdatedFields omit it, and
   * referencedFields stays empty.
   */
  public final static Set<String> fields = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();
  
  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("code", "context", "page", "rowCount", "columnCount", "actionPanelItems"));
    return preparedFields;
  }
  
  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    	updatedFields.addAll(Sets.newHashSet("code", "context", "page", "rowCount", "columnCount"));
    return updatedFields;
  }
  
  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }
  
  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();

    multiUpdatedFields.addAll(Sets.newHashSet("code", "context", "page", "rowCount", "columnCount"));
    return multiUpdatedFields;
  }

  public ActionPanelDto code(Integer code) {
    this.code = code;
    return this;
  }

  /**
   * Returns code as a boxed Integer, or null when no code is set.
   */
  @Override
  public Object getIdentifier() {
    if (this.code == null) {
      return null;
    }
    return this.code;
  }

  public ActionPanelDto context(Integer context) {
    this.context = context;
    return this;
  }

  public ActionPanelDto page(Integer page) {
    this.page = page;
    return this;
  }

  public ActionPanelDto rowCount(Integer rowCount) {
    this.rowCount = rowCount;
    return this;
  }

  public ActionPanelDto columnCount(Integer columnCount) {
    this.columnCount = columnCount;
    return this;
  }

  public ActionPanelDto actionPanelItems(List<ActionPanelItemDto> actionPanelItems) {
    this.actionPanelItems = actionPanelItems;
    return this;
  }

  /**
   * Creates the list on the first add, so this works on a fresh instance whose list is still null.
   */
  public ActionPanelDto addActionPanelItemsItem(ActionPanelItemDto actionPanelItemsItem) {
    if (this.actionPanelItems == null) {
      this.actionPanelItems = Lists.newArrayList();
    }
    this.actionPanelItems.add(actionPanelItemsItem);
    return this;
  }

  public static ActionPanelDto updateFields(ActionPanelDto etalonActionPanelDto, ActionPanelDto editedActionPanelDto, List<String> fields) {
    return ActionPanelDto.updateFields(etalonActionPanelDto, editedActionPanelDto, fields, true);
  }

  protected static ActionPanelDto updateFields(ActionPanelDto etalonActionPanelDto, ActionPanelDto editedActionPanelDto, List<String> fields, boolean checkFields) {
    // The check uses `fields`, so "actionPanelItems" is accepted here even though updatedFields
    // leaves it out.
    if (checkFields && !ActionPanelDto.checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // A null edited panel returns the target unchanged, but only after the name check, so invalid
    // names still throw.
    if (editedActionPanelDto == null) {
      return etalonActionPanelDto;
    }
    // Example: the target has page=1 and rowCount=3, the edited panel has page=2 and
    // rowCount=null, and fields is ["page","rowCount"]; the target ends with page=2 and
    // rowCount=null, because nulls are copied as well.
    for (String field : fields) {
      switch (field) {
        case "code":
          etalonActionPanelDto.setCode(editedActionPanelDto.getCode());
          break;
        case "context":
          etalonActionPanelDto.setContext(editedActionPanelDto.getContext());
          break;
        case "page":
          etalonActionPanelDto.setPage(editedActionPanelDto.getPage());
          break;
        case "rowCount":
          etalonActionPanelDto.setRowCount(editedActionPanelDto.getRowCount());
          break;
        case "columnCount":
          etalonActionPanelDto.setColumnCount(editedActionPanelDto.getColumnCount());
          break;
        // The setter stores the edited panel's list reference, so both panels share one list and
        // later changes to it show in both.
        case "actionPanelItems":
          etalonActionPanelDto.setActionPanelItems(editedActionPanelDto.getActionPanelItems());
          break;
      }
    }
    return etalonActionPanelDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // Returns true only when every requested name is a model field; ["code","x"] yields false.
    return ActionPanelDto.fields.containsAll(editFields);
  }
}
