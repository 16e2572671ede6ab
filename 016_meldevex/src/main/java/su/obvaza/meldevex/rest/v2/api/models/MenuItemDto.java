/*
 * Holds one menu item: a digit-string item code used as its identifier, an optional order number
 * and action code, and the required digit-string code of the menu it belongs to. Static name sets
 * list its properties, and updateFields validates a list of property names against fields, then
 * copies those properties from an edited item onto a reference item. fields, updatedFields and
 * multiUpdatedFields all name the same four properties and referencedFields is empty, so every
 * property may be edited. equals and hashCode use all four properties.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
  * Объект-представление пункта меню
 */
public class MenuItemDto implements ObjectWithId {
/**
 * Only strings of decimal digits match; a null code passes because nothing here demands a value.
 */
@Schema

  @Pattern(regexp="^(\\d|\\d{1,9}|0\\d{1,9}|1\\d{1,9}|20\\d{8}|213\\d{7}|2146\\d{6}|21473\\d{5}|214747\\d{4}|2147482\\d{3}|21474835\\d{2}|214748364[0-7])$")  @ApiModelProperty(value = "Код пункта меню")
   private String menuItemCode = null;

@Schema

  @ApiModelProperty(value = "")
   private Integer menuItemOrder = null;

@Schema

  @ApiModelProperty(value = "Код действия")
   private Integer cmActionCode = null;

/**
 * Unlike the item code, the owning menu code must be present, and it must also consist only of
 * decimal digits.
 */
@Schema(required = true)

  @NotNull @Pattern(regexp="^(\\d|\\d{1,9}|0\\d{1,9}|1\\d{1,9}|20\\d{8}|213\\d{7}|2146\\d{6}|21473\\d{5}|214747\\d{4}|2147482\\d{3}|21474835\\d{2}|214748364[0-7])$")  @ApiModelProperty(value = "Код меню")
   private String menuCode = null;

/**
 * Only menuItemCode is listed as unique, the same property getIdentifier returns.
 */
public static final Set<String> listUniqueFields = ImmutableSet.of("menuItemCode");
public static final Set<String> fields = preparedFields();
public static final Set<String> updatedFields = updatedFields();
public static final Set<String> referencedFields = referencedFields();
public static final Set<String> multiUpdatedFields = multiUpdatedFields();
private static Set<String> preparedFields(){Set<String> preparedFields = Sets.newHashSet();
preparedFields.addAll(Sets.newHashSet( "menuItemCode", "menuItemOrder", "cmActionCode", "menuCode"));
return preparedFields;}
private static Set<String> updatedFields(){Set<String> updatedFields = Sets.newHashSet();
updatedFields.addAll(Sets.newHashSet( "menuItemCode", "menuItemOrder", "cmActionCode", "menuCode"));
return updatedFields;}
private static Set<String> referencedFields(){Set<String> referencedFields = Sets.newHashSet();
referencedFields.addAll(Sets.newHashSet());
return referencedFields;}
private static Set<String> multiUpdatedFields(){Set<String> multiUpdatedFields = Sets.newHashSet();
multiUpdatedFields.addAll(Sets.newHashSet( "menuItemCode", "menuItemOrder", "cmActionCode", "menuCode"));
return multiUpdatedFields;}public MenuItemDto menuItemCode(String menuItemCode) 
 {
 this.menuItemCode = menuItemCode;
return this;
}

@Override 
public Object getIdentifier()
 { 
if(menuItemCode == null) 
 return null;
else return menuItemCode;
}
/**
 * Fluent setters return this so calls chain, for example new
 * MenuItemDto().menuItemOrder(1).cmActionCode(5).menuCode("7").
 */
public MenuItemDto menuItemOrder(Integer menuItemOrder) 
 {
 this.menuItemOrder = menuItemOrder;
return this;
}
public MenuItemDto cmActionCode(Integer cmActionCode) 
 {
 this.cmActionCode = cmActionCode;
return this;
}
public MenuItemDto menuCode(String menuCode) 
 {
 this.menuCode = menuCode;
return this;
}

