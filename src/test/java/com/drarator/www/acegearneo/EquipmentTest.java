/*
 * Drives the equipment screens under Robolectric against the seeded server and checks each result
 * both on screen and through the service. Helpers open activities through AppRun, find views by
 * their exact shown text with a recursive search of the visible tree, click them, and then pump
 * the loopers with AppRun.runUntil until a condition holds or its timeout passes. Every test logs
 * in through MainScreenTest.login before it opens a screen. Pictures are written as small JPEG
 * files in the cache directory and handed back as picker or camera results by hand, so no real
 * picker or camera runs.
 */
package com.drarator.www.acegearneo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarator.www.acegearneo.activities.EquipAddActivity;
import com.drarator.www.acegearneo.activities.EquipCreateActivity;
import com.drarator.www.acegearneo.activities.EquipDetailActivity;
import com.drarator.www.acegearneo.activities.EquipMainActivity;
import com.drarator.www.acegearneo.activities.EquipNeoActivity;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.EquipNeo;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The equipment jobs against the stand-in server's seed: alice's bicycle (Brightwheel Commuter,
 * three photos and a background of its own) and bob's skis (Firnline Tour 180); the catalogue has
 * the types Cars, Motorbikes, Bicycles and Skis, brand Alpenrad with the series Ridge 2 and Valley 5.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EquipmentTest {


    /**
     * Builds an explicit intent for the screen class and copies any extras from the given intent,
     * where null means none. AppRun then starts it and returns the running activity.
     */
    static Activity open(Class<? extends Activity> screen, Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        return AppRun.open(intent);
    }

    /**
     * Only an exact match of a whole visible text counts, so "Brightwheel" does not match
     * "Brightwheel Commuter".
     */
    static boolean shows(Activity activity, String text) {
        return AppRun.visibleTexts(activity).contains(text);
    }

    /**
     * Polls first and asserts afterwards, so a timeout fails with the list of texts that were
     * shown instead of letting the test run on.
     */
    static void waitFor(Activity activity, String text) {
        AppRun.runUntil(10000, () -> shows(activity, text));
        assertTrue(text + " in " + AppRun.visibleTexts(activity), shows(activity, text));
    }

    /** The shown view whose text is this (or the one holding it), tapped. */
    static void tap(Activity activity, String text) {
        // Searches from the window's root, so a view anywhere in the layout can be found. If none
        // is found, the failure message carries the texts that were shown.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + AppRun.visibleTexts(activity), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // The matched text view is often not clickable itself, so the loop above climbs to the
        // first clickable ancestor. If no ancestor is clickable, the topmost view reached gets the
        // click.
        view.performClick();
        // A condition that is never true makes runUntil run the loopers for the whole timeout,
        // which lets the click's effects settle. The same idiom recurs below.
        AppRun.runUntil(300, () -> false);
    }

    /** A type of the add steps' grid is chosen by its logo. */
    static void tapType(Activity activity, String name) {
        ((View) find(activity.getWindow().getDecorView(), name).getParent()).findViewById(R.id.rect_logo_iv).performClick();
        // The type's label and its logo share a parent, and only the logo takes the click. This
        // lets that click settle before the test asks for brands.
        AppRun.runUntil(300, () -> false);
    }

    /**
     * Depth-first search in child order that returns the first visible TextView whose whole text
     * equals text. An invisible or gone view cuts off its whole subtree, so hidden copies are
     * never matched.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // Because the instanceof check sits in the loop condition, a view that is not a group ends
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Sets the text directly, with no focus or key events. The cast fails if the id names some
     * other kind of view.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Dialog latestDialog() {
        // Waits until Robolectric has recorded a dialog that is showing. After the timeout it
        // returns whatever the latest dialog is, which may be hidden or null.
        AppRun.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        Dialog dialog = latestDialog();
        // Material dialogs are confirmed through their positive action button. Any other dialog is
        // confirmed by tapping the view with the fixed label in its own window.
        if (dialog instanceof MaterialDialog) {
            ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        } else {
            tap(dialog.getWindow().getDecorView(), "确认");
        }
        AppRun.runUntil(300, () -> false);
    }

    /**
     * Unlike the activity overload, this clicks the matched view itself without climbing to a
     * clickable parent, and it does not wait afterwards.
     */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared. An earlier toast with the same text does not count,
        // and a later different toast hides it.
        AppRun.runUntil(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static EquipNeo mine(String name) throws Exception {
        // Walks the items the service returns for the argument "0" and picks the first one whose
        // first appeal entry has the value name. Returns null when none matches.
        for (EquipNeo e : ApiClient2.getService().getUserEquipNeos("0").execute().body()) {
            String first = e.getAppealContent().get(0).getValue();
            if (name.equals(first)) return e;
        }
        return null;
    }

    static Activity detail(EquipNeo equip) throws Exception {
        // The item travels to the detail screen as the equipNeo extra.
        Intent extras = new Intent();
        extras.putExtra("equipNeo", equip);
        Activity detail = open(EquipDetailActivity.class, extras);
        // Waits until the photo list holds more than two entries or the skis' name is shown, so
        // that one wait fits both seeded items.
        AppRun.runUntil(10000, () -> ((RecyclerView) detail.findViewById(R.id.photo_list)).getAdapter().getItemCount() > 2
                || shows(detail, "Firnline Tour 180"));
        return detail;
    }

    /** A JPEG picture file, as the picker hands back. */
    static String picture(String name) throws Exception {
        // Named after name inside the cache directory, so a second call with the same name
        // overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the 64 by 48 single-colour bitmap as a JPEG at quality 90.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The picker's answer to the last picture request: the chosen paths. */
    static void pick(Activity activity, String... paths) {
        // Takes the activity's next started-for-result intent, so the screen must already have
        // asked for a picture. The answer is RESULT_OK with the paths in a string list under the
        // paths extra.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) list.add(p);
        result.putStringArrayListExtra("paths", list);
        // The result is delivered to the same intent that was started, so the screen matches it to
        // its own request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void addingThroughTypeBrandAndSeriesPutsTheItemInMyList() throws Exception {
        MainScreenTest.login("13800000004", "dave1234");
        Activity add = open(EquipAddActivity.class, null);
        waitFor(add, "添加装备");
        // The create button switches the add screen to the type grid.
        tap(add, "创建装备");
        waitFor(add, "Bicycles");
        tapType(add, "Bicycles");
        waitFor(add, "Alpenrad");
        // The bicycle brands include Brightwheel as well as Alpenrad.
        assertTrue(shows(add, "Brightwheel"));
        tap(add, "Alpenrad");
        waitFor(add, "Ridge 2");
        tap(add, "Ridge 2");
        // Choosing a series opens a confirmation dialog, and the item is created only after it is
        // confirmed.
        confirm();
        Intent started = AppRun.nextStarted(10000);
        assertEquals(EquipDetailActivity.class.getName(), started.getComponent().getClassName());
        // Creation starts the detail screen for the new item and finishes the add screen.
        assertTrue(add.isFinishing());
        Activity detail = AppRun.open(started);
        // The detail title joins the brand and the series with a space.
        waitFor(detail, "Alpenrad Ridge 2");
        // A fresh add screen lists the user's items, and the new one must be among them.
        Activity list = open(EquipAddActivity.class, null);
        waitFor(list, "Alpenrad Ridge 2");
    }

    @Test
    public void aCustomBrandNeedsItsNameThenCreatesTheItem() throws Exception {
        MainScreenTest.login("13800000003", "carol123");
        Activity add = open(EquipAddActivity.class, null);
        tap(add, "创建装备");
        waitFor(add, "Skis");
        tapType(add, "Skis");
        waitFor(add, "Firnline");
        // Tapping the text for a brand missing from the list opens the brand form in place.
        tap(add, "列表中没有我的品牌");
        waitFor(add, "添加品牌");
        tap(add, "添加描述");
        // In the form, child 0 is the brand's own row and child 1 is the row that the description
        // button added. Both rows have a title field and a content field.
        ViewGroup form = add.findViewById(R.id.equip_brand_command_container);
        ((EditText) form.getChildAt(1).findViewById(R.id.equip_title)).setText("Length");
        ((EditText) form.getChildAt(1).findViewById(R.id.equip_content)).setText("170 cm");
        // The added row is filled but the brand row's content is still empty, so creation stops at
        // the toast checked below.
        tap(add, "创建装备");
        assertEquals("请填写描述内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getChildAt(0).findViewById(R.id.equip_content)).setText("Homemade");
        tap(add, "创建装备");
        // With the brand name filled in, creation goes on to the confirmation dialog.
        confirm();
        Intent started = AppRun.nextStarted(10000);
        Activity detail = AppRun.open(started);
        // The detail title joins the brand name and the added row's value: "Homemade" and "170 cm"
        // become "Homemade 170 cm".
        waitFor(detail, "Homemade 170 cm");
        EquipNeo created = mine("Homemade");
        // On the server, entry 0 holds the brand name, which mine matches on, and entry 1 holds
        // the added row.
        assertEquals("Length", created.getAppealContent().get(1).getName());
        assertEquals("170 cm", created.getAppealContent().get(1).getValue());
    }
    /** The floating add button of the detail's edit mode, tapped, and the album chosen. */
    static void pickFromAlbum(Activity detail) {
        // The floating button has no text, so it is found by its class. Its click opens a dialog,
        // and the album entry there leads to the picture request that pick answers.
        View fab = findFab(detail.getWindow().getDecorView());
        assertNotNull("add button", fab);
        fab.performClick();
        tap(latestDialog().getWindow().getDecorView(), "从相册选择");
        AppRun.runUntil(300, () -> false);
    }

    /**
     * Depth-first search for the library's FloatingActionButton. Unlike find, it ignores
     * visibility.
     */
    static View findFab(View view) {
        if (view instanceof com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findFab(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static int photos(int equipId) throws Exception {
        // Asks the service for the item's photos and returns their count. A null body or content
        // throws.
        return ApiClient2.getService().userEquipPhoto("" + equipId).execute().body().getContent().size();
    }

    static void waitForPhotos(int equipId, int count) throws Exception {
        // The upload runs in the background, so this polls the server. An exception while polling
        // counts as not yet, but the final assertion lets it through.
        AppRun.runUntil(15000, () -> {
            try {
                return photos(equipId) == count;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(count, photos(equipId));
    }

    @Test
    public void editingTwoFieldsAndAPhotoShowsThemOnReopening() throws Exception {
        MainScreenTest.login("13800000002", "bob12345");
        EquipNeo skis = mine("Firnline");
        int before = photos(skis.getId());
        Activity detail = detail(skis);
        // The title joins the name with the value of the second appeal entry.
        waitFor(detail, "Firnline " + skis.getAppealContent().get(1).getValue());
        // Edit mode makes the floating add button and the edit fields available.
        detail.findViewById(R.id.edit).performClick();
        pickFromAlbum(detail);
        pick(detail, picture("skis"));
        // The picked photo must reach the server before the background step starts.
        waitForPhotos(skis.getId(), before + 1);
        // two backgrounds taken by camera in turn: the second one shows
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        android.widget.ImageView background = detail.findViewById(R.id.background);
        for (int color : new int[]{0xffff0000, 0xff0000ff}) {
            detail.findViewById(R.id.edit_background).performClick();
            // The dialog opened by the background button is dismissed without a choice being made,
            // and the result is then delivered by hand.
            latestDialog().dismiss();
            android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            shot.eraseColor(color);
            page.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", shot));
            // Gives each shot time to be applied before the next one arrives.
            AppRun.runUntil(3000, () -> false);
        }
        // Reads pixel (1, 1) of the bitmap the background now shows.
        int shown = ((android.graphics.drawable.BitmapDrawable) background.getDrawable()).getBitmap().getPixel(1, 1);
        // The low byte is blue and bits 16 to 23 are red. For the second shot, 0xff0000ff, blue is
        // 255 and red is 0, which passes; the first, red shot would fail.
        assertTrue(Integer.toHexString(shown), (shown & 0xff) > 200 && (shown >> 16 & 0xff) < 50);
        ((EditText) detail.findViewById(R.id.edit_description)).setText("Tour 190");
        tap(detail, "添加描述");
        ViewGroup rows = detail.findViewById(R.id.appeal_container);
        // The newly added appeal row is the last child of the container.
        View row = rows.getChildAt(rows.getChildCount() - 1);
        ((EditText) row.findViewById(R.id.edit_name)).setText("Length");
        ((EditText) row.findViewById(R.id.edit_description)).setText("180 cm");
        detail.findViewById(R.id.save).performClick();
        // The expected toast shows only after the save request is answered.
        waitForToast("修改成功");

        // Reopens the detail with a fresh copy from the server, so the checks see stored data and
        // not the old screen state.
        Activity again = detail(mine("Firnline"));
        waitFor(again, "Firnline Tour 190");
        List<String> rowTexts = MainScreenTest.texts(again.findViewById(R.id.appeal_container));
        assertTrue(rowTexts.toString(), rowTexts.contains("Length") && rowTexts.contains("180 cm"));
        // The reopened photo list must show before + 3 entries, two more than the server's photo
        // count of before + 1.
        AppRun.runUntil(5000, () -> ((RecyclerView) again.findViewById(R.id.photo_list)).getAdapter().getItemCount() == before + 3);
        assertEquals(before + 3, ((RecyclerView) again.findViewById(R.id.photo_list)).getAdapter().getItemCount());
    }

    @Test
    public void aSlowPhotoUploadIsWaitedForAndAFailedOneIsReported() throws Exception {
        MainScreenTest.login("13800000001", "alice123");
        EquipNeo bike = mine("Brightwheel");
        int before = photos(bike.getId());
        Activity detail = detail(bike);
        detail.findViewById(R.id.edit).performClick();
        pickFromAlbum(detail);
        // The server answers nothing (it serves each request under its store's lock) while two
        // seconds pass on the screen's clock: the upload outlasts the first second.
        java.lang.reflect.Field store = stubserver.StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(AppRun.server())) {
            // The pick must happen inside the block, so that the upload starts while the server is
            // held and spans the two seconds of looper time.
            pick(detail, picture("slow"));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        // Once the monitor is released, the delayed upload must land exactly once.
        waitForPhotos(bike.getId(), before + 1);
        AppRun.runUntil(3000, () -> false);

        pickFromAlbum(detail);
        // The session ends before the picture is sent: no upload token, so nothing can be added.
        ApiClient.createService().logout().execute();
        pick(detail, picture("bike"));
        waitForToast("上传失败");
        // Logs back in before counting, and the count must still be before + 1.
        MainScreenTest.login("13800000001", "alice123");
        assertEquals(before + 1, photos(bike.getId()));
    }

    @Test
    public void likingAnItemCountsOnTheServer() throws Exception {
        MainScreenTest.login("13800000004", "dave1234");
        // Item 1 is the bicycle, as the wait for its name below confirms. Its like count is read
        // before the tap.
        EquipNeo bike = ApiClient2.getService().getEquipNeo("1").execute().body();
        int likes = bike.getLikeNumberVO().getLikeNumber();
        Activity detail = detail(bike);
        waitFor(detail, "Brightwheel Commuter");
        detail.findViewById(R.id.like_button).performClick();
        // The count on screen rises at once, before the server has answered.
        assertEquals("" + (likes + 1), ((TextView) detail.findViewById(R.id.like_count)).getText().toString());
        // Polls until the server reports the item as liked.
        AppRun.runUntil(5000, () -> {
            try {
                return ApiClient2.getService().getEquipNeo("1").execute().body().getLikeNumberVO().isLikeState();
            } catch (Exception e) {
                return false;
            }
        });
        // A fresh copy from the server is opened, so the count and the selected state come from
        // stored data.
        Activity again = detail(ApiClient2.getService().getEquipNeo("1").execute().body());
        waitFor(again, "" + (likes + 1));
        assertTrue(again.findViewById(R.id.like_button).isSelected());
    }

    @Test
    public void addingAnItemToAClubWaitsForItsAudit() throws Exception {
        MainScreenTest.login("13800000001", "alice123");
        Intent extras = new Intent();
        // With the clubld extra set, the list offers the add-to-club action on each item.
        extras.putExtra("clubld", 1);
        Activity list = open(EquipAddActivity.class, extras);
        waitFor(list, "Brightwheel Commuter");
        tap(list, "添加至俱乐部");
        assertEquals("确认将该装备添加至俱乐部", ((MaterialDialog) latestDialog()).getContentView().getText().toString());
        confirm();
        // After confirmation, the row's status text changes to the one awaited here.
        waitFor(list, "审核中");
        // The first item the service returns for the argument "1" must carry the audit status
        // UNAUDIT.
        assertEquals("UNAUDIT", ApiClient2.getService().getUserEquipNeos("1").execute().body().get(0).getEquipAuditStatus());
    }

    @Test
    public void filteringByTypeShowsThatTypesItems() throws Exception {
        MainScreenTest.login("13800000003", "carol123");
        Activity filter = open(EquipNeoActivity.class, null);
        waitFor(filter, "Bicycles");
        // The first type's items are asked for as the types arrive; their answer comes first.
        AppRun.runUntil(1000, () -> false);
        tap(filter, "Bicycles");
        waitFor(filter, "Brightwheel Commuter");
        // No shown text may belong to the skis, whose name starts with Firnline.
        for (String text : AppRun.visibleTexts(filter)) assertTrue(text, !text.startsWith("Firnline"));
        tap(filter, "Skis");
        // After Skis is tapped, the bicycle's name must disappear from the screen.
        AppRun.runUntil(10000, () -> !shows(filter, "Brightwheel Commuter"));
        assertTrue(AppRun.visibleTexts(filter).toString(), !shows(filter, "Brightwheel Commuter"));
    }

    @Test
    public void theThreeStepWizardPublishesAnItem() throws Exception {
        MainScreenTest.login("13800000003", "carol123");
        // The wizard is granted READ_EXTERNAL_STORAGE before it is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity create = open(EquipCreateActivity.class, null);
        waitFor(create, "Bicycle");
        tap(create, "Bicycle");
        // The cover is picked with request code 1, and the first cell of the image grid with
        // request code 2.
        create.findViewById(R.id.imageCover).performClick();
        pickUri(create, 1, picture("cover"));
        RecyclerView images = step(create).getView().findViewById(R.id.recyclerView);
        images.getChildAt(0).performClick();
        pickUri(create, 2, picture("frame"));
        // Moves on to the form step, whose field labels include "Frame size:".
        step(create).getView().findViewById(R.id.buttonNext).performClick();
        waitFor(create, "Frame size:");
        ViewGroup form = step(create).getView().findViewById(R.id.form_scroll_view);
        String[] values = {"Alpenrad", "Ridge 2", "54 cm"};
        // The form alternates label and field, so i runs 1, 3, 5 and v runs 0, 1, 2. Alpenrad goes
        // to child 1, Ridge 2 to child 3 and 54 cm to child 5.
        for (int i = 1, v = 0; i < form.getChildCount(); i += 2) ((EditText) form.getChildAt(i)).setText(values[v++]);
        step(create).getView().findViewById(R.id.next_button).performClick();
        waitForToast("发布成功");
        // Publishing finishes the wizard.
        assertTrue(create.isFinishing());

        // Takes the last item on the user's first page of ten published items as the new one.
        List<Equip> published = ApiClient.createService().getUserEquips("" + ApiClient2.getUserId(), "0", "10").execute().body();
        Equip equip = published.get(published.size() - 1);
        // The published item must hold exactly one image.
        assertEquals(1, equip.getImages().size());
        Intent extras = new Intent();
        extras.putExtra("equipId", equip.getEquipId());
        Activity main = open(EquipMainActivity.class, extras);
        // Opens the item's main screen by equipId and waits until the info part shows the series.
        // The detail part must show the frame size.
        AppRun.runUntil(10000, () -> MainScreenTest.texts(main.findViewById(R.id.equipInfoContainer)).toString().contains("Ridge 2"));
        assertTrue(MainScreenTest.texts(main.findViewById(R.id.equipDetailContainer)).toString().contains("54 cm"));
    }

    /** The wizard's shown step (the steps before it stay below it). */
    static android.support.v4.app.Fragment step(Activity wizard) {
        // Whatever fragment currently sits in fragmentContainer counts as the shown step, so calls
        // made after a step change reach the new step.
        return ((android.support.v4.app.FragmentActivity) wizard).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The system picker (a chooser), asked for a picture, answers the shown step with one image. */
    static void pickUri(Activity activity, int requestCode, String path) {
        // The picture request must be a chooser. Reading it consumes that started intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // The shown step receives the file's URI as the result data under the given request code.
        step(activity).onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        AppRun.runUntil(300, () -> false);
    }
}
