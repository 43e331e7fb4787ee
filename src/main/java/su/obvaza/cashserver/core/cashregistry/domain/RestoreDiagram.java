/*
 * Adds a diagram type string to the inherited grid layout component and defines value equality
 * over it: equals and hashCode first defer to the parent class, then compare or mix in the diagram
 * type, with canEqual keeping the comparison symmetric.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public class RestoreDiagram extends GridStackLayoutComponent {

    private String diagramType;

    public String getDiagramType() { return this.diagramType; }

    public void setDiagramType(String diagramType) { this.diagramType = diagramType; }

    @Override
    public String toString() {
        return "RestoreDiagram(diagramType=" + this.getDiagramType() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RestoreDiagram)) return false;
        final RestoreDiagram other = (RestoreDiagram) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Object this$diagramType = this.getDiagramType();
        final Object other$diagramType = other.getDiagramType();
        if (this$diagramType == null ? other$diagramType != null : !this$diagramType.equals(other$diagramType))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof RestoreDiagram;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $diagramType = this.getDiagramType();
        // A null type adds 43, so a parent hash of 10 gives 10 * 59 + 43 = 633.
        result = result * PRIME + ($diagramType == null ? 43 : $diagramType.hashCode());
        return result;
    }
}
