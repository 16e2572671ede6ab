/*
 * Transfers a page's column setting. In the converter, webUserId maps to and from the setting's
 * userLogin.
 */
package su.obvaza.meldevex.rest.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PageColumnsSettingInfo {
    private String id;
    private String className;
    private String webUserId;
}
