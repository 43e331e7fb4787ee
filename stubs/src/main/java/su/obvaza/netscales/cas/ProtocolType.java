// Stand-in for the outside scales library (netscales), which cannot be had here:
// holds only what this project uses (the type of Scale.scaleCasProtocolType).
package su.obvaza.netscales.cas;

/**
 * Протокол обмена с весами CAS
 */
public enum ProtocolType {
    LP,
    CL
}
