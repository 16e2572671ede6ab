package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Key of a keyboard model with its place and size.
 */
@Data
@NoArgsConstructor
public class KeyboardModelKey {

    private String keycode;
    private String keyValue;
    private String type;
    private int xcoordinates;
    private int ycoordinates;
    private int width;
    private int height;
}
