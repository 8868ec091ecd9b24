// Stand-in for androidx.fragment (AAR only) FragmentManager: the fragments an activity holds, by
// tag; adding one creates it and its view, removing one destroys them.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity host;
    private final ArrayList<Fragment> added = new ArrayList<>();

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public boolean isStateSaved() {
        return host.isFinishing() || host.isDestroyed();
    }

    void add(Fragment fragment, String tag) {
        if (isStateSaved()) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        fragment.tag = tag;
        fragment.host = host;
        fragment.fragmentManager = this;
        added.add(fragment);
        fragment.onAttach(host);
        fragment.onCreate(null);
        LayoutInflater inflater = fragment.onGetLayoutInflater(null);
        View view = fragment.onCreateView(inflater, null, null);
        fragment.view = view;
        if (view != null) {
            fragment.onViewCreated(view, null);
        }
        fragment.onStart();
    }

    void remove(Fragment fragment) {
        if (!added.remove(fragment)) {
            return;
        }
        fragment.onStop();
        if (fragment.view != null) {
            fragment.onDestroyView();
            fragment.view = null;
        }
        fragment.onDestroy();
        fragment.host = null;
    }

    void destroyAll() {
        for (Fragment fragment : new ArrayList<>(added)) {
            remove(fragment);
        }
    }
}
