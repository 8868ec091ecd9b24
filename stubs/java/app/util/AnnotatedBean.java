package app.util;

/** Stand-in for the Honor push SDK's message bean type: fields marked RuntimeRetained go through the Bundle codec. */
public interface AnnotatedBean {
}
