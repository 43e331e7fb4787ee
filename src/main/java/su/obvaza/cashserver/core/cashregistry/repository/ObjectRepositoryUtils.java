/*
 * Builds MongoDB query and update documents for bulk partial updates of entities selected by id.
 * update turns the id collection into an $in filter on _id, converts the entity to a Mongo
 * document, extracts each dotted field path through getValueFromDBObject, and sends one
 * multi-document $set. References found in top-level extracted values are checked for existence in
 * their target collection, except for DictState entity classes. A missing target throws
 * IllegalArgumentException before anything is written.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.DBRef;
import com.mongodb.WriteResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictState;

public interface ObjectRepositoryUtils {
    static void addListRequestInQuery(BasicDBObject query, String key, Collection<?> collection,
                                      boolean convertToObjectId) {
        // A null or empty collection becomes $in with an empty list, which matches no documents.
        if (CollectionUtils.isEmpty(collection)) {
            query.append(key, new BasicDBObject("$in", Collections.emptyList()));
        } else {
            boolean isObjectId = convertToObjectId;
            List<ObjectId> objectIds = new ArrayList<>();
            // Conversion is all-or-nothing: nulls stay null, but the first element that is not a
            // valid ObjectId string abandons conversion. For example, a valid hex id followed by
            // "abc" sends the original raw collection instead.
            if (convertToObjectId) {
                for (Object str : collection) {
                    if (str == null) {
                        objectIds.add(null);
                        continue;
                    }
                    ObjectId id = convertObjectToObjectId(str);
                    if (id != null) {
                        objectIds.add(id);
                    } else {
                        isObjectId = false;
                        break;
                    }
                }
            }
            if (isObjectId) {
                query.append(key, new BasicDBObject("$in", objectIds));
            } else {
                query.append(key, new BasicDBObject("$in", collection));
            }
        }
    }

    static ObjectId convertObjectToObjectId(Object id) {
        // Callers must pass a non-null id, because toString is called on it; the loop above skips
        // nulls for this reason.
        if (ObjectId.isValid(id.toString())) {
            return new ObjectId(id.toString());
        }
        return null;
    }

    static <T> int update(Collection<?> filteredIds, T object, List<String> updateFields, Class<T> entityClass,
                          MongoOperations mongoTemplate) {
        BasicDBObject criteria = new BasicDBObject();
        addListRequestInQuery(criteria, "_id", filteredIds, true);
        DBObject objForMongo = (DBObject) mongoTemplate.getConverter().convertToMongoType(object);
        DBObject objForUpdate = new BasicDBObject();
        Map<String, Object> keyValues = new HashMap<>();
        // For DictState types, reference checks are skipped on top-level fields only.
        boolean hasCheckRefs = !DictState.class.isAssignableFrom(entityClass);
        for (String updateField : updateFields) {
            keyValues.put(updateField, getValueFromDBObject(objForMongo, updateField, mongoTemplate, hasCheckRefs));
        }
        objForUpdate.put("$set", keyValues);
        WriteResult result = mongoTemplate.getCollection(mongoTemplate.getCollectionName(entityClass))
                .updateMulti(criteria, objForUpdate);
        // Returns the count of documents that the driver reports for this multi-update.
        return result.getN();
    }

    static Object getValueFromDBObject(DBObject dbObj, String fieldName, MongoOperations mongoTemplate) {
        return getValueFromDBObject(dbObj, fieldName, mongoTemplate, true);
    }

    static Object getValueFromDBObject(DBObject dbObj, String fieldName, MongoOperations mongoTemplate,
                                       boolean hasCheckRefs) {
        // The limit of 2 splits only at the first dot, so "a.b.c" gives "a" and "b.c", and the
        // tail is resolved recursively.
        String[] fieldNameAndTail = fieldName.split("\\.", 2);
        Object value = dbObj.get(fieldNameAndTail[0]);
        if (fieldNameAndTail.length == 2) {
            if (value instanceof DBObject) {
                // The three-argument overload is used here, so nested paths always check
                // references whatever hasCheckRefs was.
                return getValueFromDBObject((DBObject) value, fieldNameAndTail[1], mongoTemplate);
            } else if ("$id".equals(fieldNameAndTail[1]) && value instanceof DBRef) {
                return ((DBRef) value).getId();
            } else {
                // A missing or non-document intermediate value gives null, which update then
                // writes through $set.
                return null;
            }
        } else {
            if (hasCheckRefs) {
                checkExists(value, mongoTemplate);
            }
            return value;
        }
    }

    static void checkExists(Object value, MongoOperations mongoTemplate) {
        // List elements are checked in order, but the first element that is not a DBRef stops the
        // scan, so later elements go unchecked.
        if (value instanceof BasicDBList) {
            for (Object obj : (BasicDBList) value) {
                if (obj instanceof DBRef) {
                    checkExistsDBRef((DBRef) obj, mongoTemplate);
                } else {
                    return;
                }
            }
        } else if (value instanceof DBRef) {
            checkExistsDBRef((DBRef) value, mongoTemplate);
        }
    }

    static void checkExistsDBRef(DBRef obj, MongoOperations mongoTemplate) {
        // Counts documents with the referenced _id in the reference's own collection; a count of
        // zero fails the whole update.
        long count = mongoTemplate.getCollection(obj.getCollectionName()).count(new BasicDBObject("_id", obj.getId()));
        if (count < 1) {
            throw new IllegalArgumentException(
                    "Not found object with id " + obj.getId() + " in collection " + obj.getCollectionName());
        }
    }

}
