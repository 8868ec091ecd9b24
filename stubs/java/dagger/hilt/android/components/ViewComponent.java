// Stand-in for hilt-android (AAR only): the ViewComponent scope marker.
package dagger.hilt.android.components;

public interface ViewComponent {
}
