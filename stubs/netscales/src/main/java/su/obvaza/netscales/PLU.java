// Stand-in for the outside scales library su.obvaza.netscales (no registry serves it): only the members the project calls.
package su.obvaza.netscales;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One goods item in a scale's memory, addressed by its PLU number.
 */
@Data
@NoArgsConstructor
public class PLU {
    private Integer pluNumber;
    private PLUType pluType;
    private String name;
    private BigDecimal price;
    private Integer prefix;
    private Integer tmcCode;
    private String tmcCodeRaw;
    private Integer labelNumber;
    private Integer deptNumber;
    private String ingredients;
    private Integer producedDate;
    private Integer sellByDate;
    private Integer sellByTime;
}
