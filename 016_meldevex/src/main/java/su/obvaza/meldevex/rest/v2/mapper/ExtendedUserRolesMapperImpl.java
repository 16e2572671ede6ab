/*
 * Converts extended user roles between the REST DTO model and the domain model, in both
 * directions, by copying fields one by one. Each direction works top-down: the role-level method
 * copies scalar fields, turns the rule list into a new list, and hands the nested plain user role
 * to the shared UserRolesMapper instance. Rules form a tree through their child-rule lists, so the
 * rule and list helpers call each other recursively until a null or empty child list ends the
 * descent. Each rule's URL enum is translated by name through an explicit switch. Its action is
 * copied into a fresh object. The only state is the delegate mapper reference; each call builds
 * new objects and keeps nothing between calls.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.ViewUrls;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedAction;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRule;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedActionDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedUserRoleDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedUserRuleDto;
import su.obvaza.meldevex.rest.v2.api.models.ViewUrlsDto;

/**
 * Holds no per-call state: every conversion allocates new target objects, so one instance can be
 * reused for any number of conversions.
 */
public class ExtendedUserRolesMapperImpl implements ExtendedUserRolesMapper {

	/**
	 * The nested plain user role is converted through this statically obtained instance rather
	 * than here, so the rules for that part come from UserRolesMapper, not from this class.
	 */
	private final UserRolesMapper userRolesMapper = UserRolesMapper.INSTANCE;

	/**
	 * Builds the domain role through its builder. Null input yields null rather than an exception,
	 * so optional roles pass through unchanged.
	 */
	@Override
	public ExtendedUserRole convert2Domain(ExtendedUserRoleDto object) {
		if ( object == null ) {
			return null;
		}

		ExtendedUserRole.ExtendedUserRoleBuilder extendedUserRole = ExtendedUserRole.builder();

		extendedUserRole.name( object.getName() );
		extendedUserRole.clusterId( object.getClusterId() );
		// The whole rule tree is converted here, before the user role is set. An unknown URL
		// constant anywhere in the tree throws IllegalArgumentException out of this method, and no
		// partial role is returned.
		extendedUserRole.extendedRules( extendedUserRuleDtoListToExtendedUserRuleList( object.getExtendedRules() ) );
		// Whatever the delegate returns, including for a null DTO user role, is stored as is; this
		// class adds no null handling of its own for that field.
		extendedUserRole.userRole( userRolesMapper.convert2Domain( object.getUserRole() ) );

		return extendedUserRole.build();
	}

	/**
	 * Mirror of convert2Domain: fills a new DTO through setters instead of a builder. A null role
	 * maps to null.
	 */
	@Override
	public ExtendedUserRoleDto convert2Dto(ExtendedUserRole object) {
		if ( object == null ) {
			return null;
		}

		ExtendedUserRoleDto extendedUserRoleDto = new ExtendedUserRoleDto();

		extendedUserRoleDto.setName( object.getName() );
		// Converts the rule tree in the domain-to-DTO direction. Unlike the reverse direction, an
		// unmapped URL constant here becomes a null URL on that rule instead of aborting the
		// conversion.
		extendedUserRoleDto.setExtendedRules( extendedUserRuleListToExtendedUserRuleDtoList( object.getExtendedRules() ) );
		extendedUserRoleDto.setClusterId( object.getClusterId() );
		extendedUserRoleDto.setUserRole( userRolesMapper.convert2Dto( object.getUserRole() ) );

		return extendedUserRoleDto;
	}

