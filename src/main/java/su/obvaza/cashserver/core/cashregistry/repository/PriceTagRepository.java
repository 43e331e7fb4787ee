package su.obvaza.cashserver.core.cashregistry.repository;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.cashserver.core.cashregistry.domain.PriceTag;

@Repository(value = "priceTagRepositoryOriginal")
public interface PriceTagRepository extends PagingAndSortingRepository<PriceTag, ObjectId>, PriceTagRepositoryCustom, ObjectRepositoryCustom<PriceTag, ObjectId> {
	String PRICE_OBJECT_ID = "priceObjectId";
	String TMCCODE = "tmccode";
	String BARCODE = "barcode";
	String BARCODE_IS_SET = "barcodeIsSet";
	String NAME_FROM_TMC = "nameFromTmc";
	String NAME_FROM_BARCODE = "nameFromBarcode";
	String PRINT_TIME = "printTime";
	String IS_PRINTED = "isPrinted";
	String TMC_IS_SET = "tmcIsSet";
	String UPDATE_TIME = "updateTime";
	String PRICES_FOR_PRICE_TAG_TPRICES = "pricesForPriceTag.tprices";
	String PRICES_FOR_PRICE_TAG_PRICES = "pricesForPriceTag.prices";
	String PRICES_FOR_PRICE_TAG_TPRICES_INDEX = "pricesForPriceTag.tprices.index";
	String PRICES_FOR_PRICE_TAG_PRICE_FROM_TMC = "pricesForPriceTag.priceFromTmc";
	String PRICES_FOR_PRICE_TAG_PRICE_FROM_BARCODE = "pricesForPriceTag.priceFromBarcode";
	String PRICES_FOR_PRICE_TAG_PRICES_PK_DOCUMENT_ID = "pricesForPriceTag.prices.pk.documentId";
	String PRICES_FOR_PRICE_TAG_PRICES_PK_BARCODE = "pricesForPriceTag.prices.pk.barcode";
	String PRICES_FOR_PRICE_TAG_PRICES_PK_DOCTYPE = "pricesForPriceTag.prices.pk.doctype";
	String PRICES_FOR_PRICE_TAG_PRICES_SELECTOR_PRICE = "pricesForPriceTag.prices.$.price";
	String PRICES_FOR_PRICE_TAG_PRICES_SELECTOR_PK_BARCODE = "pricesForPriceTag.prices.$.pk.barcode";

	PriceTag findByPriceObjectIdAndBarcode(String priceObjectId, String barcode);

	/**
	 * Возвращает записи по объекту цен и коду ТМЦ
	 * @param priceObjectId объект цен
	 * @param tmccode код ТМЦ
	 */
	Iterable<PriceTag> findByPriceObjectIdAndTmccode(String priceObjectId, String tmccode);

	/**
	 * Метод, возвращающий все записи по объекту цен, в том числе и потенциально-пустые, где
	 * barcodeIsSet установлено как false
	 * @param priceObjectId объект цен
	 */
	Iterable<PriceTag> findByPriceObjectId(String priceObjectId);

	/**
	 * Возвращает ценник по объекту цен, штрихкоду и индексу цены
	 * @param priceObjectId объект цен
	 * @param barcode штрихкод
	 * @param tpriceIndex индекс цены
	 */
	@Query("{'priceObjectId':?0, 'barcode':?1, 'pricesForPriceTag.tprices.index': ?2}")
	PriceTag findByPriceObjectIdAndBarcodeAndTpriceIndex(String priceObjectId, String barcode, Integer tpriceIndex);

	/**
	 * Возвращает ценник по объекту цен, штрихкоду и ключу цены
	 * @param priceObjectId объект цен
	 * @param barcode штрихкод
	 * @param priceDocId ключ цены
	 * @param priceDocType тип документа цены
	 */
	@Query("{'priceObjectId':?0, 'barcode':?1, 'pricesForPriceTag.prices.pk.documentId': ?2, 'pricesForPriceTag.prices.pk.doctype': ?3}")
	PriceTag findByPriceObjectIdAndBarcodeAndPriceDocIdAndPriceDocType(String priceObjectId, String barcode, String priceDocId, Integer priceDocType);

	/**
	 * Возвращает ценники по объекту цен, коду ТМЦ и ключу цены
	 * @param priceObjectId объект цен
	 * @param tmccode код ТМЦ
	 * @param priceDocId ключ цены
	 * @param priceDocType тип документа цены
	 */
	@Query("{'priceObjectId':?0, 'tmccode':?1, 'pricesForPriceTag.prices.pk.documentId': ?2, 'pricesForPriceTag.prices.pk.doctype': ?3}")
	Iterable<PriceTag> findByPriceObjectIdAndTmccodeAndPriceDocIdAndPriceDocType(String priceObjectId, String tmccode, String priceDocId, Integer priceDocType);

}
