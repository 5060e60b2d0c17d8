package com.netease.ntunisdk;

/**
 * Id information for the SDK debug
 */
public class UcDemoConfig {
	public static int cpId = 20087;	
	public static int gameId = 119474;
	public static int serverId = 1333;	
	public static boolean demoMode = true;
}
