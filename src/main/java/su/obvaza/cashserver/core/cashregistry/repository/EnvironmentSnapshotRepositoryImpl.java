/*
 * Maps a raw Mongo document to an EnvironmentSnapshot by copying id, date, name and description
 * and rebuilding the embedded environment field by field, in the same way the environment
 * repository reads a top-level environment.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import java.util.Date;

import su.obvaza.cashserver.core.cashregistry.domain.Environment;
import su.obvaza.cashserver.core.cashregistry.domain.EnvironmentSnapshot;
import su.obvaza.cashserver.core.cashregistry.domain.PuppetNodeType;

public class EnvironmentSnapshotRepositoryImpl extends ObjectRepositoryImpl<EnvironmentSnapshot, String> implements ObjectRepositoryCustom<EnvironmentSnapshot, String> {

    @Override
    protected EnvironmentSnapshot shortConvert(DBObject o) {
        EnvironmentSnapshot environmentSnapshot = new EnvironmentSnapshot();

        environmentSnapshot.setId(o.get("_id").toString());
        environmentSnapshot.setDate((Date) o.get("date"));
        environmentSnapshot.setName((String) o.get("name"));
        environmentSnapshot.setDescription((String) o.get("description"));

        Environment environment = new Environment();
        // An Environment is always attached; when the document has no embedded environment it
        // stays empty with every field unset, so callers never get a null environment here.
        DBObject environmentFromDB = (DBObject) o.get("environment");
        if (environmentFromDB != null) {
            environment.setId(environmentFromDB.get("_id").toString());
            environment.setOrder(getMongoTemplate().getConverter().getConversionService().convert(
                    environmentFromDB.get("order"), Integer.class));
            environment.setName((String) environmentFromDB.get("name"));
            environment.setTitle((String) environmentFromDB.get("title"));
            environment.setClusterId((String) environmentFromDB.get("clusterId"));
            // A missing or unknown nodeType inside the embedded document makes valueOf throw.
            environment.setNodeType(PuppetNodeType.valueOf((String) environmentFromDB.get("nodeType")));
        }
        environmentSnapshot.setEnvironment(environment);

        return environmentSnapshot;
    }
}
