package lordelix.Navigation.Frequency;

/**
 * Marker type with no members; implementors gain no methods from it.
 */
public interface IFrequencyContainer {
}
