// Stand-in for emoji2's EmojiCompat.InitCallback (AAR only), under the name the code uses.
package app.emoji;

public abstract class InitListener {
    public void onStart() {
    }
}
