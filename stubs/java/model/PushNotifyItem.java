package model;

import java.util.Map;

/**
 * Stand-in for the vivo push client SDK's notification item (also named honormessage.PushNotifyItem):
 * the fields the message converter packs by position (a..C, params in m), and the named fields
 * the client reads, taken from them by readNamed: a target type, b target, c title, d content,
 * A shown in the foreground.
 */
public class PushNotifyItem {
    public int a;
    public String b;
    public String c;
    public String d;
    public int e;
    public String f;
    public String g;
    public String h;
    public String i;
    public int j;
    public boolean k;
    public String l;
    public Map m;
    public int n;
    public String o;
    public int p;
    public int q;
    public String r;
    public int s;
    public String t;
    public boolean u;
    public String v;
    public int w;
    public int x;
    public int y;
    public int z;
    public boolean A;
    public int B;
    public String C;

    public int targetType;
    public String target;
    public String title;
    public String content;
    public boolean showInForeground;

    public PushNotifyItem readNamed() {
        targetType = a;
        target = b;
        title = c;
        content = d;
        showInForeground = A;
        return this;
    }
}
