// Stand-in for hilt-android (AAR only): the ActivityRetainedComponent scope marker.
package dagger.hilt.android.components;

public interface ActivityRetainedComponent {
}
