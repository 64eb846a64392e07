/*
 * Declares no members, so implementing it adds no behaviour to a type.
 */
package lordelix.modsystem.navigation.frequency;

public interface IFrequencyContainer {
}
