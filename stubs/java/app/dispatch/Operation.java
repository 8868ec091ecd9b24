package app.dispatch;

import java.util.HashSet;
import java.util.Set;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for androidx.fragment's SpecialEffectsController.Operation (AAR only): its fragment,
 * final state (1 visible, 2 gone, 3 invisible), pending signals, and completion.
 */
public class Operation {
    public final Fragment fragment;
    public final int finalState;
    public final Set signals = new HashSet();
    public boolean completed;

    public Operation(Fragment fragment, int finalState) {
        this.fragment = fragment;
        this.finalState = finalState;
    }

    public void complete() {
        completed = true;
    }
}
