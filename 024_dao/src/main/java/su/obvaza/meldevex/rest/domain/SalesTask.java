/*
 * A sale loading task of one cash, with its creation date.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SalesTask {
    private String cashCode;
    private Date createDate;
}