	/**
	 * Translates the DTO URL enum to the domain enum with the same constant name; for example
	 * ViewUrlsDto.CASHFLOW becomes ViewUrls.CASHFLOW. Null maps to null.
	 */
	protected ViewUrls viewUrlsDtoToViewUrls(ViewUrlsDto viewUrlsDto) {
		if ( viewUrlsDto == null ) {
			return null;
		}

		ViewUrls viewUrls;

		// Every case pairs constants of the same name. A constant added to ViewUrlsDto without a
		// case here reaches the default branch below.
		switch ( viewUrlsDto ) {
			case TREE: viewUrls = ViewUrls.TREE;
				break;
			case SEARCH: viewUrls = ViewUrls.SEARCH;
				break;
			case SCHEDULE: viewUrls = ViewUrls.SCHEDULE;
				break;
			case REPORT: viewUrls = ViewUrls.REPORT;
				break;
			case CASHFLOW: viewUrls = ViewUrls.CASHFLOW;
				break;
			case NOTFOUNDITEM: viewUrls = ViewUrls.NOTFOUNDITEM;
				break;
			case UNREADABLEBARCODE: viewUrls = ViewUrls.UNREADABLEBARCODE;
				break;
			case SALEBYCASHIER: viewUrls = ViewUrls.SALEBYCASHIER;
				break;
			case QUEUEBYSHOPS: viewUrls = ViewUrls.QUEUEBYSHOPS;
				break;
			case SHORTBYWORKSHIFTS: viewUrls = ViewUrls.SHORTBYWORKSHIFTS;
				break;
			case STORNOBYPOSITION: viewUrls = ViewUrls.STORNOBYPOSITION;
				break;
			case SUMCASHDOCUMENT: viewUrls = ViewUrls.SUMCASHDOCUMENT;
				break;
			case PUPPET: viewUrls = ViewUrls.PUPPET;
				break;
			case CONFIGSCASH: viewUrls = ViewUrls.CONFIGSCASH;
				break;
			case CONFIGTAGSCASH: viewUrls = ViewUrls.CONFIGTAGSCASH;
				break;
			case PUPPETMIGRATIONCASH: viewUrls = ViewUrls.PUPPETMIGRATIONCASH;
				break;
			case INSTRUMENT: viewUrls = ViewUrls.INSTRUMENT;
				break;
			case BI: viewUrls = ViewUrls.BI;
				break;
			case RESTAUDIT: viewUrls = ViewUrls.RESTAUDIT;
				break;
			case UNLOADELEMENTS: viewUrls = ViewUrls.UNLOADELEMENTS;
				break;
			case DISCOUNTTAGS: viewUrls = ViewUrls.DISCOUNTTAGS;
				break;
			case TAGS: viewUrls = ViewUrls.TAGS;
				break;
			case ORGANIZATIONS: viewUrls = ViewUrls.ORGANIZATIONS;
				break;
			case WIDGETS: viewUrls = ViewUrls.WIDGETS;
				break;
			case RECEIPTSEARCH: viewUrls = ViewUrls.RECEIPTSEARCH;
				break;
			case THREADS: viewUrls = ViewUrls.THREADS;
				break;
			case VENDORS: viewUrls = ViewUrls.VENDORS;
				break;
			case STRUCTURALTAG: viewUrls = ViewUrls.STRUCTURALTAG;
				break;
			case VIRTUALCASHCONTROL: viewUrls = ViewUrls.VIRTUALCASHCONTROL;
				break;
			case TICKETTEMPLATE: viewUrls = ViewUrls.TICKETTEMPLATE;
				break;
			case PROPERTY: viewUrls = ViewUrls.PROPERTY;
				break;
			case ACTIVEDIRECTORY: viewUrls = ViewUrls.ACTIVEDIRECTORY;
				break;
			case SSH: viewUrls = ViewUrls.SSH;
				break;
			case VNC: viewUrls = ViewUrls.VNC;
				break;
			case EXCISE: viewUrls = ViewUrls.EXCISE;
				break;
			case AUDIT: viewUrls = ViewUrls.AUDIT;
				break;
			case SCALE: viewUrls = ViewUrls.SCALE;
				break;
			case MIGRATION: viewUrls = ViewUrls.MIGRATION;
				break;
			case USERS: viewUrls = ViewUrls.USERS;
				break;
			case ABAC: viewUrls = ViewUrls.ABAC;
				break;
			case PRICECHECKER: viewUrls = ViewUrls.PRICECHECKER;
				break;
			case ARTIXPRICECHECKER2: viewUrls = ViewUrls.ARTIXPRICECHECKER2;
				break;
			case SALES: viewUrls = ViewUrls.SALES;
				break;
			case OTHER: viewUrls = ViewUrls.OTHER;
				break;
			case EXTUSERROLES: viewUrls = ViewUrls.EXTUSERROLES;
				break;
			case USERROLES: viewUrls = ViewUrls.USERROLES;
				break;
			case SMSGATEWAYS: viewUrls = ViewUrls.SMSGATEWAYS;
				break;
			case ACCOUNTINGBS: viewUrls = ViewUrls.ACCOUNTINGBS;
				break;
			case DICTS: viewUrls = ViewUrls.DICTS;
				break;
			case EXCHANGES: viewUrls = ViewUrls.EXCHANGES;
				break;
			case DICTSSTATUS: viewUrls = ViewUrls.DICTSSTATUS;
				break;
			case MAP: viewUrls = ViewUrls.MAP;
				break;
			case CONFIGSMCS: viewUrls = ViewUrls.CONFIGSMCS;
				break;
			case CONFIGTAGSMCS: viewUrls = ViewUrls.CONFIGTAGSMCS;
				break;
			case PUPPETMIGRATIONMCS: viewUrls = ViewUrls.PUPPETMIGRATIONMCS;
				break;
			case PUPPET_MCS: viewUrls = ViewUrls.PUPPET_MCS;
				break;
			case RKODOCUMENTREASON: viewUrls = ViewUrls.RKODOCUMENTREASON;
				break;
			case PKODOCUMENTREASON: viewUrls = ViewUrls.PKODOCUMENTREASON;
				break;
			case OPERATIONDAY: viewUrls = ViewUrls.OPERATIONDAY;
				break;
			case CASHCONTROLANDDAYRESULT: viewUrls = ViewUrls.CASHCONTROLANDDAYRESULT;
				break;
			case REPORTDOCUMENT: viewUrls = ViewUrls.REPORTDOCUMENT;
				break;
			case PUPPETCLASSGROUPCASH: viewUrls = ViewUrls.PUPPETCLASSGROUPCASH;
				break;
			case ARTIXCLASSCASH: viewUrls = ViewUrls.ARTIXCLASSCASH;
				break;
			case GLOBALPARAMSCASH: viewUrls = ViewUrls.GLOBALPARAMSCASH;
				break;
			case FACTCONFIGSCASH: viewUrls = ViewUrls.FACTCONFIGSCASH;
				break;
			case PUPPETCLASSGROUPMCS: viewUrls = ViewUrls.PUPPETCLASSGROUPMCS;
				break;
			case ARTIXCLASSMCS: viewUrls = ViewUrls.ARTIXCLASSMCS;
				break;
			case GLOBALPARAMSMCS: viewUrls = ViewUrls.GLOBALPARAMSMCS;
				break;
			case FACTCONFIGSMCS: viewUrls = ViewUrls.FACTCONFIGSMCS;
				break;
			case CLUSTERS: viewUrls = ViewUrls.CLUSTERS;
				break;
			case ONLINECHECK: viewUrls = ViewUrls.ONLINECHECK;
				break;
			case SECURITY: viewUrls = ViewUrls.SECURITY;
				break;
			case VPOSCLUSTER: viewUrls = ViewUrls.VPOSCLUSTER;
				break;
			case DISCOUNTREPORT: viewUrls = ViewUrls.DISCOUNTREPORT;
				break;
			case CARDSMOBILE: viewUrls = ViewUrls.CARDSMOBILE;
				break;
			case CASHIERWORKSPEEDREPORT: viewUrls = ViewUrls.CASHIERWORKSPEEDREPORT;
				break;
			case SALESANDREFUNDBYCASHIER: viewUrls = ViewUrls.SALESANDREFUNDBYCASHIER;
				break;
			case SALESBYCASHIER: viewUrls = ViewUrls.SALESBYCASHIER;
				break;
			case REFUNDBYCASHIER: viewUrls = ViewUrls.REFUNDBYCASHIER;
				break;
			case LOADINGCASHESBYHOURS: viewUrls = ViewUrls.LOADINGCASHESBYHOURS;
				break;
			case TELEGRAMBOT: viewUrls = ViewUrls.TELEGRAMBOT;
				break;
			case STUCKPENDINGCHECK: viewUrls = ViewUrls.STUCKPENDINGCHECK;
				break;
			case WAYSTOADDTMC: viewUrls = ViewUrls.WAYSTOADDTMC;
				break;
			// Any DTO constant not listed above fails the whole conversion of the enclosing role.
			// The message carries the constant's name.
			default: throw new IllegalArgumentException( "Unexpected enum constant: " + viewUrlsDto );
		}

		return viewUrls;
	}

