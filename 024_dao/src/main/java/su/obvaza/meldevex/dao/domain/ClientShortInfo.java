/*
 * A read-only view of a client's id, name parts and phone number.
 */
package su.obvaza.meldevex.dao.domain;

public interface ClientShortInfo {
	
	String getIdClient();
	String getName();
	String getLastname();
	String getPatronymic();
	String getPhonenumber();
	
}
