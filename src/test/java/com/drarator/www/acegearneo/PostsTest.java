/*
 * Drives the post screens through real views under Robolectric with native graphics, then checks
 * what the server stored by calling ApiClient and ApiClient2 directly. Pictures come from a
 * Gallery provider registered under the MediaStore authority, which photos() fills with freshly
 * encoded JPEG files. The helpers write(), pick() and addPhotos() tap the editor, picker and reply
 * screens. Because the test opens each started activity itself, every child's result is handed
 * back to its caller with receiveResult. Server reads such as post(), comments() and photoView()
 * serve both as polling conditions and as final checks, and servesJpeg() confirms that stored
 * pictures are JPEG data.
 */
package com.drarator.www.acegearneo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.activities.NeoPostEditerActivity;
import com.drarator.www.acegearneo.activities.PhotoDetailsActivity;
import com.drarator.www.acegearneo.activities.PhotoShowActivity;
import com.drarator.www.acegearneo.activities.PickMultiImgsActivity;
import com.drarator.www.acegearneo.activities.PostEditActivity;
import com.drarator.www.acegearneo.activities.ReplyPostActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.PostIMG;
import com.drarator.www.acegearneo.beans.Reply;
import com.drarator.www.acegearneo.club.fragments.ClubPostsFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The post jobs against the stand-in server's seed: reading a post of the daily feed with its
 * comments, replying with text and photos, writing a club post with photos, liking, deleting, and
 * the photo screens; the pictures come from a device gallery that the test fills.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostsTest {

    /** The device's image store: rows (_id, bucket, date taken, path) over the files given, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by photos(), which clears and refills it, and query(), which turns each file into
         * one row in list order. Being static, it keeps whatever the last photos() call put in it.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection falls back to four columns, so callers that ask for no columns
            // still get an id, bucket, date and path.
            MatrixCursor c = new MatrixCursor(projection != null ? projection : new String[]{"_id", "bucket_display_name", "datetaken", "_data"});
            // Any URI whose path contains "video" gets an empty cursor, while every other query
            // gets one row per file. The sort order argument is ignored.
            for (int i = 0; i < FILES.size() && !uri.getPath().contains("video"); i++) {
                Object[] row = new Object[c.getColumnCount()];
                for (int k = 0; k < row.length; k++) {
                    String col = c.getColumnName(k);
                    // Columns are filled by name. For the third file (i = 2), _id is 3 and
                    // datetaken is 998, so dates fall as the list goes on and list order is
                    // already newest first. Unnamed columns, bucket_display_name included, read
                    // "Camera".
                    row[k] = col.equals("_id") ? (Object) (i + 1L) : col.equals("_data") ? FILES.get(i).getPath()
                            : col.equals("datetaken") || col.equals("date_modified") ? (Object) (1000L - i)
                            : col.equals("mime_type") ? "image/jpeg" : col.equals("bucket_id") ? "1" : "Camera";
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are accepted and ignored: insert returns no URI and delete and update report zero
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts photos of the given colours into the gallery and lets the app read it. */
    static List<File> photos(int... colours) throws IOException {
        // Clearing first makes gallery cell n the n-th colour passed, which the tests rely on when
        // they tick cells by index.
        Gallery.FILES.clear();
        for (int colour : colours) {
            // Each photo is a 160 by 120 bitmap of one colour, written to a temp file as JPEG at
            // quality 90.
            Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            b.eraseColor(colour);
            File f = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.FILES.add(f);
        }
        // Registers Gallery under MediaStore.AUTHORITY so the app's media queries are answered
        // from FILES.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Grants both storage permissions on the shadow application, so permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns the shared list itself, so a later photos() call changes what an earlier caller
        // holds.
        return Gallery.FILES;
    }

    /**
     * Wraps the IOException in an AssertionError so the method can be called inside runUntil
     * lambdas, which cannot throw checked exceptions. Each call makes a fresh request.
     */
    static Post post(int id) {
        try {
            return ApiClient.createService().getPostDetail("" + id).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static List<Reply> comments(int postId) throws IOException {
        // Reads the post's comments in a single request. Unlike post(), it passes IOException on,
        // so it is used outside lambdas.
        return ApiClient.createService().getPostComments("" + postId, "0", "100").execute().body();
    }

    /** Whether a stored picture URL serves a JPEG, as the app's compressor writes, not a drawn picture. */
    static boolean servesJpeg(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = in.readAllBytes();
            // Checks the JPEG start-of-image marker, 0xFF 0xD8, in the first two bytes. The & 0xff
            // is needed because Java bytes are signed. A body of two bytes or fewer counts as not
            // JPEG.
            return b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        }
    }

    static List<String> images(List<Content> contents) {
        List<String> out = new ArrayList<>();
        // Keeps the content strings of IMAGE blocks in their original order and drops every other
        // type.
        for (Content c : contents) if ("IMAGE".equals(c.getType())) out.add(c.getContent());
        return out;
    }

    static PostDetailActivity openPost(int postId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("postId", postId);
        PostDetailActivity detail = (PostDetailActivity) AppRun.open(intent);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // post(postId) is fetched again on every poll. The wait passes once the adapter holds at
        // least contents.size() + 2 items, for example 4 items for a post with two content blocks.
        AppRun.runUntil(10000, () -> list.getAdapter().getItemCount() > post(postId).getContents().size() + 1);
        return detail;
    }

    /** In the post editor: types the text, ticks the gallery cells given and submits, until the screen closes. */
    static void write(Activity editor, String text, int... cells) {
        ((EditText) editor.findViewById(R.id.editPostContent)).setText(text);
        // Gallery cells are adapter positions and must already be laid out, since
        // findViewHolderForAdapterPosition gives no holder for an unbound position.
        RecyclerView gallery = editor.findViewById(R.id.recyclerView);
        for (int cell : cells) gallery.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.container).performClick();
        ((PostEditActivity) editor).submit(null);
        // runUntil also returns when its time runs out, as the fixed pauses with a false condition
        // elsewhere show, so callers check the result code themselves.
        AppRun.runUntil(30000, editor::isFinishing);
    }

    @Test
    public void aPostOfTheDailyFeedOpensWithItsComments() throws Exception {
        MainActivity main = MainScreenTest.openMain("13800000002", "bob12345");
        // Taps the feed card at index 2 and opens the detail screen that the tap started.
        MainScreenTest.card(main, 2).performClick();
        Activity detail = AppRun.open(AppRun.nextStarted(1000));
        // the post (its author's name) and its comments come by two requests, in either order
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(detail).containsAll(Arrays.asList("Which bridge?", "bob")));
        List<String> texts = AppRun.visibleTexts(detail);
        // Checks the seeded comment text and the two labels the list shows beside comments. The
        // message prints every visible text if the check fails.
        assertTrue(texts.toString(), texts.contains("Count me in!") && texts.contains("1楼") && texts.contains("2楼"));
        assertTrue(texts.contains("bob"));
        AppRun.screenshot(detail, "post-detail");
    }

    @Test
    public void aReplyWithTextAndAPhotoShowsUnderThePost() throws Exception {
        // A single red photo, so gallery cell 0 is that photo.
        photos(Color.RED);
        MainScreenTest.openMain("13800000003", "carol123");
        PostDetailActivity detail = openPost(4);
        detail.findViewById(R.id.imageComment).performClick();
        Intent editIntent = AppRun.nextStarted(1000);
        // The comment button passes the post id on to the editor.
        assertEquals(4, editIntent.getIntExtra("postId", 0));
        Activity editor = AppRun.open(editIntent);
        write(editor, "Great views, see my shot", 0);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Hands the editor's result back to the detail screen, which the test expects to add the
        // new comment to the list.
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(detail).contains("Great views, see my shot"));
        assertTrue(AppRun.visibleTexts(detail).contains("Great views, see my shot"));
        // Takes the last comment as the newest one, using two separate requests.
        Reply reply = comments(4).get(comments(4).size() - 1);
        List<String> urls = images(reply.getContents());
        assertEquals(1, urls.size());
        assertTrue("the compressed photo is stored", servesJpeg(urls.get(0)));
        Activity viewer = AppRun.open(new Intent(detail, PhotoShowActivity.class).putStringArrayListExtra("urls", new ArrayList<>(urls)));
        viewer.findViewById(R.id.imgDownload).performClick();
        // The saved name is the URL's last segment plus a fixed suffix. For a URL ending in
        // /abc.jpg, the file is abc.jpgDrarator.png in downloadDir.
        File saved = new File(PhotoShowActivity.downloadDir, urls.get(0).substring(urls.get(0).lastIndexOf('/') + 1) + "Drarator.png");
        AppRun.runUntil(10000, () -> saved.length() > 0);
        assertTrue("the photo on screen is saved under its own name", saved.length() > 0);
        EquipmentTest.waitForToast("图片保存成功！");
        // an address with no picture saves nothing
        ArrayList<String> missing = new ArrayList<>();
        // Swapping the /images/ segment for /missing/ gives an address the server has no picture
        // for.
        missing.add(urls.get(0).replace("/images/", "/missing/"));
        AppRun.open(new Intent(detail, PhotoShowActivity.class).putStringArrayListExtra("urls", missing)).findViewById(R.id.imgDownload).performClick();
        EquipmentTest.waitForToast("图片保存失败！");
        viewer.findViewById(R.id.imgReturn).performClick();
        assertTrue("the viewer's close button closes it", viewer.isFinishing());
    }

    @Test
    public void aPostWithTwoPhotosGoesIntoTheClub() throws Exception {
        // Three photos are added, so ticking cells 0 and 2 picks the blue and yellow ones and
        // leaves green out.
        photos(Color.BLUE, Color.GREEN, Color.YELLOW);
        MainActivity main = MainScreenTest.openMain("13800000001", "alice123");
        // The joined clubs must be loaded before row 6 is tapped.
        AppRun.runUntil(10000, () -> main.joinedClubs != null);
        MainScreenTest.tapRow(main, 6);
        View page = MainScreenTest.shown(main).getView();
        // Waits for the label text the test expects before tapping the container. The tap should
        // then start the editor checked next.
        AppRun.runUntil(5000, () -> MainScreenTest.text(page, R.id.textJoinOrPost).equals("我来说一句"));
        page.findViewById(R.id.joinOrPostContainer).performClick();
        Intent editIntent = AppRun.nextStarted(1000);
        // The editor must be started for club 1, whose feed is read below.
        assertEquals(1, editIntent.getIntExtra("clubId", 0));
        write(AppRun.open(editIntent), "Two photos from the morning ride", 0, 2);

        // Takes the first post of club 1's feed as the one just written. The text block comes
        // first in its contents.
        Post written = ApiClient.createService().getClubFeeds("1", "0", "1").execute().body().get(0);
        assertEquals("Two photos from the morning ride", written.getContents().get(0).getContent());
        assertEquals(2, images(written.getContents()).size());
        for (String url : images(written.getContents())) assertTrue(servesJpeg(url));
        // the club, opened again from the club list, shows it at the top of its posts
        MainScreenTest.tapRow(main, 3);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(main).contains("Riverside Cyclists"));
        android.widget.GridView grid = main.findViewById(R.id.gv_club);
        int at = 0;
        while (!MainScreenTest.texts(grid.getChildAt(at)).contains("Riverside Cyclists")) at++;
        grid.getChildAt(at).performClick();
        Activity club = AppRun.open(AppRun.nextStarted(1000));
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(club).contains("Two photos from the morning ride"));
        assertTrue(AppRun.visibleTexts(club).contains("Two photos from the morning ride"));
        AppRun.screenshot(club, "post-in-club");
    }

    @Test
    public void aLikeAndAnUnlikeReachTheServer() throws Exception {
        MainScreenTest.openMain("13800000004", "dave1234");
        PostDetailActivity detail = openPost(5);
        // Takes the like count before the first tap, so both checks are relative to it whatever
        // the seed holds.
        int before = post(5).getLikeCount();
        detail.findViewById(R.id.imageLike).performClick();
        // Each poll refetches post 5. The test waits on the like flag first and compares counts
        // only afterwards.
        AppRun.runUntil(5000, () -> post(5).isLike());
        assertEquals(before + 1, post(5).getLikeCount());
        detail.findViewById(R.id.imageLike).performClick();
        AppRun.runUntil(5000, () -> !post(5).isLike());
        assertEquals(before, post(5).getLikeCount());
    }

    @Test
    public void deletingOwnPostTakesItOffTheClubList() throws Exception {
        MainActivity main = MainScreenTest.openMain("13800000003", "carol123");
        // Creates the post through the API as the logged-in user, so it is that user's own post in
        // club 2. Sent as raw JSON with type 2 and a single TEXT block.
        ApiClient.createService().submitPost(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                "{\"clubId\":2,\"type\":2,\"contents\":[{\"type\":\"TEXT\",\"content\":\"Old tent for sale\"}]}")).execute();
        MainScreenTest.card(main, 4).findViewById(R.id.withIconClubName).performClick();
        AppRun.runUntil(5000, () -> MainScreenTest.texts(MainScreenTest.shown(main).getView()).contains("Old tent for sale"));
        Fragment posts = null;
        // Keeps the last ClubPostsFragment among the shown page's child fragments. The view of
        // that fragment is read next.
        for (Fragment f : MainScreenTest.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof ClubPostsFragment) posts = f;
        }
        View list = posts.getView();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Position 0 is expected to be the post just submitted.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentContainer).performClick();
        Intent open = AppRun.nextStarted(1000);
        PostDetailActivity detail = (PostDetailActivity) AppRun.open(open);
        // The delete button is waited on until it is visible, which happens only once the detail
        // screen has loaded.
        AppRun.runUntil(10000, () -> detail.findViewById(R.id.imageDelete).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.imageDelete).performClick();
        AppRun.runUntil(5000, detail::isFinishing);
        // The detail screen finishes with result code 301 after a delete, and the same code is
        // then passed to the main screen.
        assertEquals(301, shadowOf(detail).getResultCode());

        shadowOf(main).receiveResult(open, 301, null);
        AppRun.runUntil(10000, () -> !MainScreenTest.texts(list).contains("Old tent for sale"));
        assertFalse(MainScreenTest.texts(list).contains("Old tent for sale"));
        // Checks that only the deleted post left the list and another seeded post stayed.
        assertTrue(MainScreenTest.texts(list).contains("A night on the summit"));
    }

    /** Opens the picker that a tap started, ticks the gallery cells given and confirms; returns the picker's result. */
    static Intent pick(Activity caller, Intent pickIntent, int... cells) throws Exception {
        // Fails early if the tap started something other than the multi-image picker.
        assertEquals(PickMultiImgsActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity picker = AppRun.open(pickIntent);
        android.widget.GridView grid = picker.findViewById(R.id.grid);
        // Builds each cell's view from the adapter without layout and clicks it with both position
        // and id equal to the cell index.
        for (int cell : cells) grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        picker.findViewById(R.id.done).performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's own result code and intent to the caller, and also returns the
        // intent for checks.
        shadowOf(caller).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent();
    }

    static ReplyPostActivity replyTo(int postId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyPostActivity.class)
                .putExtra("postId", postId).putExtra("replyRelateType", "POST");
        return (ReplyPostActivity) AppRun.open(intent);
    }

    /** Taps the add tile of the reply's picture grid and picks the gallery cells given. */
    static void addPhotos(ReplyPostActivity reply, int... cells) throws Exception {
        android.widget.GridView grid = reply.findViewById(R.id.image_grid);
        // The add tile is the last adapter item, so with no pictures yet it is item 0.
        int last = grid.getAdapter().getCount() - 1;
        grid.getAdapter().getView(last, null, grid).performClick();
        pick(reply, AppRun.nextStarted(1000), cells);
        // A condition that never holds makes this a fixed 300 ms pause, so the picked result is
        // handled before the grid is read.
        AppRun.runUntil(300, () -> false);
        // Calls getView for every item, which runs the adapter's view code for each picked picture
        // even though the grid is not laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) grid.getAdapter().getView(i, null, grid);
    }

    static boolean uploaded(ReplyPostActivity reply) {
        // Reads the screen's private postImages map by reflection, so this breaks if the field is
        // renamed.
        java.util.Map<String, PostIMG> images = ReflectionHelpers.getField(reply, "postImages");
        for (PostIMG image : images.values()) if (!image.uploadSucceed) return false;
        // An empty map counts as not uploaded, so a wait on this cannot pass before any picture
        // has been added.
        return !images.isEmpty();
    }

    @Test
    public void aReplyWithAPhotoGoesThroughTheUploadToken() throws Exception {
        // With two photos added, cell 1 is the cyan one.
        photos(Color.MAGENTA, Color.CYAN);
        MainScreenTest.openMain("13800000002", "bob12345");
        int before = comments(12).size();
        ReplyPostActivity reply = replyTo(12);
        ((EditText) reply.findViewById(R.id.content)).setText("Keep your paddle low");
        addPhotos(reply, 1);
        // Publishing waits until every picture has uploaded successfully.
        AppRun.runUntil(20000, () -> uploaded(reply));
        reply.findViewById(R.id.publish).performClick();
        AppRun.runUntil(10000, reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        assertEquals(before + 1, comments(12).size());
        // The new comment is expected at index before, that is, appended after the existing ones.
        Reply stored = comments(12).get(before);
        assertEquals("Keep your paddle low", stored.getContents().get(0).getContent());
        assertEquals(1, images(stored.getContents()).size());
        assertTrue(servesJpeg(images(stored.getContents()).get(0)));
    }

    @Test
    public void aReplyWithNothingInItIsRefused() throws Exception {
        MainScreenTest.openMain("13800000002", "bob12345");
        ReplyPostActivity reply = replyTo(12);
        reply.findViewById(R.id.publish).performClick();
        // The expected toast text is compared exactly, and the screen must stay open.
        assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void aFailedUploadKeepsTheReplyBack() throws Exception {
        photos(Color.GRAY);
        MainScreenTest.openMain("13800000003", "carol123");
        int before = comments(12).size();
        ReplyPostActivity reply = replyTo(12);
        // Logs the session out on the server before the photo is added, so the upload that follows
        // runs without a login.
        ApiClient.createService().logout().execute();
        ((EditText) reply.findViewById(R.id.content)).setText("Here is a photo");
        addPhotos(reply, 0);
        // A fixed 3 second pause lets the upload attempt end before publishing.
        AppRun.runUntil(3000, () -> false);
        reply.findViewById(R.id.publish).performClick();
        assertEquals("好像少点什么。。。", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        // The comment count is unchanged, so nothing reached the server.
        assertEquals(before, comments(12).size());
    }

    @Test
    public void aPhotoOfAnAlbumIsLikedAndCommentedOn() throws Exception {
        MainScreenTest.openMain("13800000003", "carol123");
        // With currentIndex 0 and wholeCount 2, the counter is expected to read 1/2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailsActivity.class)
                .putExtra("albumId", 1).putExtra("clubId", 1).putExtra("wholeCount", 2).putExtra("currentIndex", 0);
        Activity photo = AppRun.open(intent);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(photo).contains("bob"));
        assertTrue(AppRun.visibleTexts(photo).toString(), AppRun.visibleTexts(photo).contains("1/2"));
        android.support.v4.view.ViewPager pager = photo.findViewById(R.id.viewPager);
        View page = pager.getChildAt(0);
        page.findViewById(R.id.tvLikesCount).performClick();
        // Polls the server's view of photo 1 until its like count reaches 1.
        AppRun.runUntil(5000, () -> photoView(1).get("likeCount").getAsInt() == 1);
        assertTrue(photoView(1).get("like").getAsBoolean());

        page.findViewById(R.id.tvCommentCount).performClick();
        Intent commentsIntent = AppRun.nextStarted(1000);
        // The comment screen must be started for the photo shown, which is photo 1.
        assertEquals(1, commentsIntent.getIntExtra("photoId", 0));
        Activity comments = AppRun.open(commentsIntent);
        ((EditText) comments.findViewById(R.id.input)).setText("What a light!");
        comments.findViewById(R.id.btn_submit).performClick();
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(comments).contains("What a light!"));
        assertTrue(AppRun.visibleTexts(comments).contains("What a light!"));
        assertEquals(1, photoView(1).get("commentCount").getAsInt());
        AppRun.screenshot(comments, "photo-comments");

        // each photo saved from the album keeps a file of its own
        for (int i = 0; i < 2; i++) {
            // Each pass shows photo i before tapping download and reads that photo's URL from the
            // album.
            pager.setCurrentItem(i);
            photo.findViewById(R.id.imgDownload).performClick();
            String url = ApiClient2.getService().getAlbumDetail("1", "0", "10").execute().body().getPhotos().get(i).getUrl();
            // These saved names end in Sampleapp.jpg after the URL's last segment, unlike the
            // Drarator.png suffix of the reply viewer's download.
            File saved = new File(PhotoShowActivity.downloadDir, url.substring(url.lastIndexOf('/') + 1) + "Sampleapp.jpg");
            AppRun.runUntil(10000, () -> saved.length() > 0);
            assertTrue(saved.getName(), saved.length() > 0);
        }
    }

    @Test
    public void theNewEditorPostsTextAndAPhotoIntoAPickedClub() throws Exception {
        photos(Color.DKGRAY, Color.LTGRAY);
        MainScreenTest.openMain("13800000003", "carol123");
        Activity editor = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), NeoPostEditerActivity.class));
        // FragmentPagerAdapter tags page 0 as android:switcher:<pager id>:0, which lets the test
        // reach the first page's fragment.
        Fragment page = ((android.support.v4.app.FragmentActivity) editor).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        ((EditText) page.getView().findViewById(R.id.content)).setText("Sunrise from the ridge");

        page.getView().findViewById(R.id.club).performClick();
        Intent clubsIntent = AppRun.nextStarted(1000);
        Activity clubs = AppRun.open(clubsIntent);
        RecyclerView list = clubs.findViewById(R.id.recycler);
        // The list is read only once it holds more than one item.
        AppRun.runUntil(10000, () -> list.getAdapter().getItemCount() > 1);
        // Starts at position 1 and scans forward until a row shows the wanted club name.
        int at = 1;
        while (!MainScreenTest.texts(list.findViewHolderForAdapterPosition(at).itemView).contains("Summit Seekers")) at++;
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        clubs.findViewById(R.id.confirm).performClick();
        // Hands the club picker's result back to the editor, which is then expected to show the
        // chosen club's name.
        shadowOf(editor).receiveResult(clubsIntent, shadowOf(clubs).getResultCode(), shadowOf(clubs).getResultIntent());
        assertEquals("Summit Seekers", ((android.widget.TextView) page.getView().findViewById(R.id.club)).getText().toString());

        android.widget.GridView grid = page.getView().findViewById(R.id.image_grid);
        // In this grid the add tile is item 0.
        grid.getAdapter().getView(0, null, grid).performClick();
        pick(editor, AppRun.nextStarted(1000), 0);
        // Reads the page's private uploads list by reflection and waits for its first entry to
        // finish uploading.
        List<PostIMG> uploads = ReflectionHelpers.getField(page, "uploads");
        AppRun.runUntil(20000, () -> uploads.get(0).uploadSucceed);
        editor.findViewById(R.id.tv_publish).performClick();
        AppRun.runUntil(10000, editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Club 2's first feed item is taken as the new post.
        Post written = ApiClient.createService().getClubFeeds("2", "0", "1").execute().body().get(0);
        assertEquals("Sunrise from the ridge", written.getContents().get(0).getContent());
        // The stored picture must be exactly the URL the upload reported.
        assertEquals(uploads.get(0).url, images(written.getContents()).get(0));
        assertTrue(servesJpeg(uploads.get(0).url));
    }

    /** The photo as the server lists it for the logged-in user. */
    static com.google.gson.JsonObject photoView(int photoId) {
        try {
            // Only album 1 is searched, with the arguments "0" and "10".
            for (com.drarator.www.acegearneo.beans.beansnew.Photo p : ApiClient2.getService().getAlbumDetail("1", "0", "10").execute().body().getPhotos()) {
                if (p.getPhotoId() == photoId) return new com.google.gson.Gson().toJsonTree(p).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no photo " + photoId);
    }

    @Test
    public void anEmptyReplyIsRefused() throws Exception {
        MainScreenTest.openMain("13800000004", "dave1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostEditActivity.class).putExtra("postId", 9);
        PostEditActivity editor = (PostEditActivity) AppRun.open(intent);
        int before = comments(9).size();
        ((EditText) editor.findViewById(R.id.editPostContent)).setText("   ");
        editor.submit(null);
        assertEquals("请添写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(before, comments(9).size());
    }
}
