/*
 * Records a deferred repricing of the item with a given barcode on one scale, which takes effect
 * at effectivedate. It is stored as a MongoDB document.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Отложенная переоценка товара на весах.
 */
@Document
@Data
@NoArgsConstructor
public class RepriceScale implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    /**
     * The scale is referenced by its plain string id, not by a DBRef.
     */
    private String scaleId;

    private String barcode;

    /** Дата вступления переоценки в силу */
    private Date effectivedate;
}
