package model;

import java.util.Map;

/**
 * Stand-in for the vivo push client SDK's clicked-notification info (also named honormessage.SkipInfo):
 * the copied item fields, and the skip type (1 open app, 2 URL, 3 none, 4 intent URI), skip content
 * and params the client reads, which CommonUtils.copyMessage takes from j, i and m.
 */
public class SkipInfo {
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
    public int q;
    public String r;
    public int skipType;
    public String skipContent;
    public Map params;
}
