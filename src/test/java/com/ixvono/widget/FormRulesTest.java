package com.ixvono.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.dina.ui.widget.UITableView;

import com.ixvono.model.ProfileField;

/** FormTableBuilder.collectChanges: only changed rows, choice labels back to their keys. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

	@Test
	public void collectChangesReportsOnlyChangedRowsByKey() {
		Map options = new LinkedHashMap();
		options.put("0", "");
		options.put("1", "男");
		options.put("2", "女");
		FormTableBuilder form = new FormTableBuilder(RuntimeEnvironment.getApplication(),
				new UITableView(RuntimeEnvironment.getApplication()), Arrays.asList(
						ProfileField.createText("qq", "qq", "123", ""),
						ProfileField.createChoice("sex", "性别", options, "1", ""),
						ProfileField.createSelect("blood", "血型", new String[] { "A", "B" }, "A", "")),
				true);
		assertTrue(form.collectChanges().isEmpty());
		FormTableBuilder.updateRowValue(form, 1, "女");
		FormTableBuilder.updateRowValue(form, 2, "B");
		Map changes = form.collectChanges();
		assertEquals(2, changes.size());
		assertEquals("2", changes.get("sex"));
		assertEquals("B", changes.get("blood"));
		FormTableBuilder.updateRowValue(form, 0, "");
		FormTableBuilder.updateRowValue(form, 1, "");
		changes = form.collectChanges();
		assertEquals("", changes.get("qq"));
		assertEquals("", changes.get("sex"));
		FormTableBuilder.updateRowValue(form, 1, "其他");
		assertNull(form.collectChanges().get("sex"));
	}
}
