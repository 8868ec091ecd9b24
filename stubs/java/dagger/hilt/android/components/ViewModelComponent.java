// Stand-in for hilt-android (AAR only): the ViewModelComponent scope marker.
package dagger.hilt.android.components;

public interface ViewModelComponent {
}
