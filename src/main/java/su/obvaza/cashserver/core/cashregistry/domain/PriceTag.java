/*
 * Maps one price-tag record to the MongoDB collection "priceTag", keyed by price object, barcode
 * and tmccode, with the tag's names, print state, timestamps and prices. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString over every field, so equality compares all
 * values, including id and the prices list.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.Date;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.PricesList;

@Document(collection = "priceTag")
@CompoundIndexes({
    // Being unique, this index lets only one document hold a given priceObjectId, barcode and
    // tmccode triple, and a second insert with the same triple fails with a duplicate-key error;
    // background = true builds it without blocking other operations on the collection.
    @CompoundIndex(name = "barcode_index", def = "{priceObjectId:1, barcode:1, tmccode:1}", unique = true, background = true),
    @CompoundIndex(name = "tmcode_index", def = "{priceObjectId:1, tmccode:1}")
})
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = false, includeInFullTreeUnload = false, allowEditRepositoryAtMiddle = true)
@Data
public class PriceTag implements Serializable {
    
    @Id
    private ObjectId id;
    
    private String barcode;
    private String tmccode;
    private String nameFromTmc;
    private String nameFromBarcode;
    // Boxed Boolean, so it can be null as well as true or false, unlike the primitive tmcIsSet and
    // barcodeIsSet, which default to false.
    private Boolean isPrinted;
    private Date updateTime;
    private Date printTime;
    @Indexed
    private String priceObjectId;
    private boolean tmcIsSet;
    private boolean barcodeIsSet;

    // Starts as an empty PricesList rather than null, so a newly constructed tag already has a
    // list to work with.
    private PricesList pricesForPriceTag = new PricesList();
    
    private String articul;
}
