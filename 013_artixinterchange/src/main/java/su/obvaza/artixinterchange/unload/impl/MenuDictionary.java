/*
 * Unloads menus from the menu table with their menuitem rows, supplying AbstractDatabaseDictionary
 * with queries, a row mapper and menu add, delete and clear commands keyed by an Integer menu
 * code. Each mapped menu row triggers one nested query for its items, reading menuitemTemp on a
 * full unload and menuitem otherwise.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddMenu;
import su.obvaza.artixinterchange.commands.CommandClearMenu;
import su.obvaza.artixinterchange.commands.CommandDelMenu;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Menu;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class MenuDictionary extends AbstractDatabaseDictionary<Menu, Integer> {
	
	/**
	 * Picks menus not marked deleted (changed=2) whose own flag is nonzero or which have any
	 * menuitem with a nonzero flag, so editing one item is enough to resend its menu.
	 */
	private static final String CHANGED_QUERY = " select * from `${clusterId}${dbname}${storeId}`.menu m where  m.changed<>2 and (m.changed <>0 or   " +  
                                " exists (select 1 from `${clusterId}${dbname}${storeId}`.menuitem mi where  m.menucode = mi.menucode and changed <> 0) )";
	private static final String ALL_QUERY = " select * from `${clusterId}${dbname}${storeId}`.menuTemp";
	/**
	 * Deleted menus are returned by menucode only, matching the Integer key type of getDelCommand.
	 */
	private static final String DELETED_QUERY = " select menucode from `${clusterId}${dbname}${storeId}`.menu where  changed=2";                              
    	

	
	/**
	 * Returns all non-deleted items of the menu, changed or not, so the resent menu carries its
	 * whole item list.
	 */
	private static final String MENU_ITEM_QUERY="select * from `${clusterId}${dbname}${storeId}`.menuitem m where  m.menucode = ? and changed <> 2";	
	private static final String MENU_ITEM_ALL_QUERY="select * from `${clusterId}${dbname}${storeId}`.menuitemTemp m where  m.menucode = ?";
	
	private static final String[] tableNames = new String[]{"menu", "menuitem"};
	
	public MenuDictionary(TargetInfo target, UnloadInfo unloadInfo){
		super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
	}
	
	/**
	 * Strict bean mapping (second argument true) throws when a MenuItem property has no matching
	 * column; a menu with no items gets an empty array.
	 */
	private Menu.MenuItem[] getMenuItems(int menucode){
		
		List<Menu.MenuItem> menuItemList =	this.getJdbcTemplate().query(replaceDbPrefix(this.getUnloadInfo().isFull()? MENU_ITEM_ALL_QUERY : MENU_ITEM_QUERY), 
	   										   				 new Object[]{new Integer(menucode)}, 
	   										   				 new BeanPropertyRowMapper<Menu.MenuItem>(Menu.MenuItem.class, true));
		return menuItemList.toArray(new Menu.MenuItem[menuItemList.size()]);		
	}


	
	@Override
	protected String getChangedQuery() {
		return CHANGED_QUERY;
	}


	@Override
	protected String getAllQuery() {
		return ALL_QUERY;
	}


	@Override
	protected String getDeleteQuery() {
		return DELETED_QUERY;
	}


	@Override
	protected RowMapper<Menu> getAddCommandRowMapper() {
		return new RowMapper<Menu>() {
			@Override
			public Menu mapRow(ResultSet rs, int rowNum) throws SQLException {
				Menu menu = new Menu();
				// Must be non-null, as it is unboxed into the int parameter of getMenuItems.
				final Integer menuCode = NullableResultSetUtils.getInteger(rs, "menucode");				
				menu.setMenuCode(menuCode);
				menu.setMenuName(rs.getString("menuname"));
				menu.setMenuItems(MenuDictionary.this.getMenuItems(menuCode));
				return menu;
			}
		};
	}
	
	@Override
	protected InterchangeCommand getClearCommand() {		
		return new CommandClearMenu();
	}

	@Override
	protected InterchangeCommand getAddCommand(Menu unloadObject) {
		return new CommandAddMenu(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(Integer menuCode) {
		return new CommandDelMenu(menuCode);
	}
}
