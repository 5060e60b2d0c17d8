/* Stand-in for UC's game SDK (closed, served by no registry): only what UcPlatform calls. */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	/** The stand-in has no features to switch. */
	public FeatureSwitch(boolean first, boolean second) {
	}
}
