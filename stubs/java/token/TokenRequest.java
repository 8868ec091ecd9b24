package token;

/** Stand-in for the Honor push SDK's token request: the app whose token is asked for. */
public class TokenRequest {
    public String packageName;
}
