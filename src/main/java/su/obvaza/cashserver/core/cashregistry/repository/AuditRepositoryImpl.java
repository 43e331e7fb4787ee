/*
 * Custom audit repository implementation that replaces the generic document conversion with
 * explicit mapping, field by field, from a raw DBObject.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import java.util.Date;

import su.obvaza.cashserver.core.cashregistry.domain.Audit;

public class AuditRepositoryImpl extends ObjectRepositoryImpl<Audit, String> {

    @Override
    protected Audit plainConvert(DBObject dbObject) {
        Audit audit = new Audit();
        // The _id is turned into a String whatever its stored type is.
        audit.setId(dbObject.get("_id").toString());
        audit.setClientAddr((String) dbObject.get("clientAddr"));
        audit.setLogin((String) dbObject.get("login"));
        audit.setMethod((String) dbObject.get("method"));
        audit.setPath((String) dbObject.get("path"));
        audit.setRequestBodyLength((Integer) dbObject.get("requestBodyLength"));
        audit.setRequestDate((Date) dbObject.get("requestDate"));
        audit.setResponseBodyLength((Integer) dbObject.get("responseBodyLength"));
        audit.setResponseDate((Date) dbObject.get("responseDate"));
        audit.setResponseStatus((Integer) dbObject.get("responseStatus"));
        audit.setSessionId((String) dbObject.get("sessionId"));
        return audit;
    }
}
