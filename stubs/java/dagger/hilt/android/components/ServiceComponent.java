// Stand-in for hilt-android (AAR only): the ServiceComponent scope marker.
package dagger.hilt.android.components;

public interface ServiceComponent {
}
