/*
 * Treats each exchange message as shared by the endpoints listed in its endpointIds array. Reads
 * return one endpoint's messages in ascending sendTime order. A delete only pulls that endpoint
 * from the array, and a message is physically removed once no endpoint remains. deleteByQuery is
 * synchronized on the repository instance, so the pull and the cleanup run together within this
 * instance.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBObject;
import com.mongodb.WriteResult;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.BasicQuery;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.CollectionUtils;

import su.obvaza.cashserver.core.cashregistry.domain.TreeExchangeMessage;

public class TreeExchangeMessageRepositoryImpl extends ObjectRepositoryImpl<TreeExchangeMessage, String> implements TreeExchangeMessageRepositoryCustom {
		private static final String ENDPOINT_IDS_FIELD = "endpointIds";


		@Override
		public void deleteForEndpointId(String endpointId) {
			deleteByQuery(new BasicQuery(new BasicDBObject(ENDPOINT_IDS_FIELD, endpointId)), endpointId);
		}

		@Override
		public void deleteByIdForEndpointId(String id, String endpointId) {
			deleteByQuery(Query.query(Criteria.where("_id").is(getIdForQuery(id)).and(ENDPOINT_IDS_FIELD).is(endpointId)), endpointId);
		}

		private  synchronized void deleteByQuery(Query query, String endpointId) {
			// Pulls the endpoint from every matched message; for example, a message with [a, b]
			// deleted for a keeps [b], and a later delete for b leaves [], which the cleanup then
			// removes.
			WriteResult result = mongoTemplate.updateMulti(query, new Update().pull(ENDPOINT_IDS_FIELD, endpointId), TreeExchangeMessage.class);
			// The cleanup is skipped when no message matched.
			if (result.getN() > 0) {
				trimWithEmptyRefs();
			}
		}

		private void trimWithEmptyRefs() {
			// Removes every message with an empty endpoint list, not only those touched by the
			// current call.
			mongoTemplate.remove(Query.query(Criteria.where(ENDPOINT_IDS_FIELD).size(0)), TreeExchangeMessage.class);

		}

		@Override
		public TreeExchangeMessage findFirstForEndpointId(String endpointId) {
			List<TreeExchangeMessage> messages = findFirstNForEndpointId(endpointId, 1);
			if (CollectionUtils.isEmpty(messages)) {
				return null;
			}
			return messages.get(0);
		}

		@Override
		public List<TreeExchangeMessage> findFirstNForEndpointId(String endpointId, int n) {
		// Page 0 with size n, sorted by sendTime in ascending order, returns at most the n
		// earliest messages.
		List<TreeExchangeMessage>  messages = findByFiltersWithPagingAndSorting(new FilterBuilder()
						.add(ENDPOINT_IDS_FIELD, endpointId)
						.build(), null, 0, n, new Sort("sendTime"), ObjectConverterType.FULL);
			// The returned messages carry no endpoint list; this changes only the in-memory
			// objects, not the stored documents.
			messages.parallelStream().forEach(message -> message.setEndpointIds(null));
			return messages;
		}
}
