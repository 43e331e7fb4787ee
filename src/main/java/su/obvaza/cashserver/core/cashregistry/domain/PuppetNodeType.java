/*
 * Two node kinds, each with a fixed label that getName returns; that label differs from name(),
 * which gives the constant's identifier.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum PuppetNodeType {
    
    CASH("Касса"),
    MCS("МКС");
    
    private final String name;
    
    private PuppetNodeType(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
}
