// Stand-in for ShareSDK's obfuscated cn.sharesdk.tencent.qq.e (social sharing SDK): QQ's authorization
// helper, which keeps the signed-in open id and token.
package cn.sharesdk.tencent.qq;

public class e {

	public String userId;
	public String token;

	public void b(String userId) {
		this.userId = userId;
	}

	public void d(String token) {
		this.token = token;
	}
}
