/*
 * Delete command named "deleteTmcScaleImage" that identifies an image by plu, tmcscalegroupcode
 * and extension, tagged with TmcScaleImage and the DEL command type; unlike CommandDelTmcScale it
 * carries no tmcscalecode or tmccode.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScaleImage;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@SuppressWarnings("unused")
@DTO(TmcScaleImage.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelTmcScaleImage extends Command {
    private Integer plu;
    private String tmcscalegroupcode;
    private String extension;

    private CommandDelTmcScaleImage() {
        super("deleteTmcScaleImage");
    }

    /**
     * Argument order is plu, group code, extension; the two Strings sit next to each other, so
     * swapping them still compiles. Every value is stored unchecked.
     */
    public CommandDelTmcScaleImage(Integer plu, String tmcscalegroupcode, String extension) {
        this();

        this.plu = plu;
        this.tmcscalegroupcode = tmcscalegroupcode;
        this.extension = extension;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
