// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.i (social sharing SDK): the authorization web
// page's client, which asks about SSL errors; used here as a type only.
package cn.sharesdk.framework;

public class i {
}
