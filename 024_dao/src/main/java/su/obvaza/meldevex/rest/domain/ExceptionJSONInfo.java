/*
 * Carries an error's numeric code, message, request URL and exception class name as a Lombok data
 * bean.
 */
package su.obvaza.meldevex.rest.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ExceptionJSONInfo {
    private int errorCode;
    private String message;
    private String url;
    private String errorClassName;
}
