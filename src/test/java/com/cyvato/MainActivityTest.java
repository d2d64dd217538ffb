/*
 * Runs MainActivity under Robolectric against the local SOAP server from GKDailyService, which
 * starts once for the whole class. Each test points the static AppConfig fields at that server and
 * builds a fresh activity. It then checks the nine-section grid, the account link, the settings
 * menu, the section-to-list-to-article path, a failed call and the about screen. The app calls the
 * server off the main thread, so the steps that go through it use waitFor. waitFor runs the main
 * looper until a result appears. Started intents are only recorded by the shadow, so a test builds
 * the next activity from the captured intent itself.
 */
package com.cyvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveza.code.AppConfig;
import com.sun.net.httpserver.HttpServer;

import dailynews.GKDailyService;

import java.net.ServerSocket;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Static so one server serves every test; it is closed with no delay after the last test.
	 */
	private static HttpServer service;
	private MainActivity main;

	@BeforeClass
	public static void startService() throws Exception {
		service = GKDailyService.start();
	}

	@AfterClass
	public static void stopService() {
		service.stop(0);
	}

	@Before
	public void setUp() {
		// These values are static and outlive a test, and serviceDownClosesDialogAndOpensNoList
		// points the port elsewhere, so they are reset before every activity is built.
		AppConfig.domain = "http://localhost";
		AppConfig.port = String.valueOf(service.getAddress().getPort());
		main = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void mainScreenShowsSectionsAndOpensAccountLink() {
		GridView grid = main.findViewById(R.id.gridview);
		assertEquals(9, grid.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			// Column 1 of each mThumbIds row is the label the grid item must show.
			assertEquals(main.mThumbIds[i][1], text(item, R.id.ItemText));
			ImageView image = item.findViewById(R.id.ItemImage);
			// Item i expects drawable R.drawable.image1 + i, so image1 to image9 must have
			// consecutive resource ids in grid order.
			assertEquals(R.drawable.image1 + i, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		TextView account = main.findViewById(R.id.txtAccount);
		assertEquals(main.getString(R.string.openMenu), account.getText().toString());
		// A fresh TextPaint passed through updateDrawState shows whether the span leaves the
		// underline on.
		URLSpan link = ((Spanned) account.getText()).getSpans(0, account.length(), URLSpan.class)[0];
		TextPaint paint = new TextPaint();
		link.updateDrawState(paint);
		assertFalse(paint.isUnderlineText());
		// The click's ACTION_VIEW intent is recorded by the shadow, not launched.
		link.onClick(account);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://accounts.broker.example/MobileDemoAccount", opened.getDataString());
	}

	@Test
	public void settingsMenuItemOpensSettingList() {
		main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(R.id.action_settings));
		assertStarted(SettingListActivity.class, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void sectionTapListsThatSectionsArticles() {
		ListArticlesActivity list = openSection(1);
		// These texts must match the rows the server reads from stubs/service/articles.txt for the
		// section at grid position 1.
		assertEquals("热点追踪", list.getTitle());
		ListView rows = list.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("2013-05-19", text(row, R.id.createDate));
		assertEquals("日本央行维持宽松政策", text(row, R.id.articleTitle));
	}

	@Test
	public void articleTapShowsItWithScaledImagesFromTheDomain() {
		ListArticlesActivity list = openSection(0);
		ListView rows = list.findViewById(R.id.listview);
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertStarted(ArticleActivity.class, intent);
		String html = articleHtml(intent);
		assertTrue(html, html.startsWith("<html><body><p>2013-05-20</p><p><span style='font-size:130%;font-weight:bold;'>"
				+ "欧元兑美元短线承压</span></p><p>欧元兑美元在1.2900一线遇阻回落"));
		// The expected tags carry AppConfig.domain without the port, plus the sizes the app
		// writes. A change to the image rules or to articles.txt has to update these strings.
		assertTrue(html, html.contains("<img src=\"http://localhost/UploadFiles/EurUsd.jpg\" width=\"270\" height=\"180\" />"));
		assertTrue(html, html.contains("<img src=\"http://localhost/uploadfiles/chart2.png\" width=\"270\" height=\"67\"/>"));
		// An image with no size, and a % or # in the text, still show.
		rows.performItemClick(null, 1, 0);
		html = articleHtml(shadowOf(list).getNextStartedActivity());
		assertTrue(html, html.contains("回落0.5%，投资者关注本周公布的非农数据（#NFP）。</p><img src=\"http://localhost/UploadFiles/Dxy.png\" />"));
	}

	@Test
	public void serviceDownClosesDialogAndOpensNoList() throws Exception {
		// Binding port 0 gets a free port; closing the socket at once leaves nothing listening
		// there, so the app's call is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			AppConfig.port = String.valueOf(closed.getLocalPort());
		}
		Dialog dialog = tapSection(0);
		// Returning the dialog, which is non-null, once it stops showing ends the wait; a null
		// keeps it polling.
		waitFor(() -> dialog.isShowing() ? null : dialog);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aboutClickOpensAboutScreen() {
		main.onAboutClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertStarted(AboutActivity.class, intent);
		// The about screen is built from the captured intent because the shadow never starts it.
		Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// Assumes the activity_about layout's root, the first child of the content frame, is the
		// TextView.
		TextView text = (TextView) about.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
		assertEquals(about.getString(R.string.about_content), text.getText().toString());
	}

	private Dialog tapSection(int position) {
		GridView grid = main.findViewById(R.id.gridview);
		grid.performItemClick(null, position, 0);
		// The latest dialog is the one the tap opened; it must still be showing while the call
		// runs.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private ListArticlesActivity openSection(int position) {
		Dialog dialog = tapSection(position);
		// The intent appears only after the background call answers and the looper runs that
		// answer.
		Intent intent = waitFor(() -> shadowOf(main).getNextStartedActivity());
		assertStarted(ListArticlesActivity.class, intent);
		// Also waits for the dialog to close, so the list is only built once the tap's work is
		// finished.
		waitFor(() -> dialog.isShowing() ? null : dialog);
		return Robolectric.buildActivity(ListArticlesActivity.class, intent).setup().get();
	}

	private static String articleHtml(Intent intent) {
		WebView web = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get().findViewById(R.id.webview);
		// Null until the ArticleActivity loads its page; data is the HTML string it passed to the
		// WebView.
		return waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL()).data;
	}

	// The app calls the service on a thread of its own and answers through the main looper.
	static <T> T waitFor(Supplier<T> result) {
		// 200 tries with 50 ms sleeps give roughly ten seconds before the timeout.
		for (int i = 0; i < 200; i++) {
			// Runs the tasks posted to the main looper so a posted answer lands before the check.
			shadowOf(Looper.getMainLooper()).idle();
			T value = result.get();
			if (value != null)
				return value;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void assertStarted(Class<?> activity, Intent intent) {
		assertNotNull(intent);
		// Compares class names only; an intent with no explicit component returns null here and
		// throws.
		assertEquals(activity.getName(), intent.getComponent().getClassName());
	}
}
