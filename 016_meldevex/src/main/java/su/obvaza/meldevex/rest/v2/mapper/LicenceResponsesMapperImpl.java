/*
 * Translates licence check results between the REST DTO and the domain form. Each direction maps
 * the error code through a switch that pairs constants of the two enums by identical name, and
 * copies the message unchanged. The domain response is built through its two-argument constructor
 * rather than setters, so the code and message are resolved into locals first. A null response or
 * a null code yields null. A code with no matching case throws IllegalArgumentException.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.licence.domain.LicenceResponse;
import su.obvaza.meldevex.rest.v2.api.models.LicenceErrorCodeDto;
import su.obvaza.meldevex.rest.v2.api.models.LicenceResponseDto;
import su.obvaza.licence.util.LicenceErrorCode;

public class LicenceResponsesMapperImpl implements LicenceResponsesMapper {

    @Override
    public LicenceResponse convert2Domain(LicenceResponseDto object) {
        if ( object == null ) {
            return null;
        }

        // Both locals start at null and are filled before the constructor runs. A DTO without a
        // code therefore produces a domain response with a null code, not an error.
        LicenceErrorCode code = null;
        String message = null;

        code = licenceErrorCodeDtoToLicenceErrorCode( object.getCode() );
        message = object.getMessage();

        // Field order matters here: the constructor takes the code first and the message second.
        LicenceResponse licenceResponse = new LicenceResponse( code, message );

        return licenceResponse;
    }

    @Override
    public LicenceResponseDto convert2Dto(LicenceResponse object) {
        if ( object == null ) {
            return null;
        }

        LicenceResponseDto licenceResponseDto = new LicenceResponseDto();

        // The code goes through the name-for-name switch. For example,
        // LicenceErrorCode.BUILD_DATE_EXPIRED becomes LicenceErrorCodeDto.BUILD_DATE_EXPIRED, and
        // a null code stays null.
        licenceResponseDto.setCode( licenceErrorCodeToLicenceErrorCodeDto( object.getCode() ) );
        licenceResponseDto.setMessage( object.getMessage() );

        return licenceResponseDto;
    }

    /**
     * Maps by constant name. For example, LicenceErrorCodeDto.OVERDUE_LICENCE becomes
     * LicenceErrorCode.OVERDUE_LICENCE. Fifteen constants have cases, and any other constant the
     * DTO enum holds falls to the default.
     */
    protected LicenceErrorCode licenceErrorCodeDtoToLicenceErrorCode(LicenceErrorCodeDto licenceErrorCodeDto) {
        if ( licenceErrorCodeDto == null ) {
            return null;
        }

        LicenceErrorCode licenceErrorCode;

        switch ( licenceErrorCodeDto ) {
            case OK: licenceErrorCode = LicenceErrorCode.OK;
            break;
            case LICENCE_FILE_EMPTY: licenceErrorCode = LicenceErrorCode.LICENCE_FILE_EMPTY;
            break;
            case ERROR_READING_LICENCE: licenceErrorCode = LicenceErrorCode.ERROR_READING_LICENCE;
            break;
            case CONVERT_LICENCE_ERROR: licenceErrorCode = LicenceErrorCode.CONVERT_LICENCE_ERROR;
            break;
            case KEY_LICENCE_NOT_FOUND: licenceErrorCode = LicenceErrorCode.KEY_LICENCE_NOT_FOUND;
            break;
            case NOT_FOUND_ANY_LICENCES: licenceErrorCode = LicenceErrorCode.NOT_FOUND_ANY_LICENCES;
            break;
            case INVALID_SIGNATURE_LICENCE: licenceErrorCode = LicenceErrorCode.INVALID_SIGNATURE_LICENCE;
            break;
            case ERROR_SIGNATURE_LICENCE: licenceErrorCode = LicenceErrorCode.ERROR_SIGNATURE_LICENCE;
            break;
            case EMPTY_PARAM_VERIFICATION: licenceErrorCode = LicenceErrorCode.EMPTY_PARAM_VERIFICATION;
            break;
            case MISSING_REQUIRED_VERIFICATION_PARAMS: licenceErrorCode = LicenceErrorCode.MISSING_REQUIRED_VERIFICATION_PARAMS;
            break;
            case INVALID_VERSION_PRODUCT: licenceErrorCode = LicenceErrorCode.INVALID_VERSION_PRODUCT;
            break;
            case OVERDUE_LICENCE: licenceErrorCode = LicenceErrorCode.OVERDUE_LICENCE;
            break;
            case INVALID_TYPE_PRODUCT: licenceErrorCode = LicenceErrorCode.INVALID_TYPE_PRODUCT;
            break;
            case BUILD_DATE_EXPIRED: licenceErrorCode = LicenceErrorCode.BUILD_DATE_EXPIRED;
            break;
            case INVALID_TYPE_KEY: licenceErrorCode = LicenceErrorCode.INVALID_TYPE_KEY;
            break;
            // The default turns a constant without a case into an IllegalArgumentException that
            // names it. Adding a constant to either enum without adding a case here makes
            // conversion of that code fail at run time instead of yielding null.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + licenceErrorCodeDto );
        }

        return licenceErrorCode;
    }

    /**
     * Reverse of licenceErrorCodeDtoToLicenceErrorCode with the same fifteen names. Both switches
     * must be kept in step with both enums.
     */
    protected LicenceErrorCodeDto licenceErrorCodeToLicenceErrorCodeDto(LicenceErrorCode licenceErrorCode) {
        if ( licenceErrorCode == null ) {
            return null;
        }

        LicenceErrorCodeDto licenceErrorCodeDto;

        switch ( licenceErrorCode ) {
            case OK: licenceErrorCodeDto = LicenceErrorCodeDto.OK;
            break;
            case LICENCE_FILE_EMPTY: licenceErrorCodeDto = LicenceErrorCodeDto.LICENCE_FILE_EMPTY;
            break;
            case ERROR_READING_LICENCE: licenceErrorCodeDto = LicenceErrorCodeDto.ERROR_READING_LICENCE;
            break;
            case CONVERT_LICENCE_ERROR: licenceErrorCodeDto = LicenceErrorCodeDto.CONVERT_LICENCE_ERROR;
            break;
            case KEY_LICENCE_NOT_FOUND: licenceErrorCodeDto = LicenceErrorCodeDto.KEY_LICENCE_NOT_FOUND;
            break;
            case NOT_FOUND_ANY_LICENCES: licenceErrorCodeDto = LicenceErrorCodeDto.NOT_FOUND_ANY_LICENCES;
            break;
            case INVALID_SIGNATURE_LICENCE: licenceErrorCodeDto = LicenceErrorCodeDto.INVALID_SIGNATURE_LICENCE;
            break;
            case ERROR_SIGNATURE_LICENCE: licenceErrorCodeDto = LicenceErrorCodeDto.ERROR_SIGNATURE_LICENCE;
            break;
            case EMPTY_PARAM_VERIFICATION: licenceErrorCodeDto = LicenceErrorCodeDto.EMPTY_PARAM_VERIFICATION;
            break;
            case MISSING_REQUIRED_VERIFICATION_PARAMS: licenceErrorCodeDto = LicenceErrorCodeDto.MISSING_REQUIRED_VERIFICATION_PARAMS;
            break;
            case INVALID_VERSION_PRODUCT: licenceErrorCodeDto = LicenceErrorCodeDto.INVALID_VERSION_PRODUCT;
            break;
            case OVERDUE_LICENCE: licenceErrorCodeDto = LicenceErrorCodeDto.OVERDUE_LICENCE;
            break;
            case INVALID_TYPE_PRODUCT: licenceErrorCodeDto = LicenceErrorCodeDto.INVALID_TYPE_PRODUCT;
            break;
            case BUILD_DATE_EXPIRED: licenceErrorCodeDto = LicenceErrorCodeDto.BUILD_DATE_EXPIRED;
            break;
            case INVALID_TYPE_KEY: licenceErrorCodeDto = LicenceErrorCodeDto.INVALID_TYPE_KEY;
            break;
            // Reached only for a domain constant with no case above; the message includes that
            // constant so the unmatched value is visible.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + licenceErrorCode );
        }

        return licenceErrorCodeDto;
    }
}