	/**
	 * Builds a new list in the same order and of the same size as the input. A null list stays
	 * null, and an empty list gives a new empty list, so null and empty stay distinguishable after
	 * mapping.
	 */
	protected List<ExtendedUserRule> extendedUserRuleDtoListToExtendedUserRuleList(List<ExtendedUserRuleDto> list) {
		if ( list == null ) {
			return null;
		}

		// Presized to the source size, since exactly one entry is added per source element.
		List<ExtendedUserRule> list1 = new ArrayList<ExtendedUserRule>( list.size() );
		// A null element maps to a null entry instead of being skipped. For example, [ruleA, null]
		// becomes [mappedA, null], keeping positions aligned with the source.
		for ( ExtendedUserRuleDto extendedUserRuleDto : list ) {
			list1.add( extendedUserRuleDtoToExtendedUserRule( extendedUserRuleDto ) );
		}

		return list1;
	}

	/**
	 * Copies name, code and value into a new domain action. The values are assigned as the getters
	 * return them, so only the action object itself is new.
	 */
	protected ExtendedAction extendedActionDtoToExtendedAction(ExtendedActionDto extendedActionDto) {
		if ( extendedActionDto == null ) {
			return null;
		}

		ExtendedAction extendedAction = new ExtendedAction();

		extendedAction.setName( extendedActionDto.getName() );
		extendedAction.setCode( extendedActionDto.getCode() );
		extendedAction.setValue( extendedActionDto.getValue() );

		return extendedAction;
	}

