/*
 * Delete command named "deleteTmcScale" that identifies a scale entry by four values,
 * tmcscalecode, tmccode, plu and tmcscalegroupcode, and is tagged with TmcScale and the DEL
 * command type. Each value has its own getter and setter, so any of them can be changed after
 * construction.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScale;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@SuppressWarnings("unused")
@DTO(TmcScale.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelTmcScale extends Command {
    private String tmcscalecode;
    private String tmccode;
    private Integer plu;
    private String tmcscalegroupcode;

    private CommandDelTmcScale() {
        super("deleteTmcScale");
    }

    /**
     * Arguments are positional and three of the four are Strings, so swapping tmcscalecode,
     * tmccode or tmcscalegroupcode still compiles; plu is a boxed Integer and may be null.
     */
    public CommandDelTmcScale(String tmcscalecode, String tmccode, Integer plu, String tmcscalegroupcode) {
        this();
        this.tmcscalecode = tmcscalecode;
        this.tmccode = tmccode;
        this.plu = plu;
        this.tmcscalegroupcode = tmcscalegroupcode;
    }

    public String getTmcscalecode() {
        return tmcscalecode;
    }

    public void setTmcscalecode(String tmcscalecode) {
        this.tmcscalecode = tmcscalecode;
    }

    public String getTmccode() {
        return tmccode;
    }

    public void setTmccode(String tmccode) {
        this.tmccode = tmccode;
    }

    public Integer getPlu() {
        return plu;
    }

    public void setPlu(Integer plu) {
        this.plu = plu;
    }

    public String getTmcscalegroupcode() {
        return tmcscalegroupcode;
    }

    public void setTmcscalegroupcode(String tmcscalegroupcode) {
        this.tmcscalegroupcode = tmcscalegroupcode;
    }
}
