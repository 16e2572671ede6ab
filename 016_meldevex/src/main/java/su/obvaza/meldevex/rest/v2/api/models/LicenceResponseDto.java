/*
 * Pairs a licence code with a message. The code and message methods each set a property and return
 * this, so calls chain, for example new
 * LicenceResponseDto().code(LicenceErrorCodeDto.OK).message(text).
 */
package su.obvaza.meldevex.rest.v2.api.models;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Result of a licence check.
 */
@Data
@NoArgsConstructor
public class LicenceResponseDto {

    private LicenceErrorCodeDto code = null;
    private String message = null;

    public LicenceResponseDto code(LicenceErrorCodeDto code) {
        this.code = code;
        return this;
    }

    public LicenceResponseDto message(String message) {
        this.message = message;
        return this;
    }
}
