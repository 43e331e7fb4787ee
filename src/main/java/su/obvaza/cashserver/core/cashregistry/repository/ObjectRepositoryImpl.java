/*
 * Builds MongoDB queries from a multimap of field-name-to-filter entries plus an optional id list,
 * runs them against the collection mapped for the entity class, and returns entities, ids,
 * id-keyed maps, counts or single field values. Each entry becomes one clause and all clauses are
 * joined with $and, either as a raw query document or as a Spring Data Criteria. The read methods
 * open a cursor through getCursor, which applies skip, limit and sort, then close the cursor in
 * finally. Read failures are logged rather than rethrown, so callers get whatever was collected so
 * far, or an empty result. The property annotated with @Id is looked up once and rewritten to
 * "_id" in filters and sorts.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.google.common.collect.Collections2;
import com.google.common.collect.Multimap;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.QueryBuilder;
import com.mongodb.WriteConcern;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.annotation.Id;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.BasicQuery;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.CollectionFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.CollectionSizeFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.CursorFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.DoubleFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.ObjectIdFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.cashserver.core.cashregistry.domain.tree.StringFilter;

public class ObjectRepositoryImpl<T, I extends Serializable> implements ObjectRepositoryCustom<T, I> {

    private static final Logger log = LoggerFactory.getLogger(ObjectRepositoryImpl.class);
    private static final String ERROR_MSG = "Error. ";

    /**
     * The entity type comes from the first type argument of the generic superclass. The repository
     * must therefore be a subclass that binds T to a concrete class. Used directly,
     * getGenericSuperclass returns a plain Class rather than a ParameterizedType, and this cast
     * throws ClassCastException.
     */
    protected final Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    private final String idEntityFieldName;

    @Autowired
    protected MongoOperations mongoTemplate;

    public ObjectRepositoryImpl() {
        super();
        // Field initializers run before this body, so entityClass is already set here. get(0)
        // throws IndexOutOfBoundsException if the entity declares no @Id field, including
        // inherited ones.
        idEntityFieldName = FieldUtils.getFieldsListWithAnnotation(entityClass, Id.class).get(0).getName();
    }

    @PostConstruct
    public void init() {
        // Runs after injection, because mongoTemplate is a field-injected dependency and is still
        // null while the constructor runs. Writes to this collection are then acknowledged by the
        // server.
        mongoTemplate.getCollection(mongoTemplate.getCollectionName(entityClass)).setWriteConcern(WriteConcern.ACKNOWLEDGED);
    }


    @Override
    public List<T> find(DBObject query) {
        // Applies no skip, limit or sort and uses the SHORT conversion, which by default ends in
        // fullConvert.
        return find(query, null, null, null, ObjectConverterType.SHORT);
    }

    @Override
    public Set<I> findIdsByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort) {
        // Ids come back in cursor order, with the same paging and sort rules as the entity reads.
        return getIds(buildQueryByFilters(filters, filteredIds), firstObjNum, pageSize, sort);
    }

    @Override
    public List<T> findByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType converterType) {
        return find(buildQueryByFilters(filters, filteredIds), firstObjNum, pageSize, sort, converterType);
    }

    @Override
    public int countByFilters(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds) {
        // Counts all documents that match the filters. No paging applies.
        return count(buildQueryByFilters(filters, filteredIds));
    }


    @Override
    public int count(DBObject query) {
        DBCursor cursor = getCursor(query);

        if (cursor != null) {
            try {
                // Counts documents matching the query. The cursor from the one-argument getCursor
                // has no skip or limit. A null cursor or any exception yields 0.
                return cursor.count();

            } catch (Exception e) {
                log.error(ERROR_MSG, e);

            } finally {
                cursor.close();
            }
        }

        return 0;
    }

    protected Set<I> getIds(DBObject query, Integer firstObjNum, Integer pageSize, Sort sort) {
        // LinkedHashSet keeps cursor order, so a page sorted by the caller stays sorted, and
        // repeated ids collapse to one entry.
        Set<I> ids = new LinkedHashSet<>();

        DBCursor cursor = getCursor(query, firstObjNum, pageSize, sort);

        if (cursor != null) {
            try {
                while (cursor.hasNext()) {
                    DBObject obj = cursor.next();

                    if (obj != null) {
                        ids.add(getId(obj));
                    }
                }

            } catch (Exception e) {
                log.error(ERROR_MSG, e);

            } finally {
                cursor.close();
            }
        }

        return ids;
    }

    protected I getId(DBObject obj) {
        if (obj != null) {
            if (obj.get("_id") instanceof Integer) {
                return (I) obj.get("_id");
            } else {
                return (I) obj.get("_id").toString();
            }
        }

        return null;
    }

    protected List<T> find(DBObject query, Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType converterType) {
        List<T> objects = new ArrayList<>();

        DBCursor cursor = getCursor(query, firstObjNum, pageSize, sort);

        if (cursor != null) {
            try {
                while (cursor.hasNext()) {
                    DBObject obj = cursor.next();

                    if (obj != null) {
                        // Each non-null document is mapped according to converterType. A
                        // conversion exception stops the loop, and the list built so far is
                        // returned.
                        objects.add(convert(obj, converterType));
                    }
                }

            } catch (Exception e) {
                log.error(ERROR_MSG, e);

            } finally {
                cursor.close();
            }
        }

        return objects;
    }


    private DBCursor getCursor(DBObject query) {
        return getCursor(query, null, null, null);
    }

    /**
     * firstObjNum is an offset in documents, not a page number. For example, firstObjNum 20 with
     * pageSize 10 yields documents 21 to 30 of the sorted result. Null arguments leave that part
     * of the cursor unchanged.
     */
    private DBCursor getCursor(DBObject query, Integer firstObjNum, Integer pageSize, Sort sort) {
        DBCursor cursor = mongoTemplate.getCollection(mongoTemplate.getCollectionName(entityClass)).find(query);

        if (cursor != null) {
            try {
                if (firstObjNum != null) {
                    cursor.skip(firstObjNum);
                }

                if (pageSize != null) {
                    cursor.limit(pageSize);
                }

                if (sort != null) {
                    BasicDBObject sorting = new BasicDBObject();

                    Iterator<Sort.Order> ordersIterator = sort.iterator();
                    String sortedField;
                    boolean isSortingById = false;

                    while (ordersIterator.hasNext()) {
                        Sort.Order order = ordersIterator.next();

                        // Overwritten on every order, so after the loop it only reflects the last
                        // order. The mapping itself happens per order on the next line.
                        isSortingById = idEntityFieldName.equals(order.getProperty());

                        sortedField = isSortingById ? "_id" : order.getProperty();

                        sorting.append(sortedField, order.isAscending() ? 1 : -1);
                    }

                    // When a sort is given, _id ascending is added as a final tie-breaker so skip
                    // and limit pages do not overlap or skip documents with equal keys. For
                    // example, sorting by date descending gives {date: -1, _id: 1}. Sorting by the
                    // id property descending gives {_id: -1} and nothing is added.
                    if (!sorting.containsField("_id")) {
                        sorting.append("_id", 1);
                    }

                    cursor.sort(sorting);
                }

                return cursor;

            } catch (Exception e) {
                log.error(ERROR_MSG, e);
            }
        }

        // Reached only when configuring the cursor threw. Every caller checks for null and falls
        // back to an empty or zero result.
        return null;
    }


    private T convert(DBObject o, ObjectConverterType converterType) {
        // EXTENDED shares plainConvert with PLAIN. Switching on a null converterType throws
        // NullPointerException, which the callers' catch blocks log.
        switch (converterType) {
            case SHORT:
                return shortConvert(o);

            case PLAIN:
                return plainConvert(o);

            case EXTENDED:
                return plainConvert(o);

            case FULL:
                return fullConvert(o);
        }

        // Fallback for any constant not listed in the switch.
        return shortConvert(o);
    }


    /**
     * shortConvert and plainConvert are overridable hooks. As written, both map the full document
     * through fullConvert.
     */
    protected T shortConvert(DBObject o) {
        return fullConvert(o);
    }

    protected T plainConvert(DBObject o) {
        return fullConvert(o);
    }

    protected T fullConvert(DBObject o) {
        // Maps the raw document into entityClass with the template's MongoConverter.
        return mongoTemplate.getConverter().read(entityClass, o);
    }


    public MongoOperations getMongoTemplate() {
        return mongoTemplate;
    }

    protected BasicDBObject buildQueryByFilters(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds) {
        // Null filters and null ids leave this document empty, and an empty query matches every
        // document in the collection.
        BasicDBObject resultQuery = new BasicDBObject();

        List<BasicDBObject> filtersQuery = new ArrayList<>();

        if (filters != null && !filters.isEmpty()) {
            // Every key/value pair of the multimap becomes its own clause, so two filters on one
            // field are both applied. For example, status→STRING[a] and amount→LONG[1,5] give
            // {$and: [{status: {$in: [a]}}, {amount: {$gte: 1, $lte: 5}}]}.
            for (Map.Entry<String, AbstractFilter> entry : filters.entries()) {
                filtersQuery.add(buildQueryByFilter(entry.getKey(), entry.getValue()));
            }
        }

        // A non-null id collection, even an empty one, adds an _id clause built by
        // ObjectRepositoryUtils with ObjectId conversion requested.
        if (filteredIds != null) {
            BasicDBObject idsQuery = new BasicDBObject();

            ObjectRepositoryUtils.addListRequestInQuery(idsQuery, "_id", filteredIds, true);
            filtersQuery.add(idsQuery);
        }

        if (!filtersQuery.isEmpty()) {
            resultQuery.append("$and", filtersQuery);
        }

        return resultQuery;
    }

    /**
     * Returns the given string if it is a valid ObjectId, otherwise strips the regex anchors ^ and $
     * and returns the rest if that is a valid ObjectId.
     *
     * @param objectId String representation of ObjectId, which we are trying to validate/clean.
     * @return Clean and valid ObjectId representation, ready to construct actual ObjectId from it, or null.
     */
    private static String getValidObjectIdOrNull(String objectId) {
        // A string that already parses as an ObjectId is returned as it is.
        if (ObjectId.isValid(objectId)) {
            return objectId;
        } else if (StringUtils.isEmpty(objectId)) {
            return null;
        }
        String cuttedObjectId = objectId;
        // Only one leading caret and one trailing dollar sign are stripped, so a regex like ^id$
        // around a valid id becomes that id.
        if (cuttedObjectId.charAt(0) == '^') {
            cuttedObjectId = cuttedObjectId.substring(1);
        }
        cuttedObjectId = StringUtils.removeEnd(cuttedObjectId, "$");
        // If nothing was stripped, the string is the same one that already failed validation, so
        // there is no id to return.
        if (StringUtils.equals(objectId, cuttedObjectId)) {
            return null;
        }
        return ObjectId.isValid(cuttedObjectId) ? cuttedObjectId : null;
    }

    protected BasicDBObject buildQueryByFilter(String fieldName, AbstractFilter filter) {
        BasicDBObject query = new BasicDBObject();

        // Same id-to-"_id" translation as in sorting. filterById also drives ObjectId conversion
        // in the STRING branch.
        boolean filterById = idEntityFieldName.equals(fieldName);
        String dbFieldName = filterById ? "_id" : fieldName;

        switch (filter.filterType()) {
            case NULL: {
                // In MongoDB, {field: null} matches documents where the field is null or missing.
                query.append(dbFieldName, null);
                break;
            }
            case STRING: {
                StringFilter stringFilter = (StringFilter) filter;

                // A STRING filter with null values adds no key, and the empty clause matches
                // everything inside the enclosing $and.
                if (stringFilter.getValues() != null) {
                    List<Object> listPatterns = new ArrayList<>();
                    if (stringFilter.isUseRegex()) {
                        for (String value : stringFilter.getValues()) {
                            if (value == null) {
                                listPatterns.add(null);
                            } else {
                                // On the id field, a regex that is a valid ObjectId, or one
                                // wrapped in ^ and $, is matched as an exact ObjectId value. A
                                // regex only matches string values, not ObjectId-typed ids. Other
                                // values become case-insensitive patterns.
                                if (filterById) {
                                    String maybeValidObjectId = getValidObjectIdOrNull(value);
                                    if (maybeValidObjectId != null) {
                                        listPatterns.add(new ObjectId(maybeValidObjectId));
                                    } else {
                                        listPatterns.add(Pattern.compile(value, Pattern.CASE_INSENSITIVE));
                                    }
                                } else {
                                    listPatterns.add(Pattern.compile(value, Pattern.CASE_INSENSITIVE));
                                }
                            }
                        }
                    }

                    // $nin when the filter excludes, $in otherwise. Regex mode uses the compiled
                    // list; plain mode uses the values, converting valid ObjectId strings on the
                    // id field only.
                    BasicDBObject templateQueryPart = new BasicDBObject(stringFilter.isExclude() ? "$nin" : "$in", stringFilter.isUseRegex() ? listPatterns : getDBValueToStore(stringFilter, filterById));
                    query.append(dbFieldName, templateQueryPart);
                }
                break;
            }
            case LONG: {
                LongFilter longFilter = (LongFilter) filter;

                // With no bounds, the LONG filter adds nothing.
                if (longFilter.getFrom() == null && longFilter.getTo() == null) {
                    break;
                }

                BasicDBObject diapQuery = new BasicDBObject();

                if (longFilter.isExclude()) {
                    // Exclusion puts an $or at the top level of the clause: below from, above to,
                    // or null. For from 10 and to 20 this gives {$or: [{f: {$lt: 10}}, {f: {$gt:
                    // 20}}, {f: null}]}. The break skips the field-keyed append below.
                    query.append("$or", Arrays.asList(new BasicDBObject(dbFieldName, new BasicDBObject("$lt", longFilter.getFrom())), new BasicDBObject(dbFieldName, new BasicDBObject("$gt", longFilter.getTo())), new BasicDBObject(dbFieldName, null)));
                    break;
                } else {
                    // Inclusive bounds. Either bound can be missing, so from 5 alone gives {f:
                    // {$gte: 5}}.
                    if (longFilter.getFrom() != null) {
                        diapQuery.append("$gte", longFilter.getFrom());
                    }
                    if (longFilter.getTo() != null) {
                        diapQuery.append("$lte", longFilter.getTo());
                    }
                }

                query.append(dbFieldName, diapQuery);
                break;
            }
            case DOUBLE: {
                DoubleFilter doubleFilter = (DoubleFilter) filter;

                if (doubleFilter.getFrom() == null && doubleFilter.getTo() == null) {
                    break;
                }

                // DOUBLE builds only an inclusive range. This branch reads no exclude flag.
                BasicDBObject diapQuery = new BasicDBObject();

                if (doubleFilter.getFrom() != null) {
                    diapQuery.append("$gte", doubleFilter.getFrom());
                }
                if (doubleFilter.getTo() != null) {
                    diapQuery.append("$lte", doubleFilter.getTo());
                }

                query.append(dbFieldName, diapQuery);
                break;
            }
            case DATE: {
                DateFilter dateFilter = (DateFilter) filter;

                // DATE is skipped only when it has no bounds and no empty-exclusion flag.
                if (dateFilter.getFrom() == null && dateFilter.getTo() == null && !dateFilter.isExcludeEmpty()) {
                    break;
                }

                BasicDBObject diapQuery = new BasicDBObject();

                // Empty-exclusion cannot be combined with a date range and raises
                // IllegalArgumentException. Used alone, it checks existence: exclude=false
                // requires the field to exist, and exclude=true requires it to be missing.
                if (dateFilter.isExcludeEmpty() && (dateFilter.getFrom() != null || dateFilter.getTo() != null)) {
                    throw new IllegalArgumentException("Invalid filter. Cannot pass date and null exclusion!");
                } else if (dateFilter.isExcludeEmpty()) {
                    diapQuery.append("$exists", !dateFilter.isExclude());
                } else {
                    if (dateFilter.isExclude()) {
                        // Excluding a closed range needs an $or outside the field key, hence the
                        // early break. Excluding a one-sided range flips it into a strict
                        // comparison: from alone gives f < from, and to alone gives f > to.
                        if (dateFilter.getFrom() != null && dateFilter.getTo() != null) {
                            query.append("$or", Arrays.asList(new BasicDBObject(dbFieldName, new BasicDBObject("$gt", dateFilter.getTo())), new BasicDBObject(dbFieldName, new BasicDBObject("$lt", dateFilter.getFrom()))));
                            break;
                        } else if (dateFilter.getFrom() != null) {
                            diapQuery.append("$lt", dateFilter.getFrom());
                        } else if (dateFilter.getTo() != null) {
                            diapQuery.append("$gt", dateFilter.getTo());
                        }
                    } else {
                        // Not excluding gives an inclusive range on whichever bounds are present.
                        if (dateFilter.getFrom() != null) {
                            diapQuery.append("$gte", dateFilter.getFrom());
                        }
                        if (dateFilter.getTo() != null) {
                            diapQuery.append("$lte", dateFilter.getTo());
                        }
                    }
                }

                query.append(dbFieldName, diapQuery);
                break;
            }
            case REFERENCE: {
                ReferenceIdFilter referenceIdFilter = (ReferenceIdFilter) filter;

                // Matches the $id part of a DBRef stored in the field. getIdForQuery converts each
                // valid ObjectId string, so string and ObjectId ids can both be passed in.
                query.append(dbFieldName + ".$id", new BasicDBObject(referenceIdFilter.isExclude() ? "$nin" : "$in", Collections2.transform(referenceIdFilter.getReferenceIds(), ObjectRepositoryImpl::getIdForQuery)));
                break;
            }
            case OBJECT_ID: {
                ObjectIdFilter objectIdFilter = (ObjectIdFilter) filter;
                // Matches the _id of a document embedded under the field, using the same id
                // conversion as REFERENCE.
                query.append(dbFieldName + "._id", new BasicDBObject(objectIdFilter.isExclude() ? "$nin" : "$in", Collections2.transform(objectIdFilter.getReferenceIds(), ObjectRepositoryImpl::getIdForQuery)));
                break;
            }

            case COLLECTION: {
                CollectionFilter collectionFilter = (CollectionFilter) filter;

                // The clause is built by ObjectRepositoryUtils, and the filter's flag decides
                // whether values are converted to ObjectIds.
                ObjectRepositoryUtils.addListRequestInQuery(query, dbFieldName, collectionFilter.getCollection(), collectionFilter.isConvertToObjectId());

                break;
            }
            case COLLECTION_SIZE: {
                CollectionSizeFilter sizeFilter = (CollectionSizeFilter) filter;

                // A null or negative size, or a missing compare operation, leaves the clause
                // empty.
                if (sizeFilter.getSize() != null && sizeFilter.getSize() >= 0) {
                    CollectionSizeFilter.CompareOperation compareOperation = sizeFilter.getCompareOperation();

                    if (compareOperation != null) {
                        // JavaScript expression for $where comparing the array length
                        String operation = toJsFieldAccess(dbFieldName) + ".length" + compareOperation.getValue() + sizeFilter.getSize();

                        // The field must exist, and a JavaScript $where compares its length. For
                        // field items, a compare value of ">" and size 3, the expression is
                        // this["items"].length>3.
                        query.append(dbFieldName, new BasicDBObject("$exists", true)).append("$where", operation);
                    }
                }
                break;
            }
            case BOOLEAN: {
                BooleanFilter booleanFilter = (BooleanFilter) filter;
                // When exclude equals checked, either both true or both false, the clause is an
                // $or matching values other than true or null. Otherwise the field must be exactly
                // true. For example, checked=true with exclude=false requires true.
                query.putAll((booleanFilter.isExclude() == booleanFilter.isChecked()) ? QueryBuilder.start().or(QueryBuilder.start(dbFieldName).notEquals(true).get(), QueryBuilder.start(dbFieldName).is(null).get()).get() : QueryBuilder.start(dbFieldName).is(true).get());
                break;
            }
            case CURSOR: {
                CursorFilter cursorFilter = (CursorFilter) filter;
                if (cursorFilter.getValue() != null) {
                    // A strict bound on the field: above the value when isGrossThen is set, below
                    // it otherwise. A null value adds nothing.
                    String operator = cursorFilter.isGrossThen() ? "$gt" : "$lt";
                    query.put(dbFieldName, new BasicDBObject().append(operator, cursorFilter.getValue()));
                }
            }
        }
        return query;
    }

    /**
     * Builds bracket access from this for a dotted path. For example, a.b becomes this["a"]["b"].
     * Each part is escaped for a JavaScript string literal, so quotes inside a field name stay
     * within the literal. splitPreserveAllTokens keeps empty parts, so a.b gives two accessors
     * rather than dropping segments.
     */
    private static String toJsFieldAccess(String fieldName) {
        StringBuilder access = new StringBuilder("this");
        for (String part : StringUtils.splitPreserveAllTokens(fieldName, '.')) {
            access.append("[\"").append(StringEscapeUtils.escapeEcmaScript(part)).append("\"]");
        }
        return access.toString();
    }

    private static Object getDBValueToStore(final StringFilter stringFilter, final boolean filterById) {
        // Only on the id field, and only for strings that parse as an ObjectId, is the value
        // converted. Nulls and all other strings pass through unchanged.
        return Collections2.transform(stringFilter.getValues(), input -> input != null && filterById && ObjectId.isValid(input) ? new ObjectId(input) : input);
    }

    @Override
    public int update(Collection<I> filteredIds, T object, List<String> updateFields) {
        // The update is carried out entirely by ObjectRepositoryUtils, using this repository's
        // entity class and template.
        return ObjectRepositoryUtils.update(filteredIds, object, updateFields, entityClass, mongoTemplate);
    }

    @Override
    public Map<I, T> findMapByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType converterType) {
        // LinkedHashMap keeps cursor order, and a repeated id overwrites the earlier entry.
        Map<I, T> resultMap = new LinkedHashMap<>();
        DBCursor cursor = getCursor(buildQueryByFilters(filters, filteredIds), firstObjNum, pageSize, sort);
        if (cursor != null) {
            try {
                while (cursor.hasNext()) {
                    DBObject obj = cursor.next();
                    if (obj != null) {
                        resultMap.put(getId(obj), convert(obj, converterType));
                    }
                }
            } catch (Exception e) {
                log.error(ERROR_MSG, e);
            } finally {
                cursor.close();
            }
        }
        return resultMap;
    }

    @Override
    public <P> P findFieldById(I id, String fieldName) {
        // If the helper yields an ObjectId, that is queried. Otherwise the id is used as given,
        // for example an Integer.
        ObjectId objId = ObjectRepositoryUtils.convertObjectToObjectId(id);

        BasicDBObject idQuery = new BasicDBObject("_id", objId != null ? objId : id);

        DBCursor cursor = getCursor(idQuery, null, null, null);
        if (cursor != null) {
            try {
                // Fetches only the first matching document. A miss returns null.
                DBObject obj = cursor.one();
                if (obj == null) {
                    return null;
                }
                Object value = ObjectRepositoryUtils.getValueFromDBObject(obj, fieldName, mongoTemplate);
                if (value == null) {
                    return null;
                }
                // Unchecked cast. Because of erasure, a wrong P fails with ClassCastException
                // where the caller assigns the value, not here.
                return (P) value;
            } catch (Exception e) {
                log.error(ERROR_MSG, e);
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public <P> Map<I, P> findFieldMap(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, String fieldName) {
        return findFieldMap(buildQueryByFilters(filters, filteredIds), firstObjNum, pageSize, sort, fieldName);
    }

    protected <P> Map<I, P> findFieldMap(DBObject query, Integer firstObjNum, Integer pageSize, Sort sort, String fieldName) {
        Map<I, P> result = new LinkedHashMap<>();

        DBCursor cursor = getCursor(query, firstObjNum, pageSize, sort);

        if (cursor != null) {
            try {
                while (cursor.hasNext()) {
                    DBObject obj = cursor.next();

                    if (obj != null) {
                        Object value = ObjectRepositoryUtils.getValueFromDBObject(obj, fieldName, mongoTemplate);
                        // Documents whose field is absent or null still get an entry mapped to
                        // null, so the key set reflects every matched document.
                        result.put(getId(obj), value == null ? null : (P) value);
                    }
                }
            } catch (Exception e) {
                log.error(ERROR_MSG, e);

            } finally {
                cursor.close();
            }
        }

        return result;
    }

    @Override
    public <P> List<P> getValues(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, String fieldName, boolean excludeNull, boolean excludeEquals) {
        List<P> result = new ArrayList<>();

        DBCursor cursor = getCursor(buildQueryByFilters(filters, filteredIds), firstObjNum, pageSize, sort);

        if (cursor != null) {
            try {
                while (cursor.hasNext()) {
                    DBObject obj = cursor.next();

                    if (obj != null) {
                        P value = (P) ObjectRepositoryUtils.getValueFromDBObject(obj, fieldName, mongoTemplate);

                        // excludeNull drops missing or null values before the duplicate check.
                        if (excludeNull && value == null) {
                            continue;
                        }

                        // Deduplication uses equals with a linear scan of the list, keeping the
                        // first occurrence in cursor order.
                        if (excludeEquals && result.contains(value)) {
                            continue;
                        }

                        result.add(value);
                    }
                }
            } catch (Exception e) {
                log.error(ERROR_MSG, e);

            } finally {
                cursor.close();
            }
        }

        return result;
    }

    @Override
    public int delete(Collection<I> ids) {
        // With null filters the query holds only the _id clause for the given ids. getN reports
        // how many documents were removed.
        return mongoTemplate.remove(new BasicQuery(buildQueryByFilters(null, ids)), entityClass).getN();
    }

    @Override
    public int delete(Multimap<String, AbstractFilter> filters) {
        // With null ids, only the filter clauses limit which documents are removed.
        return mongoTemplate.remove(new BasicQuery(buildQueryByFilters(filters, null)), entityClass).getN();
    }

    /**
     * Criteria counterpart of buildQueryByFilters: the same entry-per-clause rule, with ids
     * handled by addListRequestInCriteria.
     */
    public Criteria buildCriteriaByFilters(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds) {
        Criteria resultCriteria = new Criteria();

        List<Criteria> filtersCriteria = new ArrayList<>();

        if (filters != null && !filters.isEmpty()) {
            for (Map.Entry<String, AbstractFilter> entry : filters.entries()) {
                filtersCriteria.add(buildCriteriaByFilter(entry.getKey(), entry.getValue()));
            }
        }

        if (filteredIds != null) {
            Criteria criteria = new Criteria();

            addListRequestInCriteria(criteria, "_id", filteredIds, true);

            filtersCriteria.add(criteria);
        }

        if (!filtersCriteria.isEmpty()) {
            // andOperator is applied only when at least one clause exists. Otherwise the returned
            // Criteria has no conditions.
            resultCriteria.andOperator(filtersCriteria.toArray(new Criteria[0]));
        }

        return resultCriteria;
    }

    @Override
    public Criteria buildCriteriaByFilter(String fieldName, AbstractFilter filter) {
        Criteria criteria = new Criteria();

        boolean filterById = idEntityFieldName.equals(fieldName);
        String dbFieldName = filterById ? "_id" : fieldName;

        switch (filter.filterType()) {
            case NULL: {
                // is(null) matches null or missing values, like the raw NULL clause.
                criteria.and(dbFieldName).is(null);
                break;
            }
            case STRING: {
                StringFilter stringFilter = (StringFilter) filter;

                if (stringFilter.getValues() != null) {
                    List<Object> listPatterns = new ArrayList<>();
                    if (stringFilter.isUseRegex()) {
                        for (String value : stringFilter.getValues()) {
                            if (value == null) {
                                listPatterns.add(null);
                            } else {
                                if (filterById) {
                                    String maybeValidObjectId = getValidObjectIdOrNull(value);
                                    if (maybeValidObjectId != null) {
                                        listPatterns.add(new ObjectId(maybeValidObjectId));
                                    } else {
                                        listPatterns.add(Pattern.compile(value, Pattern.CASE_INSENSITIVE));
                                    }
                                } else {
                                    listPatterns.add(Pattern.compile(value, Pattern.CASE_INSENSITIVE));
                                }
                            }
                        }
                    }

                    Collection<Object> objects = null;
                    if (stringFilter.isUseRegex()) {
                        objects = listPatterns;
                    } else {
                        // Same conversion as getDBValueToStore: only valid ObjectId strings on the
                        // id field become ObjectIds.
                        objects = Collections2.transform(stringFilter.getValues(), input -> input != null && filterById && ObjectId.isValid(input) ? new ObjectId(input) : input);
                    }

                    if (stringFilter.isExclude()) {
                        criteria.and(dbFieldName).nin(objects);
                    } else {
                        criteria.and(dbFieldName).in(objects);
                    }
                }

                break;
            }
            case LONG: {
                LongFilter longFilter = (LongFilter) filter;

                if (longFilter.getFrom() == null && longFilter.getTo() == null) {
                    break;
                }

                // Exclusion attaches the $or to the root criteria, because each alternative names
                // the field itself. Inclusion chains gte and lte on the field key.
                Criteria diapCriteria = longFilter.isExclude() ? criteria : criteria.and(dbFieldName);

                if (longFilter.isExclude()) {

                    // Values above to, below from, or null. For from 10 and to 20, 15 is excluded
                    // while 25, 5 and null match.
                    diapCriteria.orOperator(Criteria.where(dbFieldName).gt(longFilter.getTo()),
                            Criteria.where(dbFieldName).lt(longFilter.getFrom()),
                            Criteria.where(dbFieldName).is(null));

                } else {
                    if (longFilter.getFrom() != null) {
                        diapCriteria.gte(longFilter.getFrom());
                    }
                    if (longFilter.getTo() != null) {
                        diapCriteria.lte(longFilter.getTo());
                    }
                }

                break;
            }
            case DOUBLE: {
                DoubleFilter doubleFilter = (DoubleFilter) filter;

                if (doubleFilter.getFrom() == null && doubleFilter.getTo() == null) {
                    break;
                }

                Criteria diapCriteria = criteria.and(dbFieldName);

                if (doubleFilter.getFrom() != null) {
                    diapCriteria.gte(doubleFilter.getFrom());
                }
                if (doubleFilter.getTo() != null) {
                    diapCriteria.lte(doubleFilter.getTo());
                }

                break;
            }
            case DATE: {
                DateFilter dateFilter = (DateFilter) filter;

                if (dateFilter.getFrom() == null && dateFilter.getTo() == null && !dateFilter.isExcludeEmpty()) {
                    break;
                }

                // Only a closed excluded range needs the root criteria for its $or. Every other
                // case chains on the field key.
                Criteria diapCriteria = dateFilter.isExclude() && dateFilter.getFrom() != null && dateFilter.getTo() != null ? criteria : criteria.and(dbFieldName);

                if (dateFilter.isExcludeEmpty() && (dateFilter.getFrom() != null || dateFilter.getTo() != null)) {
                    throw new IllegalArgumentException("Invalid filter. Cannot pass date and null exclusion!");
                } else if (dateFilter.isExcludeEmpty()) {
                    // exists(true) when excluding empties without exclude, and exists(false) when
                    // exclude is set.
                    diapCriteria.exists(!dateFilter.isExclude());
                } else {
                    if (dateFilter.isExclude()) {
                        if (dateFilter.getFrom() != null && dateFilter.getTo() != null) {
                            diapCriteria.orOperator(Criteria.where(dbFieldName).gt(dateFilter.getTo()), Criteria.where(dbFieldName).lt(dateFilter.getFrom()));
                        } else if (dateFilter.getFrom() != null) {
                            diapCriteria.lt(dateFilter.getFrom());
                        } else if (dateFilter.getTo() != null) {
                            diapCriteria.gt(dateFilter.getTo());
                        }
                    } else {
                        if (dateFilter.getFrom() != null) {
                            diapCriteria.gte(dateFilter.getFrom());
                        }
                        if (dateFilter.getTo() != null) {
                            diapCriteria.lte(dateFilter.getTo());
                        }
                    }
                }

                break;
            }
            case REFERENCE: {
                ReferenceIdFilter referenceIdFilter = (ReferenceIdFilter) filter;

                Collection<Object> objects = Collections2.transform(referenceIdFilter.getReferenceIds(), ObjectRepositoryImpl::getIdForQuery);

                if (referenceIdFilter.isExclude()) {
                    criteria.and(dbFieldName + ".$id").nin(objects);
                } else {
                    criteria.and(dbFieldName + ".$id").in(objects);
                }

                break;
            }
            case OBJECT_ID: {
                ObjectIdFilter objectIdFilter = (ObjectIdFilter) filter;

                Collection<Object> objects = Collections2.transform(objectIdFilter.getReferenceIds(), ObjectRepositoryImpl::getIdForQuery);

                if (objectIdFilter.isExclude()) {
                    criteria.and(dbFieldName + "._id").nin(objects);
                } else {
                    criteria.and(dbFieldName + "._id").in(objects);
                }

                break;
            }
            case COLLECTION: {
                CollectionFilter collectionFilter = (CollectionFilter) filter;

                addListRequestInCriteria(criteria, dbFieldName, collectionFilter.getCollection(), collectionFilter.isConvertToObjectId());

                break;
            }
            case COLLECTION_SIZE: {
                CollectionSizeFilter sizeFilter = (CollectionSizeFilter) filter;

                if (sizeFilter.getSize() != null && sizeFilter.getSize() >= 0 && sizeFilter.getCompareOperation() != null) {
                    // JavaScript expression for $where comparing the array length
                    String operation = toJsFieldAccess(dbFieldName) + ".length" + sizeFilter.getCompareOperation().getValue() + sizeFilter.getSize();

                    // The existence check on the field and the $where JavaScript expression are
                    // added as two separate keys of the criteria.
                    criteria.and(dbFieldName).exists(true).and("$where").is(operation);
                }
                break;
            }
            case BOOLEAN: {
                BooleanFilter booleanFilter = (BooleanFilter) filter;

                Criteria diapCriteria = criteria.and(dbFieldName);

                if (booleanFilter.isExclude() == booleanFilter.isChecked()) {
                    // $ne true also matches documents lacking the field, so it covers the null
                    // case that the raw query tests separately.
                    diapCriteria.ne(true);
                } else {
                    diapCriteria.is(true);
                }

                break;
            }
            case CURSOR: {
                CursorFilter cursorFilter = (CursorFilter) filter;
                if (cursorFilter.getValue() != null) {
                    if (cursorFilter.isGrossThen()) {
                        criteria.and(dbFieldName).gt(cursorFilter.getValue());
                    } else {
                        criteria.and(dbFieldName).lt(cursorFilter.getValue());
                    }
                }
                break;
            }
        }

        return criteria;
    }


    /**
     * A null or empty collection produces $in [], which matches no document. With conversion
     * requested, nulls are kept and valid strings become ObjectIds. The first value that is
     * neither abandons conversion, and the raw collection is used instead. For example, a valid id
     * plus "abc" queries both as given.
     */
    public static void addListRequestInCriteria(Criteria criteria, String key, Collection<?> collection, boolean convertToObjectId) {
        if (CollectionUtils.isEmpty(collection)) {
            criteria.and(key).in(Collections.emptyList());

        } else {
            boolean isObjectId = convertToObjectId;
            List<ObjectId> objectIds = new ArrayList<>();

            if (convertToObjectId) {
                for (Object str : collection) {
                    if (str == null) {
                        objectIds.add(null);

                    } else if (ObjectId.isValid(str.toString())) {
                        objectIds.add(new ObjectId(str.toString()));

                    } else {
                        isObjectId = false;
                        break;
                    }
                }
            }

            if (isObjectId) {
                criteria.and(key).in(objectIds);
            } else {
                criteria.and(key).in(collection);
            }
        }
    }

    /**
     * Valid ObjectId strings become ObjectIds. Null and any other string are returned unchanged,
     * so string ids still match.
     */
    public static Object getIdForQuery(String id) {
        return id != null && ObjectId.isValid(id) ? new ObjectId(id) : id;
    }

}
