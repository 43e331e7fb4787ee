/*
 * ConfigTag with a read-only puppetClassName that is added to equality and hashing.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class ConfigTagToImport extends ConfigTag {
    private String puppetClassName;
}
