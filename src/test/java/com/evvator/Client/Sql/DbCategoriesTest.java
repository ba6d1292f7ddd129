/*
 * Checks that loading a category tree from XML into the local database replaces the earlier tree.
 * It also checks that names, type and channel lists and the children flag read back as expected.
 */
package com.evvator.Client.Sql;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evvator.Client.MainStatics;
import com.evvator.QxlSoapWrapper.Types.Category;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbCategoriesTest {

	private static void insertTree(DbCategories db, String xml) {
		// The stream's size is given in UTF-8 bytes, not characters; the two match here because
		// both trees are plain ASCII text.
		byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
		// The progress and length callbacks are ignored; only the stored result is checked.
		db.insertTree(new ByteArrayInputStream(bytes), bytes.length, new DbCategories.StatusCallback() {
			public void progress(int pos) {
			}

			public void set(int length) {
			}
		});
	}

	@Test
	public void aNewTreeReplacesTheOldWithItsNamesDecoded() {
		Context context = RuntimeEnvironment.getApplication();
		MainStatics.init(context);
		DbCategories db = new DbCategories(context);
		insertTree(db, "<Category ID=\"3\" ParentID=\"1\" Name=\"Old\" Type=\"Normal\" Channels=\"Auction\" HasChildren=\"false\"/>");
		insertTree(db, "<Category ID=\"7\" ParentID=\"1\" Name=\"Caf%26%23233%3b+%26amp%3b+Bar\" Type=\"Normal, Car\" Channels=\"Auction, Fixed\" HasChildren=\"true\"/>"
				+ "<Category ID=\"8\" ParentID=\"7\" Name=\"Sale 100%\" Type=\"Normal\" Channels=\"\" HasChildren=\"false\"/>");

		// Only ID 7 is under parent 1, so the first tree's ID 3 was removed rather than kept
		// beside the new one.
		List<Category> top = db.getChildrens(1);
		assertEquals(1, top.size());
		assertEquals("Café & Bar [Normal, Car] [Auction, Fixed] true", top.get(0).Name + " " + top.get(0).Type + " " + top.get(0).Channels + " " + top.get(0).HasChildren);
		// Not URL-encoded: kept as sent.
		assertEquals("Sale 100%", db.getCategory(8).Name);
	}
}
