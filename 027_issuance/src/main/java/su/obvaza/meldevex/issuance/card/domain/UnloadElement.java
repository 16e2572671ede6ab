package su.obvaza.meldevex.issuance.card.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * An unload element of the central server: its name and the dictionary classes it unloads.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnloadElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private List<String> unloaders = new ArrayList<>();
}
