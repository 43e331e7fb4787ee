/*
 * Expands template strings in two passes: first it replaces keys stored in the exchange-replace
 * repository, then %(name)s macros built from a Cash, Shop or MiddleServer object and the current
 * clock. getValue drives both passes. Macro values come from bean properties read by reflection,
 * and read failures fall back to placeholder text instead of throwing. Each call queries the
 * repository again and reads the clock anew.
 */
package su.obvaza.cashserver.core.cashregistry.domain.factory;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.cashserver.core.cashregistry.domain.Cash;
import su.obvaza.cashserver.core.cashregistry.domain.MiddleServer;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.exchange.ExchangeReplace;
import su.obvaza.cashserver.core.cashregistry.repository.ExchangeReplaceRepository;

/**
 * Converter
 *
 */
@Component
public class ExchangeConverter {

    private static final Logger log = LoggerFactory.getLogger(ExchangeConverter.class);

    /**
     * ключ ИД магазина
     */
    private static final String KEY_SHOP_ID = "shopid";
    /**
     * ключ код магазина
     */
    private static final String KEY_SHOP_CODE = "shopcode";
    /**
     * ключ числовой код магазина
     */
    private static final String KEY_SHOP_CODE_INT = "shopcode_int";
    /**
     * ключ ИД кассы
     */
    private static final String KEY_CASH_ID = "cashid";
    /**
     * ключ код кассы
     */
    private static final String KEY_CASH_CODE = "cashcode";
    /**
     * ключ числовой код кассы
     */
    private static final String KEY_CASH_CODE_INT = "cashcode_int";

    private static final String FIELD_DISPLAY_CODE = "displayCode";
    private static final String FIELD_CODE = "code";

    @Autowired
    @Qualifier("exchangeReplaceRepositoryOriginal")
    private ExchangeReplaceRepository repository;

    public ExchangeConverter() {
        super();
    }


    /**
     * Repository keys go first, so a stored replacement that contains a macro such as %(shopcode)s
     * is expanded by the second pass; a null value comes back null from replaceEach.
     */
    public String getValue(String value, Object obj) {
        // сначала ищем в БД
        Map<String, String> map = getSearchListFromRepository();
        // keySet and values of one map iterate in the same order, so the two arrays stay paired
        // index by index; replaceEach does not rescan text it inserted in the same pass.
        String result = StringUtils.replaceEach(value, map.keySet().toArray(new String[0]), map.values().toArray(new String[0]));
        // потом макроподстановки на лету
        map = getSearchListFromMacros(obj);
        result = StringUtils.replaceEach(result, map.keySet().toArray(new String[0]), map.values().toArray(new String[0]));

        return result;
    }


