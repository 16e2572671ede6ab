package su.obvaza.meldevex.core.cashregistry.domain.dictstates;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;

import java.util.Date;

/**
 * State of one step of a dictionary's way: generation, loading on the central server, loading on a cash, back office.
 */
@Data
@NoArgsConstructor
public class DictState {
    @Id
    private String id;
    private String shopCode;
    private DictStatus status;
    private Date time;
    private String messageRu;
    private String messageEn;
}
