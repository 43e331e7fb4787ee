/*
 * A persisted Spring Data MongoDB document describing one unload element, keyed by its name, with
 * settings that are read and written through plain accessors. Equality and hashing look only at
 * the name, so two instances with the same name are treated as the same element even if every
 * other field differs. The deprecated global flag and the type field are linked only through
 * setGlobal, which fills in type just when it is still null. A new instance starts with sendClear
 * true and every other boolean false.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Элемент выгрузки.
 */
@Document
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class UnloadElement implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name is both the MongoDB identifier and the only field used by equals and hashCode, so
     * renaming an element changes its identity in hash-based collections.
     */
    @Id
    private String name;
    private String clusterId;
    private String description;

    /**
     * Список выгрузчиков данного элемента.
     */
    private List<String> unloaders;

    public static final String ALL = "all";
    /**
     * Kept next to type for the deprecated accessors; only setGlobal reads it, and only to choose
     * a type when none is set.
     */
    private boolean global;

    private UnloadElementType type;

    /**
     * Starts as true, unlike the other flags, so a newly created element has it on until it is set
     * to false.
     */
    private boolean sendClear = true;

    private boolean enrichmentFromGlobal;
    private boolean enableEmptyDictionary;

    private UnloadRoadType unloadRoadType;

    
    private boolean launchEvent;

    private boolean enableForIdleNodes;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Only the description and name are printed; the other settings do not appear in logs
        // built from this method.
        final StringBuilder builder = new StringBuilder();
        builder.append("UnloadElement [description=");
        builder.append(this.description);
        builder.append(", name=");
        builder.append(this.name);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Устаревший признак, см. {@link UnloadElement#type}.
     */
    @Deprecated
    public boolean isGlobal() {
        return this.global;
    }

    /**
     * Если тип ещё не задан, выставляет его по признаку: GLOBAL или STORE.
     */
    @Deprecated
    public void setGlobal(final boolean global) {
        // Call order decides the type: setGlobal(true) followed by setType(CATEGORY) leaves
        // CATEGORY, and setType(CATEGORY) followed by setGlobal(true) also leaves CATEGORY,
        // because an existing type is never overwritten here.
        this.global = global;
        if (this.type == null) {
            if (global) {
                this.type = UnloadElementType.GLOBAL;
            } else {
                this.type = UnloadElementType.STORE;
            }
        }
    }

    public String getName() {
        return this.name;
    }

    public String getClusterId() {
        return this.clusterId;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller affect this element.
     */
    public List<String> getUnloaders() {
        return this.unloaders;
    }


   
    public UnloadElementType getType() {
        return this.type;
    }


    public boolean isSendClear() {
        return this.sendClear;
    }


    public boolean isEnrichmentFromGlobal() {
        return this.enrichmentFromGlobal;
    }

        public boolean isEnableEmptyDictionary() {
        return this.enableEmptyDictionary;
    }


    public UnloadRoadType getUnloadRoadType() {
        return this.unloadRoadType;
    }

    public boolean isLaunchEvent() {
        return this.launchEvent;
    }

    public boolean isEnableForIdleNodes() {
        return enableForIdleNodes;
    }
    


    public void setName(final String name) {
        this.name = name;
    }

    public void setClusterId(final String clusterId) {
        this.clusterId = clusterId;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Keeps the given reference without copying it, and null is accepted.
     */
    public void setUnloaders(final List<String> unloaders) {
        this.unloaders = unloaders;
    }

  

    public void setType(final UnloadElementType type) {
        this.type = type;
    }

    public void setSendClear(final boolean sendClear) {
        this.sendClear = sendClear;
    }


    public void setEnrichmentFromGlobal(final boolean enrichmentFromGlobal) {
        this.enrichmentFromGlobal = enrichmentFromGlobal;
    }

    public void setEnableEmptyDictionary(final boolean enableEmptyDictionary) {
        this.enableEmptyDictionary = enableEmptyDictionary;
    }

    public void setUnloadRoadType(final UnloadRoadType unloadRoadType) {
        this.unloadRoadType = unloadRoadType;
    }

    public void setLaunchEvent(final boolean launchEvent) {
        this.launchEvent = launchEvent;
    }

    public void setEnableForIdleNodes(boolean enableForIdleNodes) {
        this.enableForIdleNodes = enableForIdleNodes;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UnloadElement)) {
            return false;
        }
        final UnloadElement other = (UnloadElement) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality, so
        // a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        // Null-safe comparison, where two elements that both have a null name count as equal.
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UnloadElement;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        // For a null name the result is 1 * 59 + 43 = 102, and otherwise it is 59 plus the name's
        // hash, which matches equals because both use only the name.
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        return result;
    }


}
