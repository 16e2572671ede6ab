/*
 * Holds one medicine stock record with 21 properties, each carrying Bean Validation limits and
 * JSON date formats, and exposes them through both chaining setters and plain getters and setters.
 * A static partial-update routine copies only the named properties from an edited instance onto a
 * reference instance, after checking those names against the static `fields` whitelist. The four
 * static name sets are built once when the class loads. Identity for ObjectWithId comes from
 * `code` alone, while equals, hashCode and toString cover every property.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Two instances with the same code but, say, different remainQuant values return the same
 * getIdentifier result yet are unequal under equals and usually hash differently. Keep that split
 * in mind when instances are put in sets or maps.
 */
public class MedicineDto  implements ObjectWithId {

    @Schema(required = true)    
    @NotNull  
    @ApiModelProperty(value = "")

    private Integer code = null;    
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Партия")

    private String party = null;    
    /**
     * barcode must be present and at most 255 characters; an empty string still passes both
     * checks.
     */
    @Schema(required = true)    
    @NotNull  @Size(max = 255)
    @ApiModelProperty(value = "Штрих-код")

    private String barcode = null;    
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Серия")

    private String series = null;    
    /**
     * Dates here are written and read as a bare calendar day. setShelflife repeats the same
     * pattern, so JSON read through the setter expects the same layout.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
    @ApiModelProperty(value = "Срок годности")

    private Date shelflife = null;    
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Производитель")

    private String producer = null;    
    @Schema(required = true)    
    @NotNull  @Pattern(regexp = "^(\\d{1,11}([.]\\d{2})?)$") @Size(max = 14)
    @ApiModelProperty(value = "Цена")

    private String price = null;    
    @Schema
    @Pattern(regexp = "^(\\d{1,11}([.]\\d{2})?)$") @Size(max = 14)
    @ApiModelProperty(value = "Цена упаковки")

    private String packingPrice = null;    
    /**
     * Unlike the other string properties, inn has no length limit, so any text length passes
     * validation.
     */
    @Schema
    @ApiModelProperty(value = "международные непатентованные названия, через запятую")

    private String inn = null;    
    /**
     * remainQuant and every other Integer property after code carry no validation constraints, so
     * null, zero and negative values all pass.
     */
    @Schema
    @ApiModelProperty(value = "остаток в учетных единицах")

    private Integer remainQuant = null;    
    /**
     * Unlike the day-only dates, this pattern includes time down to milliseconds and ends with Z,
     * a numeric zone offset such as +0300. setRemainDatetime repeats the same pattern.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
    @ApiModelProperty(value = "дата и время актуализации остатка")

    private Date remainDatetime = null;    
    @Schema
    @ApiModelProperty(value = "Код страны из таблицы dictionaries.country")

    private Integer countryCode = null;    
    @Schema
    @ApiModelProperty(value = "Опции товара")

    private Integer options = null;    
    @Schema
    @ApiModelProperty(value = "Количество в учетных единицах")

    private Integer cquant = null;    
    /**
     * supplydate uses the same day-only layout as shelflife, and setSupplydate repeats it.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
    @ApiModelProperty(value = "Дата поставки")

    private Date supplydate = null;    
    @Schema
    @ApiModelProperty(value = "Рейтинг товара")

    private Integer rating = null;    
    @Schema
    @ApiModelProperty(value = "Бонус при продаже")

    private Integer bonusonsale = null;    
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Ряд")

    private String row = null;    
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Полка")

    private String shelf = null;    
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Код справочника лекарственных средств")

    private String dictcode = null;    
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Наименование справочника лекарственных средств")

    private String dictname = null;


    /**
     * Holds only "code", the single property that getIdentifier exposes. It is an immutable set,
     * so adding to it at runtime throws.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
		"code"    );

    /**
     * These four sets are filled once during class initialization by the helper methods below.
     * Each helper builds its own set without reading the others, so their declaration order does
     * not matter. fields is the whitelist that checkAllFieldsAllowedInModel, and through it
     * updateFields, checks against.
     */
    public static final Set<String> fields = preparedFields();
	public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
	public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * The names must match the Java property names and the case labels in updateFields exactly. A
     * name listed here but missing from the switch would pass the check and then be silently
     * skipped. Adding a property therefore means updating this list, the switch, equals, hashCode
     * and toString together.
     */
    @SuppressWarnings("all")
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet(); 


