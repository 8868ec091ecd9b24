package token;

/** Stand-in for the Honor push SDK's token result. */
public class TokenResult {
    public String pushToken;
}
