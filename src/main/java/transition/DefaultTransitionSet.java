/*
 * Builds a sequential set that first fades out disappearing views, then moves and resizes views
 * with ChangeBounds, then fades in appearing views.
 */
package transition;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class DefaultTransitionSet extends TransitionSet {
    public DefaultTransitionSet() {
        setupTransitions();
    }

    private void setupTransitions() {
        this.setOrdering(1);
        this.addTransition((new Fade(2)))
                .addTransition((new ChangeBounds()))
                .addTransition((new Fade(1)));
    }
}
