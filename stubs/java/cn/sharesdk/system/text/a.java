// Stand-in for ShareSDK's obfuscated cn.sharesdk.system.text.a (social sharing SDK): the SMS sender that
// watches the messaging app; used here as a type only.
package cn.sharesdk.system.text;

public class a {
}
