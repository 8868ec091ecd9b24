package app.push2;

/** Stand-in for the MiPush SDK's parsed packet element (the result of RequestIdGenerator.parseFromString). */
public class ParsedElement {
    public String text;
}
