/*
 * Defines the fixed catalogue of user rights as shared PropertiesUserRight constants, each pairing
 * a unique rightOrder from 0 to 62 with a TypeUserRight category, and gathers all 63 of them into
 * the read-only USER_RIGHTS list alongside USER_RIGHTS_COUNT of 63. The class is final with only a
 * private constructor, so it serves purely as a holder of static state read by other code. Each
 * constant's fields are final and Lombok generates no setters for them, so the shared instances
 * cannot be altered after class initialization. The list's order is its own and does not follow
 * rightOrder for every entry.
 */
package su.obvaza.meldevex.rights;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class UserRights implements Serializable {

	/**
	 * Pins the serialization stream identifier so the JVM does not derive one from the class
	 * shape; the class itself declares no instance fields.
	 */
	private static final long serialVersionUID = 1L;

	public static final PropertiesUserRight MANAGE_CASHES        = new PropertiesUserRight(0, TypeUserRight.CONTROL_CENTER);
	public static final PropertiesUserRight MANAGE_USERS         = new PropertiesUserRight(1, TypeUserRight.GENERAL);
	public static final PropertiesUserRight MANAGE_ACCOUNTING    = new PropertiesUserRight(2, TypeUserRight.GENERAL);
	public static final PropertiesUserRight VIEW_ACCOUNTING      = new PropertiesUserRight(3, TypeUserRight.GENERAL);
	public static final PropertiesUserRight COMPARE_TABLE        = new PropertiesUserRight(4, TypeUserRight.GENERAL);
	public static final PropertiesUserRight MANAGE_LOYALTY       = new PropertiesUserRight(5, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight COMMIT_LOYALTY       = new PropertiesUserRight(6, TypeUserRight.LM_ROLE);
	/**
	 * STATUS_MANAGE and ROOT are HIDDEN-category rights; the HIDDEN category also covers orders
	 * 35, 36, 43, 46, 50 and 53, set further down.
	 */
	public static final PropertiesUserRight STATUS_MANAGE        = new PropertiesUserRight(7, TypeUserRight.HIDDEN);
	public static final PropertiesUserRight ROOT                 = new PropertiesUserRight(8, TypeUserRight.HIDDEN);
	public static final PropertiesUserRight MANAGE_MCS           = new PropertiesUserRight(9, TypeUserRight.GENERAL);
	public static final PropertiesUserRight DISCOUNTS_VIEW       = new PropertiesUserRight(10, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight ACCRUED_OF_BONUSES_VIEW        = new PropertiesUserRight(11, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight CANCELLATION_OF_BONUSES_VIEW   = new PropertiesUserRight(12, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight ADVERTISING_VIEW               = new PropertiesUserRight(13, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight CARDS_VIEW                     = new PropertiesUserRight(14, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight CERTIFICATES_VIEW              = new PropertiesUserRight(15, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight DELIVERY_VIEW                  = new PropertiesUserRight(16, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight ADMINISTRATION_VIEW            = new PropertiesUserRight(17, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight MANAGE_SCRIPTS                 = new PropertiesUserRight(18, TypeUserRight.GENERAL);
	public static final PropertiesUserRight SIMPLE_ACCESS                  = new PropertiesUserRight(19, TypeUserRight.GENERAL);
	public static final PropertiesUserRight CARD_MANAGEMENT                = new PropertiesUserRight(20, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight CARD_VIEW                      = new PropertiesUserRight(21, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight CLIENT_MANAGEMENT              = new PropertiesUserRight(22, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight CLIENT_VIEW                    = new PropertiesUserRight(23, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight CARD_GROUP_MANAGEMENT          = new PropertiesUserRight(24, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight CARD_GROUP_VIEW                = new PropertiesUserRight(25, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight SENIOR_OPERATOR_KTS           = new PropertiesUserRight(26, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight OPERATOR_KTS                   = new PropertiesUserRight(27, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight LOYALTY_OPERATOR               = new PropertiesUserRight(28, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight LOYALTY_SYSTEM                 = new PropertiesUserRight(29, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight BONUS_CARD_MANAGEMENT          = new PropertiesUserRight(30, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight BONUS_CARD_VIEW                = new PropertiesUserRight(31, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight VIEW_COUPONS                   = new PropertiesUserRight(32, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight VIEW_PERIODIC_CHARGING_OF_BONUSES = new PropertiesUserRight(33, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight JASPER_USER                    = new PropertiesUserRight(34, TypeUserRight.GENERAL);
	public static final PropertiesUserRight CHANGE_FR_STATUS               = new PropertiesUserRight(35, TypeUserRight.HIDDEN);
	public static final PropertiesUserRight CHANGE_FR_SUMM                 = new PropertiesUserRight(36, TypeUserRight.HIDDEN);
	public static final PropertiesUserRight CERTIFICATE_GROUP_MANAGEMENT               = new PropertiesUserRight(37, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight CERTIFICATE_GROUP_VIEW                     = new PropertiesUserRight(38, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight BONUS_CERTIFICATE_MANAGEMENT               = new PropertiesUserRight(39, TypeUserRight.LM_ROLE);
	/**
	 * MANAGE_ONLY_CASH shares the CONTROL_CENTER category with MANAGE_CASHES at order 0;
	 * categories are assigned independently of order, so the rights of one category are scattered
	 * through the numbering.
	 */
	public static final PropertiesUserRight MANAGE_ONLY_CASH               = new PropertiesUserRight(40, TypeUserRight.CONTROL_CENTER);
	public static final PropertiesUserRight ORGANIZATION_MANAGEMENT        = new PropertiesUserRight(41, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight ORGANIZATION_VIEW              = new PropertiesUserRight(42, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight ADMIN_PUPPET_CLASS             = new PropertiesUserRight(43, TypeUserRight.HIDDEN);
	public static final PropertiesUserRight ADMIN_CONTROL_CENTER           = new PropertiesUserRight(44, TypeUserRight.CONTROL_CENTER);
	public static final PropertiesUserRight ADMIN_PUPPET_OBJECT            = new PropertiesUserRight(45, TypeUserRight.CONTROL_CENTER);
	public static final PropertiesUserRight PUPPET_AUTH           		 = new PropertiesUserRight(46, TypeUserRight.HIDDEN);
	public static final PropertiesUserRight COUPONS_CONTROL                = new PropertiesUserRight(47, TypeUserRight.LM_ROLE);
	public static final PropertiesUserRight EDIT_EXCISE_MARKS              = new PropertiesUserRight(48, TypeUserRight.CONTROL_CENTER);
	public static final PropertiesUserRight CLOSE_AND_DELETE_WORKSHIFT     = new PropertiesUserRight(49, TypeUserRight.CONTROL_CENTER);
	public static final PropertiesUserRight CASH_ACCESS 				 = new PropertiesUserRight(50, TypeUserRight.HIDDEN);
	public static final PropertiesUserRight SMS_SENDER              	 = new PropertiesUserRight(51, TypeUserRight.CONTROL_CENTER);
	public static final PropertiesUserRight TELEGRAM_VIEW 		   		 = new PropertiesUserRight(52, TypeUserRight.LM_SECTION);


	public static final PropertiesUserRight LM_DEFAULT_ADMIN               = new PropertiesUserRight(53, TypeUserRight.HIDDEN); //Скрытое право
	/**
	 * The four CONSULTANT_APP rights take orders 54, 55, 61 and 62, so no contiguous range of
	 * rightOrder selects this category; selecting it has to go through typeUserRight.
	 */
	public static final PropertiesUserRight SCO_ADMINISTRATOR              = new PropertiesUserRight(54, TypeUserRight.CONSULTANT_APP);
	public static final PropertiesUserRight SCO_ASSISTANT                  = new PropertiesUserRight(55, TypeUserRight.CONSULTANT_APP);
	public static final PropertiesUserRight LOYALTY_CHECKER_VIEW           = new PropertiesUserRight(56, TypeUserRight.LM_SECTION);

	public static final PropertiesUserRight FULL_UNLOAD                    = new PropertiesUserRight(57, TypeUserRight.CONTROL_CENTER); // Полная выгрузка
	public static final PropertiesUserRight LOAD_CASH_CONFIG               = new PropertiesUserRight(58, TypeUserRight.CONTROL_CENTER); // Загрузить конфигурацию КСО
	public static final PropertiesUserRight CREATE_AND_EDIT_CASH_USERS_DICT = new PropertiesUserRight(59, TypeUserRight.CONTROL_CENTER); // Создавать и редактировать операциониста КСО

	public static final PropertiesUserRight LOYALTY_NPS_VIEW               = new PropertiesUserRight(60, TypeUserRight.LM_SECTION);
	public static final PropertiesUserRight SCO_ASSISTANT_ONLY_VIEW        = new PropertiesUserRight(61, TypeUserRight.CONSULTANT_APP);
	/**
	 * Order 62 is the highest assigned, one below USER_RIGHTS_COUNT. A new right taking order 63
	 * would bring the count to 64, and it also has to be added to USER_RIGHTS by hand, since that
	 * list is written out explicitly rather than built from the fields.
	 */
	public static final PropertiesUserRight SCO_ASSISTANT_REMOTE_CONFIRM   = new PropertiesUserRight(62, TypeUserRight.CONSULTANT_APP);

	// Если добавляем новые, то всегда увеличиваем на 1
	public static final int USER_RIGHTS_COUNT = 63;
	
	/**
	 * Static fields initialize in textual order, and naming a later constant here by simple name
	 * would be an illegal forward reference, so this list has to stay below every constant it
	 * names. Wrapping the fixed-size Arrays.asList view in Collections.unmodifiableList makes set,
	 * add and remove all throw UnsupportedOperationException. The list holds each of the 63
	 * constants once, but list index is not rightOrder past position 15: DELIVERY_VIEW (order 16)
	 * sits at index 58, ADMINISTRATION_VIEW (order 17) at index 16, and SCO_ASSISTANT_ONLY_VIEW
	 * (order 61) at index 55. As a result, get(order) does not return the right with that order.
	 */
	public static final List<PropertiesUserRight> USER_RIGHTS = Collections.unmodifiableList(
		Arrays.asList(
			MANAGE_CASHES,
			MANAGE_USERS,
			MANAGE_ACCOUNTING,
			VIEW_ACCOUNTING,
			COMPARE_TABLE,
			MANAGE_LOYALTY,
			COMMIT_LOYALTY,
			STATUS_MANAGE,
			ROOT,
			MANAGE_MCS,
			DISCOUNTS_VIEW,
			ACCRUED_OF_BONUSES_VIEW,
			CANCELLATION_OF_BONUSES_VIEW,
			ADVERTISING_VIEW,
			CARDS_VIEW,
			CERTIFICATES_VIEW,
			ADMINISTRATION_VIEW,
			MANAGE_SCRIPTS,
			SIMPLE_ACCESS,
			CARD_MANAGEMENT,
			CARD_VIEW,
			CLIENT_MANAGEMENT,
			CLIENT_VIEW,
			CARD_GROUP_MANAGEMENT,
			CARD_GROUP_VIEW,
			SENIOR_OPERATOR_KTS,
			OPERATOR_KTS,
			LOYALTY_OPERATOR,
			LOYALTY_SYSTEM,
			BONUS_CARD_MANAGEMENT,
			BONUS_CARD_VIEW,
			VIEW_COUPONS,
			VIEW_PERIODIC_CHARGING_OF_BONUSES,
			JASPER_USER,
			CHANGE_FR_STATUS,
			CHANGE_FR_SUMM,
			CERTIFICATE_GROUP_MANAGEMENT,
			CERTIFICATE_GROUP_VIEW,
			BONUS_CERTIFICATE_MANAGEMENT,
			MANAGE_ONLY_CASH,
			ORGANIZATION_MANAGEMENT,
			ORGANIZATION_VIEW,
			ADMIN_PUPPET_CLASS,
			ADMIN_CONTROL_CENTER,
			ADMIN_PUPPET_OBJECT,
			PUPPET_AUTH,
			COUPONS_CONTROL,
			EDIT_EXCISE_MARKS,
			CLOSE_AND_DELETE_WORKSHIFT,
			CASH_ACCESS,
			SMS_SENDER,
			TELEGRAM_VIEW,
			LM_DEFAULT_ADMIN,
			SCO_ADMINISTRATOR,
			SCO_ASSISTANT,
			SCO_ASSISTANT_ONLY_VIEW,
			SCO_ASSISTANT_REMOTE_CONFIRM,
			LOYALTY_CHECKER_VIEW,
			DELIVERY_VIEW,
			FULL_UNLOAD,
			LOAD_CASH_CONFIG,
			CREATE_AND_EDIT_CASH_USERS_DICT,
			LOYALTY_NPS_VIEW)
	);

	/**
	 * Private and empty, so the class cannot be instantiated from outside, and being final it
	 * cannot be subclassed; all access goes through the static members.
	 */
	private UserRights() {
	}

}
