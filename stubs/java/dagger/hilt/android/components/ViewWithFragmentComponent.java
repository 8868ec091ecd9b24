// Stand-in for hilt-android (AAR only): the ViewWithFragmentComponent scope marker.
package dagger.hilt.android.components;

public interface ViewWithFragmentComponent {
}
