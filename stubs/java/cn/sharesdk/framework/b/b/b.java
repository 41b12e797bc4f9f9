// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.b.b.b (social sharing SDK): a sign-in record:
// platform id (a), user (b), the platform's answer as JSON (c), token (d), store key (g).
package cn.sharesdk.framework.b.b;

public class b {

	public int a;
	public String b;
	public String c;
	public String d;
	public String g;
}