    /**
     * Comparator to sort replace values by length DESC
     */
    private static class LengthComparator implements Comparator<String>, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(String o1, String o2) {
            int len1 = o1 == null ? 0 : o1.length();
            int len2 = o2 == null ? 0 : o2.length();
            // Negating the ascending comparison gives descending length, with null counted as 0;
            // for "abc" and "a" it returns -1, putting "abc" first.
            return ObjectUtils.compare(len1, len2) * -1;
        }
    }


    /**
     * поиск в БД
     * @return замены из БД, отсортированные по убыванию длины ключа
     */
    private Map<String, String> getSearchListFromRepository() {
        Map<String, String> map = new LinkedHashMap<>();
        List<ExchangeReplace> list = repository.findAll();
        // When two keys match at the same position, replaceEach takes the one earlier in the
        // array, so sorting longest first makes "ABC" win over "AB".
        BeanComparator comparator = new BeanComparator("key", new LengthComparator());
        Collections.sort(list, comparator);
        for (final ExchangeReplace replace : list) {
            // A null value becomes "" so the key is deleted from the text, since replaceEach skips
            // null replacements; a duplicate key keeps its first position but takes the later
            // value.
            map.put(replace.getKey(), StringUtils.defaultString(replace.getValue(), ""));
        }

        return map;
    }

    /**
     * макроподстановки на лету
     * @param object объект, из которого берутся значения макросов
     * @return макросы и их значения
     */
    private static Map<String, String> getSearchListFromMacros(Object object) {
        Map<String, String> map = new HashMap<>();

        // Cash reads its shop macros through its parent, while MiddleServer fills both shop and
        // cash macros from its own fields; any other object, or null, gets only the common macros
        // below.
        if (object instanceof Cash) {
            map.put(convertKey(KEY_CASH_CODE_INT), extractFieldInt(object, FIELD_DISPLAY_CODE, convertKey(KEY_CASH_CODE_INT)));
            map.put(convertKey(KEY_SHOP_CODE_INT), extractFieldInt(object, "parent." + FIELD_DISPLAY_CODE, convertKey(KEY_SHOP_CODE_INT)));
            map.put(convertKey(KEY_SHOP_CODE), extractField(object, "parent." + FIELD_DISPLAY_CODE));
            map.put(convertKey(KEY_CASH_CODE), extractField(object, FIELD_DISPLAY_CODE));
            map.put(convertKey(KEY_SHOP_ID), extractField(object, "parent." + FIELD_CODE));
            map.put(convertKey(KEY_CASH_ID), extractField(object, FIELD_CODE));
        } else if (object instanceof Shop) {
            map.put(convertKey(KEY_SHOP_CODE_INT), extractFieldInt(object, FIELD_DISPLAY_CODE, convertKey(KEY_SHOP_CODE_INT)));
            map.put(convertKey(KEY_SHOP_CODE), extractField(object, FIELD_DISPLAY_CODE));
            map.put(convertKey(KEY_SHOP_ID), extractField(object, FIELD_CODE));
        } else if (object instanceof MiddleServer) {
            map.put(convertKey(KEY_SHOP_CODE_INT), extractFieldInt(object, FIELD_DISPLAY_CODE,convertKey( KEY_SHOP_CODE_INT)));
            map.put(convertKey(KEY_CASH_CODE_INT), extractFieldInt(object, FIELD_DISPLAY_CODE, convertKey(KEY_CASH_CODE_INT)));
            map.put(convertKey(KEY_SHOP_CODE), extractField(object, FIELD_DISPLAY_CODE));
            map.put(convertKey(KEY_CASH_CODE), extractField(object, FIELD_DISPLAY_CODE));
            map.put(convertKey(KEY_SHOP_ID), extractField(object, FIELD_CODE));
            map.put(convertKey(KEY_CASH_ID), extractField(object, FIELD_CODE));
        }
        map.put(convertKey("shiftnum_int"), "<Номер смены>"); // TODO - как подставить???
        // An object without a clusterId property logs an error and yields the text NULL.
        map.put(convertKey("clusterid"), extractField(object, "clusterId"));
        // Each date part and the timestamp read the clock separately, so parts taken across a
        // second boundary can disagree.
        map.put(convertKey("year"), extractDate("yyyy"));
        map.put(convertKey("short_year"), extractDate("yy"));
        map.put(convertKey("month"), extractDate("MM"));
        map.put(convertKey("day"), extractDate("dd"));
        map.put(convertKey("hour"), extractDate("HH"));
        map.put(convertKey("min"), extractDate("mm"));
        map.put(convertKey("sec"), extractDate("ss"));
        // Unix time in whole seconds; 5999 ms divides to 5.
        map.put(convertKey("timestamp"), String.valueOf(new Date().getTime() / 1000));

        return map;
    }

    private static String extractDate(String format) {
        return DateFormatUtils.format(new Date(), format);
    }

    /**
     * Normalises a number, so "007" becomes "7". A null property ("null") or "12A" fails parsing
     * and silently returns defaultValue; a missing property or null parent is logged and also
     * returns it. Callers pass the macro itself, so a failure leaves the placeholder unchanged.
     */
    private static String extractFieldInt(Object object, String propertyName,String defaultValue) {
        String value = defaultValue;
        try {
            value = String.valueOf(PropertyUtils.getProperty(object, propertyName));
            value = Integer.valueOf(value).toString();
        } catch (NumberFormatException e) {
            value = defaultValue;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return value;
    }

    private static String extractField(Object object, String propertyName) {
        // A failed read gives "NULL", whereas a property whose value is null gives "null" through
        // String.valueOf.
        String value = "NULL";
        try {
            value = String.valueOf(PropertyUtils.getProperty(object, propertyName));
        } catch (Exception e) {
            log.error("error on extract field:{}. ", propertyName, e);
        }
        return value;
    }

    /**
     * "shopid" becomes "%(shopid)s".
     */
    private static String convertKey(String key) {
        return "%(" + key + ")s";
    }
}
