/*
 * Lombok bean holding an SSH user, password, host and port, each null until set.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * SSH connection to a cash.
 */
@Data
@NoArgsConstructor
public class SshPropertyConnectDto {

    private String user = null;
    private String password = null;
    private String host = null;
    private Integer port = null;
}
