/*
 * Keeps MongoDB price-tag records for one priceObjectId, where each record is bound to a tmccode,
 * a barcode or both, carries the flags tmcIsSet and barcodeIsSet, and holds a pricesForPriceTag
 * block with a prices list and a tprices list. All work goes through the mongoTemplate field
 * inherited from ObjectRepositoryImpl. The delete and clear methods first reset fields with
 * updateMulti and then remove records that have neither flag set and no prices or tprices, so the
 * reset must run before the removal. The update methods replace a price entry with the same key or
 * push a new one. findPriceInfoByPriceObjectIdAndBarcode combines the tmc, barcode and
 * time-filtered reprice values into one PriceInfo through getPriceInfoReprice.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoException;
import com.mongodb.WriteResult;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.data.mongodb.core.DocumentCallbackHandler;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.PriceInfo;
import su.obvaza.cashserver.core.cashregistry.domain.PriceTag;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.AdditionalPricesForPriceTag;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.PriceForPriceTag;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.ResultPriceInfo;

import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

//TODO check if tmccode && barcode is set as part of price update procedure
public class PriceTagRepositoryImpl extends ObjectRepositoryImpl<PriceTag, ObjectId> implements PriceTagRepositoryCustom {
    /**
     * Used only in clearPriceTagsFromBarcode, to warn when a tmc-only record has no barcode twin
     * to merge with.
     */
    private static final Logger log = LoggerFactory.getLogger(PriceTagRepositoryImpl.class);

    /**
     * Finds the first record matching both priceObjectId and barcode, then atomically removes its
     * barcode and clears barcodeIsSet. Without options, Spring's findAndModify returns the
     * document as it was before the update, or null when nothing matches.
     */
    @Override
    public PriceTag unsetBarcode(String priceObjectId, String barcode) {
        return mongoTemplate.findAndModify(
                query(where("priceObjectId").is(priceObjectId).and("barcode").is(barcode)),
                new Update().unset("barcode").set("barcodeIsSet", false),
                PriceTag.class);
    }

    // TODO where does this method used? was it used in update or before update?
    @Override
    public PriceTag findTmcByPriceObjectIdAndTmccodeAndObjectWithoutBarcodeAndTmccode(String priceObjectId, String tmccode){
        // Looks for a record whose barcode field holds the given tmccode and which is bound to
        // neither side. findOne returns the first match or null.
        return mongoTemplate.findOne(
                query(
                        where("priceObjectId").is(priceObjectId)
                        .and("barcode").is(tmccode)
                        .and("tmcIsSet").is(false)
                        .and("barcodeIsSet").is(false)
                ),
                PriceTag.class);
    }

    /**
     * Matches either a record bound to both sides with barcode and tmccode equal to the code, or a
     * record with that tmccode and no barcode field at all.
     */
    @Override
    public PriceTag findTmcByPriceObjectIdAndTmccode(String priceObjectId, String tmccode) {
        List<PriceTag> result = mongoTemplate.find(
            query(
                where("priceObjectId").is(priceObjectId)
                .orOperator(
                        Criteria.where("barcode").is(tmccode)
                                .and("tmccode").is(tmccode)
                                .and("tmcIsSet").is(true),
                        Criteria.where("tmccode").is(tmccode)
                                .and("barcode").exists(false)
                )),
            PriceTag.class);

        // No match yields null rather than an exception.
        if(result.isEmpty()) return null;
        // With several matches, the first record with a null or empty barcode wins. Example: a
        // record with barcode and tmccode both "123" and tmcIsSet true, plus a record with tmccode
        // "123" and no barcode, returns the second one. If every match has a barcode, the result
        // is null.
        if(result.size() > 1){
            for(PriceTag t : result){
                if(StringUtils.isEmpty(t.getBarcode())) return t;
            }
            return null;
        }

        // A single match is returned whatever its barcode is.
        return result.get(0);
    }
    /**
     * Detaches every record of one tmccode from both the tmc and the barcode side, deletes the
     * records this leaves empty, and then strips tmccode from the rest. Only the first update is
     * counted in the return value.
     */
    @Override
    public int deletePriceTagsFromInventItem(String priceObjectId, String tmccode){
        // Must run before the cleanup query, because that query selects records by the flags this
        // update sets to false.
        WriteResult result = mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId).and("tmccode").is(tmccode)),
                new Update()
                        .unset("nameFromTmc")
                        .unset("nameFromBarcode")
                        .unset("pricesForPriceTag.priceFromTmc")
                        .unset("pricesForPriceTag.priceFromBarcode")
                        .unset("printTime")
                        .set("isPrinted", false)
                        .set("tmcIsSet",false)
                        .set("barcodeIsSet", false)
                        .set("pricesForPriceTag.tprices", Collections.emptyList())
                        .set("updateTime", new Date()),
                PriceTag.class);
        //Remove empty record
        mongoTemplate.executeQuery(
                query(
                        where("priceObjectId").is(priceObjectId)
                        .and("tmccode").is(tmccode)
                        .andOperator(
                                new Criteria().orOperator(
                                        where("tmcIsSet").exists(false),
                                        where("tmcIsSet").is(false),
                                        where("tmcIsSet").is(null)
                                ),
                                new Criteria().orOperator(
                                        where("barcodeIsSet").exists(false),
                                        where("barcodeIsSet").is(false),
                                        where("barcodeIsSet").is(null)
                                )
                                )
                ),
                mongoTemplate.getCollectionName(PriceTag.class),
                new DocumentCallbackHandler() {
                    // The emptiness check runs in Java per record rather than in the query, so
                    // each candidate is converted and tested one by one.
                    @Override
                    public void processDocument(DBObject dbObject) throws MongoException, DataAccessException {
                        // The raw document is converted through the template's mapping converter
                        // so the typed getters can be used.
                        PriceTag priceTag = mongoTemplate.getConverter().read(PriceTag.class, dbObject);
                        // A record is deleted only when both prices and tprices are null or empty;
                        // CollectionUtils.isEmpty treats null as empty. Records that still hold
                        // price entries survive with both flags false.
                        if(CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getPrices()) && CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getTprices()))
                            mongoTemplate.remove(priceTag);
                    }
                });

        //Unset tmccode on all records still holding it
        mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId).and("tmccode").is(tmccode)),
                new Update().unset("tmccode"),
                PriceTag.class);
        // getN is the number of records matched by the first reset. Removals and the final tmccode
        // unset are not included.
        return result.getN();
    }

    // TODO what in case of same TMC for same priceObjectId exists with and without barcode? <--- now is not handled
    @Override
    public int deletePriceTagsFromTmc(String priceObjectId, String tmccode){
        // Clears only the tmc side: barcode names, prices, tprices and barcodeIsSet are kept, and
        // tmccode stays on the record. This is unlike deletePriceTagsFromInventItem, which also
        // unsets tmccode.
        WriteResult result = mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId).and("tmccode").is(tmccode)),
                new Update()
                        .unset("nameFromTmc")
                        .unset("printTime")
                        .set("isPrinted", false)
                        .set("tmcIsSet",false)
                        .set("updateTime", new Date()),
                PriceTag.class);

        //Remove empty record
        mongoTemplate.executeQuery(
                query(
                        where("priceObjectId").is(priceObjectId)
                                .and("tmccode").is(tmccode)
                                .andOperator(
                                        new Criteria().orOperator(
                                                where("tmcIsSet").exists(false),
                                                where("tmcIsSet").is(false),
                                                where("tmcIsSet").is(null)
                                        ),
                                        new Criteria().orOperator(
                                                where("barcodeIsSet").exists(false),
                                                where("barcodeIsSet").is(false),
                                                where("barcodeIsSet").is(null)
                                        )
                                )
                ),
                mongoTemplate.getCollectionName(PriceTag.class),
                new DocumentCallbackHandler() {
                    // The same per-record emptiness test as in deletePriceTagsFromInventItem. Here
                    // it only removes records whose barcode side was already unset.
                    @Override
                    public void processDocument(DBObject dbObject) throws MongoException, DataAccessException {
                        // The converter turns the raw document into a PriceTag, so
                        // getPricesForPriceTag can be checked before removal.
                        PriceTag priceTag = mongoTemplate.getConverter().read(PriceTag.class, dbObject);
                        if(CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getPrices()) && CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getTprices()))
                            mongoTemplate.remove(priceTag);
                    }
                });
        // Counts only the records touched by the reset update.
        return result.getN();
    }

    /**
     * Resets every record of the price object on both sides, drops tmccode and empties tprices.
     * The prices list is left as it is.
     */
    @Override
    public int clearPriceTagsFromInventItem(String priceObjectId) {
        WriteResult result = mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId)),
                new Update()
                        .unset("tmccode")
                        .unset("nameFromTmc")
                        .unset("nameFromBarcode")
                        .unset("pricesForPriceTag.priceFromTmc")
                        .unset("pricesForPriceTag.priceFromBarcode")
                        .unset("printTime")
                        .set("isPrinted", false)
                        .set("tmcIsSet",false)
                        .set("barcodeIsSet", false)
                        .set("pricesForPriceTag.tprices", Collections.emptyList())
                        .set("updateTime", new Date()),
                PriceTag.class);
        // Deletion is done in one server-side call. "prices.0 exists false" is true when the array
        // is empty or the field is absent, which matches the Java emptiness check used elsewhere.
        // Records that still have price entries are kept.
        mongoTemplate.remove(
                query(where("priceObjectId").is(priceObjectId)
                        .andOperator(
                                new Criteria().orOperator(
                                        where("tmcIsSet").exists(false),
                                        where("tmcIsSet").is(false),
                                        where("tmcIsSet").is(null)
                                ),
                                new Criteria().orOperator(
                                        where("barcodeIsSet").exists(false),
                                        where("barcodeIsSet").is(false),
                                        where("barcodeIsSet").is(null)
                                )
                        )
                        .and("pricesForPriceTag.tprices.0").exists(false)
                        .and("pricesForPriceTag.prices.0").exists(false)
                ),
                PriceTag.class);
        // Returns the count from the reset update, not the number of records removed.
        return result.getN();
    }

    /**
     * Deletes records for a code, matched as either tmccode or barcode, that have neither flag set
     * and no prices or tprices. removePriceForPriceTag calls it after pulling entries.
     */
    @Override
    public void removePotentialEmptyRecords(String priceObjectId, String code) {
        // The flag conditions are applied by the server. The list emptiness is checked per record
        // in the callback below.
        mongoTemplate.executeQuery(query(
                where("priceObjectId").is(priceObjectId)
                    .orOperator(
                            where("tmccode").is(code),
                            where("barcode").is(code)
                    )
                    .andOperator(
                            new Criteria().orOperator(
                                    where("tmcIsSet").exists(false),
                                    where("tmcIsSet").is(false),
                                    where("tmcIsSet").is(null)
                            ),
                            new Criteria().orOperator(
                                    where("barcodeIsSet").exists(false),
                                    where("barcodeIsSet").is(false),
                                    where("barcodeIsSet").is(null)
                            )
                    )
            ),
            mongoTemplate.getCollectionName(PriceTag.class),
            new DocumentCallbackHandler() {
                // Called once per candidate document returned by the query.
                @Override
                public void processDocument(DBObject dbObject) throws MongoException, DataAccessException {
                    // Converting the document gives typed access to its prices and tprices lists.
                    PriceTag priceTag = mongoTemplate.getConverter().read(PriceTag.class, dbObject);
                    // Both lists must be null or empty; a record with only tprices left is kept.
                    if(CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getPrices()) &&
                            CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getTprices())){
                        // The record is removed by its entity id.
                        mongoTemplate.remove(priceTag);
                    }
                }
            }
        );
    }

    /**
     * Shared cleanup for the clear methods. It only finds records whose flags were already reset
     * by the caller's update and whose prices and tprices arrays are empty or missing.
     */
    private void removeRecordsAfterClear(String priceObjectId){
        mongoTemplate.remove(
                query(where("priceObjectId").is(priceObjectId)
                        .andOperator(
                                new Criteria().orOperator(
                                        where("tmcIsSet").exists(false),
                                        where("tmcIsSet").is(false),
                                        where("tmcIsSet").is(null)
                                ),
                                new Criteria().orOperator(
                                        where("barcodeIsSet").exists(false),
                                        where("barcodeIsSet").is(false),
                                        where("barcodeIsSet").is(null)
                                )
                        )
                        .and("pricesForPriceTag.tprices.0").exists(false)
                        .and("pricesForPriceTag.prices.0").exists(false)
                ),
                PriceTag.class);
    }

    /**
     * Detaches every record of the price object from the tmc side while keeping tmccode and all
     * price lists, then drops records left with nothing.
     */
    @Override
    public int clearPriceTagsFromTmc(String priceObjectId) {
        WriteResult result = mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId)),
                new Update()
                        .unset("nameFromTmc")
                        .unset("printTime")
                        .set("isPrinted", false)
                        .set("tmcIsSet",false)
                        .set("updateTime", new Date()),
                PriceTag.class);

        // Runs after the update so records that just lost tmcIsSet are considered.
        removeRecordsAfterClear(priceObjectId);
        return result.getN();
    }

    //TODO what if update and tmc, tmccode exists in cashregistry already
    //but barcode count more than two or old code will be applied, but new no
    @Override
    public int clearPriceTagsFromBarcode(String priceObjectId) {
        // TODO - do we need list of tmc && barcode by this query?

        // TODO - or do not set false on tmcIsSet?
        WriteResult result = mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId).and("barcodeIsSet").is(true)),
                new Update()
                        .unset("nameFromBarcode")
                        .unset("printTime")
                        .set("isPrinted", false)
                        .set("barcodeIsSet", false)
                        .set("updateTime", new Date()),
                PriceTag.class);

        //Collect tmccodes of records bound to tmc only, whose barcode differs from tmccode
        Query cr = query(
                where("priceObjectId").is(priceObjectId)
                        .and("barcodeIsSet").is(false)
                        .and("tmcIsSet").is(true)
                        .and("$where").is("this.barcode != this.tmccode"));
        // The projection keeps only tmccode, so the find returns bare DBObjects. The query picks
        // records still bound to tmc but no longer to a barcode, after the reset above, whose
        // barcode differs from tmccode according to the JavaScript $where comparison.
        cr.fields().exclude("_id").include("tmccode");

        // The set removes duplicate tmccodes. The next update pulls price entries whose pk.barcode
        // is in it. Example: a record with barcode "B1" and tmccode "T1" contributes "T1", loses
        // its entries keyed "T1", has tmcIsSet set to false and loses tmccode.
        Set<String> tmccodeMarkedAsRemovablesFromPricesList = Sets.newHashSet(Iterables.transform(mongoTemplate.find(
                cr,
                DBObject.class,
                mongoTemplate.getCollectionName(PriceTag.class)),
                new Function<DBObject, String>() {
                    @Nullable
                    @Override
                    public String apply(DBObject dbObject) {
                        return dbObject.get("tmccode").toString();
                    }
                }));
        //Drop tmc prices and detach tmc from these records
        mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId)
                        .and("barcodeIsSet").is(false)
                        .and("tmcIsSet").is(true)
                        .and("$where").is("this.barcode != this.tmccode")),
                new Update()
                        .pull("pricesForPriceTag.prices", new BasicDBObject("pk.barcode", new BasicDBObject("$in", tmccodeMarkedAsRemovablesFromPricesList)))
                        .set("tmcIsSet", false)
                        .unset("tmccode"),
                PriceTag.class);

        //Find all records with tmccode and without barcode
        List<PriceTag> oldPriceTags = mongoTemplate.find(
                query(where("priceObjectId").is(priceObjectId).and("tmccode").exists(true).and("barcode").exists(false)),
                PriceTag.class);

        // Each remaining tmc-only record, one with a tmccode and no barcode, is merged with the
        // record whose barcode equals that tmccode. This leaves one record per code.
        for(PriceTag tmcPriceTag : oldPriceTags){
            PriceTag priceTag = mongoTemplate.findOne(
                    query(where("priceObjectId").is(priceObjectId).andOperator(where("barcode").is(tmcPriceTag.getTmccode()))),
                    PriceTag.class
            );
            // The whole pricesForPriceTag block is copied, including prices, tprices and the side
            // prices, replacing what the tmc-only record had. The twin is removed only after the
            // save.
            if(priceTag != null){
                tmcPriceTag.setPricesForPriceTag(priceTag.getPricesForPriceTag());
                mongoTemplate.save(tmcPriceTag);
                mongoTemplate.remove(priceTag);
            } else {
                // Without a twin, the tmc-only record is left unchanged.
                log.warn("Can't find tmc priceTag for: {}", tmcPriceTag);
            }
        }
        // Runs after the pull and the merge, so records emptied by either step are deleted.
        removeRecordsAfterClear(priceObjectId);
        // Counts only the records hit by the first barcode reset.
        return result.getN();
    }

    /**
     * Empties tprices on every record of the price object while leaving prices and both flags
     * alone, then removes any record that ends up with no flags and no lists.
     */
    @Override
    public int clearPriceTagsFromAdditionalPrice(String priceObjectId) {
        WriteResult result = mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId)),
                new Update()
                        .unset("printTime")
                        .set("isPrinted", false)
                        .set("pricesForPriceTag.tprices", Collections.emptyList())
                        .set("updateTime", new Date()),
                PriceTag.class);

        // Records still bound to tmc or barcode survive even with empty lists.
        removeRecordsAfterClear(priceObjectId);
        return result.getN();
    }

    /**
     * Empties the prices list on every record of the price object; tprices and the flags are kept.
     * The cleanup then deletes records with nothing left.
     */
    @Override
    public int clearPriceTagsFromPrice(String priceObjectId) {
        WriteResult result = mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId)),
                new Update()
                        .unset("printTime")
                        .set("isPrinted", false)
                        .set("pricesForPriceTag.prices", Collections.emptyList())
                        .set("updateTime", new Date()),
                PriceTag.class);

        // Must follow the update so the emptied prices arrays satisfy the "prices.0" check.
        removeRecordsAfterClear(priceObjectId);
        return result.getN();
    }

    /**
     * Builds the sale price for a barcode from the first record with that barcode. The result is
     * null when there is no such record or when the record is not bound to tmc.
     */
    @Override
    public PriceInfo findPriceInfoByPriceObjectIdAndBarcode(String priceObjectId, String barcode) {
        PriceTag priceTag = mongoTemplate.findOne(
                query(where("priceObjectId").is(priceObjectId).and("barcode").is(barcode)),
                PriceTag.class);

        // A record bound only by barcode gives no price info.
        if(priceTag != null && !priceTag.isTmcIsSet()){
            return null;
        }

        if(priceTag != null){
            // The tmc-side prices are always used as one input of the calculation.
            ResultPriceInfo.PriceInfoFromTmc priceInfoFromTmc = ResultPriceInfo.PriceInfoFromTmc.builder()
                    .price(priceTag.getPricesForPriceTag().getPriceFromTmc())
                    .minPrice(priceTag.getPricesForPriceTag().getMinPriceFromTmc())
                    .minRetailPrice(priceTag.getPricesForPriceTag().getMinRetailPriceFromTmc())
                    .build();

            // When barcodeIsSet is false, an empty barcode info is passed to the calculation
            // instead of null.
            ResultPriceInfo.PriceInfoFromBarcode priceInfoFromBarcode = new ResultPriceInfo.PriceInfoFromBarcode();
            PriceInfo priceInfo = new PriceInfo();
            priceInfo.setBarcode(barcode);
            // The name comes from the tmc side by default. A non-empty barcode name replaces it
            // only when the barcode side is set.
            priceInfo.setName(priceTag.getNameFromTmc());
            priceInfo.setArticul(priceTag.getArticul());

            if(priceTag.isBarcodeIsSet()){
                priceInfoFromBarcode = ResultPriceInfo.PriceInfoFromBarcode.builder()
                        .price(priceTag.getPricesForPriceTag().getPriceFromBarcode())
                        .minPrice(priceTag.getPricesForPriceTag().getMinPriceFromBarcode())
                        .minRetailPrice(priceTag.getPricesForPriceTag().getMinRetailPriceFromBarcode())
                        .build();

                if(StringUtils.isNotEmpty(priceTag.getNameFromBarcode())){
                    priceInfo.setName(priceTag.getNameFromBarcode());
                }
            }
            // The reprice comes from the prices list filtered to the current time.
            ResultPriceInfo.PriceInfoReprice priceInfoReprice = getPriceInfoReprice(barcode, priceTag);
            // The three sources are merged by ResultPriceInfo.calculatePriceInfo.
            priceInfo.setPrice(ResultPriceInfo.calculatePriceInfo(priceInfoReprice, priceInfoFromTmc, priceInfoFromBarcode));

            //We have Price - lets check indexedPrices
            if(!CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getTprices())){
                // Maps tprice index to its adjusted price. If two tprices share an index,
                // HashMap.put keeps the later one in list order.
                Map<Integer, BigDecimal> indexedPrices = Maps.newHashMapWithExpectedSize(priceTag.getPricesForPriceTag().getTprices().size());
                for(AdditionalPricesForPriceTag tPrice : priceTag.getPricesForPriceTag().getTprices()){
                    // Each additional price is passed through adjustLowerIndexPriceLimit with the
                    // same tmc and barcode info used for the main price.
                    BigDecimal actualTPrice = ResultPriceInfo.adjustLowerIndexPriceLimit(tPrice.getPrice(), priceInfoFromTmc, priceInfoFromBarcode);
                    indexedPrices.put(tPrice.getIndex(), actualTPrice);
                }
                // When tprices is empty, indexedPrices is never set on the result.
                priceInfo.setIndexedPrices(indexedPrices);
            }

            // Returned only for a tmc-bound record.
            return priceInfo;
        }
        return null;
    }

    /**
     * Picks one price entry that is valid now, preferring entries owned by the given barcode. It
     * returns an empty PriceInfoReprice when prices is empty or no valid entry has a price.
     */
    @Override
    public ResultPriceInfo.PriceInfoReprice getPriceInfoReprice(final String barcode, PriceTag priceTag) {
        // Taken once so that every entry in the filter is tested against the same instant.
        final long currentMillis = System.currentTimeMillis();
        ResultPriceInfo.PriceInfoReprice priceInfoReprice = new ResultPriceInfo.PriceInfoReprice();

        if(!CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getPrices())){
            //Getting actual prices cause there can be multiple rows match
            Iterable<PriceForPriceTag> currentPrices = Iterables.filter(priceTag.getPricesForPriceTag().getPrices(), new Predicate<PriceForPriceTag>() {
                // Iterables.filter is lazy; this predicate runs when sortedCopy walks the entries.
                @Override
                public boolean apply(@Nullable PriceForPriceTag input) {
                    // A missing effectivedate means an open start (0) and a missing
                    // effectivedateend means an open end. Both bounds are inclusive. Example:
                    // begin 1000, end 2000, now 2000 passes.
                    long begin = 0;
                    if(input.getEffectivedate() != null){
                        begin = input.getEffectivedate().getTime();
                    }
                    long end =  Long.MAX_VALUE;
                    if(input.getEffectivedateend() != null){
                        end = input.getEffectivedateend().getTime();
                    }
                    return begin <= currentMillis && currentMillis <= end;
                }
            });

            //Sort prices - own barcode first, then the earliest effectiveDateEnd, then the latest effectiveDate
            List<PriceForPriceTag> sortedPrices = Ordering.from(new Comparator<PriceForPriceTag>() {
                // The order puts the requested barcode's own entries first, then the other owners,
                // then within one owner the earliest end date, and on equal ends the latest start
                // date.
                @Override
                public int compare(PriceForPriceTag o1, PriceForPriceTag o2) {
                    //Lets sort by barcode first first, lets prefer not null, and by barcode string itself
                    String owner1 = o1.getPk().getBarcode();
                    String owner2 = o2.getPk().getBarcode();
                    // Owner ranking applies only when the two entries have different owners.
                    if(!StringUtils.equals(owner1, owner2)){
                        if(StringUtils.equals(barcode, owner1)){
                            return -1;
                        }
                        if(StringUtils.equals(barcode, owner2)){
                            return 1;
                        }
                        // nullGreater is true, so entries with a null pk.barcode sort after named
                        // owners; named owners compare as strings.
                        return ObjectUtils.compare(owner1, owner2, true);
                    }
                    //So now barcode is definetly on right place
                    long begin1 = 0;
                    if(o1.getEffectivedate() != null){
                        begin1 = o1.getEffectivedate().getTime();
                    }

                    // Open dates use the same defaults as the filter, so an entry without an end
                    // sorts after every dated one.
                    long end1 = Long.MAX_VALUE;
                    if(o1.getEffectivedateend() != null){
                        end1 = o1.getEffectivedateend().getTime();
                    }

                    long begin2 = 0;
                    if(o2.getEffectivedate() != null){
                        begin2 = o2.getEffectivedate().getTime();
                    }

                    long end2 = Long.MAX_VALUE;
                    if(o2.getEffectivedateend() != null){
                        end2 = o2.getEffectivedateend().getTime();
                    }

                    // Example: ends 5000 and 9000 give the 5000 entry first.
                    if(end1 != end2){
                        return Long.compare(end1, end2);
                    }
                    // The arguments are swapped for descending start. Example: starts 100 and 200
                    // with equal ends put the 200 entry first.
                    return Long.compare(begin2, begin1);
                }
            }).sortedCopy(currentPrices);

            // The filter may leave nothing, and then the empty reprice is returned.
            if(!sortedPrices.isEmpty()){
                //Take the first sorted record that has a price
                for(PriceForPriceTag price : sortedPrices){
                    if(price.getPrice() != null){
                        // The first sorted entry with a non-null price supplies price,
                        // minRetailPrice and minPrice. Entries without a price are skipped even if
                        // they rank higher.
                        priceInfoReprice = ResultPriceInfo.PriceInfoReprice.builder()
                                .price(price.getPrice())
                                .minRetailPrice(price.getMinRetailPrice())
                                .minPrice(price.getMinPrice())
                                .build();

                        // Stops at the first usable entry, so later entries never override it.
                        break;
                    }
                }
            }
        }
        return priceInfoReprice;
    }

    /**
     * Builds the record selector for a code. Each call makes a new Criteria, so the two queries in
     * updatePriceForPriceTag do not share the operators chained onto it.
     */
    private static Criteria getFirstPart(String priceObjectId, String codeField, String code){
        Criteria firstPart = where("priceObjectId").is(priceObjectId);
        // For tmccode it also matches a record that holds the code only as barcode and has no
        // tmccode field.
        if("tmccode".equals(codeField)){
            // If tmc not set - there must be single record for tmc ONLY, any other is invalid cause there are duplicate records by tmciscode
            firstPart.orOperator(
                    where("tmccode").is(code),
                    where("barcode").is(code).and("tmccode").exists(false)
            );
        } else {
            // Any other field name is matched by plain equality on that field.
            firstPart.and(codeField).is(code);
        }

        return firstPart;
    }

    /**
     * @return int number of changes in DB
     */
    private int updatePriceForPriceTag(String priceObjectId, String codeField, String code, String docId, Integer docType, PriceForPriceTag newObject){
        // the entry's whole key, so that the positional update and the push both see the same entry
        BasicDBObject pk = new BasicDBObject("documentId", docId).append("doctype", docType).append("barcode", newObject.getPk().getBarcode());
        // Replaces, in every matching record, the first prices element whose pk equals the key.
        // Matching an embedded document with is(pk) needs the same fields in the same order:
        // documentId, doctype, barcode.
        WriteResult firstMutation = mongoTemplate.updateMulti(
                query(getFirstPart(priceObjectId,codeField, code)
                        .and("pricesForPriceTag.prices.pk").is(pk)
                ),
                new Update().set("pricesForPriceTag.prices.$", newObject), PriceTag.class);
        // Pushes the entry into records of the same code that have no element with that key.
        // Running after the replace means no record gets both the replace and the push.
        WriteResult secondMutation = mongoTemplate.updateMulti(
                query(getFirstPart(priceObjectId,codeField, code)
                        .norOperator(where("pricesForPriceTag.prices.pk").is(pk)
                        )),
                new Update().push("pricesForPriceTag.prices", newObject), PriceTag.class);

        // Example: two records for the code, one with the key and one without, give 1 replaced
        // plus 1 pushed, so 2.
        return firstMutation.getN() + secondMutation.getN();
    }

    /**
     * Also reaches records that hold the code only as barcode and have no tmccode, through
     * getFirstPart.
     */
    @Override
    public int updatePriceForPriceTagByTmccode(String priceObjectId,  String tmccode, String docId, Integer docType, PriceForPriceTag newObject) {
        return updatePriceForPriceTag(priceObjectId, "tmccode", tmccode, docId, docType, newObject);
    }

    /**
     * Matches records by exact barcode equality only.
     */
    @Override
    public int updatePriceForPriceTagByBarcode(String priceObjectId,  String barcode, String docId, Integer docType, PriceForPriceTag newObject) {
        return updatePriceForPriceTag(priceObjectId, "barcode", barcode, docId, docType, newObject);
    }

    /**
     * Pulls every prices entry with the given documentId and doctype, whatever its pk.barcode,
     * from records holding the code as barcode or tmccode.
     */
    @Override
    public int removePriceForPriceTag(String priceObjectId, String barcode, String docId, Integer docType) {
        WriteResult result = mongoTemplate.updateMulti(
                query(where("priceObjectId").is(priceObjectId)
                        .orOperator(
                                where("barcode").is(barcode),
                                where("tmccode").is(barcode)
                        )
                ),
                new Update().pull(
                        "pricesForPriceTag.prices",
                        new BasicDBObject("pk.documentId", docId).append("pk.doctype", docType)
                ),
                PriceTag.class);

        // Runs after the pull so records left empty by it can be deleted.
        removePotentialEmptyRecords(priceObjectId, barcode);
        // Counts the records matched by the pull, not the records deleted.
        return result.getN();
    }
}
