package app.util;

/** Stand-in for the Honor push SDK's connection failure listener type. */
public interface ConnectionFailureListener {
}
