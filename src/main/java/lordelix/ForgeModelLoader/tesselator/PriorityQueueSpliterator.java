/*
 * Declares a public class with no fields or methods.
 */
package lordelix.ForgeModelLoader.tesselator;

public class PriorityQueueSpliterator {
}
