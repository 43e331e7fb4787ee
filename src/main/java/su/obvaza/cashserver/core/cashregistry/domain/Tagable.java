/*
 * Contract for objects that carry a replaceable list of tags.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.List;

public interface Tagable {

    List<Tag> getTags();

    void setTags(List<Tag> tags);

}
