package model;

import java.util.Map;

/**
 * Stand-in for the vivo push client SDK's notification item (also named honormessage.PushNotifyItem):
 * the fields the message converter packs by position, and params (m).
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
}
