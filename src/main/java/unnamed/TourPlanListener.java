package unnamed;

/**
 * A tour plan screen that hosts a left drawer (see LeftCallback).
 */
public interface TourPlanListener extends LeftCallback {
}
