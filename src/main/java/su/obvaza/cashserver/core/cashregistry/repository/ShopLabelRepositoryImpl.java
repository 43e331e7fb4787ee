/*
 * Maps stored MongoDB documents to ShopLabel objects. The short and plain forms give the same
 * result: code, name, cluster and, when set, a group label.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;
import com.mongodb.DBRef;

import su.obvaza.cashserver.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;

public class ShopLabelRepositoryImpl extends ObjectRepositoryImpl<ShopLabel, String> {

	@Override
    protected ShopLabel shortConvert(DBObject o) {
		ShopLabel shopLabel = new ShopLabel();
		shopLabel.setCode(o.get("_id").toString());
		shopLabel.setName((String)o.get("name"));
		shopLabel.setClusterId((String)o.get("clusterId"));
		if(o.get("shopGroupLabel") != null) {
			ShopGroupLabel shopGroupLabel = new ShopGroupLabel();
			// Only the DBRef id is copied, so the group label is a stub with no name or other
			// fields.
			shopGroupLabel.setId(((DBRef)o.get("shopGroupLabel")).getId().toString());
			shopLabel.setShopGroupLabel(shopGroupLabel);
		}
		return shopLabel;
	}

	@Override
    protected ShopLabel plainConvert(DBObject o) {
		return shortConvert(o);
	}
}
