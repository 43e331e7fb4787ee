/*
 * Gives the category repository its custom implementation by inheriting the tree-object base and
 * overriding how a raw MongoDB document is turned into a short Category.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import com.mongodb.DBObject;

import su.obvaza.cashserver.core.cashregistry.domain.Category;

public class CategoryRepositoryImpl extends TreeObjectRepositoryImpl<Category, String> {
    public CategoryRepositoryImpl() {
        super();
    }

    @Override
    protected Category shortConvert(final DBObject o) {
        final Category category = new Category();
        category.setId(o.get("_id").toString());
        category.setDisplayCode((String) o.get("displayCode"));
        category.setTitle((String) o.get("title"));
        category.setParentId((String) o.get("parentId"));
        category.setClusterId((String) o.get("clusterId"));
        return category;
    }
}
