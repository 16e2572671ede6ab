package su.obvaza.artixinterchange.load.domain;


import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class User {
    private String usercode;
    private String username;
    private String rank;
}
