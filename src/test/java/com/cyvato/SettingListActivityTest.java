/*
 * Builds SettingListActivity under Robolectric and checks its list of ten rows. Each click goes
 * through click(), which taps a position and returns the intent the shadow recorded. A null result
 * marks a row that starts nothing: a separator, or the about row that shows a dialog. The shared
 * helpers come from MainActivityTest.
 */
package com.cyvato;

import static com.cyvato.MainActivityTest.assertStarted;
import static com.cyvato.MainActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingListActivityTest {
	private SettingListActivity settings;
	private ListView list;

	@Before
	public void setUp() {
		settings = Robolectric.setupActivity(SettingListActivity.class);
		list = settings.findViewById(R.id.list);
	}

	/**
	 * The view is null and the id 0; only the position is given. Each call consumes the next
	 * recorded intent.
	 */
	private Intent click(int position) {
		list.performItemClick(null, position, 0);
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void listShowsRowsAndSeparatorsWithoutText() {
		// The ten rows include the separators at positions 5 and 8, which show empty text.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("手机网站", text(list.getAdapter().getView(2, null, list), R.id.ItemText));
		assertEquals("", text(list.getAdapter().getView(5, null, list), R.id.ItemText));
		assertEquals("", text(list.getAdapter().getView(8, null, list), R.id.ItemText));
	}

	@Test
	public void linkRowOpensItsUrlAndSeparatorNothing() {
		Intent opened = click(6);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.acmenews.example/m/RiskWarning", opened.getDataString());
		// Tapping a separator must start nothing.
		assertNull(click(5));
	}

	@Test
	public void shareRowOpensChooserWithInvitation() {
		Intent chooser = click(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser carries the real intent in EXTRA_INTENT, so the share details are read from
		// there.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("您好,每日有最新的外汇市场"));
	}

	@Test
	public void feedbackRowOpensEmailChooser() {
		Intent chooser = click(1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		// EXTRA_EMAIL holds an array of addresses, hence the array comparison.
		assertArrayEquals(new String[] {"info_cn@acme.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("用户反馈关AcmeNews Android应用程序", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void aboutRowShowsDialogWithLink() {
		// The about row opens a dialog in place of an activity, so no intent is recorded.
		assertNull(click(9));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The shadow's getView gives the custom view set on the dialog, which holds aboutContent.
		TextView content = shadowOf(dialog).getView().findViewById(R.id.aboutContent);
		assertTrue(content.getText().toString().startsWith("Acme News Android Application"));
		URLSpan link = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class)[0];
		assertEquals("http://www.acme.example", link.getURL());
	}

	@Test
	public void aboutClickOpensAboutScreen() {
		settings.onAboutClick();
		assertStarted(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
	}
}
