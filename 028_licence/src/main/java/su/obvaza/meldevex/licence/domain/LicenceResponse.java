/*
 * Holds a licence error code together with a message text; the constructor sets both fields, and
 * either can be replaced later through its setter.
 */
package su.obvaza.meldevex.licence.domain;

import su.obvaza.licence.util.LicenceErrorCode;

public class LicenceResponse {

    private LicenceErrorCode code;

    private String message;

    public LicenceErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(LicenceErrorCode code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LicenceResponse(LicenceErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