	/**
	 * Converts one rule node. Through the child-list helper it recurses into the whole subtree
	 * below this rule, so stack depth grows with the nesting depth of the rules.
	 */
	protected ExtendedUserRule extendedUserRuleDtoToExtendedUserRule(ExtendedUserRuleDto extendedUserRuleDto) {
		if ( extendedUserRuleDto == null ) {
			return null;
		}

		ExtendedUserRule extendedUserRule = new ExtendedUserRule();

		// Can throw IllegalArgumentException for an unlisted URL constant, which ends the
		// conversion of this rule and of every ancestor up to convert2Domain.
		extendedUserRule.setUrl( viewUrlsDtoToViewUrls( extendedUserRuleDto.getUrl() ) );
		// Recursion step: the child list goes back through the list helper, which calls this
		// method for each child. A null child list stops the descent at this node.
		extendedUserRule.setChildRules( extendedUserRuleDtoListToExtendedUserRuleList( extendedUserRuleDto.getChildRules() ) );
		extendedUserRule.setClusterId( extendedUserRuleDto.getClusterId() );
		// A missing action stays null on the domain rule rather than becoming an empty action.
		extendedUserRule.setAction( extendedActionDtoToExtendedAction( extendedUserRuleDto.getAction() ) );

		return extendedUserRule;
	}

