/*
 * Declares the custom price-tag operations that PriceTagRepository inherits alongside its derived
 * queries. All but one of them take a price object id as their first argument. They find, unset,
 * delete, clear and update tag data, and several update and remove methods use the same price
 * document key, id plus type, as the repository's @Query methods.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.PriceInfo;
import su.obvaza.cashserver.core.cashregistry.domain.PriceTag;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.PriceForPriceTag;
import su.obvaza.cashserver.core.cashregistry.domain.pricetaginfo.ResultPriceInfo;

public interface PriceTagRepositoryCustom {
	PriceTag unsetBarcode(String priceObjectId, String barcode);

	PriceTag findTmcByPriceObjectIdAndTmccodeAndObjectWithoutBarcodeAndTmccode(String priceObjectId, String tmccode);

	PriceTag findTmcByPriceObjectIdAndTmccode(String priceObjectId, String tmccode);

	int deletePriceTagsFromInventItem(String priceObjectId, String tmccode);

	int deletePriceTagsFromTmc(String priceObjectId, String tmccode);

	int clearPriceTagsFromInventItem(String priceObjectId);

	void removePotentialEmptyRecords(String priceObjectId, String barcode);

	int clearPriceTagsFromTmc(String priceObjectId);

	int clearPriceTagsFromBarcode(String priceObjectId);

	int clearPriceTagsFromAdditionalPrice(String priceObjectId);

	int clearPriceTagsFromPrice(String priceObjectId);

	PriceInfo findPriceInfoByPriceObjectIdAndBarcode(String priceObjectId, String barcode);

	/**
	 * The tag is chosen by priceObjectId, tmccode, priceDocId and priceDocType, the same key used
	 * by findByPriceObjectIdAndTmccodeAndPriceDocIdAndPriceDocType, and PriceForPriceTag supplies
	 * the new value.
	 */
	int updatePriceForPriceTagByTmccode(String priceObjectId, String tmccode, String priceDocId, Integer priceDocType, PriceForPriceTag priceForPriceTag);

	/**
	 * Same key as the tmccode variant, but chosen by barcode instead of tmccode.
	 */
	int updatePriceForPriceTagByBarcode(String priceObjectId, String barcode, String priceDocId, Integer priceDocType, PriceForPriceTag priceForPriceTag);

	int removePriceForPriceTag(String priceObjectId, String barcode, String priceDocId, Integer priceDocType);

	/**
	 * The only member without a priceObjectId argument: it works from a PriceTag instance and a
	 * barcode.
	 */
	ResultPriceInfo.PriceInfoReprice getPriceInfoReprice(String barcode, PriceTag pt);
}
