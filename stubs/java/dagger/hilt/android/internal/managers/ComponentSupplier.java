// Stand-in for hilt-android (AAR only): ComponentSupplier, which builds the singleton component.
package dagger.hilt.android.internal.managers;

public interface ComponentSupplier {
    Object get();
}
