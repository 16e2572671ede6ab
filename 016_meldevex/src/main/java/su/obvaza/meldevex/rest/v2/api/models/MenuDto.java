/*
 * Holds one menu as a REST data object: a digit-string code that also serves as its identifier, a
 * required name of at most 255 characters, and a list of MenuItemDto entries validated in cascade.
 * Static name sets describe which properties exist and which may be edited. updateFields checks a
 * caller's list of property names against fields, then copies just those properties from an edited
 * instance onto a reference instance and returns that instance. equals and hashCode use all three
 * properties, so the item list takes part through MenuItemDto.equals.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
  * Объект-представление меню
 */
public class MenuDto implements ObjectWithId {
/**
 * The pattern admits only strings made of decimal digits; a null code passes, as this field
 * carries no NotNull.
 */
@Schema

  @Pattern(regexp="^(\\d|\\d{1,9}|0\\d{1,9}|1\\d{1,9}|20\\d{8}|213\\d{7}|2146\\d{6}|21473\\d{5}|214747\\d{4}|2147482\\d{3}|21474835\\d{2}|214748364[0-7])$")  @ApiModelProperty(value = "Код меню")
   private String menuCode = null;

@Schema(required = true)

  @NotNull @Size(max=255)  @ApiModelProperty(value = "Имя меню")
   private String menuName = null;

/**
 * Valid makes bean validation descend into each MenuItemDto of the list, so their own constraints
 * are checked together with the menu.
 */
@Schema

  @Valid  @ApiModelProperty(value = "Список связей (назначений)")
   private List<MenuItemDto> menuItem = null;

public static final Set<String> listUniqueFields = ImmutableSet.of("menuCode");
/**
 * fields names all three properties and is the only set checkAllFieldsAllowedInModel consults;
 * updatedFields and multiUpdatedFields leave out menuItem, and referencedFields is empty.
 */
public static final Set<String> fields = preparedFields();
public static final Set<String> updatedFields = updatedFields();
public static final Set<String> referencedFields = referencedFields();
public static final Set<String> multiUpdatedFields = multiUpdatedFields();
private static Set<String> preparedFields(){Set<String> preparedFields = Sets.newHashSet();
preparedFields.addAll(Sets.newHashSet( "menuCode", "menuName", "menuItem"));
return preparedFields;}
private static Set<String> updatedFields(){Set<String> updatedFields = Sets.newHashSet();
updatedFields.addAll(Sets.newHashSet( "menuCode", "menuName"));
return updatedFields;}
private static Set<String> referencedFields(){Set<String> referencedFields = Sets.newHashSet();
referencedFields.addAll(Sets.newHashSet());
return referencedFields;}
private static Set<String> multiUpdatedFields(){Set<String> multiUpdatedFields = Sets.newHashSet();
multiUpdatedFields.addAll(Sets.newHashSet( "menuCode", "menuName"));
return multiUpdatedFields;}public MenuDto menuCode(String menuCode) 
 {
 this.menuCode = menuCode;
return this;
}

/**
 * Yields the menu code, or null when no code is set.
 */
@Override 
public Object getIdentifier()
 { 
if(menuCode == null) 
 return null;
else return menuCode;
}
public MenuDto menuName(String menuName) 
 {
 this.menuName = menuName;
return this;
}

		public static MenuDto updateFields(MenuDto etalonMenuDto, MenuDto editedMenuDto, List<String> fields) 
 {
  return updateFields(etalonMenuDto, editedMenuDto, fields, true);
}
  /**
   * With checkFields true, a list naming anything outside fields throws before any copy, so
   * nothing is half applied; with false, unknown names match no case and are skipped. An empty
   * list returns the reference object untouched, and a name listed twice is just copied twice.
   * Example: [menuName] copies only the name, leaving code and items as they were.
   */
  protected static MenuDto updateFields(MenuDto etalonMenuDto, MenuDto editedMenuDto, List<String> fields, boolean checkFields)
 {
 			if (checkFields && !checkAllFieldsAllowedInModel(fields))
			 throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
 					for (String field : fields)
 							do {
 							        switch (field) {
 								case "menuCode": {
 										etalonMenuDto.setMenuCode(editedMenuDto.getMenuCode());
 											break; 
							}
 								case "menuName": {
 										etalonMenuDto.setMenuName(editedMenuDto.getMenuName());
 											break; 
							}
 								case "menuItem": {
 										// The list reference is handed over, not copied, so later
 										// changes to the edited list show in the reference object
 										// too.
 										etalonMenuDto.setMenuItem(editedMenuDto.getMenuItem());
 											break; 
							}
 

 								}
 							} while (false);
 					return etalonMenuDto;
 }

 
 public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) 
 {
 						return MenuDto.fields.containsAll(editFields);
 }
 

 /**
   * Код меню
  */
   public String getMenuCode()
   {
 return menuCode;
}

  /**
   * Имя меню
  */
   public String getMenuName()
   {
 return menuName;
}

  /**
   * Список связей (назначений)
  */
   public java.util.List<MenuItemDto> getMenuItem()
   {
 return menuItem;
}
 public void setMenuCode( String menuCode){
this.menuCode=menuCode;
}
 public void setMenuName( String menuName){
this.menuName=menuName;
}
 public void setMenuItem( java.util.List<MenuItemDto> menuItem){
this.menuItem=menuItem;
}

		@Override
		public java.lang.String toString() {
			return "MenuDto(menuCode=" + this.getMenuCode() + ", menuName=" + this.getMenuName() + ", menuItem=" + this.getMenuItem() + ")";
		}


		@Override public boolean equals(final Object o) {
			if (o == this) return true;
			if (!(o instanceof MenuDto)) return false;
			final MenuDto other = (MenuDto)o;
			// Asking the other object lets a subclass that narrows canEqual refuse to equal a
			// plain MenuDto, keeping equality symmetric.
			if (!other.canEqual((java.lang.Object) this)) return false;
			final java.lang.Object this$menuCode = this.getMenuCode();
			final java.lang.Object other$menuCode = other.getMenuCode();
			if (this$menuCode == null ? other$menuCode != null : !this$menuCode.equals(other$menuCode)) return false;
			final java.lang.Object this$menuName = this.getMenuName();
			final java.lang.Object other$menuName = other.getMenuName();
			if (this$menuName == null ? other$menuName != null : !this$menuName.equals(other$menuName)) return false;
			final java.lang.Object this$menuItem = this.getMenuItem();
			final java.lang.Object other$menuItem = other.getMenuItem();
			// List equality compares items pairwise through MenuItemDto.equals.
			if (this$menuItem == null ? other$menuItem != null : !this$menuItem.equals(other$menuItem)) return false;
			return true;
		}

		protected boolean canEqual(final java.lang.Object other) {
			return other instanceof MenuDto;
		}

		/**
		 * Each property folds in with multiplier 59, and null counts as 43; with all three null
		 * the result is ((1*59+43)*59+43)*59+43 = 357642.
		 */
		@Override  public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final java.lang.Object $menuCode = this.getMenuCode();
			result = result * PRIME + ($menuCode == null ? 43 : $menuCode.hashCode());
			final java.lang.Object $menuName = this.getMenuName();
			result = result * PRIME + ($menuName == null ? 43 : $menuName.hashCode());
			final java.lang.Object $menuItem = this.getMenuItem();
			result = result * PRIME + ($menuItem == null ? 43 : $menuItem.hashCode());
			return result;
		}

}

// vim: indentexpr= :
