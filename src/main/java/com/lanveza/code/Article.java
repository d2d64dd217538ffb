/*
 * Serializable article record, so lists of it can travel as Intent extras.
 */
package com.lanveza.code;

import java.io.Serializable;

public class Article implements Serializable{
	public String Id;
	public String Title;
	public String Content;
	public String Expert;
	public String Introduction;
	public String CreateDate;
}
