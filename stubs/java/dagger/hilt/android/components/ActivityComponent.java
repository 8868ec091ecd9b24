// Stand-in for hilt-android (AAR only): the ActivityComponent scope marker.
package dagger.hilt.android.components;

public interface ActivityComponent {
}
