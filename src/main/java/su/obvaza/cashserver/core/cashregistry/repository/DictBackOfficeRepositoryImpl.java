/*
 * Overrides short conversion for DictBackOffice. It keeps the file name, time and status, and
 * replaces each referenced load with a stub that holds only the id read from its DBRef.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.cashserver.core.cashregistry.domain.dictstates.DictStatus;

public class DictBackOfficeRepositoryImpl extends ObjectRepositoryImpl<DictBackOffice, String> {
    public DictBackOfficeRepositoryImpl() {
        super();
    }

    @Override
    protected DictBackOffice shortConvert(final DBObject o) {
        final DictBackOffice shortBackOffice = new DictBackOffice();
        shortBackOffice.setId(o.get("_id").toString());
        shortBackOffice.setFileName((String) o.get("fileName"));
        shortBackOffice.setTime((Date) o.get("time"));
        // valueOf throws when status is missing or does not name a DictStatus constant.
        shortBackOffice.setStatus(DictStatus.valueOf((String) o.get("status")));

        final List<DictCSLoad> shortCSLoads = new ArrayList<DictCSLoad>();

        // The field holds DBRefs, so only their ids are read and the referenced load documents are
        // not fetched here.
        final List<DBRef> csLoads = (List<DBRef>) o.get("dictCSLoads");
        // A document with no dictCSLoads field still gets an empty list, never null.
        if (csLoads != null) {
            for (final DBRef csLoad : csLoads) {
                final DictCSLoad idOnlyCSLoad = new DictCSLoad();
                idOnlyCSLoad.setId(csLoad.getId().toString());
                shortCSLoads.add(idOnlyCSLoad);
            }
        }
        shortBackOffice.setDictCSLoads(shortCSLoads);

        return shortBackOffice;
    }
}
