// Stand-in for androidx.constraintlayout.core's SolverVariable (constraintlayout is not served), under the R8
// name the code uses; the code only makes arrays of it.
package q;

public final class k_2 {
}
