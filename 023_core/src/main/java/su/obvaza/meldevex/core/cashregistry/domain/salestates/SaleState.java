package su.obvaza.meldevex.core.cashregistry.domain.salestates;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;

import java.util.Date;

/**
 * State of one step of the sales' way: unload from a cash, load on the central server, back office.
 */
@Data
@NoArgsConstructor
public class SaleState {
    @Id
    private String id;
    private String shopCode;
    private String cashCode;
    private SaleStatus status;
    private Date time;
    private String messageRu;
    private String messageEn;
}