        preparedFields.addAll(
            Sets.newHashSet(
                "code",
                "party",
                "barcode",
                "series",
                "shelflife",
                "producer",
                "price",
                "packingPrice",
                "inn",
                "remainQuant",
                "remainDatetime",
                "countryCode",
                "options",
                "cquant",
                "supplydate",
                "rating",
                "bonusonsale",
                "row",
                "shelf",
                "dictcode",
                "dictname"            )
        );

        return preparedFields;
    }

    /**
     * Holds the same 21 names as fields, built as a separate set instance, so changing one list
     * does not affect the other.
     */
    @SuppressWarnings("all")
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        
        	
        updatedFields.addAll(
            Sets.newHashSet(
                "code",
                "party",
                "barcode",
                "series",
                "shelflife",
                "producer",
                "price",
                "packingPrice",
                "inn",
                "remainQuant",
                "remainDatetime",
                "countryCode",
                "options",
                "cquant",
                "supplydate",
                "rating",
                "bonusonsale",
                "row",
                "shelf",
                "dictcode",
                "dictname"            )
		);
        
                return updatedFields;
    }

    /**
     * Adding an empty set leaves this set empty, so no property is treated as a reference here.
     */
    @SuppressWarnings("all")
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet(); 
        referencedFields.addAll(
            Sets.newHashSet(            )
        );

        return referencedFields;
    }

    /**
     * Because referencedFields is empty, this list equals the full set of 21 names. Nothing here
     * subtracts referencedFields automatically, so a name added there must also be removed from
     * this list by hand.
     */
    @SuppressWarnings("all")
    private static Set<String> multiUpdatedFields() {
        // multiUpdatedFields - все, кроме ссылочных 
        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(
            Sets.newHashSet(
                "code",
                "party",
                "barcode",
                "series",
                "shelflife",
                "producer",
                "price",
                "packingPrice",
                "inn",
                "remainQuant",
                "remainDatetime",
                "countryCode",
                "options",
                "cquant",
                "supplydate",
                "rating",
                "bonusonsale",
                "row",
                "shelf",
                "dictcode",
                "dictname"            )
        );

        return multiUpdatedFields;
    }

    /**
     * The chaining setters from here on assign the value and return this, so calls can be strung
     * together, as in new MedicineDto().code(7).price("10.00"). They run no validation, so a bad
     * price is caught only when the object is validated.
     */
    public MedicineDto code(Integer code) {
        this.code = code;
        return this;
    }


    /**
     * Returns the boxed code, or null while code is unset.
     */
    @Override
    public Object getIdentifier() {
        if (code == null)
          return null;
        return (Object) (code);
    }
    
    

    public MedicineDto party(String party) {
        this.party = party;
        return this;
    }
    

    public MedicineDto barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }
    

    public MedicineDto series(String series) {
        this.series = series;
        return this;
    }
    

    public MedicineDto shelflife(Date shelflife) {
        this.shelflife = shelflife;
        return this;
    }
    

    public MedicineDto producer(String producer) {
        this.producer = producer;
        return this;
    }
    

    public MedicineDto price(String price) {
        this.price = price;
        return this;
    }
    

    public MedicineDto packingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
        return this;
    }
    

    public MedicineDto inn(String inn) {
        this.inn = inn;
        return this;
    }
    

    public MedicineDto remainQuant(Integer remainQuant) {
        this.remainQuant = remainQuant;
        return this;
    }
    

    public MedicineDto remainDatetime(Date remainDatetime) {
        this.remainDatetime = remainDatetime;
        return this;
    }
    

    public MedicineDto countryCode(Integer countryCode) {
        this.countryCode = countryCode;
        return this;
    }
    

    public MedicineDto options(Integer options) {
        this.options = options;
        return this;
    }
    

    public MedicineDto cquant(Integer cquant) {
        this.cquant = cquant;
        return this;
    }
    

    public MedicineDto supplydate(Date supplydate) {
        this.supplydate = supplydate;
        return this;
    }
    

    public MedicineDto rating(Integer rating) {
        this.rating = rating;
        return this;
    }
    

    public MedicineDto bonusonsale(Integer bonusonsale) {
        this.bonusonsale = bonusonsale;
        return this;
    }
    

    public MedicineDto row(String row) {
        this.row = row;
        return this;
    }
    

    public MedicineDto shelf(String shelf) {
        this.shelf = shelf;
        return this;
    }
    

    public MedicineDto dictcode(String dictcode) {
        this.dictcode = dictcode;
        return this;
    }
    

    public MedicineDto dictname(String dictname) {
        this.dictname = dictname;
        return this;
    }
    

    /**
     * Public entry point that always validates the names before copying anything.
     */
    public static MedicineDto updateFields(MedicineDto etalonMedicineDto, MedicineDto editedMedicineDto, List<String> fields) {
        return updateFields(etalonMedicineDto, editedMedicineDto, fields, true);
    }

    /**
     * The checkFields flag lets callers in the same package or subclasses skip the whitelist
     * check. With the check off, any name that matches no case is ignored without error.
     */
    protected static MedicineDto updateFields(MedicineDto etalonMedicineDto, MedicineDto editedMedicineDto, List<String> fields, boolean checkFields) {
        // Every name is checked before the loop starts, so a bad name causes no partial update.
        // For ["price", "colour"] the exception is thrown and price stays untouched. A null entry
        // also fails here, since the whitelist holds no null.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Names are applied in list order. A duplicate such as ["price", "price"] copies the same
        // value twice with the same result, and an empty list leaves the reference unchanged.
        for(String field : fields){
            // Switching on a String throws NullPointerException for a null entry, which can only
            // reach this point when checkFields is false.
            switch (field){

                        // Each case copies the edited value exactly as it is, including null.
                        // Naming a property that the edited instance left unset therefore clears
                        // it on the reference.
                        case "code":
            // Copying code also changes what getIdentifier returns for the reference instance.
            etalonMedicineDto.setCode(editedMedicineDto.getCode());
            break;
                                    case "party":
            etalonMedicineDto.setParty(editedMedicineDto.getParty());
            break;
                                    case "barcode":
            etalonMedicineDto.setBarcode(editedMedicineDto.getBarcode());
            break;
                                    case "series":
            etalonMedicineDto.setSeries(editedMedicineDto.getSeries());
            break;
                                    case "shelflife":
            etalonMedicineDto.setShelflife(editedMedicineDto.getShelflife());
            break;
                                    case "producer":
            etalonMedicineDto.setProducer(editedMedicineDto.getProducer());
            break;
                                    case "price":
            etalonMedicineDto.setPrice(editedMedicineDto.getPrice());
            break;
                                    case "packingPrice":
            etalonMedicineDto.setPackingPrice(editedMedicineDto.getPackingPrice());
            break;
                                    case "inn":
            etalonMedicineDto.setInn(editedMedicineDto.getInn());
            break;
                                    case "remainQuant":
            etalonMedicineDto.setRemainQuant(editedMedicineDto.getRemainQuant());
            break;
                                    case "remainDatetime":
            etalonMedicineDto.setRemainDatetime(editedMedicineDto.getRemainDatetime());
            break;
                                    case "countryCode":
            etalonMedicineDto.setCountryCode(editedMedicineDto.getCountryCode());
            break;
                                    case "options":
            etalonMedicineDto.setOptions(editedMedicineDto.getOptions());
            break;
                                    case "cquant":
            etalonMedicineDto.setCquant(editedMedicineDto.getCquant());
            break;
                                    case "supplydate":
            etalonMedicineDto.setSupplydate(editedMedicineDto.getSupplydate());
            break;
                                    case "rating":
            etalonMedicineDto.setRating(editedMedicineDto.getRating());
            break;
                                    case "bonusonsale":
            etalonMedicineDto.setBonusonsale(editedMedicineDto.getBonusonsale());
            break;
                                    case "row":
            etalonMedicineDto.setRow(editedMedicineDto.getRow());
            break;
                                    case "shelf":
            etalonMedicineDto.setShelf(editedMedicineDto.getShelf());
            break;
                                    case "dictcode":
            etalonMedicineDto.setDictcode(editedMedicineDto.getDictcode());
            break;
                                    case "dictname":
            etalonMedicineDto.setDictname(editedMedicineDto.getDictname());
            break;
                    }
        }

        // The returned object is the same etalonMedicineDto instance that was passed in, now
        // changed in place; no copy is made.
        return etalonMedicineDto;
    }

    /**
     * Returns true for an empty list, since containsAll of nothing holds. ["code", "price"] gives
     * true, while ["code", "Price"] gives false because names are case-sensitive.
     */
    public static Boolean checkAllFieldsAllowedInModel (List<String> editFields) {
        return fields.containsAll(editFields);
    }

        
    /**
     * equals, hashCode and toString read properties through these getters rather than the fields
     * directly, so a subclass that overrides a getter changes their results too.
     */
    public Integer getCode() {
      return code;
    }
    
    

    
    public String getParty() {
      return party;
    }
    
    

    
    public String getBarcode() {
      return barcode;
    }
    
    

    
    public String getSeries() {
      return series;
    }
    
    

    
    public Date getShelflife() {
      return shelflife;
    }
    
    

    
    public String getProducer() {
      return producer;
    }
    
    

    
    public String getPrice() {
      return price;
    }
    
    

    
    public String getPackingPrice() {
      return packingPrice;
    }
    
    

    
    public String getInn() {
      return inn;
    }
    
    

    
    public Integer getRemainQuant() {
      return remainQuant;
    }
    
    

    
    public Date getRemainDatetime() {
      return remainDatetime;
    }
    
    

    
    public Integer getCountryCode() {
      return countryCode;
    }
    
    

    
    public Integer getOptions() {
      return options;
    }
    
    

    
    public Integer getCquant() {
      return cquant;
    }
    
    

    
    public Date getSupplydate() {
      return supplydate;
    }
    
    

    
    public Integer getRating() {
      return rating;
    }
    
    

    
    public Integer getBonusonsale() {
      return bonusonsale;
    }
    
    

    
    public String getRow() {
      return row;
    }
    
    

    
    public String getShelf() {
      return shelf;
    }
    
    

    
    public String getDictcode() {
      return dictcode;
    }
    
    

    
    public String getDictname() {
      return dictname;
    }
    
    



    /**
     * The plain setters are what updateFields uses to copy values onto the reference instance.
     */
    public void setCode(Integer code) {
        this.code = code;
    }
    
    

    public void setParty(String party) {
        this.party = party;
    }
    
    

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    
    

    public void setSeries(String series) {
        this.series = series;
    }
    
		
    /**
     * Repeats the field's day-only pattern on the setter, so JSON read through this setter expects
     * the same layout as the field.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    public void setShelflife(Date shelflife) {
        this.shelflife = shelflife;
    }
    
    

    public void setProducer(String producer) {
        this.producer = producer;
    }
    
    

    public void setPrice(String price) {
        this.price = price;
    }
    
    

    public void setPackingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
    }
    
    

    public void setInn(String inn) {
        this.inn = inn;
    }
    
    

    public void setRemainQuant(Integer remainQuant) {
        this.remainQuant = remainQuant;
    }
    
		
    /**
     * Matches the field's millisecond-and-offset pattern, so JSON written and read by the mapper
     * stays in one layout.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setRemainDatetime(Date remainDatetime) {
        this.remainDatetime = remainDatetime;
    }
    
    

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }
    
    

    public void setOptions(Integer options) {
        this.options = options;
    }
    
    

    public void setCquant(Integer cquant) {
        this.cquant = cquant;
    }
    
		
    /**
     * Same day-only pattern as the supplydate field.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    public void setSupplydate(Date supplydate) {
        this.supplydate = supplydate;
    }
    
    

    public void setRating(Integer rating) {
        this.rating = rating;
    }
    
    

    public void setBonusonsale(Integer bonusonsale) {
        this.bonusonsale = bonusonsale;
    }
    
    

    public void setRow(String row) {
        this.row = row;
    }
    
    

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }
    
    

    public void setDictcode(String dictcode) {
        this.dictcode = dictcode;
    }
    
    

    public void setDictname(String dictname) {
        this.dictname = dictname;
    }
    
    


    /**
     * Dates print through Date.toString, not through the JSON patterns, so shelflife looks
     * different here than in serialized output. Unset properties print as "null".
     */
    @Override
    @SuppressWarnings("all")
    public String toString() {
        return "MedicineDto("    
         + "code=" + getCode()        
                   + ", party=" + getParty()        
                   + ", barcode=" + getBarcode()        
                   + ", series=" + getSeries()        
                   + ", shelflife=" + getShelflife()        
                   + ", producer=" + getProducer()        
                   + ", price=" + getPrice()        
                   + ", packingPrice=" + getPackingPrice()        
                   + ", inn=" + getInn()        
                   + ", remainQuant=" + getRemainQuant()        
                   + ", remainDatetime=" + getRemainDatetime()        
                   + ", countryCode=" + getCountryCode()        
                   + ", options=" + getOptions()        
                   + ", cquant=" + getCquant()        
                   + ", supplydate=" + getSupplydate()        
                   + ", rating=" + getRating()        
                   + ", bonusonsale=" + getBonusonsale()        
                   + ", row=" + getRow()        
                   + ", shelf=" + getShelf()        
                   + ", dictcode=" + getDictcode()        
                   + ", dictname=" + getDictname()        
                + ")";
    }
       
    /**
     * Compares all 21 properties; the first mismatch returns false without checking the rest.
     */
    @Override
    @SuppressWarnings("all")
    public boolean equals(final Object o) {
        if (o == this) {
          return true;
        } 
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException.
        if (!(o instanceof MedicineDto)) {
           return false;
        }
        final MedicineDto other = (MedicineDto) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to reject plain MedicineDto instances makes both directions return false.
        if (!other.canEqual(this)) {
          return false;
        }    
        
        // A property counts as equal when both values are null, or when both are non-null and
        // equals holds. If exactly one is null, the comparison returns false.
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();      
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) {
          return false;
        }    
        
        // The Integer properties are compared first, then the strings and dates. hashCode folds
        // them in this same order.
        final Object this$remainQuant = this.getRemainQuant();
        final Object other$remainQuant = other.getRemainQuant();      
        if (this$remainQuant == null ? other$remainQuant != null : !this$remainQuant.equals(other$remainQuant)) {
          return false;
        }    
        
        final Object this$countryCode = this.getCountryCode();
        final Object other$countryCode = other.getCountryCode();      
        if (this$countryCode == null ? other$countryCode != null : !this$countryCode.equals(other$countryCode)) {
          return false;
        }    
        
        final Object this$options = this.getOptions();
        final Object other$options = other.getOptions();      
        if (this$options == null ? other$options != null : !this$options.equals(other$options)) {
          return false;
        }    
        
        final Object this$cquant = this.getCquant();
        final Object other$cquant = other.getCquant();      
        if (this$cquant == null ? other$cquant != null : !this$cquant.equals(other$cquant)) {
          return false;
        }    
        
        final Object this$rating = this.getRating();
        final Object other$rating = other.getRating();      
        if (this$rating == null ? other$rating != null : !this$rating.equals(other$rating)) {
          return false;
        }    
        
        final Object this$bonusonsale = this.getBonusonsale();
        final Object other$bonusonsale = other.getBonusonsale();      
        if (this$bonusonsale == null ? other$bonusonsale != null : !this$bonusonsale.equals(other$bonusonsale)) {
          return false;
        }    
        
        final Object this$party = this.getParty();
        final Object other$party = other.getParty();      
        if (this$party == null ? other$party != null : !this$party.equals(other$party)) {
          return false;
        }    
        
        final Object this$barcode = this.getBarcode();
        final Object other$barcode = other.getBarcode();      
        if (this$barcode == null ? other$barcode != null : !this$barcode.equals(other$barcode)) {
          return false;
        }    
        
        final Object this$series = this.getSeries();
        final Object other$series = other.getSeries();      
        if (this$series == null ? other$series != null : !this$series.equals(other$series)) {
          return false;
        }    
        
        // Date.equals compares millisecond instants, so two shelflife values on the same day but
        // at different times are unequal, even though they serialize the same way.
        final Object this$shelflife = this.getShelflife();
        final Object other$shelflife = other.getShelflife();      
        if (this$shelflife == null ? other$shelflife != null : !this$shelflife.equals(other$shelflife)) {
          return false;
        }    
        
        final Object this$producer = this.getProducer();
        final Object other$producer = other.getProducer();      
        if (this$producer == null ? other$producer != null : !this$producer.equals(other$producer)) {
          return false;
        }    
        
        final Object this$price = this.getPrice();
        final Object other$price = other.getPrice();      
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) {
          return false;
        }    
        
        final Object this$packingPrice = this.getPackingPrice();
        final Object other$packingPrice = other.getPackingPrice();      
        if (this$packingPrice == null ? other$packingPrice != null : !this$packingPrice.equals(other$packingPrice)) {
          return false;
        }    
        
        final Object this$inn = this.getInn();
        final Object other$inn = other.getInn();      
        if (this$inn == null ? other$inn != null : !this$inn.equals(other$inn)) {
          return false;
        }    
        
        // remainDatetime also compares at millisecond precision, matching the precision its JSON
        // pattern keeps.
        final Object this$remainDatetime = this.getRemainDatetime();
        final Object other$remainDatetime = other.getRemainDatetime();      
        if (this$remainDatetime == null ? other$remainDatetime != null : !this$remainDatetime.equals(other$remainDatetime)) {
          return false;
        }    
        
        final Object this$supplydate = this.getSupplydate();
        final Object other$supplydate = other.getSupplydate();      
        if (this$supplydate == null ? other$supplydate != null : !this$supplydate.equals(other$supplydate)) {
          return false;
        }    
        
        final Object this$row = this.getRow();
        final Object other$row = other.getRow();      
        if (this$row == null ? other$row != null : !this$row.equals(other$row)) {
          return false;
        }    
        
        final Object this$shelf = this.getShelf();
        final Object other$shelf = other.getShelf();      
        if (this$shelf == null ? other$shelf != null : !this$shelf.equals(other$shelf)) {
          return false;
        }    
        
        final Object this$dictcode = this.getDictcode();
        final Object other$dictcode = other.getDictcode();      
        if (this$dictcode == null ? other$dictcode != null : !this$dictcode.equals(other$dictcode)) {
          return false;
        }    
        
        final Object this$dictname = this.getDictname();
        final Object other$dictname = other.getDictname();      
        if (this$dictname == null ? other$dictname != null : !this$dictname.equals(other$dictname)) {
          return false;
        } 
        
        // Reached only when all 21 properties match.
        return true;
    }

   
    /**
     * Subclasses can override this to stop their instances from equaling plain MedicineDto
     * objects. It returns true for any MedicineDto, including subclasses.
     */
    protected boolean canEqual(final Object other){
        return other instanceof MedicineDto;
    }
    /**
     * Reads the same 21 properties as equals, so equal objects always produce the same hash.
     */
    @Override
    @SuppressWarnings("all")
    public int hashCode() {
        // Each step computes result = result * 59 + part. For an empty instance, code gives 1 * 59
        // + 43 = 102, then remainQuant gives 102 * 59 + 43 = 6061, and so on through all 21
        // properties.
        final int PRIME = 59;
        int result = 1;

        
        final Object $code = this.getCode();
        // 43 stands in for a null property. A code of 0 adds Integer.hashCode(0), which is 0, so a
        // null code and a zero code hash differently.
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $remainQuant = this.getRemainQuant();
        result = result * PRIME + ($remainQuant == null ? 43 : $remainQuant.hashCode());
        final Object $countryCode = this.getCountryCode();
        result = result * PRIME + ($countryCode == null ? 43 : $countryCode.hashCode());
        final Object $options = this.getOptions();
        result = result * PRIME + ($options == null ? 43 : $options.hashCode());
        final Object $cquant = this.getCquant();
        result = result * PRIME + ($cquant == null ? 43 : $cquant.hashCode());
        final Object $rating = this.getRating();
        result = result * PRIME + ($rating == null ? 43 : $rating.hashCode());
        final Object $bonusonsale = this.getBonusonsale();
        result = result * PRIME + ($bonusonsale == null ? 43 : $bonusonsale.hashCode());
        final Object $party = this.getParty();
        result = result * PRIME + ($party == null ? 43 : $party.hashCode());
        final Object $barcode = this.getBarcode();
        result = result * PRIME + ($barcode == null ? 43 : $barcode.hashCode());
        final Object $series = this.getSeries();
        result = result * PRIME + ($series == null ? 43 : $series.hashCode());
        final Object $shelflife = this.getShelflife();
        result = result * PRIME + ($shelflife == null ? 43 : $shelflife.hashCode());
        final Object $producer = this.getProducer();
        result = result * PRIME + ($producer == null ? 43 : $producer.hashCode());
        final Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        final Object $packingPrice = this.getPackingPrice();
        result = result * PRIME + ($packingPrice == null ? 43 : $packingPrice.hashCode());
        final Object $inn = this.getInn();
        result = result * PRIME + ($inn == null ? 43 : $inn.hashCode());
        final Object $remainDatetime = this.getRemainDatetime();
        result = result * PRIME + ($remainDatetime == null ? 43 : $remainDatetime.hashCode());
        final Object $supplydate = this.getSupplydate();
        result = result * PRIME + ($supplydate == null ? 43 : $supplydate.hashCode());
        final Object $row = this.getRow();
        result = result * PRIME + ($row == null ? 43 : $row.hashCode());
        final Object $shelf = this.getShelf();
        result = result * PRIME + ($shelf == null ? 43 : $shelf.hashCode());
        final Object $dictcode = this.getDictcode();
        result = result * PRIME + ($dictcode == null ? 43 : $dictcode.hashCode());
        final Object $dictname = this.getDictname();
        result = result * PRIME + ($dictname == null ? 43 : $dictname.hashCode());
        // The int arithmetic wraps around on overflow with no error, so large or negative results
        // are normal.
        return result;
    }

}
