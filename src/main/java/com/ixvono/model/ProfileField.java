/*
 * Describes one editable profile entry: a key, title, value, note and kind, plus the allowed
 * options for select or choice kinds. Static factories build each kind, either from plain
 * arguments or from a JSON object. Every factory except createChoice sends the value through
 * setValue, which blanks any value equal to one of the shared visibility prompts. Choice fields
 * keep a key-to-label map so a stored code shows as its label, and a reverse map that lookupKey
 * uses to turn a picked label back into its code. copy gives a shallow clone.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProfileField extends ApiResult implements Cloneable {

	private String key;
	private String title;
	private String value;
	private FieldType type;
	private String[] choices;
	private String note;

	/**
	 * Key-to-label map for choice fields, with labelKeys as its reverse. Only createChoice sets
	 * them, so for every other kind both stay null.
	 */
	private Map choiceLabels;
	private Map labelKeys;

	/**
	 * Filled once when the class loads and shared by all instances, so setValue checks every field
	 * against the same three strings.
	 */
	private static ArrayList visibilityOptions;
	static {
		visibilityOptions = new ArrayList();
		visibilityOptions.add("关注用户可见");
		visibilityOptions.add("对好友可见");
		visibilityOptions.add("仅自己可见");
	}

	public static ProfileField createText(String key, String title,
			String value, String note) {
		ProfileField field = new ProfileField();
		field.key = key;
		field.title = title;
		field.setValue(value);
		field.note = note;
		field.type = FieldType.TEXT;
		return field;
	}

	public static ProfileField createPlace(String key, String title,
			String value, String note) {
		ProfileField field = new ProfileField();
		field.key = key;
		field.title = title;
		field.setValue(value);
		field.note = note;
		field.type = FieldType.PLACE;
		return field;
	}

	public static ProfileField createDate(String key, String title,
			String value, String note) {
		ProfileField field = new ProfileField();
		field.key = key;
		field.title = title;
		field.setValue(value);
		field.note = note;
		field.type = FieldType.DATE;
		return field;
	}

	/**
	 * options maps a code to its label, and value is a code, not a label. For example, with
	 * {"1"→"男","2"→"女"} a value of "2" gives the value "女".
	 */
	public static ProfileField createChoice(String key, String title,
			Map options, String value, String note) {
		ProfileField field = new ProfileField();
		field.key = key;
		field.title = title;
		field.note = note;
		field.type = FieldType.CHOICE;

		ArrayList choiceArray = new ArrayList();
		Map labels = new LinkedHashMap();
		Map labelKeys = new LinkedHashMap();
		for (Iterator iter = options.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			// An empty label is kept out of choices so no blank option is offered, but it still
			// enters both maps, so its code resolves to an empty value.
			if (((String) entry.getValue()).length() > 0) {
				choiceArray.add((String) entry.getValue());
			}
			labels.put((String) entry.getKey(), (String) entry.getValue());
			// If two codes share a label, the code iterated last wins in the reverse map.
			labelKeys.put((String) entry.getValue(), (String) entry.getKey());
		}
		field.choices = (String[]) choiceArray.toArray(new String[choiceArray
				.size()]);
		field.choiceLabels = labels;
		field.labelKeys = labelKeys;

		if (field.type == FieldType.CHOICE) {
			// A code not among the options gives an empty value. For example, "5" in the sex map
			// gives "".
			if (field.choiceLabels.containsKey(value)) {
				field.value = (String) field.choiceLabels.get(value);
			} else {
				field.value = "";
			}
		}

		return field;
	}

	public static ProfileField createSelect(String key, String title,
			String[] options, String value, String note) {
		ProfileField field = new ProfileField();
		field.key = key;
		field.title = title;
		field.setValue(value);
		field.note = note;
		field.type = FieldType.SELECT;
		// The caller's array is stored as is, so later changes to it show in this field.
		field.choices = options;

		return field;
	}

	/**
	 * formtype other than "text" or "select" leaves type null; a select with no "choice" array has
	 * null choices. A field the profile leaves out (null json) is read as an empty object.
	 */
	public static ProfileField fromJson(String key, JSONObject json) {
		ProfileField field = new ProfileField();
		if (json == null)
			json = new JSONObject();

		field.key = key;
		field.title = json.optString("name");
		field.setValue(json.optString("value"));
		field.note = json.optString("note");

		String formType = json.optString("formtype");
		if (formType.compareTo("text") == 0) {
			field.type = FieldType.TEXT;
		} else if (formType.compareTo("select") == 0) {
			field.type = FieldType.SELECT;
			JSONArray choices = json.optJSONArray("choice");

			if (choices != null) {
				String[] choiceArray = new String[choices.length()];
				for (int i = 0; i < choices.length(); i++) {
					choiceArray[i] = choices.optString(i);
				}
				field.choices = choiceArray;
			} else {
				field.choices = null;
			}
		}

		return field;
	}

	/**
	 * Unlike fromJson, reads the title from "title" and always starts with an empty value. The
	 * choices are parsed the same way.
	 */
	public static ProfileField fromJsonTitled(String key, JSONObject json) {
		ProfileField field = new ProfileField();

		field.key = key;
		field.title = json.optString("title");
		field.setValue("");
		field.note = json.optString("note");

		String formType = json.optString("formtype");
		if (formType.compareTo("text") == 0) {
			field.type = FieldType.TEXT;
		} else if (formType.compareTo("select") == 0) {
			field.type = FieldType.SELECT;
			JSONArray choices = json.optJSONArray("choice");

			if (choices != null) {
				String[] choiceArray = new String[choices.length()];
				for (int i = 0; i < choices.length(); i++) {
					choiceArray[i] = choices.optString(i);
				}
				field.choices = choiceArray;
			} else {
				field.choices = null;
			}
		}

		return field;
	}

	public final ProfileField copy() throws CloneNotSupportedException {
		// Object.clone copies the references, so the choices array and both label maps stay shared
		// with the original.
		return (ProfileField) super.clone();
	}

	/** 可见范围的提示文字不作为值保存 */
	private void setValue(String value) {
		// Uses ArrayList.contains, so only an exact, whole-string match is blanked.
		if (visibilityOptions.contains(value)) {
			this.value = "";
		} else {
			this.value = value;
		}
	}

	public final String lookupKey(String label) {
		// Gives "" for non-choice fields and for an empty label. A label missing from labelKeys
		// gives null. For example, in the sex field "男" gives "1".
		return (type == FieldType.CHOICE && label.length() != 0)
				? (String) labelKeys.get(label)
				: "";
	}

	public final String getKey() {
		return key;
	}

	public final FieldType getType() {
		return type;
	}

	public final String getTitle() {
		return title;
	}

	public final String getValue() {
		return value;
	}

	public final String[] getChoices() {
		return choices;
	}
}
