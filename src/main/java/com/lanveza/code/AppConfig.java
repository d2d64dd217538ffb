/*
 * Server domain and port; the service URL and the image prefixes both derive from domain.
 */
package com.lanveza.code;

public class AppConfig {
	
	public static String domain = "http://www.dailynews.example";
	public static String port = "5050";
	public static String IPwithPort(){
		return domain + ":" + port;
	}

}
