/*
 * Lists the ports held by virtual cashes on one Docker engine by querying cashes whose embedded
 * dockerEngine has the given id and merging each cash's four port fields into one sorted list.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.BasicDBObject;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bson.types.ObjectId;

import su.obvaza.cashserver.core.cashregistry.domain.VirtualCash;

/**
 * Реализация репозитория кассы
 */
public class VirtualCashRepositoryImpl extends ExchangableTreeObjectRepositoryImpl<VirtualCash, String>
        implements VirtualCashRepositoryCustom {

    @Override
    public List<Integer> findPortsByDockerEngineId(String dockerEngineId) {
        BasicDBObject query = new BasicDBObject();
        query.append("dockerEngine._id", new ObjectId(dockerEngineId));
        List<VirtualCash> virtualCashes = find(query);
        // Unset ports are dropped and duplicates kept; e.g. cashes with ports (5000, 22, null,
        // 8080) and (5001, 22, 8081, null) give [22, 22, 5000, 5001, 8080, 8081].
        return virtualCashes.stream().flatMap(e -> Stream.of(e.getSyncPort(),
                        e.getSshPort(), e.getRestPort(), e.getDiscountUnloadPort()))
                .filter(Objects::nonNull)
                .sorted()
                .collect(Collectors.toList());
    }
}
