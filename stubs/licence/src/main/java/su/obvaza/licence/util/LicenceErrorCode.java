// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.util;

public enum LicenceErrorCode {
    OK("Licence is valid"),
    LICENCE_FILE_EMPTY("Licence is empty"),
    ERROR_READING_LICENCE("Licence can't be read"),
    CONVERT_LICENCE_ERROR("Licence has a wrong format"),
    KEY_LICENCE_NOT_FOUND("No licence for this key"),
    NOT_FOUND_ANY_LICENCES("Licence holds no licences"),
    INVALID_SIGNATURE_LICENCE("Licence signature is not valid"),
    ERROR_SIGNATURE_LICENCE("Licence signature can't be checked"),
    EMPTY_PARAM_VERIFICATION("No verification data"),
    MISSING_REQUIRED_VERIFICATION_PARAMS("Verification data is incomplete"),
    INVALID_VERSION_PRODUCT("Licence is for another product version"),
    OVERDUE_LICENCE("Licence has expired"),
    INVALID_TYPE_PRODUCT("Licence is for another product"),
    BUILD_DATE_EXPIRED("Licence does not cover this build"),
    INVALID_TYPE_KEY("Licence key type is not valid"),
    INVALID_HARDWARE_ID("Licence is for another hardware id");

    private final String errorText;

    LicenceErrorCode(String errorText) {
        this.errorText = errorText;
    }

    public String getErrorText() {
        return errorText;
    }
}