		public static MenuItemDto updateFields(MenuItemDto etalonMenuItemDto, MenuItemDto editedMenuItemDto, List<String> fields) 
 {
  return updateFields(etalonMenuItemDto, editedMenuItemDto, fields, true);
}
  /**
   * Validation happens once up front: a list such as [menuItemOrder, name] throws
   * IllegalArgumentException because name is not in fields, and the reference item stays
   * unchanged. With checkFields false such a name matches no case and is ignored. The returned
   * object is the reference item itself, not a copy.
   */
  protected static MenuItemDto updateFields(MenuItemDto etalonMenuItemDto, MenuItemDto editedMenuItemDto, List<String> fields, boolean checkFields)
 {
 			if (checkFields && !checkAllFieldsAllowedInModel(fields))
			 throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
 					for (String field : fields)
 							do {
 							        switch (field) {
 								case "menuItemCode": {
 										etalonMenuItemDto.setMenuItemCode(editedMenuItemDto.getMenuItemCode());
 											break; 
							}
 								case "menuItemOrder": {
 										etalonMenuItemDto.setMenuItemOrder(editedMenuItemDto.getMenuItemOrder());
 											break; 
							}
 								case "cmActionCode": {
 										etalonMenuItemDto.setCmActionCode(editedMenuItemDto.getCmActionCode());
 											break; 
							}
 								case "menuCode": {
 										etalonMenuItemDto.setMenuCode(editedMenuItemDto.getMenuCode());
 											break; 
							}
 

 								}
 							} while (false);
 					return etalonMenuItemDto;
 }

 
 public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) 
 {
 						// containsAll on an empty list is true, so an empty edit list always
 						// passes.
 						return MenuItemDto.fields.containsAll(editFields);
 }
 

 /**
   * Код пункта меню
  */
   public String getMenuItemCode()
   {
 return menuItemCode;
}

   public Integer getMenuItemOrder()
   {
 return menuItemOrder;
}

  /**
   * Код действия
  */
   public Integer getCmActionCode()
   {
 return cmActionCode;
}

  /**
   * Код меню
  */
   public String getMenuCode()
   {
 return menuCode;
}
 public void setMenuItemCode( String menuItemCode){
this.menuItemCode=menuItemCode;
}
 public void setMenuItemOrder( Integer menuItemOrder){
this.menuItemOrder=menuItemOrder;
}
 public void setCmActionCode( Integer cmActionCode){
this.cmActionCode=cmActionCode;
}
 public void setMenuCode( String menuCode){
this.menuCode=menuCode;
}

		@Override
		public java.lang.String toString() {
			return "MenuItemDto(menuItemCode=" + this.getMenuItemCode() + ", menuItemOrder=" + this.getMenuItemOrder() + ", cmActionCode=" + this.getCmActionCode() + ", menuCode=" + this.getMenuCode() + ")";
		}


		@Override public boolean equals(final Object o) {
			if (o == this) return true;
			if (!(o instanceof MenuItemDto)) return false;
			final MenuItemDto other = (MenuItemDto)o;
			if (!other.canEqual((java.lang.Object) this)) return false;
			// Properties are compared in a different order than declared, which only changes which
			// mismatch ends the check first, not the result.
			final java.lang.Object this$menuItemOrder = this.getMenuItemOrder();
			final java.lang.Object other$menuItemOrder = other.getMenuItemOrder();
			if (this$menuItemOrder == null ? other$menuItemOrder != null : !this$menuItemOrder.equals(other$menuItemOrder)) return false;
			final java.lang.Object this$cmActionCode = this.getCmActionCode();
			final java.lang.Object other$cmActionCode = other.getCmActionCode();
			if (this$cmActionCode == null ? other$cmActionCode != null : !this$cmActionCode.equals(other$cmActionCode)) return false;
			final java.lang.Object this$menuItemCode = this.getMenuItemCode();
			final java.lang.Object other$menuItemCode = other.getMenuItemCode();
			if (this$menuItemCode == null ? other$menuItemCode != null : !this$menuItemCode.equals(other$menuItemCode)) return false;
			final java.lang.Object this$menuCode = this.getMenuCode();
			final java.lang.Object other$menuCode = other.getMenuCode();
			if (this$menuCode == null ? other$menuCode != null : !this$menuCode.equals(other$menuCode)) return false;
			return true;
		}

		protected boolean canEqual(final java.lang.Object other) {
			return other instanceof MenuItemDto;
		}

		/**
		 * Four properties fold in with multiplier 59 and 43 for null; all null gives 357642*59+43
		 * = 21100921.
		 */
		@Override  public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final java.lang.Object $menuItemOrder = this.getMenuItemOrder();
			result = result * PRIME + ($menuItemOrder == null ? 43 : $menuItemOrder.hashCode());
			final java.lang.Object $cmActionCode = this.getCmActionCode();
			result = result * PRIME + ($cmActionCode == null ? 43 : $cmActionCode.hashCode());
			final java.lang.Object $menuItemCode = this.getMenuItemCode();
			result = result * PRIME + ($menuItemCode == null ? 43 : $menuItemCode.hashCode());
			final java.lang.Object $menuCode = this.getMenuCode();
			result = result * PRIME + ($menuCode == null ? 43 : $menuCode.hashCode());
			return result;
		}

}

// vim: indentexpr= :
