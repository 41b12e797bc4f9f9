// Stand-in for MobCommons' com.mob.commons.authorize.MobProduct (Mob SDKs' shared part): a product's identity.
package com.mob.commons.authorize;

public interface MobProduct {

	String getProductAppkey();

	String getProductTag();

	int getSdkver();
}
