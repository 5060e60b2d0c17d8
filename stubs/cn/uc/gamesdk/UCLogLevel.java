/* Stand-in for UC's game SDK (closed, served by no registry): only what UcPlatform calls. */
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG, ERROR
}
