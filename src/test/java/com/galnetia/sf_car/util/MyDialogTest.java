/*
 * Checks the four list dialogs that MyDialog builds on the started MainActivity by clicking items
 * through Robolectric and reading the toast each choice produces. The multi-choice dialog reports
 * on its positive button, while the single-choice, plain and custom lists report as soon as an
 * item is clicked.
 */
package com.galnetia.sf_car.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.StartedApp;
import com.galnetia.sf_car.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

	@Test
	public void multiChoiceToastsTheCheckedHobbiesInOrder() {
		MyDialog.showMultiListDialog(StartedApp.start());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		// Items are checked in the order 2 then 0, but the toast lists them by index, so item 0
		// comes first.
		list.performItemClick(null, 2, 2);
		list.performItemClick(null, 0, 0);
		// The multi-choice toast appears only when the positive button is pressed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartedApp.idle();
		assertEquals("您选择的爱好是：\n篮球\n游泳\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void singleChoiceToastsTheSizeNameAndSize() {
		MyDialog.showSingleListDialog(StartedApp.start());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Index 1 is the middle size, and the toast gives both its name and the font size 16.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("您选择的字号是：中号\n字体大小为：16", ShadowToast.getTextOfLatestToast());
		// A single-choice click also dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void colourListToastsTheColour() {
		MyDialog.showCommonListDialog(StartedApp.start());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("您选择的颜色是：蓝色", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customListShowsIconsAndTextAndToastsTheIndex() {
		MainActivity main = StartedApp.start();
		MyDialog.showMyItemDialog(main);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Two items, and item 1 is the gallery entry.
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		// The adapter inflates item 1 here so that its text and icon resource can be checked.
		View gallery = dialog.getListView().getAdapter().getView(1, null, dialog.getListView());
		assertEquals("图库", ((TextView) gallery.findViewById(R.id.tv_text)).getText().toString());
		assertEquals(R.drawable.choose_picture,
				shadowOf(((ImageView) gallery.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
		shadowOf(dialog).clickOnItem(1);
		// The toast names the choice and its index.
		assertEquals("您选择了图库,item为：1", ShadowToast.getTextOfLatestToast());
	}
}
