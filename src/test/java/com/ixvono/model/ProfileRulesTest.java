/*
 * Checks the profile rules: UserProfile reading from JSON, ProfileField choice and text fields,
 * and updateProfile against a fresh server from the rule. UserProfile joins separate place and
 * date keys into single values and derives a constellation from month and day; ProfileField maps
 * between stored keys and shown labels; updateProfile splits joined values back into parts and
 * takes them out of the caller's map. Only the last test uses the server.
 */
package com.ixvono.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;

import com.ixvono.TestServer;

/** The rules profiles rest on: UserProfile parsing, ProfileField, updateProfile's splitting. */
public class ProfileRulesTest {

	@Rule
	public TestServer server = new TestServer();

	/** Fields the JSON leaves out, as most of the fixed custom fields here, are read as empty. */
	private static UserProfile parse(String json) throws Exception {
		return new UserProfile(new JSONObject(json));
	}

	@Test
	public void userProfileParsing() throws Exception {
		try {
			// A profile without uid is refused with a fixed message instead of being read.
			parse("{\"username\":\"gone\"}");
			throw new AssertionError("a profile without uid");
		} catch (ApiException e) {
			assertEquals("用户已注销", e.getMessage());
		}
		UserProfile p = parse("{uid:7, resideprovince:'上海', residecity:'徐汇', birthprovince:'北京', birthyear:1990,"
				+ " birthmonth:3, birthday:5, sex:'2', marry:'9', qq:'仅自己可见', big_avatar:'a/middle/1.middle',"
				+ " field_5:{name:'体型', value:'健壮', formtype:'select', choice:['偏瘦','健壮']},"
				+ " info_reg:{name:'注册时间', value:'2012'}}");
		// Reside place joins province and city with a dash; birth place is empty because only the
		// province is given, so a place needs both parts.
		assertEquals("上海-徐汇", p.getResidePlace().getValue());
		assertEquals("", p.getBirthPlace().getValue());
		// The date is year-month-day without zero padding, and it is empty unless all three parts
		// are present, as noDay below shows.
		assertEquals("1990-3-5", p.getBirthDate().getValue());
		assertEquals("双鱼座", p.getConstellation().getValue());
		// sex 2 maps to its label, marry 9 has no label and reads as empty, and a qq value equal
		// to a visibility label also reads as empty.
		assertEquals("女", p.getSex().getValue());
		assertEquals("", p.getMarry().getValue());
		assertEquals("", p.getQq().getValue());
		// The big avatar path is the given path with each middle replaced by big.
		assertEquals("a/big/1.big", p.getBigAvatar());
		assertEquals("健壮", p.getBodyType().getValue());
		assertArrayEquals(new String[] { "偏瘦", "健壮" }, p.getBodyType().getChoices());
		assertEquals("2012", ((ProfileField) p.getInfoFields().get("info_reg")).getValue());
		UserProfile noDay = parse("{uid:7, birthyear:1990, birthmonth:3}");
		assertEquals("", noDay.getBirthDate().getValue());
		assertEquals("", noDay.getConstellation().getValue());
		// The constellation changes between January 19 and 20, and December 22 already counts with
		// January 19.
		assertEquals("摩羯座", parse("{uid:7, birthmonth:1, birthday:19}").getConstellation().getValue());
		assertEquals("水瓶座", parse("{uid:7, birthmonth:1, birthday:20}").getConstellation().getValue());
		assertEquals("摩羯座", parse("{uid:7, birthmonth:12, birthday:22}").getConstellation().getValue());
	}

	@Test
	public void profileFieldChoicesKeysAndVisibilityLabels() {
		Map options = new LinkedHashMap();
		options.put("0", "");
		options.put("1", "男");
		options.put("2", "女");
		// Options map keys to labels in insertion order; the empty label under key 0 is left out
		// of getChoices, and the current key 1 gives the value.
		ProfileField sex = ProfileField.createChoice("sex", "性别", options, "1", "");
		assertEquals("男", sex.getValue());
		assertArrayEquals(new String[] { "男", "女" }, sex.getChoices());
		assertEquals("2", sex.lookupKey("女"));
		assertEquals("", sex.lookupKey(""));
		// lookupKey gives the key for an offered label, empty for the empty label and null for any
		// other; an unknown current key gives an empty value.
		assertNull(sex.lookupKey("其他"));
		assertEquals("", ProfileField.createChoice("sex", "性别", options, "5", "").getValue());
		// A text field whose value is a visibility label reads as empty while other text stays,
		// and its lookupKey returns empty for a label.
		ProfileField qq = ProfileField.createText("qq", "qq", "对好友可见", "");
		assertEquals("", qq.getValue());
		assertEquals("", qq.lookupKey("男"));
		assertEquals("关注", ProfileField.createText("msn", "msn", "关注", "").getValue());
	}

	@Test
	public void updateProfileSplitsPlacesAndDates() throws Exception {
		IxvonoApi amy = server.register("amy");
		Map values = new HashMap();
		values.put("resideplace", "上海-徐汇");
		values.put("birthdate", "1990-5-20");
		values.put("qq", "123");
		amy.updateProfile(values);
		// updateProfile takes the joined keys out of the passed map, so the same map is refilled
		// below.
		assertFalse(values.containsKey("resideplace") || values.containsKey("birthdate"));
		UserProfile p = amy.getProfile(amy.getUid());
		assertEquals("上海-徐汇", p.getResidePlace().getValue());
		assertEquals("1990-5-20", p.getBirthDate().getValue());
		assertEquals("123", p.getQq().getValue());

		// A place without a dash and a date without a day are not stored as full values, so both
		// read back empty, and an empty qq clears the old one.
		values.put("resideplace", "上海");
		values.put("birthdate", "1990-5");
		values.put("qq", "");
		amy.updateProfile(values);
		p = amy.getProfile(amy.getUid());
		assertEquals("", p.getResidePlace().getValue());
		assertEquals("", p.getBirthDate().getValue());
		assertTrue(p.getQq().getValue().isEmpty());
	}
}
