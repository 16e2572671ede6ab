package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Ограничения продажи алкоголя по возрасту
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "agerestrict")
@Table(name = "agerestrict")
public class Agerestrict {

    /**
     * Процент алкоголя
     */
    @Id
    @Column(name = "alcoholpercent")
    private BigDecimal alcoholpercent;

    /**
     * Разрешенный возраст
     */
    @Column(name = "age")
    private Integer age;
}
