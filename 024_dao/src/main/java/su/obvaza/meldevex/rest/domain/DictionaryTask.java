package su.obvaza.meldevex.rest.domain;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.Owner;

@Data
@NoArgsConstructor
public class DictionaryTask {
    private Integer index;
    private Integer priority;
    private String clusteredStoreId;
    private String cashCodes;
    private String unloadTasks;
    private Date createDate;
    private Owner owner;
}
