/*
 * Stores forward messages that list several endpoint ids and removes them lazily. Every delete
 * variant funnels into one criteria builder, and deleteByQuery pulls the given endpoint ids out of
 * each matching message rather than deleting it. After a configured number of deletes that changed
 * something, trimWithEmptyRefs removes the messages no endpoint lists any more, first handing each
 * stored body to the caller's moveDictFile consumer. findFirstForEndpointId returns the earliest
 * message by sendDate that still lists an endpoint.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;
import com.mongodb.WriteResult;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.ForwardMessage;
import su.obvaza.cashserver.core.cashregistry.domain.TypeMessage;

public class ForwardMessageRepositoryImpl extends ObjectRepositoryImpl<ForwardMessage, String> implements ForwardMessageRepositoryCustom {
    private final static Logger log = LoggerFactory.getLogger(ForwardMessageRepositoryImpl.class);

    private static final String ENDPOINT_IDS_FIELD = "endpointIds";
    /**
     * Counts deletes that modified at least one message since the last trim; this count is shared
     * by every caller of this instance.
     */
    private AtomicInteger requestCountAfterTrimMessages = new AtomicInteger();
    /**
     * Threshold for that counter, 200 unless the property is set.
     */
    @Value("${queue.cash.messages.requestCountForTrim:200}")
    private Integer requestCountForTrimMessages;

    @Override
    public void deleteForEndpointIds(List<String> endpointIds, Consumer<String> moveDictFile) {
        deleteByIdTypeAndUnloadElementForEndpointIds(null, null, null, endpointIds, moveDictFile);
    }

    @Override
    public void deleteByIdForEndpointIds(String id, List<String> endpointIds, Consumer<String> moveDictFile) {
        deleteByIdTypeAndUnloadElementForEndpointIds(id, null, null, endpointIds, moveDictFile);
    }

    @Override
    public void deleteByTypeAndUnloadElementForEndpointIds(String type, String unloadElementName,
                                                           List<String> endpointIds,
                                                           Consumer<String> moveDictFile) {
        deleteByIdTypeAndUnloadElementForEndpointIds(null, type, unloadElementName, endpointIds, moveDictFile);
    }

    /**
     * Matches messages whose endpointIds contain any of the given ids. The match is narrowed by
     * _id, type and unloadElement only where those arguments are non-empty; the public delete
     * methods pass null for the ones they don't use.
     */
    public void deleteByIdTypeAndUnloadElementForEndpointIds(String id, String type, String unloadElementName,
                                                          List<String> endpointIds,
                                                          Consumer<String> moveDictFile) {
        Criteria criteria = Criteria.where(ENDPOINT_IDS_FIELD).in(endpointIds);

        if (StringUtils.isNotEmpty(id)) {
            criteria.and("_id").is(getIdForQuery(id));
        }

        if (StringUtils.isNotEmpty(type)) {
            criteria.and("type").is(type);
        }

        if (StringUtils.isNotEmpty(unloadElementName)) {
            criteria.and("unloadElement").is(unloadElementName);
        }

        deleteByQuery(Query.query(criteria), endpointIds, moveDictFile);
    }

    /**
     * synchronized so that the counter check, trim and reset of one call are not interleaved with
     * another call on the same instance. The update uses pullAll, so matching documents stay in
     * the collection and only lose these endpoint ids.
     */
    private synchronized void deleteByQuery(Query query, List<String> endpointIds, Consumer<String> moveDictFile) {
        log.trace("Delete forward messages by query {}", query);
        WriteResult result = mongoTemplate.updateMulti(query, new Update().pullAll(ENDPOINT_IDS_FIELD,
                endpointIds.toArray(new String[endpointIds.size()])), ForwardMessage.class);
        if (result.getN() > 0) {
            // getAndIncrement compares the count as it was before this call. With the default 200,
            // calls that see 0 to 199 only count, the call that sees 200 trims, and the counter
            // goes back to 0.
            if (requestCountAfterTrimMessages.getAndIncrement() >= requestCountForTrimMessages) {
                trimWithEmptyRefs(moveDictFile);
                requestCountAfterTrimMessages.set(0);
            }
        }
    }

    /**
     * Loads only the body of messages whose endpointIds array is empty, keyed by id, and later
     * removes exactly those ids.
     */
    private void trimWithEmptyRefs(Consumer<String> moveDictFile) {
        Map<String, Object> bodies = findFieldMap(Criteria.where(ENDPOINT_IDS_FIELD).size(0).getCriteriaObject(),
                null, null, null, "body");
        if (!CollectionUtils.isEmpty(bodies)) {
            bodies.forEach((id, body) -> {
                // The body bytes are decoded with the platform default charset into a path for
                // moveDictFile; if the consumer throws, the remove below never runs.
                String urlPath = new String((byte[]) body);
                if (StringUtils.isNotBlank(urlPath)) {
                    moveDictFile.accept(urlPath);
                }
            });
            mongoTemplate.remove(Query.query(Criteria.where("_id").in(bodies.keySet())), ForwardMessage.class);
        }
    }

    @Override
    public ForwardMessage findFirstForEndpointId(String endpointId) {
        // Page 0 of size 1, sorted by sendDate ascending (the Sort default), gives the oldest
        // message still listing this endpoint, or null when there is none.
        List<ForwardMessage> messages = findByFiltersWithPagingAndSorting(
                new FilterBuilder().add(ENDPOINT_IDS_FIELD, endpointId).build(), null, 0, 1,
                new Sort("sendDate"), ObjectConverterType.PLAIN);
        if (CollectionUtils.isEmpty(messages)) {
            return null;
        }

        return messages.get(0);
    }

    @Override
    protected ForwardMessage shortConvert(DBObject o) {
        ForwardMessage message = new ForwardMessage();
        message.setId(o.get("_id").toString());
        message.setFullUnload((Boolean) o.get("fullUnload"));
        message.setGenerateId((String) o.get("generateId"));
        message.setProperties((Map) o.get("properties"));
        message.setSendDate((Date) o.get("sendDate"));

        message.setSize((Long) o.get("size"));
        message.setType(TypeMessage.parse((String) o.get("type")));
        message.setUnloadElement((String) o.get("unloadElement"));

        return message;
    }

    @Override
    protected ForwardMessage plainConvert(DBObject o) {
        ForwardMessage message = shortConvert(o);
        message.setBody((byte[]) o.get("body"));
        return super.plainConvert(o);
    }
}
