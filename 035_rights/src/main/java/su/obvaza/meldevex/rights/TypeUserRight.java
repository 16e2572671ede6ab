package su.obvaza.meldevex.rights;

/**
 * Category of a user right (see UserRights).
 */
public enum TypeUserRight {
	GENERAL,
	HIDDEN,
	CONTROL_CENTER,
	LM_ROLE,
	LM_SECTION,
	CONSULTANT_APP
}