	/**
	 * Translates the domain URL enum to the DTO enum by matching constant names. Null maps to
	 * null.
	 */
	protected ViewUrlsDto viewUrlsToViewUrlsDto(ViewUrls viewUrls) {
		if ( viewUrls == null ) {
			return null;
		}

		ViewUrlsDto viewUrlsDto;

		// Cases are listed in a different order from the reverse switch. Order has no effect on
		// the result because each case matches one constant by name.
		switch ( viewUrls ) {
			case CARDSMOBILE: viewUrlsDto = ViewUrlsDto.CARDSMOBILE;
				break;
			case ABAC: viewUrlsDto = ViewUrlsDto.ABAC;
				break;
			case LOADINGCASHESBYHOURS: viewUrlsDto = ViewUrlsDto.LOADINGCASHESBYHOURS;
				break;
			case EXCISE: viewUrlsDto = ViewUrlsDto.EXCISE;
				break;
			case TAGS: viewUrlsDto = ViewUrlsDto.TAGS;
				break;
			case FACTCONFIGSCASH: viewUrlsDto = ViewUrlsDto.FACTCONFIGSCASH;
				break;
			case ARTIXPRICECHECKER2: viewUrlsDto = ViewUrlsDto.ARTIXPRICECHECKER2;
				break;
			case EXTUSERROLES: viewUrlsDto = ViewUrlsDto.EXTUSERROLES;
				break;
			case GLOBALPARAMSMCS: viewUrlsDto = ViewUrlsDto.GLOBALPARAMSMCS;
				break;
			case CASHCONTROLANDDAYRESULT: viewUrlsDto = ViewUrlsDto.CASHCONTROLANDDAYRESULT;
				break;
			case CONFIGTAGSCASH: viewUrlsDto = ViewUrlsDto.CONFIGTAGSCASH;
				break;
			case VENDORS: viewUrlsDto = ViewUrlsDto.VENDORS;
				break;
			case VPOSCLUSTER: viewUrlsDto = ViewUrlsDto.VPOSCLUSTER;
				break;
			case CONFIGSMCS: viewUrlsDto = ViewUrlsDto.CONFIGSMCS;
				break;
			case CONFIGTAGSMCS: viewUrlsDto = ViewUrlsDto.CONFIGTAGSMCS;
				break;
			case VIRTUALCASHCONTROL: viewUrlsDto = ViewUrlsDto.VIRTUALCASHCONTROL;
				break;
			case MAP: viewUrlsDto = ViewUrlsDto.MAP;
				break;
			case INSTRUMENT: viewUrlsDto = ViewUrlsDto.INSTRUMENT;
				break;
			case SSH: viewUrlsDto = ViewUrlsDto.SSH;
				break;
			case PUPPETMIGRATIONCASH: viewUrlsDto = ViewUrlsDto.PUPPETMIGRATIONCASH;
				break;
			case SHORTBYWORKSHIFTS: viewUrlsDto = ViewUrlsDto.SHORTBYWORKSHIFTS;
				break;
			case THREADS: viewUrlsDto = ViewUrlsDto.THREADS;
				break;
			case VNC: viewUrlsDto = ViewUrlsDto.VNC;
				break;
			case REPORTDOCUMENT: viewUrlsDto = ViewUrlsDto.REPORTDOCUMENT;
				break;
			case REPORT: viewUrlsDto = ViewUrlsDto.REPORT;
				break;
			case STUCKPENDINGCHECK: viewUrlsDto = ViewUrlsDto.STUCKPENDINGCHECK;
				break;
			case SALES: viewUrlsDto = ViewUrlsDto.SALES;
				break;
			case TREE: viewUrlsDto = ViewUrlsDto.TREE;
				break;
			case PUPPETMIGRATIONMCS: viewUrlsDto = ViewUrlsDto.PUPPETMIGRATIONMCS;
				break;
			case STORNOBYPOSITION: viewUrlsDto = ViewUrlsDto.STORNOBYPOSITION;
				break;
			case CLUSTERS: viewUrlsDto = ViewUrlsDto.CLUSTERS;
				break;
			case ARTIXCLASSCASH: viewUrlsDto = ViewUrlsDto.ARTIXCLASSCASH;
				break;
			case DICTS: viewUrlsDto = ViewUrlsDto.DICTS;
				break;
			case REFUNDBYCASHIER: viewUrlsDto = ViewUrlsDto.REFUNDBYCASHIER;
				break;
			case PRICECHECKER: viewUrlsDto = ViewUrlsDto.PRICECHECKER;
				break;
			case SUMCASHDOCUMENT: viewUrlsDto = ViewUrlsDto.SUMCASHDOCUMENT;
				break;
			case TICKETTEMPLATE: viewUrlsDto = ViewUrlsDto.TICKETTEMPLATE;
				break;
			case CASHFLOW: viewUrlsDto = ViewUrlsDto.CASHFLOW;
				break;
			case DICTSSTATUS: viewUrlsDto = ViewUrlsDto.DICTSSTATUS;
				break;
			case PKODOCUMENTREASON: viewUrlsDto = ViewUrlsDto.PKODOCUMENTREASON;
				break;
			case RECEIPTSEARCH: viewUrlsDto = ViewUrlsDto.RECEIPTSEARCH;
				break;
			case SMSGATEWAYS: viewUrlsDto = ViewUrlsDto.SMSGATEWAYS;
				break;
			case PROPERTY: viewUrlsDto = ViewUrlsDto.PROPERTY;
				break;
			case TELEGRAMBOT: viewUrlsDto = ViewUrlsDto.TELEGRAMBOT;
				break;
			case DISCOUNTTAGS: viewUrlsDto = ViewUrlsDto.DISCOUNTTAGS;
				break;
			case ARTIXCLASSMCS: viewUrlsDto = ViewUrlsDto.ARTIXCLASSMCS;
				break;
			case AUDIT: viewUrlsDto = ViewUrlsDto.AUDIT;
				break;
			case OPERATIONDAY: viewUrlsDto = ViewUrlsDto.OPERATIONDAY;
				break;
			case ACCOUNTINGBS: viewUrlsDto = ViewUrlsDto.ACCOUNTINGBS;
				break;
			case WAYSTOADDTMC: viewUrlsDto = ViewUrlsDto.WAYSTOADDTMC;
				break;
			case RKODOCUMENTREASON: viewUrlsDto = ViewUrlsDto.RKODOCUMENTREASON;
				break;
			case UNLOADELEMENTS: viewUrlsDto = ViewUrlsDto.UNLOADELEMENTS;
				break;
			case PUPPETCLASSGROUPMCS: viewUrlsDto = ViewUrlsDto.PUPPETCLASSGROUPMCS;
				break;
			case ONLINECHECK: viewUrlsDto = ViewUrlsDto.ONLINECHECK;
				break;
			case SCALE: viewUrlsDto = ViewUrlsDto.SCALE;
				break;
			case STRUCTURALTAG: viewUrlsDto = ViewUrlsDto.STRUCTURALTAG;
				break;
			case OTHER: viewUrlsDto = ViewUrlsDto.OTHER;
				break;
			case BI: viewUrlsDto = ViewUrlsDto.BI;
				break;
			case CASHIERWORKSPEEDREPORT: viewUrlsDto = ViewUrlsDto.CASHIERWORKSPEEDREPORT;
				break;
			case USERROLES: viewUrlsDto = ViewUrlsDto.USERROLES;
				break;
			case EXCHANGES: viewUrlsDto = ViewUrlsDto.EXCHANGES;
				break;
			case USERS: viewUrlsDto = ViewUrlsDto.USERS;
				break;
			case SALEBYCASHIER: viewUrlsDto = ViewUrlsDto.SALEBYCASHIER;
				break;
			case DISCOUNTREPORT: viewUrlsDto = ViewUrlsDto.DISCOUNTREPORT;
				break;
			case ORGANIZATIONS: viewUrlsDto = ViewUrlsDto.ORGANIZATIONS;
				break;
			case MIGRATION: viewUrlsDto = ViewUrlsDto.MIGRATION;
				break;
			case PUPPET: viewUrlsDto = ViewUrlsDto.PUPPET;
				break;
			case UNREADABLEBARCODE: viewUrlsDto = ViewUrlsDto.UNREADABLEBARCODE;
				break;
			case SEARCH: viewUrlsDto = ViewUrlsDto.SEARCH;
				break;
			case ACTIVEDIRECTORY: viewUrlsDto = ViewUrlsDto.ACTIVEDIRECTORY;
				break;
			case PUPPET_MCS: viewUrlsDto = ViewUrlsDto.PUPPET_MCS;
				break;
			case WIDGETS: viewUrlsDto = ViewUrlsDto.WIDGETS;
				break;
			case CONFIGSCASH: viewUrlsDto = ViewUrlsDto.CONFIGSCASH;
				break;
			case SECURITY: viewUrlsDto = ViewUrlsDto.SECURITY;
				break;
			case SCHEDULE: viewUrlsDto = ViewUrlsDto.SCHEDULE;
				break;
			case NOTFOUNDITEM: viewUrlsDto = ViewUrlsDto.NOTFOUNDITEM;
				break;
			case SALESANDREFUNDBYCASHIER: viewUrlsDto = ViewUrlsDto.SALESANDREFUNDBYCASHIER;
				break;
			case QUEUEBYSHOPS: viewUrlsDto = ViewUrlsDto.QUEUEBYSHOPS;
				break;
			case SALESBYCASHIER: viewUrlsDto = ViewUrlsDto.SALESBYCASHIER;
				break;
			case GLOBALPARAMSCASH: viewUrlsDto = ViewUrlsDto.GLOBALPARAMSCASH;
				break;
			case RESTAUDIT: viewUrlsDto = ViewUrlsDto.RESTAUDIT;
				break;
			case PUPPETCLASSGROUPCASH: viewUrlsDto = ViewUrlsDto.PUPPETCLASSGROUPCASH;
				break;
			case FACTCONFIGSMCS: viewUrlsDto = ViewUrlsDto.FACTCONFIGSMCS;
				break;
			// A domain constant with no case above becomes a null DTO URL instead of an exception.
			// The rule is still returned, just without its URL.
			default: viewUrlsDto = null;
		}

		return viewUrlsDto;
	}

