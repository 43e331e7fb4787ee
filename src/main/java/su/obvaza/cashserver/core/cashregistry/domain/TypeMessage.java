/*
 * Names the kinds of message and maps text onto them, falling back to UNKNOWN.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum TypeMessage {
    LOADDICT,
    GETLIST,
    TREESTATE,
    LOADSCALE,
    DELETE_PUPPET_CERTS,
    UNKNOWN;

    private static final Logger log = LoggerFactory.getLogger(TypeMessage.class);

    /**
     * Matching is exact and case-sensitive; a null or unmatched value is logged as an error and
     * yields UNKNOWN instead of throwing.
     */
    public static TypeMessage parse(String value) {

        try {
            return TypeMessage.valueOf(value);
        } catch (IllegalArgumentException | NullPointerException e) {
            log.error(e.getMessage(), e);
            return TypeMessage.UNKNOWN;
        }
    }
}
