// Stand-in for hilt-android (AAR only): FragmentGetContextFix's entry point for the flag set.
package dagger.hilt.android.flags;

import java.util.Set;

public final class FragmentGetContextFix {
    private FragmentGetContextFix() {
    }

    public interface FragmentGetContextFixEntryPoint {
        Set getDisableFragmentGetContextFix();
    }
}
