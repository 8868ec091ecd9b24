// Stand-in for a bundled push SDK's task completion listener (Honor/HMS-style); the SDK is not available
// and the interface keeps the R8 name the code uses: b(task) = onComplete.
package app.util;

public interface f0_2 {
    void b(q0.s_2 task);
}
