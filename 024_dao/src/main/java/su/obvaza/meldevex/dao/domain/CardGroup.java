/*
 * Maps a cardgroup row to a JPA entity holding card matching rules, display flags and discount
 * settings. The entity loads its verification rows with it, matched through the idCardGroup part
 * of their embedded key.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Collection;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

import lombok.Data;

@Data
@Entity(name = "cardgroup")
@Table(name = "cardgroup")
public class CardGroup {

    /**
     * The id has no generation strategy, so callers must set it before persisting.
     */
    @Id
    private Integer idcardgroup;
    private String name;
    private String text;
    private Integer cardmode;
    private String prefixbeg;
    private String prefixend;
    private Integer lenbeg;
    private Integer lenend;
    private String regexpattern;
    private Integer inputmask;
    private String regexrule;
    private Integer valutCode;
    private Integer discounttype;
    private BigDecimal discountvalue;
    private String pattern;
    private Integer bonususecase;
    private Integer showinfo;
    private Integer notaddemptycard;
    private Integer printinfo;
    private Integer additionalregistration;
    private Integer options;
    private Integer searchrule;

    /**
     * Eager fetching loads every matching verification row whenever a group is read. The IGNORE
     * action keeps a missing reference from failing the load.
     */
    @OneToMany(mappedBy = "pk.idCardGroup", fetch = FetchType.EAGER)
    @NotFound(action = NotFoundAction.IGNORE)
    private Collection<CardGroupVerification> cardGroupVerifications;
}
