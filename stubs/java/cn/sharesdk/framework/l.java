// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.l (social sharing SDK): the platform list that
// sorts its platforms; used here as a type only.
package cn.sharesdk.framework;

public class l {
}