	/**
	 * Domain-to-DTO counterpart of the list helper above, with the same rules: null list to null,
	 * empty to empty, order and null elements kept.
	 */
	protected List<ExtendedUserRuleDto> extendedUserRuleListToExtendedUserRuleDtoList(List<ExtendedUserRule> list) {
		if ( list == null ) {
			return null;
		}

		// Capacity equals the source size because the loop adds exactly one element per source
		// entry.
		List<ExtendedUserRuleDto> list1 = new ArrayList<ExtendedUserRuleDto>( list.size() );
		for ( ExtendedUserRule extendedUserRule : list ) {
			list1.add( extendedUserRuleToExtendedUserRuleDto( extendedUserRule ) );
		}

		return list1;
	}

	/**
	 * Copies name, code and value into a new DTO action, assigning the getter results directly.
	 * Null input gives null.
	 */
	protected ExtendedActionDto extendedActionToExtendedActionDto(ExtendedAction extendedAction) {
		if ( extendedAction == null ) {
			return null;
		}

		ExtendedActionDto extendedActionDto = new ExtendedActionDto();

		extendedActionDto.setName( extendedAction.getName() );
		extendedActionDto.setCode( extendedAction.getCode() );
		extendedActionDto.setValue( extendedAction.getValue() );

		return extendedActionDto;
	}

