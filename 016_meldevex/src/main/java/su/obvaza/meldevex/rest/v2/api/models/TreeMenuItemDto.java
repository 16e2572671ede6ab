/*
 * Describes one entry of a tree menu for the REST API: an optional key, references to a menu, a
 * menu item and an action, an order number, an entry type and an action parameter. No property is
 * marked @NotNull, so any of them may be absent. The static name sets and updateFields work as a
 * field-by-field patch. A caller checks a list of property names against fields, then the named
 * values are copied from an edited instance onto an etalon instance. MenuTypeEnum maps the entry
 * type to and from its string form, and equals and hashCode cover all seven properties.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class TreeMenuItemDto implements ObjectWithId {
  @Schema
  @Valid
  @ApiModelProperty(value = "\u0421\u043e\u0441\u0442\u0430\u0432\u043d\u043e\u0439 \u043a\u043b\u044e\u0447, \u043d\u043e \u044e\u0437\u0430\u0435\u0442\u0441\u044f \u0434\u043b\u044f \u0434\u0440\u0443\u0433\u043e\u0433\u043e")
  private SimpleMapDto pk = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private MenuDto menu = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private MenuItemDto menuItem = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private CmActionDto cmAction = null;

  /**
   * Integer rather than int, so an unset order stays null and is kept apart from 0.
   */
  @Schema
  @ApiModelProperty(value = "\u043f\u043e\u0440\u044f\u0434\u043e\u043a")
  private Integer order = null;

  /**
   * Holds MENU, SUB_MENU, ACTION or null.
   */
  @Schema
  @ApiModelProperty(value = "\u0422\u0438\u043f \u043f\u0443\u043d\u043a\u0442\u0430")
  private MenuTypeEnum menuType = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private ActionParameterDto actionParameter = null;

  /**
   * Empty and immutable, because no property is list-unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * fields, updatedFields and multiUpdatedFields hold the same seven names, so every known
   * property passes the check and may be updated singly or in bulk.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("pk", "menu", "menuItem", "cmAction", "order", "menuType", "actionParameter"));
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("pk", "menu", "menuItem", "cmAction", "order", "menuType", "actionParameter"));
    return updatedFields;
  }

  /**
   * Empty, because none of this model's properties is a reference by id.
   */
  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("pk", "menu", "menuItem", "cmAction", "order", "menuType", "actionParameter"));
    return multiUpdatedFields;
  }

  /**
   * Fluent setter: it assigns and returns this, as in new
   * TreeMenuItemDto().menu(m).order(1).menuType(MenuTypeEnum.ACTION). Each such method below pairs
   * with a void setter, which is the form updateFields calls.
   */
  public TreeMenuItemDto pk(SimpleMapDto pk) {
    this.pk = pk;
    return this;
  }

  /**
   * Составной ключ, но юзается для другого
   * @param pk
   **/
  public void setPk(SimpleMapDto pk) {
    this.pk = pk;
  }

  @Override
  public Object getIdentifier() { return (pk == null? null : pk); }

  public TreeMenuItemDto menu(MenuDto menu) {
    this.menu = menu;
    return this;
  }

  public void setMenu(MenuDto menu) {
    this.menu = menu;
  }

  public TreeMenuItemDto menuItem(MenuItemDto menuItem) {
    this.menuItem = menuItem;
    return this;
  }

  public void setMenuItem(MenuItemDto menuItem) {
    this.menuItem = menuItem;
  }

  public TreeMenuItemDto cmAction(CmActionDto cmAction) {
    this.cmAction = cmAction;
    return this;
  }

  public void setCmAction(CmActionDto cmAction) {
    this.cmAction = cmAction;
  }

  public TreeMenuItemDto order(Integer order) {
    this.order = order;
    return this;
  }

  /**
   * порядок
   * @param order
   **/
  public void setOrder(Integer order) {
    this.order = order;
  }

  public TreeMenuItemDto menuType(MenuTypeEnum menuType) {
    this.menuType = menuType;
    return this;
  }

  /**
   * Тип пункта
   * @param menuType
   **/
  public void setMenuType(MenuTypeEnum menuType) {
    this.menuType = menuType;
  }

  public TreeMenuItemDto actionParameter(ActionParameterDto actionParameter) {
    this.actionParameter = actionParameter;
    return this;
  }

  public void setActionParameter(ActionParameterDto actionParameter) {
    this.actionParameter = actionParameter;
  }


  /**
   * Обновление полей.
   * @param etalonTreeMenuItemDto
   * @param editedTreeMenuItemDto
   * @param fields
   */
  public static TreeMenuItemDto updateFields(TreeMenuItemDto etalonTreeMenuItemDto, TreeMenuItemDto editedTreeMenuItemDto, List<String> fields) {
    // Always runs the name check, so an unknown name such as "parent" throws
    // IllegalArgumentException before any property is written.
    return updateFields(etalonTreeMenuItemDto, editedTreeMenuItemDto, fields, true);
  }

  /**
   * Writes only the listed properties, in list order; a repeated name copies the same value twice.
   * Example: fields ["order", "menuType"] with edited order 3 and menuType SUB_MENU sets those two
   * values and leaves pk, menu and the rest of the etalon unchanged. The etalon must be non-null
   * when fields has entries.
   */
  protected static TreeMenuItemDto updateFields(TreeMenuItemDto etalonTreeMenuItemDto, TreeMenuItemDto editedTreeMenuItemDto, List<String> fields, boolean checkFields) {
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // values come from the edited object; without one the etalon keeps its own
    TreeMenuItemDto source = editedTreeMenuItemDto != null ? editedTreeMenuItemDto : etalonTreeMenuItemDto;
        for(String field : fields) {
      switch(field) {
        case "pk":
          // References are assigned, not copied, so afterwards the etalon and the edited object
          // share the nested DTOs.
          etalonTreeMenuItemDto.setPk(source.getPk());
                    break;
        case "menu":
          etalonTreeMenuItemDto.setMenu(source.getMenu());
                    break;
        case "menuItem":
          etalonTreeMenuItemDto.setMenuItem(source.getMenuItem());
                    break;
        case "cmAction":
          etalonTreeMenuItemDto.setCmAction(source.getCmAction());
                    break;
        case "order":
          etalonTreeMenuItemDto.setOrder(source.getOrder());
                    break;
        case "menuType":
          etalonTreeMenuItemDto.setMenuType(source.getMenuType());
                    break;
        case "actionParameter":
          etalonTreeMenuItemDto.setActionParameter(source.getActionParameter());
                    break;
        // Reached only when checkFields is false and a name is unknown; such names are ignored.
        default:
            break;
      }
    }
    return etalonTreeMenuItemDto;
  }

  /**
   * True for an empty list; a null list makes containsAll throw NullPointerException.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    return fields.containsAll(editFields);
  }

  /**
   * Тип пункта
   */
  public enum MenuTypeEnum {
    /**
     * Each constant stores a string equal to its own name, and it is that stored string, not
     * name(), that toString and fromValue use.
     */
    MENU("MENU"),
    SUB_MENU("SUB_MENU"),
    ACTION("ACTION");

    private String value;

    MenuTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Case-sensitive linear match on the stored string. "ACTION" gives ACTION, while "action",
     * unknown text or null give null rather than an exception.
     */
    public static MenuTypeEnum fromValue(String text) {
      for (MenuTypeEnum b : MenuTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof TreeMenuItemDto))
      return false;
    TreeMenuItemDto other = (TreeMenuItemDto) o;
    // canEqual lets a subclass that overrides it refuse equality, so equals gives the same answer
    // in both directions.
    if (!other.canEqual(this))
      return false;
    // order is compared first and the rest follow. The sequence does not change the result, only
    // how soon a mismatch returns false.
    Object this$order = getOrder();
    Object other$order = other.getOrder();
    if (this$order == null ? other$order != null : !this$order.equals(other$order))
      return false;
    Object this$pk = getPk();
    Object other$pk = other.getPk();
    if (this$pk == null ? other$pk != null : !this$pk.equals(other$pk))
      return false;
    Object this$menu = getMenu();
    Object other$menu = other.getMenu();
    if (this$menu == null ? other$menu != null : !this$menu.equals(other$menu))
      return false;
    Object this$menuItem = getMenuItem();
    Object other$menuItem = other.getMenuItem();
    if (this$menuItem == null ? other$menuItem != null : !this$menuItem.equals(other$menuItem))
      return false;
    Object this$cmAction = getCmAction();
    Object other$cmAction = other.getCmAction();
    if (this$cmAction == null ? other$cmAction != null : !this$cmAction.equals(other$cmAction))
      return false;
    Object this$menuType = getMenuType();
    Object other$menuType = other.getMenuType();
    if (this$menuType == null ? other$menuType != null : !this$menuType.equals(other$menuType))
      return false;
    Object this$actionParameter = getActionParameter();
    Object other$actionParameter = other.getActionParameter();
    return this$actionParameter == null ? other$actionParameter == null : this$actionParameter.equals(other$actionParameter);
  }

  protected boolean canEqual(Object other) {
    return other instanceof TreeMenuItemDto;
  }

  @Override
  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $order = getOrder();
    // Properties fold in the same sequence as equals, each null adding 43. Overflow wraps around
    // in int arithmetic, which hashCode permits.
    result = result * 59 + (($order == null) ? 43 : $order.hashCode());
    Object $pk = getPk();
    result = result * 59 + (($pk == null) ? 43 : $pk.hashCode());
    Object $menu = getMenu();
    result = result * 59 + (($menu == null) ? 43 : $menu.hashCode());
    Object $menuItem = getMenuItem();
    result = result * 59 + (($menuItem == null) ? 43 : $menuItem.hashCode());
    Object $cmAction = getCmAction();
    result = result * 59 + (($cmAction == null) ? 43 : $cmAction.hashCode());
    Object $menuType = getMenuType();
    result = result * 59 + (($menuType == null) ? 43 : $menuType.hashCode());
    Object $actionParameter = getActionParameter();
    return result * 59 + (($actionParameter == null) ? 43 : $actionParameter.hashCode());
  }
}
