// Stand-in for hilt-android (AAR only): the FragmentComponent scope marker.
package dagger.hilt.android.components;

public interface FragmentComponent {
}
