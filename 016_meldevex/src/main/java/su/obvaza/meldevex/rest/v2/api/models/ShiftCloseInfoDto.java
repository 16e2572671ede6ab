package su.obvaza.meldevex.rest.v2.api.models;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Answer of a cash to a shift close request.
 */
@Data
@NoArgsConstructor
public class ShiftCloseInfoDto {

    private Integer errorCode = null;
    private String errorMessage = null;
}
