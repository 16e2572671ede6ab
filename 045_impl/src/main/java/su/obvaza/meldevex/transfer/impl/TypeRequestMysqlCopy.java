/*
 * Lists the request kinds for MySQL copies, each holding a string identical to its constant name
 * and returned by getTypeRequest.
 */
package su.obvaza.meldevex.transfer.impl;

public enum TypeRequestMysqlCopy {
    INSERT_ON_DUPLICATE_KEY_UPDATE("INSERT_ON_DUPLICATE_KEY_UPDATE"),
    REPLACE("REPLACE");

    private String typeRequest;

    TypeRequestMysqlCopy(String typeRequest){
        this.typeRequest = typeRequest;
    }

    public String getTypeRequest() {
        return this.typeRequest;
    }
}
