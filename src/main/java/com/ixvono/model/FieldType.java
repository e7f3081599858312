/*
 * Kinds of profile field; each ProfileField factory sets one of these.
 */
package com.ixvono.model;

public enum FieldType {
	TEXT, SELECT, CHOICE, DATE, PLACE
}
