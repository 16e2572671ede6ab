/*
 * Command named "replaceDiscountSystem" carrying four description strings, tagged with the
 * DiscountSystem domain class and the ADD command type rather than DEL. Lombok generates its
 * accessors and toString, plus an equals and hashCode that also consult the superclass's equals
 * and hashCode.
 */
package su.obvaza.artixinterchange.commands;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import su.obvaza.artixinterchange.domain.DiscountSystem;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@CommandType(CommandType.CommandTypeEnum.ADD)
@DTO(DiscountSystem.class)
@EqualsAndHashCode(callSuper = true)
@ToString
public class CommandReplaceDiscountSystem extends Command {
    @Getter
    @Setter

    private String discSystemDesc;
    @Getter
    @Setter
    private String earnBonusSystemDesc;
    @Getter
    @Setter
    private String limitBonusSystemDesc;
    @Getter
    @Setter
    private String seconddiscsystemdesc;

    /**
     * The only constructor, so every instance needs all four values at creation; it calls super
     * directly instead of chaining through a private no-arg constructor.
     */
    public CommandReplaceDiscountSystem(String discSystemDesc, String earnBonusSystemDesc, String limitBonusSystemDesc,
                                        String seconddiscsystemdesc) {
        super("replaceDiscountSystem");
        this.discSystemDesc = discSystemDesc;
        this.earnBonusSystemDesc = earnBonusSystemDesc;
        this.limitBonusSystemDesc = limitBonusSystemDesc;
        this.seconddiscsystemdesc = seconddiscsystemdesc;
    }
}