	/**
	 * Converts one domain rule node and, through the list helper, every descendant. A two-level
	 * tree, a rule with one child whose child list is null, takes two calls here and ends at the
	 * null list.
	 */
	protected ExtendedUserRuleDto extendedUserRuleToExtendedUserRuleDto(ExtendedUserRule extendedUserRule) {
		if ( extendedUserRule == null ) {
			return null;
		}

		ExtendedUserRuleDto extendedUserRuleDto = new ExtendedUserRuleDto();

		// A URL that the switch does not list is set as null here rather than failing, so the DTO
		// can carry rules with no URL.
		extendedUserRuleDto.setUrl( viewUrlsToViewUrlsDto( extendedUserRule.getUrl() ) );
		// Recursion step of the DTO direction. A null child list gives a null DTO child list, and
		// an empty one gives an empty list.
		extendedUserRuleDto.setChildRules( extendedUserRuleListToExtendedUserRuleDtoList( extendedUserRule.getChildRules() ) );
		extendedUserRuleDto.setClusterId( extendedUserRule.getClusterId() );
		// The action is converted last; a null domain action leaves the DTO action null.
		extendedUserRuleDto.setAction( extendedActionToExtendedActionDto( extendedUserRule.getAction() ) );

		return extendedUserRuleDto;
	}
}
