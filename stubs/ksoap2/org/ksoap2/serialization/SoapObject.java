/*
 * Stand-in for ksoap2's SoapObject, which no registry here serves; only the members that the app calls.
 * A SOAP element whose children are its properties: a SoapObject, or the text of a text element.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		// A missing name throws IndexOutOfBoundsException here; ksoap2 throws a RuntimeException
		// naming the property.
		return values.get(names.indexOf(name));
	}

	public int getPropertyCount() {
		return values.size();
	}
}
