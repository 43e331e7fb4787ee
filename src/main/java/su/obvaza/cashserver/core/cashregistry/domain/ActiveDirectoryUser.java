/*
 * Stores a WebUser subtype in MongoDB that adds no fields, and its annotation sets all three
 * discovery flags to false.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Document
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = false, includeInFullTreeUnload = false)
public class ActiveDirectoryUser extends WebUser implements Serializable {
    private static final long serialVersionUID = 1L;
}
