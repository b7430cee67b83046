/*
 * Adds no members or overrides; every behavior comes from BaseComponent.
 */
package unnamed;

public class SimpleBaseComponent extends BaseComponent {
}
