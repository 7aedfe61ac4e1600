/*
 * Receives lists of work spec ids, split into ids whose constraints are met and ids whose
 * constraints are not met.
 */
package work.constraints;

import java.util.ArrayList;
import java.util.List;

public interface WorkConstraintsCallback {
    void onAllConstraintsMet(List<String> schedulable);

    void onAllConstraintsNotMet(ArrayList unSchedulable);
}
